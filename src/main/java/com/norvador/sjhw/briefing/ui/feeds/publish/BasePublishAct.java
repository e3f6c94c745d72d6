/*
 * Base class for publish screens that collect photos or a video into a horizontal strip of cover
 * tiles before publishing. initContent fixes the start-up order: subclasses validate arguments in
 * checkArguments, then the views are set up, then the strip adapter, and finally the subclass data
 * in prepareData. A placeholder media item with a marker path serves as the add tile, and
 * updateAddButton keeps it last while there is room. Upload progress, failure and completion
 * arrive as sticky EventBus TextRange events, which drive the progress dialog and the subclass's
 * onPublishComplete.
 */
package com.norvador.sjhw.briefing.ui.feeds.publish;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.common.core.media.MediaPickActions;

import com.aliyun.svideo.recorder.activity.AlivcSvideoRecordActivity;
import com.aliyun.svideo.recorder.bean.AlivcRecordInputParam;
import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.uniqueadapter.library.ItemLongClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lornelio.malt.api.model.LocationMO;
import com.lornelio.malt.api.model.MaltMediaMO;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.MediaCoverItem;
import com.norvador.sjhw.briefing.ui.dialogs.ProgressDialog;
import com.norvador.sjhw.briefing.ui.photos.SelectPhotosOrVideoAct;
import com.norvador.sjhw.model.TextRange;
import com.norvador.sjhw.util.PictureHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BasePublishAct extends BaseEnjoyActivity implements View.OnClickListener,
        ItemClickListener<MediaCoverItem>, MediaPickActions.ActionListener,
        ItemLongClickListener<MediaCoverItem> {

    protected LoadMoreAdapter<MediaCoverItem> adapter;

    protected ImageView closeView;
    protected TextView submitView;
    protected RecyclerView recyclerView;

    /**
     * Media item for the add tile; initViews gives it the marker path that updateAddButton
     * compares against.
     */
    protected MaltMediaMO addPlaceholder;
    protected ArrayList<MaltMediaMO> mediaList = new ArrayList<>();
    /**
     * 0 for no media, 2 when the first item in mediaList is a video, 1 otherwise, as set by
     * updateMediaType.
     */
    protected int mediaType = 0;
    /**
     * Set while waiting for the upload result. onResume reshows the loading view only when it is
     * true, and onEvent reports a failure only then.
     */
    protected boolean awaitingResult;

    @Override
    public final void initContent(Bundle savedInstanceState) {
        // A false result finishes the activity before any view is looked up or any data is
        // prepared.
        if (!checkArguments(savedInstanceState)) {
            finish();
            return;
        }
        initViews();
        // Needs recyclerView from initViews, so these two calls cannot be swapped.
        initRecycler();
        prepareData();
    }

    public abstract boolean checkArguments(Bundle savedInstanceState);

    public abstract boolean prepareData();

    @Override
    public String getTitleText() {
        return "";
    }

    public abstract void onPublishComplete();

    /**
     * Tile limit used by updateAddButton; subclasses can override it.
     */
    public int getMaxCount() {
        return 4;
    }

    public void updateProgress(int progress) {
        if (progressDialog != null) {
            progressDialog.setProgressValue(progress);
        }
    }

    /**
     * Replaced by each showProgressDialog call, and null until the first one.
     */
    ProgressDialog progressDialog;

    public void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Keeps the add tile last while fewer than getMaxCount items are present. Example with the
     * limit of 4: three photos and no add tile give 3 < 4, so one add tile is appended. Four
     * photos add nothing. Five tiles ending in the add tile drop it. An empty strip gets just the
     * add tile, and mediaType goes back to 0.
     */
    public void updateAddButton() {
        int i = adapter.getItemCount();
        if (i == 0) {
            adapter.addItem(new MediaCoverItem(addPlaceholder), false);
            mediaType = 0;
        } else {
            MediaCoverItem coverItem = adapter.getItem(i - 1);
            // The add tile is recognised only by its path, so a real media item must never carry
            // this marker.
            if ("add_img_default".equals(coverItem.media.path)) {
                if (i > getMaxCount()) {
                    adapter.removeItem(coverItem, false);
                }
            } else {
                if (i < getMaxCount()) {
                    adapter.addItem(new MediaCoverItem(addPlaceholder), false);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }


    public void updateMediaType() {
        if (mediaList.size() == 0) {
            mediaType = 0;
            return;
        } else {
            // Only the first item is checked, so a mixed list takes its type from whichever item
            // comes first.
            if (mediaList.get(0).isVideo()) {
                mediaType = 2;
            } else {
                mediaType = 1;
            }
        }
    }

    @Override
    public void onRecordClick() {
        // Opens the recorder with duration bounds of 5000 and 20000 and with flip disabled.
        AlivcSvideoRecordActivity.startRecord(this, new AlivcRecordInputParam.Builder()
                .setMinDuration(5000)
                .setMaxDuration(20000)
                .setSvideoRace(true)
                .setIsUseFlip(false)
                .build());
    }

    @Override
    public void onSelectVideo() {
        Bundle args = new Bundle();
        args.putInt("photo_select_type", 2);
        args.putInt("photo_select_max_size", 1);
        // Photo and video selection share request code 188, so the result handler has to tell them
        // apart from the returned data.
        Navigator.startActivityForResultWithExtras(this, SelectPhotosOrVideoAct.class, args, 188);
    }

    @Override
    public void onPreview() {
        // Uses the same limit of 4 as the photo picker.
        PictureHelper.pickImages(this, mediaList, 4);
    }

    @Override
    public void onSelectPhoto() {
        Bundle args = new Bundle();
        args.putInt("photo_select_type", 1);
        args.putInt("photo_select_max_size", 4);
        Navigator.startActivityForResultWithExtras(this, SelectPhotosOrVideoAct.class, args, 188);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every sticky event on the default bus, not only TextRange ones, so no leftover
        // event is delivered to the next subscriber that registers.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TextRange textRange) {
        // 0: upload progress, 4444: publish failed, 8888: publish completed
        switch (textRange.start) {
            // end carries the progress value passed to the dialog.
            case 0:
                updateProgress(textRange.end);
                break;
            case 4444:
                if (awaitingResult) {
                    awaitingResult = false;
                    ToastUtils.showShort(this, textRange.label);
                    dismissProgressDialog();
                }
                break;
            case 8888:
                onPublishComplete();
                break;
        }
        // Removing the handled sticky event keeps it from being delivered again when the activity
        // re-registers in onResume.
        EventBus.getDefault().removeStickyEvent(textRange);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hiding first and then showing redisplays the loading view on return while an upload is
        // pending.
        if (awaitingResult) {
            hideLoading();
            showLoading();
        }
        // Registers on each resume, but only if not already registered, since EventBus rejects a
        // second registration of the same subscriber. Sticky events posted while the screen was
        // away are delivered at this point.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void onMediaListChanged(List<MaltMediaMO> list) {
        if (list != null && list.size() == 0) {}
    }

    public void onLocationSelected(LocationMO poiInfo, LocationMO poiInfo1) {
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception ignore) {
            } finally {
                loadingDialog = null;
            }
        }
    }

    public void initRecycler() {
        // Tiles run left to right in a single row.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager. HORIZONTAL, false));
        adapter = new LoadMoreAdapter<MediaCoverItem>(){};
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
    }

    protected void initViews() {
        addPlaceholder = new MaltMediaMO();
        // Marker path that identifies the add tile in updateAddButton.
        addPlaceholder.path = "add_img_default";
        closeView = findViewById(R.id.close);
        submitView = findViewById(R.id.btn_submit);
        // Close and submit views are optional in subclass layouts; a missing one is left without a
        // listener.
        if (closeView != null) {
            closeView.setOnClickListener(this);
        }

        if (submitView != null) {
            submitView.setOnClickListener(this);
        }
        recyclerView = findViewById(R.id.recycler);
    }
}
