/*
 * A media picker that scans local albums on a background task once storage permission is granted,
 * then shows one folder's media in a four-column grid. Folders end in this order: a combined
 * folder of all media, then a video folder if there are any videos, then albums by descending
 * count. The static allPhotos is what the grid shows, and the static selectedPhotos holds the
 * picks. When the preview opened with request code 601 returns, the picks are indexed by path in
 * selectedByPath and used once to restore the check marks. Tapping a check slot toggles a pick and
 * tapping elsewhere opens the preview; in single-choice mode any tap returns that item at once.
 * The done menu returns the picks through PictureSelector.putIntentResult.
 */
package com.norvador.sjhw.briefing.ui.photos;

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
import com.luck.picture.lib.adapter.PictureAlbumDirectoryAdapter;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.widget.FolderPopWindow;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.MediaItem2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PickOnlyPhotosAct extends BaseEnjoyListActivity<MediaItem2> implements View.OnClickListener, OnLoadMoreListener, ItemClickListener<MediaItem2>, PictureAlbumDirectoryAdapter.OnItemClickListener {
    /**
     * The media list the grid is built from. A scan replaces it with the combined list and picking
     * a folder replaces it with that folder's own list; being static, it outlives the instance.
     */
    public static List<MaltMediaMO> allPhotos = new ArrayList<>();
    /**
     * Picks in tap order. The same objects carry isSelected = true, and the size of this list
     * alone drives the done item and the preview button.
     */
    public static List<MaltMediaMO> selectedPhotos = new ArrayList<>();
    protected LinearLayout folderToggleLayout;
    protected TextView previewButton, folderNameView;
    protected FolderPopWindow folderWindow;
    protected MenuItem doneMenuItem;
    protected com.luck.picture.lib.permissions.RxPermissions permissionHelper;
    protected String currentFolderName;
    /**
     * Value 1 makes the done item show a fixed prompt instead of the number of picks (see
     * updateSelectionUi).
     */
    protected int selectMode = 1;
    protected List<LocalMediaFolder> folders = new ArrayList<>();
    /**
     * Path-keyed picks, read only by refreshItems to restore isSelected. It is filled when the
     * preview returns and emptied at the end of every refreshItems call.
     */
    protected Map<String, MaltMediaMO> selectedByPath = new HashMap<>();
    protected List<MediaItem2> items = new ArrayList<>();
    /**
     * When true, any tap on a cell ends the screen with just that item.
     */
    private boolean singleChoice = false;

    @Override
    public void initContent(Bundle savedInstanceState) {
        // Registers with the shared RxBus instance only once; onDestroy removes it under the same
        // check.
        if (!com.luck.picture.lib.rxbus2.RxBus.getDefault().isRegistered(this)) {
            com.luck.picture.lib.rxbus2.RxBus.getDefault().register(this);
        }
        // Both lists are static and can still hold items from an earlier picker session in the
        // same process, so they are emptied before anything is shown.
        allPhotos.clear();
        selectedPhotos.clear();
        // Single-choice mode comes from the extras of the launching intent.
        singleChoice = getExtra(Boolean.class, "pick_image_single");
        boolean enableSelfCrop = (boolean) getExtra(Boolean.class,"pick_image_crop");
        setContentView(R.layout.picture_select);
        folderToggleLayout =  findViewById(R.id.ll_folderToggle);
        folderNameView =  findViewById(R.id.folderName);
        previewButton =  findViewById(R.id.preview);
        previewButton.setOnClickListener(this);
        folderToggleLayout.setOnClickListener(this);
        registerAdapterObserver();
        // Folder popup; choosing a folder calls the two-argument onItemClick at the end of this
        // class.
        folderWindow = new FolderPopWindow(this, 0);
        folderWindow.setOnItemClickListener(this);
        // Used by checkPermissionAndLoad to ask for storage access before scanning.
        permissionHelper = new com.luck.picture.lib.permissions.RxPermissions(this);
    }

    /**
     * Rebuilds the grid from allPhotos. With refreshStatus true, each item's isSelected is reset
     * to whether its path is in selectedByPath, so a photo unpicked in the preview loses its mark;
     * with false the flags stay as they are. Because selectedByPath is cleared at the end, a
     * second call with true would leave nothing marked.
     */
    protected void refreshItems(boolean refreshStatus) {
        if (allPhotos != null) {
            items.clear();
            adapter.clearItems();
            for (MaltMediaMO item : allPhotos) {
                if (refreshStatus) {
                    item.isSelected = selectedByPath.containsKey(item.path);
                }
                items.add(new MediaItem2(item, false));
            }
        }
        if (adapter != null) {
            adapter.setItems(items);
        }
        selectedByPath.clear();
    }

    protected void closeActivity() {
        finish();
        overridePendingTransition(0, R.anim.activity_finish_hold_animation);
    }

    /**
     * Orders folders by image count, largest first; counts 3, 10, 7 become 10, 7, 3. A pair where
     * either folder has a null image list compares equal.
     */
    public void sortFolders(List<LocalMediaFolder> imageFolders) {
        Collections.sort(imageFolders, new Comparator<LocalMediaFolder>() {
            @Override
            public int compare(LocalMediaFolder lhs, LocalMediaFolder rhs) {
                List<MaltMediaMO> images1 = lhs.getImages();
                List<MaltMediaMO> images2 = rhs.getImages();
                if (images1 != null && images2 != null) {
                    int lsize = lhs.getImageNum();
                    int rsize = rhs.getImageNum();
                    return lsize == rsize ? 0 : (lsize < rsize ? 1 : -1);
                } else {
                    return 0;
                }
            }
        });
    }

    @Override
    public String getTitleText() {
        return getString(R.string.cropper_choose_photo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for code 700 with RESULT_OK and data is passed unchanged to this screen's
        // caller, which closes this screen.
        if (requestCode == 700 && resultCode == RESULT_OK) {
            if (data != null) {
                setResult(RESULT_OK, data);
                closeActivity();
            }
        } else if (requestCode == 601) {
            selectedByPath.clear();
            if (selectedPhotos.size() > 0) {
                for (MaltMediaMO media : selectedPhotos) {
                    media.isSelected = true;
                    selectedByPath.put(media.path, media);
                }
            }
            refreshItems(true);
            updateSelectionUi();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_folderToggle: {
                if (folderWindow.isShowing()) {
                    folderWindow.dismiss();
                } else if (allPhotos != null) {
                    folderWindow.show();
                    folderWindow.notifyDataCheckedStatus(selectedPhotos);
                }
                break;
            }
            case R.id.preview: {
                // Opens the library's preview of the picks, starting at the first one.
                com.luck.picture.lib.PictureSelector.create(PickOnlyPhotosAct.this).themeStyle(R.style.picture_default_style).openExternalPreview(0, selectedPhotos);
                break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.picture_select, menu);
        // The first menu item is the done item updated by updateSelectionUi; calling it here sets
        // its first title and enabled state, since before this doneMenuItem is null.
        doneMenuItem = menu.getItem(0);
        updateSelectionUi();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (com.luck.picture.lib.rxbus2.RxBus.getDefault().isRegistered(this)) {
            com.luck.picture.lib.rxbus2.RxBus.getDefault().unregister(this);
        }
        // When a folder was picked, allPhotos is that folder's own list, so this also empties that
        // folder's images.
        if (allPhotos != null) {
            allPhotos.clear();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.picture_right_menu) {
            // Returns the picks and closes the screen; the call still goes on to the base handler.
            finishWithSelection(selectedPhotos);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after creation so that the inherited titleToolbar exists and its centre title can
        // be linked to the folder popup.
        folderWindow.setPictureTitleView(titleToolbar.getTvCenter());
    }

    @Override
    public void requestData() {
        //前台显示菊花
        checkPermissionAndLoad();
    }

    @Override
    public void loadPage(int targetPageIndex) {

    }

    protected void registerAdapterObserver() {
        recyclerView = findViewById(R.id.recycler_view);
        // Same four-column grid; cell taps go to the three-argument-free onItemClick(View,
        // MediaItem2) below.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new LoadMoreAdapter<MediaItem2>() {
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Scans albums on a background task; onComplete is the step that redraws the grid, folder window
     * and menu with the results.
     */
    protected void loadAlbums() {
        // Both static lists are emptied before the scan, so any earlier picks are dropped.
        allPhotos.clear();
        selectedPhotos.clear();
        RxUtils.subscribeTask(new RequestTask() {
            @Override
            public void onComplete() {
                // refreshItems(false) leaves each isSelected flag as the loader set it.
                refreshItems(false);
                folderWindow.bindFolder(folders);
                updateSelectionUi();
                stopLoading();
            }

            @Override
            public void execute() throws Exception {
                List<AlbumInfo> albums = com.luck.picture.lib.model.LocalMediaLoader.loadAlbums(PickOnlyPhotosAct.this);
                // The folder list is rebuilt from scratch on every scan.
                folders.clear();
                LocalMediaFolder allMedia = new LocalMediaFolder();
                LocalMediaFolder videoMedia = new LocalMediaFolder();
                for (AlbumInfo album : albums) {
                    List<MaltMediaMO> media = com.luck.picture.lib.model.LocalMediaLoader.loadMedia(PickOnlyPhotosAct.this, album.bucketId);
                    // Albums with no media get no folder and add nothing to the combined folders.
                    if (media.size() != 0) {
                        sortByDate(media);
                        LocalMediaFolder folder = new LocalMediaFolder();
                        folder.name = album.name;
                        folder.imageNum = media.size();
                        folder.checkedNum = 0;
                        folder.setImages(media);
                        if (media.size() > 0) {
                            folder.firstImagePath = media.get(0).path;
                        }
                        folders.add(folder);

                        // allMedia gathers the count and every item of each non-empty album;
                        // videoMedia gathers only the items whose isVideo() is true.
                        allMedia.imageNum += folder.imageNum;
                        allMedia.images.addAll(media);
                        for (MaltMediaMO mo : media) {
                            if (mo.isVideo()) {
                                videoMedia.images.add(mo);
                            }
                        }
                    }
                }
                // The video count is set once, from the collected list, after all albums are read.
                videoMedia.imageNum += videoMedia.images.size();
                // Albums are sorted before the two combined folders are put at the front.
                // Inserting videos at index 0 and then all media at index 0 gives the order: all
                // media, videos, albums.
                sortFolders(folders);
                if (videoMedia.images.size() > 0) {
                    sortByDate(videoMedia.images);
                    videoMedia.name = getString(R.string.feed_video_title);
                    videoMedia.firstImagePath = videoMedia.images.get(0).path;
                    folders.add(0, videoMedia);
                }
                if (allMedia.images.size() > 0) {
                    // allPhotos now refers to the combined folder's own list, not a copy, and it
                    // becomes the first folder shown.
                    allPhotos = allMedia.images;
                    sortByDate(allPhotos);
                    allMedia.name = getString(R.string.cropper_choose_photo);
                    allMedia.firstImagePath = allMedia.images.get(0).path;
                    folders.add(0, allMedia);
                    currentFolderName = allMedia.name;
                }
            }

            @Override
            public void onError(Throwable t) {
                // On failure only the loading indicator stops; the grid and folder popup are not
                // redrawn.
                stopLoading();
            }
        });
    }

    public void checkPermissionAndLoad() {
        permissionHelper.request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        // Granted starts the loading indicator and the scan; denied shows a short
                        // message and closes the picker.
                        if (granted) {
                            showLoading();
                            loadAlbums();
                        } else {
                            ToastUtils.showShort(PickOnlyPhotosAct.this, getString(R.string.picture_audio));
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
     * Sets the done item and the preview button from the size of selectedPhotos. For example, with
     * selectMode 2 and 3 picks, the done title is picture_done_front_num formatted with 3 and both
     * controls are enabled. With no picks, the done title is selectImage and both controls are
     * disabled. The menu part is skipped until onCreateOptionsMenu has set doneMenuItem.
     */
    public void updateSelectionUi() {
        boolean hasSelection = selectedPhotos.size() != 0;
        if (doneMenuItem != null) {
            if (hasSelection) {
                if (selectMode == 1) {
                    doneMenuItem.setTitle(R.string.picture_please_select);
                } else {
                    doneMenuItem.setTitle(getString(R.string.picture_done_front_num, selectedPhotos.size()));
                }
            } else {
                doneMenuItem.setTitle(getString(R.string.selectImage));
            }
            doneMenuItem.setEnabled(hasSelection);
        }
        previewButton.setEnabled(hasSelection);
        if (hasSelection) {
            // The button text and colour show the number of picks; for example, 2 picks formats
            // mark_front_num with 2.
            previewButton.setText(getString(R.string.mark_front_num, selectedPhotos.size()));
            previewButton.setTextColor(getResources().getColor(R.color.titlebar_text));
        } else {
            previewButton.setText(R.string.preview);
            previewButton.setTextColor(getResources().getColor(R.color.tab_color_false2));
        }
    }

    protected void launchPicker(Class<?> target, Bundle n, int requestCode) {
        // The DoubleUtils.isFastDoubleClick() guard is checked first; only when it returns false is the target started for
        // a result.
        if (!com.luck.picture.lib.tools.DoubleUtils.isFastDoubleClick()) {
            Intent intent = new Intent();
            intent.setClass(this, target);
            intent.putExtras(n);
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onItemClick(View view, MediaItem2 realItem) {
        // Single choice replaces the picks with this one item and returns at once, whatever part
        // of the cell was tapped.
        if (singleChoice){
            selectedPhotos.clear();
            selectedPhotos.add(realItem.mediaInfo);
            finishWithSelection(selectedPhotos);
        } else if (view.getId() == R.id.slot_3) {
            MaltMediaMO media = realItem.mediaInfo;
            media.isSelected = !media.isSelected;
            if (media.isSelected) {
                selectedPhotos.add(media);
            } else {
                selectedPhotos.remove(media);
            }
            adapter.notifyDataSetChanged();
            updateSelectionUi();
        } else {
            // Finds the tapped item's index in allPhotos, counting only entries not flagged
            // isDate. For [date, A, B, date, C] with C tapped, the index is 2. If no path matches,
            // the preview starts at 0.
            int position = -1;
            boolean foundThis = false;
            for (MaltMediaMO p : allPhotos) {
                if (p.isDate) {
                    continue;
                }
                position++;
                if (!TextUtils.isEmpty(p.path) && p.path.equals(realItem.mediaInfo.path)) {
                    foundThis = true;
                    break;
                }
            }
            if (foundThis) {
                position = Math.max(0, position);
            } else {
                position = 0;
            }
            openPreview(position);
        }
    }

    /**
     * Passes the index as the position extra and opens PicturePreviewActivity2 with request code
     * 601; its result is handled in onActivityResult.
     */
    protected void openPreview(int position) {
        Bundle n = new Bundle();
        n.putInt("position", position);
        launchPicker(PicturePreviewActivity2.class, n, 601);
    }

    /**
     * Newest first: Long.compare(rTime, time) puts an item at 2000 ms before one at 1000 ms.
     */
    public void sortByDate(List<MaltMediaMO> medias) {
        Collections.sort(medias, new Comparator<MaltMediaMO>() {
            @Override
            public int compare(MaltMediaMO lhs, MaltMediaMO rhs) {
                long time = lhs.getTimeMillis();
                long rTime = rhs.getTimeMillis();
                return Long.compare(rTime, time);
            }
        });
    }

    protected void finishWithSelection(List<MaltMediaMO> selections) {
        // Sets the picks as this screen's result and then closes it.
        setResult(RESULT_OK, com.luck.picture.lib.PictureSelector.putIntentResult(selections));
        closeActivity();
    }

    @Override
    public void onItemClick(String folderName, List<MaltMediaMO> photos) {
        setToolbarTitle(folderName);
        folderNameView.setText(folderName);
        allPhotos = photos;
        refreshItems(false);
        folderWindow.dismiss();
        updateSelectionUi();
    }
}
