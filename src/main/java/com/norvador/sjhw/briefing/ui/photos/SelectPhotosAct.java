/*
 * Lets the user pick images and videos from device albums and return them to the caller. The media
 * are shown in a four-column grid, grouped under one header row per date. Once storage permission
 * is granted, loadMedia builds an all-media folder, a video folder and one folder per album.
 * refreshItems then turns the current folder's media into header and media items for the adapter.
 * The selection lives in the static selectedMedias list, which item taps, header toggles, the
 * preview screens and the confirm menu all read and change, and updateSelectionUi runs after each
 * change so the menu title and preview button match it. Choosing a folder in the popup swaps the
 * static medias list and rebuilds the grid.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.listener.OnLoadMoreListener;
import com.lornelio.malt.api.model.MaltMediaMO;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.photos.AlbumInfo;
import com.solnorio.android.retrofit.RequestTask;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.ui.BaseEnjoyListActivity;
import com.luck.picture.lib.PictureSelector;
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

public class SelectPhotosAct extends BaseEnjoyListActivity<BaseItem> implements View.OnClickListener,
        OnLoadMoreListener, ItemClickListener<BaseItem>, PictureAlbumDirectoryAdapter.OnItemClickListener {

    /**
     * Static, so the list outlives this instance; initContent clears it on entry and onDestroy
     * clears it on exit. After loading it is the all-media folder's own image list, so clearing it
     * also empties that folder.
     */
    public static List<MaltMediaMO> medias = new ArrayList<>();
    /**
     * Static selection, kept in pick order for single taps; a header toggle rebuilds it from a
     * HashSet, which does not keep that order.
     */
    public static List<MaltMediaMO> selectedMedias = new ArrayList<>();

    /**
     * Read from the launching intent; a missing or zero extra becomes 180.
     */
    protected int videoCropMaxTime;
    protected PictureSelectionConfig selectionConfig;
    protected com.luck.picture.lib.widget.FolderPopWindow folderWindow;
    protected List<LocalMediaFolder> folders = new ArrayList<>();
    protected LinearLayout folderTitleLayout;
    protected TextView titleView;
    protected TextView previewButton;
    protected com.luck.picture.lib.permissions.RxPermissions permissionRequester;

    protected String folderName;
    protected MenuItem selectMenuItem;

    /**
     * Filled only when the preview (request 601) returns, read by refreshItems(true) to set each
     * media's isSelected, then cleared at the end of refreshItems.
     */
    protected Map<String, MaltMediaMO> selectedMediaMap = new HashMap<>();
    // 与adapter items关联
    protected List<BaseItem> displayItems = new ArrayList<>();
    /**
     * Media of each date header, keyed by folder name plus date string, so the same date in two
     * folders gives two groups; rebuilt by every refreshItems.
     */
    public Map<String, List<MaltMediaMO>> mediaGroups = new HashMap<>();
    /**
     * Checked header keys, using the same folder-plus-date key as mediaGroups; refreshItems does
     * not clear it, so a header stays checked when its folder is shown again.
     */
    public Map<String, Boolean> groupCheckedMap = new HashMap<>();

    /**
     * Paths the caller already holds; set only by initSelectedPaths, which must run before
     * refreshItems or any tap calls isPathSelected.
     */
    private Set<String> selectedPaths;
    protected boolean singleMode = false;

    /**
     * Picks between the "sure" and "finish" title strings in updateSelectionUi.
     */
    protected boolean checkCountMode = true;

    /**
     * Index into selectedMedias that an edit result (request 600) replaces; -1 when none is
     * pending.
     */
    public int clickedPosition = -1;

    /**
     * Asks for write storage access; when granted, shows the loading state and starts loadMedia,
     * otherwise shows a toast and closes the screen.
     */
    public void requestStoragePermission() {

        permissionRequester.request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            showLoading();
                            loadMedia();
                        } else {
                            ToastUtils.showShort(SelectPhotosAct.this, getString(R.string.permission_denied));
                            closeActivity();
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

    /**
     * Syncs the confirm menu item and preview button with the size of selectedMedias. With
     * selectionMode 1 the title carries no count; otherwise three picks give the count variant
     * filled with 3. Both controls are disabled while nothing is picked.
     */
    public void updateSelectionUi() {
        boolean hasSelected = selectedMedias.size() != 0;
        // The menu may not be inflated yet; onCreateOptionsMenu calls this again once it is.
        if(selectMenuItem != null) {
            if (hasSelected) {
                if(selectionConfig != null && selectionConfig.selectionMode == 1) {
                    selectMenuItem.setTitle(this.checkCountMode ? R.string.sure : R.string.finish);
                } else {
                    selectMenuItem.setTitle(this.checkCountMode ? getString(R.string.sure_count, selectedMedias.size())
                            : getString(R.string.finish_selected_count, selectedMedias.size()));
                }
            } else {
                selectMenuItem.setTitle(getString(R.string.select_finish));
            }
            selectMenuItem.setEnabled(hasSelected);
        }

        previewButton.setEnabled(hasSelected);

        if (hasSelected) {
            previewButton.setText(getString(R.string.share_preview_image_num, selectedMedias.size()));
            previewButton.setTextColor(getResources().getColor(R.color.edit_light_text_color));
        } else {
            previewButton.setText(R.string.share_preview_image);
            previewButton.setTextColor(getResources().getColor(R.color.edit_dark_text_color));
        }
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        // Registers this activity with the RxBus instance if it is not already registered. onDestroy
        // removes the registration.
        if (!com.luck.picture.lib.rxbus2.RxBus.getDefault().isRegistered(this)) {
            com.luck.picture.lib.rxbus2.RxBus.getDefault().register(this);
        }
        // The static lists may still hold data from an earlier instance.
        medias.clear();
        selectedMedias.clear();

        // A restored config takes priority over the shared PictureSelectionConfig instance.
        if(savedInstanceState != null) {
            selectionConfig = (PictureSelectionConfig) savedInstanceState.getSerializable("PictureSelectorConfig");
            savedInstanceState.getString("CameraPath");
            savedInstanceState.getString("OriginalPath");
        } else {
            selectionConfig = PictureSelectionConfig.getInstance();
        }
        videoCropMaxTime = getIntent().getIntExtra("video_crop_max_time", 180);
        if(videoCropMaxTime == 0) {
            videoCropMaxTime = 180;
        }

        singleMode = getExtra(Boolean.class, "model_bool_key");

        // checkModelFlag returns false here, so unless a subclass overrides it, singleMode comes
        // from the extra only.
        if(!singleMode) singleMode = checkModelFlag();

        setContentView(R.layout.act_select_pictures);
        folderTitleLayout = findViewById(R.id.rl_picture_title);
        titleView = findViewById(R.id.picture_title);
        previewButton = findViewById(R.id.picture_id_preview);
        previewButton.setOnClickListener(this);
        folderTitleLayout.setOnClickListener(this);
        registerAdapterObserver();
        // The popup gets -1 as the mime type when no config exists.
        folderWindow = new com.luck.picture.lib.widget.FolderPopWindow(this, selectionConfig == null ? -1 : selectionConfig.mimeType);
        folderWindow.setOnItemClickListener(this);
        permissionRequester = new com.luck.picture.lib.permissions.RxPermissions(this);
    }

    /**
     * Rebuilds displayItems and mediaGroups from medias and replaces all adapter items. Each media
     * is keyed by folderName plus its date. The first media with a new key gets a ToggleItem
     * header before it, and later ones with that key get only a MediaItem2 appended after whatever
     * item came before. For media dated A, A, B the items are header A, m1, m2, header B, m3, so
     * equal dates must be adjacent in medias to sit under their header. When updateSelectStatus is
     * true, each media's isSelected is set from selectedMediaMap.
     */
    protected void refreshItems(boolean updateSelectStatus) {
        if(medias != null) {
            displayItems.clear();
            mediaGroups.clear();
            adapter.clearItems();

            for (MaltMediaMO mediaMO : medias) {
                if(updateSelectStatus) {
                    mediaMO.isSelected = selectedMediaMap.containsKey(mediaMO.path);
                }
                String date = mediaMO.getDateTime();
                List<MaltMediaMO> group = mediaGroups.get(folderName + date);
                if(group == null || group.size() == 0) {
                    if(group == null) {
                        group = new ArrayList<>();
                    }
                    group.add(mediaMO);
                    mediaGroups.put(folderName + date, group);
                    displayItems.add(new ToggleItem(date, groupCheckedMap.containsKey(folderName + date), isSingleSelectMode()));
                    // The flag given to the item means the caller already holds this path, not
                    // that it is in selectedMedias.
                    displayItems.add(new MediaItem2(mediaMO, isPathSelected(mediaMO.path)));
                } else {
                    group.add(mediaMO);
                    displayItems.add(new MediaItem2(mediaMO, isPathSelected(mediaMO.path)));
                }
            }
        }

        if(adapter != null) {
            adapter.addItems(displayItems);
        }

        // The map is single-use: it only carries the state returned by the preview into this one
        // rebuild.
        selectedMediaMap.clear();
    }

    protected void closeActivity() {
        finish();
        // Finishes with no enter animation and the a5 exit animation.
        overridePendingTransition(0, R.anim.a5);
    }

    /**
     * Orders folders by image count, largest first: counts 3 and 10 give compare = 1, so the
     * folder of 10 comes first. A folder with a null image list compares equal to any other.
     */
    public void sortFolders(List<LocalMediaFolder> folders) {
        Collections.sort(folders, new Comparator<LocalMediaFolder>() {
            @Override
            public int compare(LocalMediaFolder lhs, LocalMediaFolder rhs) {
                List<MaltMediaMO> firstImages = lhs.getImages();
                List<MaltMediaMO> secondImages = rhs.getImages();
                if (firstImages == null || secondImages == null) {
                    return 0;
                }
                int lSize = lhs.getImageNum();
                int rSize = rhs.getImageNum();
                int result = 0;
                if (lSize != rSize) {
                    result = lSize < rSize ? 1 : -1;
                }
                return result;
            }
        });
    }

    @Override
    public String getTitleText() {
        return getString(R.string.slide_image);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result of request 700 is passed straight through to this activity's caller.
        if(requestCode == 700 && resultCode == Activity.RESULT_OK) {
            if(data != null) {
                setResult(Activity.RESULT_OK, data);
                closeActivity();
            }
        } else if(requestCode == 601) {
            // Returning from the preview (601), whatever its result code, rebuilds the selection
            // from selectedMedias: each entry is marked selected and fed into selectedMediaMap
            // before the grid is redrawn.
            selectedMediaMap.clear();
            if (selectedMedias.size() > 0) {
                for (MaltMediaMO mediaItem : selectedMedias) {
                    mediaItem.isSelected = true;
                    selectedMediaMap.put(mediaItem.path, mediaItem);
                }
            }
            refreshItems(true);
            updateSelectionUi();
        } else if(requestCode == 600 && resultCode == Activity.RESULT_OK && data != null) {
            // The returned position replaces the pending one; without the extra, the pending index
            // stays.
            clickedPosition = data.getIntExtra("img_position_key", clickedPosition);
            if(clickedPosition >= 0 && selectedMedias.get(clickedPosition) != null) {
                MaltMediaMO mediaSelected = (MaltMediaMO) data.getSerializableExtra("MODEL_KEY");
                if(mediaSelected != null) {
                    // The edited media takes its own path as cutPath and replaces the entry at the
                    // same index, keeping the selection order.
                    mediaSelected.cutPath = mediaSelected.path;
                    selectedMedias.remove(clickedPosition);
                    selectedMedias.add(clickedPosition, mediaSelected);
                    // shouldFinishDirectly returns false here, so the list is updated in place and
                    // the screen stays open.
                    if(shouldFinishDirectly()) {
                        finishWithResult(selectedMedias);
                        return;
                    }
                }
            }
            // Clears the pending index whether or not a replacement took place.
            clickedPosition = -1;
        }
    }


    public void initSelectedPaths() {
        selectedPaths = new HashSet<>();
        // The media the caller already holds (handed over in the selection config) count as
        // selected before, so they are not added twice.
        if (selectionConfig != null && selectionConfig.selectionMedias != null) {
            for (MaltMediaMO media : selectionConfig.selectionMedias) {
                if (media != null && media.path != null) {
                    selectedPaths.add(media.path);
                }
            }
        }
    }

    /**
     * Checks the caller's existing paths, not the current selection in selectedMedias.
     */
    public boolean isPathSelected(String path) {
        return selectedPaths.contains(path);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The title row toggles the folder popup, which is shown only when medias is non-null
            // and then receives the current selection.
            case R.id.rl_picture_title: {
                if(folderWindow.isShowing()) {
                    folderWindow.dismiss();
                } else {
                    if(medias != null) {
                        folderWindow.show();
                        folderWindow.notifyDataCheckedStatus(selectedMedias);
                    }
                }
            } break;
            case R.id.picture_id_preview: {
                // Previews the current selection, starting at its first entry.
                PictureSelector.create(this).themeStyle(R.style.picture_default_style).openExternalPreview(0, selectedMedias);
            } break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select, menu);
        // The confirm action is the first item of menu_select; updateSelectionUi runs right away
        // because picks may already exist.
        selectMenuItem = menu.getItem(0);
        updateSelectionUi();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initContent.
        if (com.luck.picture.lib.rxbus2.RxBus.getDefault().isRegistered(this)) {
            com.luck.picture.lib.rxbus2.RxBus.getDefault().unregister(this);
        }

        if(medias != null) {
            medias.clear();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.action_select) {
            // A second tap within the double-click window is consumed without any action.
            if (com.luck.picture.lib.tools.DoubleUtils.isFastDoubleClick()) {
                return true;
            }

            // A selection that PictureSelector reports as mixed is not returned; only the tip
            // helpers run. In any other case, with shouldFinishDirectly returning false here, the
            // selection is returned and the screen closes.
            if (hasLimitedSelection()) {
                if (PictureSelector.isAllImages(selectedMedias) || PictureSelector.isAllVideos(selectedMedias)) {
                    showMixedSelectionTip();
                } else if (PictureSelector.isSingleVideo(selectedMedias)) {
                    showVideoLimitTip();
                }
            } else if(!singleMode || !shouldFinishDirectly()) {
                finishWithResult(selectedMedias);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The popup receives the toolbar's center title view once creation has completed.
        folderWindow.setPictureTitleView(titleToolbar.getTvCenter());
    }

    @Override
    public void requestData() {
        requestStoragePermission();
    }

    /**
     * Sets up the grid with four columns and routes item clicks to onItemClick(View, BaseItem).
     */
    protected void registerAdapterObserver() {
        recyclerView = findViewById(R.id.selectRv);
        // 每行显示4张图片
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LoadMoreAdapter<BaseItem>() {
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Clears both static lists, builds the folders from device albums in execute and applies them
     * in onComplete; on error, only the loading state ends.
     */
    protected void loadMedia() {

        medias.clear();
        selectedMedias.clear();

        RxUtils.subscribeTask(new RequestTask() {

            @Override
            public void onComplete() {
                // The grid is rebuilt first, then the popup's folders and the controls, and the
                // loading state ends last.
                SelectPhotosAct.this.refreshItems(false);
                folderWindow.bindFolder(folders);
                updateSelectionUi();
                stopLoading();
            }

            @Override
            public void execute() throws Exception {
                // 全部图片
                LocalMediaFolder allMediaFolder = new LocalMediaFolder();
                LocalMediaFolder videoFolder = new LocalMediaFolder();
                List<AlbumInfo> items = com.luck.picture.lib.model.LocalMediaLoader.loadAlbums(SelectPhotosAct.this);
                // Folders from a previous load are dropped before refilling.
                folders.clear();

                for (AlbumInfo albumInfo : items) {
                    List<MaltMediaMO> mediaItems = com.luck.picture.lib.model.LocalMediaLoader.loadMedia(SelectPhotosAct.this, albumInfo.bucketId);

                    // Albums without media get no folder and add nothing to the totals.
                    if(mediaItems.size() == 0) {
                        continue;
                    }
                    // 按日期降序排列
                    sortByDateDesc(mediaItems);

                    LocalMediaFolder folder = new LocalMediaFolder();
                    folder.name = albumInfo.name;
                    folder.imageNum = mediaItems.size();
                    folder.checkedNum = 0;
                    folder.setImages(mediaItems);
                    if(mediaItems.size() > 0) {
                        // The newest media becomes the folder cover, since the list was just
                        // sorted.
                        folder.firstImagePath = mediaItems.get(0).path;
                    }
                    // 单个文件夹
                    folders.add(folder);

                    // 全部媒体
                    allMediaFolder.imageNum += folder.imageNum;
                    // allMediaFolder collects every album's media; videos also go into
                    // videoFolder.
                    allMediaFolder.images.addAll(mediaItems);

                    for(MaltMediaMO mediaItem : mediaItems) {
                        if(mediaItem.isVideo()) {
                            videoFolder.images.add(mediaItem);
                        }
                    }
                }

                videoFolder.imageNum += videoFolder.images.size();

                // Albums are sorted by size before the two combined folders are put at the front,
                // so the final order is all media, videos, then albums largest first. Albums of 5
                // (one video) and 12 give all(17), video(1), 12, 5.
                sortFolders(folders);

                // The video folder is added only if at least one video was found.
                if(videoFolder.images.size() > 0) {
                    sortByDateDesc(videoFolder.images);
                    videoFolder.name = getString(R.string.video_title);
                    videoFolder.firstImagePath = videoFolder.images.get(0).path;
                    folders.add(0, videoFolder);
                }

                // medias becomes the very list held by allMediaFolder, so sorting it orders that
                // folder too. With no media at all, medias stays the cleared list and folderName
                // keeps its old value.
                if (allMediaFolder.images.size() > 0) {
                    // 全部图片
                    medias = allMediaFolder.images;
                    // 按日期降序排列
                    sortByDateDesc(medias);

                    allMediaFolder.name = getString(R.string.slide_image);
                    allMediaFolder.firstImagePath = allMediaFolder.images.get(0).path;
                    folders.add(0, allMediaFolder);

                    // Header keys use this name until the user picks another folder.
                    folderName = allMediaFolder.name;
                }

                // Runs before onComplete, so refreshItems can call isPathSelected.
                initSelectedPaths();

            }

            @Override
            public void onError(Throwable t) {
                stopLoading();
            }
        });
    }

    /**
     * Launches cls with the given extras for a result; a fast repeat tap is dropped silently.
     */
    protected void startActivityForResultSafely(Class<?> cls, Bundle extras, int requestCode) {
        if (com.luck.picture.lib.tools.DoubleUtils.isFastDoubleClick()) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(this, cls);
        intent.putExtras(extras);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void loadPage(int page) {

    }

    /**
     * Returns true here; it gates the image/video mixing checks and is passed to the headers and
     * the preview.
     */
    protected boolean isSingleSelectMode() {
        return true;
    }

    @Override
    public void onItemClick(View view, BaseItem item) {
        if (item instanceof ToggleItem) {
            ToggleItem toggleItem = (ToggleItem) item;
            // Only the header's slot_1 view toggles it; other taps on a header do nothing.
            if (view.getId() == R.id.slot_1) {
                toggleItem.enabled.set(!toggleItem.enabled.get());

                // Looks up the header's group with the same folder-plus-date key that refreshItems
                // used.
                List<MaltMediaMO> groupMedias = mediaGroups.get(folderName + toggleItem.label);

                // A set, so re-adding an already picked media does not duplicate it;
                // selectedMedias is then refilled from this set.
                Set<MaltMediaMO> currentMedias = new HashSet<>(selectedMedias);
                if(groupMedias != null && groupMedias.size() > 0) {

                    boolean isCancel = false;
                    boolean isChecked = toggleItem.enabled.get();

                    if(isChecked) {
                        this.groupCheckedMap.put(folderName + toggleItem.label, true);
                    } else {
                        this.groupCheckedMap.remove(folderName + toggleItem.label);
                    }

                    for(MaltMediaMO media : groupMedias) {

                        // Checking adds each group media whose path the caller does not already
                        // hold; held ones are skipped and trigger the toast. Unchecking removes
                        // every group media from the selection.
                        if(isChecked) {
                            if(!isPathSelected(media.path)) {
                                media.isSelected = true;
                                currentMedias.add(media);
                            } else {
                                isCancel = true;
                            }
                        } else {
                            media.isSelected = false;
                            currentMedias.remove(media);
                        }
                    }
                    selectedMedias.clear();
                    selectedMedias.addAll(currentMedias);
                    adapter.notifyDataSetChanged();
                    updateSelectionUi();
                    if(isCancel) {
                        ToastUtils.showShort(this, R.string.already_selected_tip);
                    }
                }
            }
        } else if (item instanceof MediaItem2) {
            MediaItem2 mediaItem = (MediaItem2) item;

            // Taps outside slot_3 open the preview; slot_3 toggles selection.
            if (view.getId() != R.id.slot_3) {
                // Zero-based position among the non-date entries of medias: for a, b, c, a tap on
                // b gives 1. An unmatched path falls back to 0.
                int firstIndex = -1;
                boolean found = false;
                for (MaltMediaMO mediaInfo : medias) {

                    if (mediaInfo.isDate) {
                        continue;
                    }

                    firstIndex++;

                    if (!TextUtils.isEmpty(mediaInfo.path) && mediaInfo.path.equals(mediaItem.mediaInfo.path)) {
                        found = true;
                        break;
                    }
                }

                if(!found) {
                    firstIndex = 0;
                }

                if(firstIndex == -1) {
                    firstIndex = 0;
                }

                openPreview(firstIndex);
            } else {
                // Before adding in single-select mode: with a video picked, neither a second video
                // nor an image may join; with images picked, no video may join. Removing is never
                // blocked.
                if(!mediaItem.mediaInfo.isSelected && isSingleSelectMode()) {
                    if(hasVideoSelected()) {
                        if(mediaItem.mediaInfo.isVideo()) {
                            ToastUtils.showThrottled(this, "暂不支持一次发布多个视频");
                        } else if(mediaItem.mediaInfo.isImage()) { // 同时有图片和视频的情况下
                            ToastUtils.showThrottled(this, "图片和视频不支持同时选择");
                        }
                        return;
                    } else if(hasImageSelected()) {
                        if(mediaItem.mediaInfo.isVideo()) {
                            ToastUtils.showThrottled(this, "图片和视频不支持同时选择");
                            return;
                        }
                    }
                }

                // Flips the flag first, then mirrors it in selectedMedias.
                mediaItem.mediaInfo.isSelected = !mediaItem.mediaInfo.isSelected;

                if(mediaItem.mediaInfo.isSelected) {
                    selectedMedias.add(mediaItem.mediaInfo);
                } else {
                    selectedMedias.remove(mediaItem.mediaInfo);
                }
                adapter.notifyDataSetChanged();
                updateSelectionUi();

                // A media the caller already holds can still be picked, but a throttled toast
                // tells the user, with a separate text for videos.
                if(mediaItem.mediaInfo.isSelected) {
                    if(isPathSelected(mediaItem.mediaInfo.path)) {
                        if(mediaItem.mediaInfo.isVideo()) {
                            ToastUtils.showThrottled(this, getString(R.string.video_selected_exist));
                        } else {
                            ToastUtils.showThrottled(this, getString(R.string.selected_exist));
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens PicturePreviewActivity2 at the given position with request 601, so onActivityResult
     * rebuilds the selection on return.
     */
    protected void openPreview(int position) {
        Bundle extras = new Bundle();
        extras.putInt("position", position);
        extras.putBoolean("single_select_mode", isSingleSelectMode());
        extras.putString("from", SelectPhotosAct.class.getSimpleName());
        startActivityForResultSafely(PicturePreviewActivity2.class, extras, 601);
    }

    public boolean checkModelFlag() {
        return false;
    }

    /**
     * Sorts newest first by time: for times 100 and 200, lhs 100 gives Long.compare(200, 100) = 1,
     * so 100 goes after 200.
     */
    public void sortByDateDesc(List<MaltMediaMO> medias) {
        Collections.sort(medias, new Comparator<MaltMediaMO>() {
            @Override
            public int compare(MaltMediaMO lhs, MaltMediaMO rhs) {
                long lSize = lhs.getTimeMillis();
                long rSize = rhs.getTimeMillis();
                return Long.compare(rSize, lSize);
            }
        });
    }

    /**
     * Packs the list with PictureSelector.putIntentResult, returns it with RESULT_OK and closes.
     */
    protected void finishWithResult(List<MaltMediaMO> medias) {
        Intent intent = PictureSelector.putIntentResult(medias);
        setResult(Activity.RESULT_OK, intent);
        closeActivity();
    }

    private boolean shouldFinishDirectly() {
        return false;
    }

    /**
     * True at the first image found; false for an empty selection.
     */
    private boolean hasImageSelected() {
        for (MaltMediaMO media : selectedMedias) {
            if (media.isImage()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True at the first video found; false for an empty selection.
     */
    private boolean hasVideoSelected() {
        for (MaltMediaMO media : selectedMedias) {
            if (media.isVideo()) {
                return true;
            }
        }
        return false;
    }

    private boolean hasLimitedSelection() {
        return PictureSelector.isMixedSelection(selectedMedias);
    }

    private void showMixedSelectionTip() {

    }

    private void showVideoLimitTip() {

    }

    /**
     * 选择的文件夹发生改变时回调
     */
    @Override
    public void onItemClick(String folderName, List<MaltMediaMO> selectedMedias) {
        // Called when a folder is picked in the popup. The parameter selectedMedias shadows the
        // static field and holds the chosen folder's media, which becomes medias.
        // refreshItems(false) keeps each media's own isSelected flag, and header keys now use the
        // new folder name.
        this.folderName = folderName;
        setToolbarTitle(folderName);
        titleView.setText(folderName);
        medias = selectedMedias;
        refreshItems(false);
        folderWindow.dismiss();
        updateSelectionUi();
    }

}
