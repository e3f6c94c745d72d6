/*
 * An Android screen lets the user pick device images, or a single video, from local albums and
 * hands the choice back to its caller. initContent binds the views and builds a four-column grid
 * and a folder popup. requestData asks for storage permission, and loadAlbums then builds folders
 * and shows the first one through loadMediaList, which groups media under day headers. Taps on
 * cells and headers change the shared static selectedMedia list and the selectType mode, and
 * refreshConfirmState mirrors the count. Confirming calls returnResult, which finishes with a
 * result intent, and a return from the preview screen re-syncs the grid's checked flags.
 */
package com.norvador.sjhw.briefing.ui.photos;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.listener.OnLoadMoreListener;
import com.lornelio.malt.api.model.MaltMediaMO;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.photos.AlbumInfo;
import com.solnorio.android.retrofit.RequestTask;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.ui.BaseEnjoyListActivity;
import com.luck.picture.lib.adapter.PictureAlbumDirectoryAdapter;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.BaseItem;
import com.norvador.sjhw.adapter.item.MediaItem2;
import com.norvador.sjhw.adapter.item.ToggleItem;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 选择图片或视频
 */
public class SelectPhotosOrVideoAct extends BaseEnjoyListActivity<BaseItem> implements View.OnClickListener, OnLoadMoreListener, ItemClickListener<BaseItem>, PictureAlbumDirectoryAdapter.OnItemClickListener {
    protected LinearLayout folderLayout;
    protected TextView folderTitleView;
    protected TextView confirmView;
    protected List<LocalMediaFolder> folders = new ArrayList<>();
    /**
     * A null or non-positive value means no limit, because isSelectionFull then never reports
     * full.
     */
    protected Integer maxSize;//最大选中条目数量
    protected List<BaseItem> items = new ArrayList<>();
    /**
     * Media of the folder on screen; it is assigned the folder's own list rather than a copy, so
     * clearing it clears that folder's list too.
     */
    public static List<MaltMediaMO> albumMedia = new ArrayList<>();
    /**
     * The current selection; its first element decides selectType through updateSelectType.
     */
    public static List<MaltMediaMO> selectedMedia = new ArrayList<>();
    /**
     * Paths of selected media, filled only on return from the preview and read by
     * loadMediaList(true), which empties it afterwards.
     */
    protected Map<String, MaltMediaMO> checkedByPath = new HashMap<>();
    /**
     * Media of one day in the current folder, keyed by folder name plus date string; it is rebuilt
     * on every loadMediaList call.
     */
    public Map<String, List<MaltMediaMO>> itemsByFolder = new HashMap<>();
    protected String folderName;
    /**
     * Keys (folder name plus date) of day headers that are toggled on; it survives folder switches
     * so headers redraw checked.
     */
    public Map<String, Boolean> folderSelectedState = new HashMap<>();

    /**
     * It starts from the caller's extra, and after each selection change it is recomputed from the
     * first selected item.
     */
    protected int selectType = 0;//选择类型：0 未定，1 图片，2 视频
    protected com.luck.picture.lib.permissions.RxPermissions permissions;
    protected com.luck.picture.lib.widget.FolderPopWindow folderPopup;//文件夹底部弹窗
    /**
     * An index into selectedMedia used when an edit returns; it is reset to -1 once that result is
     * handled.
     */
    public int clickedPosition = -1;

    /**
     * Null until the options menu is created, so refreshConfirmState checks it before use.
     */
    protected MenuItem confirmMenuItem;
    /**
     * Forwarded to the preview screen under the key "source".
     */
    private String source;

    /**
     * Setup that runs before any data loads: it registers on the event bus, empties the static
     * lists, reads extras, binds the views, then creates the grid, the adapter and the folder
     * popup that later methods depend on.
     */
    @Override
    public void initContent(Bundle savedInstanceState) {
        // The check avoids a second registration if this runs again for the same instance.
        if (!com.luck.picture.lib.rxbus2.RxBus.getDefault().isRegistered(this)) {
            com.luck.picture.lib.rxbus2.RxBus.getDefault().register(this);
        }
        // The lists are static, so they can still hold media from an earlier instance of this
        // screen.
        albumMedia.clear();
        selectedMedia.clear();
        String cameraPath = "";
        String outPutCameraPath = "";
        // On recreation the saved config and camera paths are read back; otherwise the shared
        // selection config instance is only obtained.
        if (savedInstanceState != null) {
            PictureSelectionConfig mPictureSelectionConfig = (PictureSelectionConfig) savedInstanceState.getSerializable("PictureSelectorConfig");
            cameraPath = savedInstanceState.getString("CameraPath");
            outPutCameraPath = savedInstanceState.getString("OriginalPath");
        } else {
            PictureSelectionConfig.getInstance();
        }
        selectType = (Integer) getExtra(Integer.class, "photo_select_type");
        maxSize = getExtra(Integer.class, "photo_select_max_size");
        setContentView(R.layout.act_select_photos);
        folderLayout = findViewById(R.id.text_toolbar_title_layout);
        folderTitleView = findViewById(R.id.text_toolbar_title);
        confirmView = findViewById(R.id.convert_confirm);
        confirmView.setOnClickListener(this);
        folderLayout.setOnClickListener(this);
        // This must run before any load, since loadMediaList and the click handlers use the
        // adapter it creates.
        registerAdapterObserver();
        folderPopup = new com.luck.picture.lib.widget.FolderPopWindow(this, ViewGroup.LayoutParams.MATCH_PARENT);
        folderPopup.setOnItemClickListener(this);
        permissions = new com.luck.picture.lib.permissions.RxPermissions(this);
    }

    /**
     * 权限申请
     */
    public void requestStoragePermission() {
        // If permission is granted, the loading indicator shows and albums load; if denied, a
        // toast shows and the screen closes. The empty onError leaves the screen as it is on
        // failure.
        permissions.request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    showLoading();
                    loadAlbums();
                } else {
                    ToastUtils.showShort(SelectPhotosOrVideoAct.this, getString(R.string.picture_jurisdiction));
                    SelectPhotosOrVideoAct.this.closeActivity();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void requestData() {
        // Every data request goes through the permission check before albums are read.
        requestStoragePermission();
    }

    /**
     * execute builds the folder list and onComplete shows folder 0 in the grid and popup; onError
     * only hides the loading indicator.
     */
    protected void loadAlbums() {
        // A reload starts with no selection.
        albumMedia.clear();
        selectedMedia.clear();
        RxUtils.subscribeTask(new RequestTask() {
            @Override
            public void onComplete() {
                // After execute, index 0 holds the all-media folder, or the video folder when
                // selectType is 2, or else the largest album; with no folders, albumMedia stays
                // empty.
                if (folders.size() > 0) {
                    LocalMediaFolder folder = folders.get(0);
                    // Reference assignment: the grid now shares this folder's list.
                    albumMedia = folder.images;
                    folderName = folder.name;
                    setToolbarTitle(folderName);
                    folderTitleView.setText(folderName);
                }
                loadMediaList(false);
                folderPopup.bindFolder(folders);
                refreshConfirmState();
                stopLoading();
            }

            @Override
            public void execute() throws Exception {
                // Each album's media are loaded with the current selectType as a filter, so a
                // video-only start yields only videos.
                List<AlbumInfo> albums = com.luck.picture.lib.model.LocalMediaLoader.loadAlbums(SelectPhotosOrVideoAct.this);
                folders.clear();
                LocalMediaFolder allFolder = new LocalMediaFolder();
                LocalMediaFolder videoFolder = new LocalMediaFolder();
                //获取所有图片
                for (AlbumInfo albumInfo : albums) {
                    List<MaltMediaMO> images = com.luck.picture.lib.model.LocalMediaLoader.loadMedia(SelectPhotosOrVideoAct.this, albumInfo.bucketId, selectType, true);
                    // Albums with no matching media get no folder entry.
                    if (images.size() == 0) continue;
                    // Newest first, so folder covers and day groups start with recent media.
                    sortMedia(images);
                    LocalMediaFolder imageFolder = new LocalMediaFolder();
                    imageFolder.name = albumInfo.name;
                    imageFolder.imageNum = images.size();
                    imageFolder.checkedNum = 0;
                    imageFolder.setImages(images);
                    if (images.size() > 0) {
                        imageFolder.firstImagePath = images.get(0).path;
                    }
                    folders.add(imageFolder);
                    // The aggregate folder takes every album's media and count, and videos are
                    // also collected separately.
                    allFolder.imageNum += imageFolder.imageNum;
                    allFolder.images.addAll(images);
                    for (MaltMediaMO image : images) {
                        if (image.isVideo()) {
                            videoFolder.images.add(image);
                        }
                    }
                }
                // The video folder's count is set once, after all albums have been gathered.
                videoFolder.imageNum += videoFolder.images.size();
                // Albums are sorted before the synthetic folders are inserted, so those stay in
                // front. For example, with selectType 0 and albums A(5) and B(9), the order
                // becomes all, videos, B, A.
                sortFolders(folders);
                if (selectType != 1 && videoFolder.images.size() > 0) {
                    sortMedia(videoFolder.images);
                    videoFolder.name = getString(R.string.video_title);
                    videoFolder.firstImagePath = videoFolder.images.get(0).path;
                    folders.add(0, videoFolder);
                }
                // The all-media folder is only built when the type is not 2, which means video
                // only. It is added last at index 0, so it becomes the default folder that onComplete
                // opens.
                if (selectType != 2 && allFolder.images.size() > 0) {
                    sortMedia(allFolder.images);
                    allFolder.name = getString(R.string.tit_select_photos);
                    allFolder.firstImagePath = allFolder.images.get(0).path;
                    folders.add(0, allFolder);
                }
                // A hook called at the end of execute, before onComplete runs.
                onMediaLoaded();
            }

            @Override
            public void onError(Throwable e) {
                stopLoading();
            }
        });
    }

    /**
     * Does nothing here; it is the point where subclasses can act once folders are built.
     */
    public void onMediaLoaded() {

    }

    /**
     * Sorts in place by time, descending. Long.compare(img2, img1) with times 100 and 200 compares
     * 200 to 100 and returns positive, so the item at 200 comes first. It also avoids the overflow
     * of subtracting longs.
     */
    public void sortMedia(List<MaltMediaMO> mediaList) {
        Collections.sort(mediaList, new Comparator<MaltMediaMO>() {
            @Override
            public int compare(MaltMediaMO media, MaltMediaMO media2) {
                long img1AddTime = media.getTimeMillis();
                long img2AddTime = media2.getTimeMillis();
                return Long.compare(img2AddTime, img1AddTime);
            }
        });
    }

    /**
     * Orders folders by image count, descending, when both have image lists; otherwise the pair is
     * treated as equal. For counts 3 and 8, lfCount < rfCount returns 1, so the folder with 8
     * comes first. Collections.sort is stable, so ties keep album order.
     */
    public void sortFolders(List<LocalMediaFolder> list) {
        Collections.sort(list, new Comparator<LocalMediaFolder>() {
            @Override
            public int compare(LocalMediaFolder lf, LocalMediaFolder rf) {
                List<MaltMediaMO> lfImages = lf.getImages();
                List<MaltMediaMO> rfImages = rf.getImages();

                if (null != lfImages && null != rfImages) {
                    int lfCount = lf.getImageNum();
                    int rfCount = rf.getImageNum();
                    if (lfCount == rfCount) {
                        return 0;
                    } else {
                        return lfCount < rfCount ? 1 : -1;
                    }
                }
                return 0;
            }
        });
    }

    /**
     * Rebuilds the grid for albumMedia. The first item of each new date key gets a ToggleItem
     * header; later items of that key are added without one. For dates D1, D1, D2 the result is
     * header D1, cell, cell, header D2, cell.
     */
    protected void loadMediaList(boolean panduan) {
        if (null != albumMedia) {
            items.clear();
            itemsByFolder.clear();
            adapter.clearItems();
            for (MaltMediaMO malt : albumMedia){
                // With panduan true (after the preview), each cell's flag is reset from
                // checkedByPath; with false, the existing flags are kept.
                if (panduan) {
                    malt.isSelected = checkedByPath.containsKey(malt.path);
                }
                String mediaDate = malt.getDateTime();
                List<MaltMediaMO> targetList = itemsByFolder.get(folderName + mediaDate);
                if (targetList != null && targetList.size() != 0) {
                    targetList.add(malt);
                    items.add(new MediaItem2(malt));
                } else {
                    if (targetList == null)  targetList = new ArrayList<>();
                    targetList.add(malt);
                    itemsByFolder.put(folderName + mediaDate, targetList);
                    // A new day starts with its header, whose toggle selects the whole day.
                    // onItemClick reads and flips the header's enabled flag as the day's checked state.
                    boolean dayChecked = folderSelectedState.containsKey(folderName + mediaDate);
                    items.add(new ToggleItem(mediaDate, dayChecked, dayChecked));
                    items.add(new MediaItem2(malt));
                }
            }
        }
        // Adapter items are replaced as a whole, since clearItems ran above.
        if (adapter != null) {
            adapter.addItems(items);
        }
        // Cleared so that a later plain reload cannot reuse stale paths.
        checkedByPath.clear();
    }

    /**
     * Example: with maxSize 9, a size of 9 returns true and 8 returns false; a null or 0 maxSize
     * always returns false.
     */
    public boolean isSelectionFull(int selectedSize) {
        return maxSize != null && maxSize > 0 && selectedSize >= maxSize;
    }

    /**
     * A four-column grid: headers and the load-more footer span all four columns, and media cells
     * take one. Item clicks go to onItemClick(View, BaseItem).
     */
    protected void registerAdapterObserver() {
        recyclerView = (RecyclerView) findViewById(R.id.list);
        GridLayoutManager layoutManager1 = new GridLayoutManager(this, 4);
        layoutManager1.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.isFooter(position)) {
                    return 4;
                }
                return (adapter.getItem(position) instanceof ToggleItem) ? 4 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager1);
        adapter = new LoadMoreAdapter<BaseItem>() {
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }


    /**
     * Closes with a slide-out exit animation; it is used after denial, confirmation or a forwarded
     * result.
     */
    protected void closeActivity() {
        this.finish();
        overridePendingTransition(0, R.anim.slide_out);
    }

    /**
     * Opens the preview with request code 601, so onActivityResult re-syncs the grid on return.
     * position counts media only, as computed in onItemClick.
     */
    protected void openPreview(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("from", SelectPhotosOrVideoAct.class.getSimpleName());
        bundle.putInt("position", position);
        bundle.putInt("SELECT_TYPE", selectType);
        if (maxSize != null) {
            bundle.putInt("photo_select_max_size", maxSize);
        }
        bundle.putString("source", source);
        startActivityIfAllowed(PicturePreviewActivity2.class, bundle, 601);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.tit_select_photos);
    }

    /**
     * Runs after initContent, so folderPopup already exists when it gets the toolbar's center
     * title view.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        folderPopup.setPictureTitleView(titleToolbar.getTvCenter());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        confirmMenuItem = menu.getItem(0);
        refreshConfirmState();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.confirm_menu) {
            // Rapid repeat taps are ignored. An all-image or all-video selection, or a single
            // video, is returned; any other mix returns nothing.
            if (com.luck.picture.lib.tools.DoubleUtils.isFastDoubleClick()) {
                return true;
            }
            if (com.luck.picture.lib.PictureSelector.isAllImages(selectedMedia) || com.luck.picture.lib.PictureSelector.isAllVideos(selectedMedia)) {
                confirmSelection();
            } else if (com.luck.picture.lib.PictureSelector.isSingleVideo(selectedMedia)) {
                confirmSelectionWithMenu();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.text_toolbar_title_layout) {
            if (folderPopup.isShowing()) {
                folderPopup.dismiss();
            } else {
                if (null != albumMedia) {
                    folderPopup.show();
                    folderPopup.notifyDataCheckedStatus(selectedMedia);
                }
            }
        } else if (id == R.id.convert_confirm) {
            // The confirm button returns the selection, as the confirm menu item does.
            if (selectedMedia.size() > 0) {
                returnResult(selectedMedia);
            }
        }
    }

    /**
     * Same result as confirmSelection; both return the whole current selection.
     */
    private void confirmSelectionWithMenu() {
        returnResult(selectedMedia);
    }

    private void confirmSelection() {
        returnResult(selectedMedia);
    }

    @Override
    public void onItemClick(View view, final BaseItem baseItem) {
        if (baseItem instanceof ToggleItem) {
            ToggleItem toggleItem = (ToggleItem) baseItem;
            if (view.getId() == R.id.slot_1) {
                // The flag is flipped first, so isChecked below reads the new state.
                toggleItem.enabled.set(!toggleItem.enabled.get());
                List<MaltMediaMO> thisItemsByFolder = itemsByFolder.get(folderName + toggleItem.label);
                // Working on a set makes duplicates collapse. selectedMedia is later refilled from
                // it, so its order is not the order of picking.
                Set<MaltMediaMO> remainList = new HashSet<>(selectedMedia);
                if (null != thisItemsByFolder && thisItemsByFolder.size() > 0) {
                    boolean isChecked = toggleItem.enabled.get();
                    if (isChecked) {
                        folderSelectedState.put(this.folderName + toggleItem.label, true);
                    } else {
                        folderSelectedState.remove(this.folderName + toggleItem.label);
                    }
                    // Unchecking clears every item of the day, even ones picked singly. Checking
                    // in mode 0 lets the first item set the mode. In video mode only one item is
                    // kept, and in image mode videos are skipped and the loop stops at the cap.
                    // Example: maxSize 3, empty selection, and a day of image, image, video,
                    // image, image gives the first three images.
                    for (MaltMediaMO item : thisItemsByFolder) {
                        if (!isChecked) {
                            item.isSelected = false;
                            remainList.remove(item);
                            continue;
                        }
                        if (selectType == 0) {
                            if (isSelectionFull(remainList.size()))
                                break;
                            item.isSelected = true;
                            remainList.add(item);
                            if (item.isVideo()) {
                                selectType = 2;
                            } else {
                                selectType = 1;
                            }
                        }
                        if (selectType == 2) {
                            if (remainList.size() == 0) {
                                item.isSelected = true;
                                remainList.add(item);
                            }
                            continue;
                        }
                        if (item.isVideo()) continue;
                        if (isSelectionFull(remainList.size())) break;
                        item.isSelected = true;
                        remainList.add(item);
                    }
                    // The mode is recomputed from the new first element, and both confirm controls
                    // are refreshed.
                    selectedMedia.clear();
                    selectedMedia.addAll(remainList);
                    updateSelectType();
                    adapter.notifyDataSetChanged();
                    refreshConfirmState();
                    return;
                }
            }
        }else if (baseItem instanceof MediaItem2) {
            MediaItem2 malt = (MediaItem2) baseItem;
            // Counts non-date entries of albumMedia up to the tapped path. For [A, B, C], tapping
            // B gives 1, and a path that is not found gives 0.
            if (view.getId() != R.id.slot_3) {
                int itemPosition = -1;
                boolean itemFound = false;
                for (MaltMediaMO item : albumMedia) {
                    if (item.isDate) {
                        continue;
                    }
                    itemPosition++;
                    if (!TextUtils.isEmpty(item.path) && item.path.equals(malt.mediaInfo.path)) {
                        itemFound = true;
                        break;
                    }
                }
                itemPosition = Math.max(0, itemPosition);
                openPreview(itemFound ? itemPosition : 0);
                return;
            }
            // The flag is flipped first; every rejected case flips it back and shows a toast.
            malt.mediaInfo.isSelected = !malt.mediaInfo.isSelected;
            if (malt.mediaInfo.isSelected) {
                // With no mode yet, only the cap applies, and updateSelectType then sets the mode
                // from this item.
                if (selectType == 0) {
                    if (isSelectionFull(selectedMedia.size())) {
                        malt.mediaInfo.isSelected = false;
                        ToastUtils.showShort(this, "最多可选择" + maxSize + "张图");
                        return;
                    }
                    selectedMedia.add(malt.mediaInfo);
                } else if (selectType == 2) {
                    if (malt.mediaInfo.isVideo()) {
                        if (selectedMedia.size() > 0) {
                            malt.mediaInfo.isSelected = false;
                            ToastUtils.showShort(this, "只支持一个视频");
                        } else {
                            selectedMedia.add(malt.mediaInfo);
                        }
                    } else {
                        malt.mediaInfo.isSelected = false;
                        ToastUtils.showShort(this, "只支持图片或者一个视频");
                    }
                } else {
                    if (malt.mediaInfo.isVideo()) {
                        malt.mediaInfo.isSelected = false;
                        ToastUtils.showShort(this, "只支持图片或者一个视频");
                    } else {
                        if (isSelectionFull(selectedMedia.size())) {
                            malt.mediaInfo.isSelected = false;
                            ToastUtils.showShort(this, "最多可选择" + maxSize + "张图");
                            return;
                        }
                        selectedMedia.add(malt.mediaInfo);
                    }
                }
            } else {
                selectedMedia.remove(malt.mediaInfo);
            }
            adapter.notifyDataSetChanged();
            updateSelectType();
            refreshConfirmState();
        }
    }

    /**
     * Example: [video, …] gives 2, [image] gives 1, and an empty list gives 0.
     */
    private void updateSelectType() {
        if (selectedMedia.size() == 0) {
            selectType = 0;
        } else {
            selectType = selectedMedia.get(0).isVideo() ? 2 : 1;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 700 && resultCode == Activity.RESULT_OK) {
            if (data == null) return;
            setResult(Activity.RESULT_OK, data);
            closeActivity();
        } else if (requestCode == 601) {
            checkedByPath.clear();
            if (selectedMedia.size() > 0) {
                for (MaltMediaMO item : selectedMedia) {
                    item.isSelected = true;
                    checkedByPath.put(item.path, item);
                }
            }
            loadMediaList(true);
            refreshConfirmState();
        } else if (requestCode == 600) {
            if (Activity.RESULT_OK == resultCode) {
                if (data != null) {
                    clickedPosition = data.getIntExtra("img_position_key", clickedPosition);
                    // The existing comment marks this as the selected image; the index comes from
                    // the result, falling back to the previous clickedPosition.
                    if (clickedPosition >= 0 && selectedMedia.get(clickedPosition) != null) {//选择的图片
                        MaltMediaMO galleryMediaMO = (MaltMediaMO) data.getSerializableExtra("MODEL_KEY");
                        if (galleryMediaMO != null) {
                            galleryMediaMO.cutPath = galleryMediaMO.path;
                            selectedMedia.remove(clickedPosition);
                            selectedMedia.add(clickedPosition, galleryMediaMO);
                            // isMultiSelect returns true here, so an edited item ends the screen
                            // with the whole selection.
                            if (isMultiSelect()) {
                                returnResult(selectedMedia);
                                return;
                            }
                        }
                    }
                    clickedPosition = -1;
                }
            }
        }
    }

    /**
     * 编辑返回后是否直接返回结果到上个页面
     */
    public boolean isMultiSelect() {
        // Subclasses can override this to stay open after an edit.
        return true;
    }

    /**
     * The selection is packed into a result intent by the picture library helper, then the screen
     * closes with RESULT_OK.
     */
    protected void returnResult(List<MaltMediaMO> list) {
        Intent intent = com.luck.picture.lib.PictureSelector.putIntentResult(list);
        setResult(Activity.RESULT_OK, intent);     //RESULT_OK是Activity的一个常量(-1)
        closeActivity();
    }

    @Override
    public void onItemClick(String folderName, List<MaltMediaMO> images) {
        this.folderName = folderName;
        setToolbarTitle(folderName);
        folderTitleView.setText(folderName);
        albumMedia = images;
        loadMediaList(false);
        folderPopup.dismiss();
        refreshConfirmState();
    }

    /**
     * Does nothing; loadAlbums loads all media in one pass, so there is no paging.
     */
    @Override
    public void loadPage(int page) {

    }

    /**
     * Both confirm controls are enabled only when something is selected, with texts carrying the
     * count; for example, 3 items show the count 3 in both the menu title and the button.
     */
    public void refreshConfirmState() {
        boolean selected = selectedMedia.size() != 0;
        if (confirmMenuItem != null) {
            if (selected) {
                confirmMenuItem.setTitle(getString(R.string.selected_concat, selectedMedia.size()));
            } else {
                confirmMenuItem.setTitle(getString(R.string.done));
            }
            confirmMenuItem.setEnabled(selected);
        }
        confirmView.setEnabled(selected);
        if (selected) {
            confirmView.setText(getString(R.string.picture_done_front_num, selectedMedia.size()));
            confirmView.setTextColor(getResources().getColor(R.color.common_ocean_blue));
        } else {
            confirmView.setText(R.string.picture_please_select);
            confirmView.setTextColor(getResources().getColor(R.color.common_txt_gray));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (com.luck.picture.lib.rxbus2.RxBus.getDefault().isRegistered(this)) {
            com.luck.picture.lib.rxbus2.RxBus.getDefault().unregister(this);
        }
        if (null != albumMedia) {
            albumMedia.clear();
        }
    }

    /**
     * A rapid repeat tap is dropped, so only one screen opens; otherwise the activity is started
     * for a result with the bundle as extras.
     */
    protected void startActivityIfAllowed(Class activity, Bundle bundle, int requestCode) {
        if (com.luck.picture.lib.tools.DoubleUtils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, activity);
        intent.putExtras(bundle);
        this.startActivityForResult(intent, requestCode);
    }
}
