/*
 * Screen for composing a feed post with text, an optional media list, a visibility scope and an
 * address taken from a one-shot location fix. checkArguments inflates the layout and seeds the
 * text from a "keywords" extra. prepareData then wires the views, shows existing media and starts
 * the permission check that leads to locating and a server address lookup. Media picked or edited
 * in other screens comes back through onActivityResult and is merged into mediaList and the
 * adapter. publish copies the form into feedInfo and starts an upload when there are media, and
 * onPublishComplete sends createTopic only once every media item has a URL.
 */
package com.norvador.sjhw.briefing.ui.feeds.publish;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.core.content.PermissionChecker;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.uniqueadapter.library.ItemLongClickListener;
import com.lornelio.malt.api.content.ContentConstants;
import com.lornelio.malt.api.content.ContentType;
import com.lornelio.malt.api.model.AddressInfo;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.FeedInfo;
import com.lornelio.malt.api.model.FeedMO;
import com.lornelio.malt.api.model.MaltMediaMO;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.ContentApi;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.permission.PermissionRequest;
import com.solnorio.android.permission.listener.PermissionListener;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.MediaCoverItem;
import com.norvador.sjhw.briefing.medias.MediaPreviewFullScreenAct;
import com.norvador.sjhw.briefing.tasks.ForegroundUploadTask;

import app.user.UserSession;
import common.framework.app.base.MediaPickerDialog;

import io.reactivex.Observable;
import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PublishFeedAct extends BasePublishAct implements View.OnClickListener, ItemClickListener<MediaCoverItem>, ItemLongClickListener<MediaCoverItem>, RadioGroup.OnCheckedChangeListener, AMapLocationListener {
    /**
     * Compiled on first use and then cached. It matches '#' text '#' where the text is only
     * letters, digits or underscores, so '#my_trip#' matches but '#my trip#' does not.
     */
    private static Pattern topicPattern;
    /**
     * The first accepted fix of the current locate round. checkLocationPermission resets it to
     * null, so onLocationChanged acts on just one result per round.
     */
    private AMapLocation lastLocation;
    private static Pattern topicPattern(){
        if (topicPattern == null){
            topicPattern = Pattern.compile("#[\\p{L}0-9_]*#");
        }
        return topicPattern;
    }

    protected EditText contentEdit;

    protected RadioGroup scopeGroup;
    protected EditText addressEdit;

    private ImageView addressIcon;
    /**
     * When false, the user has chosen to hide the location, and loadAddress keeps the looked-up
     * address in 'address' without writing it to the form.
     */
    boolean locateEnabled = true;

    /**
     * The bare address from the last server lookup, without the city prefix; it is reused when
     * locating is switched back on.
     */
    private String address;

    private String permissionRationale = "请授予地址位置权限";
    private String permissionDenied = "未授予地址位置权限，无法定位";

    protected FeedInfo feedInfo;

    private AMapLocationClient locationClient = null;

    /**
     * startLocation sets this option on every start, after initLocationClient has set the one from
     * createLocationOption.
     */
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();

    /**
     * The client is created once; later calls keep the existing client.
     */
    private void initLocationClient() {
        if(locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = createLocationOption();
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this);
        }
    }

    /**
     * Requests a single high-accuracy fix without SDK address data, because the address comes from
     * the server in loadAddress. Times are in milliseconds (30000 ms timeout, 2000 ms interval).
     * setLocationProtocol is static, so it applies at class level, not only to this option.
     */
    private AMapLocationClientOption createLocationOption(){
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(false);
        option.setHttpTimeOut(30*1000L);
        option.setInterval(2*1000L);
        option.setNeedAddress(false);
        option.setOnceLocation(true);
        option.setOnceLocationLatest(true);
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        option.setSensorEnable(false);
        option.setWifiScan(true);
        option.setLocationCacheEnable(false);
        return option;
    }

    private void checkLocationPermission(){
        // lastLocation is cleared first so the coming fix is accepted. Locating starts directly
        // when fine location is already granted; otherwise the request goes through
        // requestLocationPermission.
        lastLocation = null;
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)== PackageManager.PERMISSION_GRANTED) {
            startLocation();
            return;
        }

        requestLocationPermission();
    }

    /**
     * Only a non-empty feed address overwrites the address field.
     */
    private void fillFromFeed(){
        contentEdit.setText(feedInfo.description);
        if (!TextUtils.isEmpty(feedInfo.address)){
            addressEdit.setText(feedInfo.address);
        }
    }

    private void requestLocationPermission(){
        // On denial, only a toast is shown; no fix is attempted and the address field keeps its
        // text.
        PermissionRequest permissionRequest = PermissionRequest.with(this);
        permissionRequest.setPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        permissionRequest.setRationale(permissionRationale);
        permissionRequest.setDeniedMessage(permissionDenied);
        permissionRequest.setListener(new PermissionListener() {
            @Override
            public void onGranted() {
                startLocation();
            }

            @Override
            public void onDenied() {
                ToastUtils.showShort(PublishFeedAct.this, permissionDenied);
            }
        });
        permissionRequest.request();
    }

    /**
     * The listener is unregistered before stopping, so no late result reaches onLocationChanged.
     * Nothing happens when the client was never created.
     */
    private void stopLocation(){
        if (locationClient != null){
            locationClient.unRegisterLocationListener(this);
            locationClient.stopLocation();
        }
    }

    public void publish() {
        // Empty text stops here with a prompt and focus on the text field. By then the typed
        // address is already copied, and description is reset to "".
        feedInfo.description = contentEdit.getText().toString();
        feedInfo.address = addressEdit.getText().toString();
        if (TextUtils.isEmpty(feedInfo.description)){
            feedInfo.description = "";
            ToastUtils.showShort(this, R.string.prompt_feed_content_null);
            contentEdit.requestFocus();
            return;
        }

        // 提取第一个 #话题# 作为 topic
        if (!TextUtils.isEmpty(feedInfo.description)) {
            // Only the first match is used: 'hi #cats# and #dogs#' sets topic 'cats'. A bare '##'
            // matches but strips to empty, so topic keeps its previous value.
            Matcher matcher = topicPattern().matcher(feedInfo.description);
            if (matcher.find()) {
                String find = matcher.group();
                if (!TextUtils.isEmpty(find)) {
                    String topic = StringUtils.strip(find, "#");
                    if (!TextUtils.isEmpty(topic)) {
                        feedInfo.topic = topic.trim();
                    }
                }
            }
        }

        // Falls back to recordTime when no taken time was set.
        if (feedInfo.takenTime == null){
            feedInfo.takenTime = feedInfo.recordTime;
        }

        feedInfo.status = 1;

        // Rebuilt from the adapter in display order on every publish. The placeholder item whose
        // path is 'add_img_default' is skipped, so only real media are uploaded and sent.
        feedInfo.mediaList = new ArrayList<>();

        for (MediaCoverItem data : adapter.getItems()){
            if ("add_img_default".equals(data.media.path)){
                continue;
            }
            feedInfo.mediaList.add(data.media);
        }

        hideKeyboard();

        // awaitingResult stays true until the createTopic observer clears it. With media, the
        // upload starts first, and onPublishComplete refuses to send while any item lacks a URL.
        // Without media, the post is sent immediately.
        awaitingResult = true;
        if (feedInfo.mediaList != null && feedInfo.mediaList.size() > 0) {
            showProgressDialog();
            ForegroundUploadTask.startUpload("jjsimg", "user_upload", feedInfo.mediaList);
        }else{
            onPublishComplete();
        }
    }

    /**
     * Runs from both the permission check and the grant callback. The listener has to be set again
     * because stopLocation unregisters it after each fix.
     */
    public void startLocation(){
        initLocationClient();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    @Override
    public boolean checkArguments(Bundle extras) {
        feedInfo = new FeedInfo();
        String keywords = getExtra(String.class, "keywords");
        if (!StringUtils.isEmpty(keywords)){
            if (!keywords.startsWith("#")){
                keywords = "#" + keywords;
            }
            if (!keywords.endsWith("#")){
                keywords += "#";
            }
        }
        feedInfo.description = keywords;
        setContentView(R.layout.activity_publish_feed);
        contentEdit = findViewById(R.id.content);
        scopeGroup = findViewById(R.id.visible);
        addressEdit = findViewById(R.id.address);
        addressIcon = findViewById(R.id.addressIcon);
        findViewById(R.id.location).setOnClickListener(this);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with non-null data is handled. Codes 188 and 666 add newly picked media
        // through mergeMedia. Code 701 is the request code onItemClick passes to the preview
        // screen; it replaces the whole list with the returned 'selectList'.
        if (resultCode == RESULT_OK){
            if (requestCode == 188 && data != null){
                mergeMedia(com.luck.picture.lib.PictureSelector.obtainMultipleResult(data));
            } else if (requestCode == 666 && data != null){
                String path = data.getStringExtra("video_path");
                if (!TextUtils.isEmpty(path)) {
                    final MaltMediaMO media = new MaltMediaMO();
                    media.path = path;
                    media.type = ContentType.VIDEO.code;
                    // A single returned video path becomes one VIDEO media item.
                    mergeMedia(new ArrayList<MaltMediaMO>(){{add(media);}});
                }
            } else if (requestCode == 701 && data != null){
                if (feedInfo.mediaList == null){
                    feedInfo.mediaList = new ArrayList<>();
                }
                // feedInfo.mediaList and mediaList are both rebuilt from the returned list in its
                // order, then the adapter is redrawn.
                List<MaltMediaMO> dataList = (List<MaltMediaMO>) data.getSerializableExtra("selectList");
                feedInfo.mediaList.clear();
                mediaList.clear();
                for (MaltMediaMO media : dataList) {
                    feedInfo.mediaList.add(media);
                    mediaList.add(media);
                }
                refreshMedia(false);
            }
        }
    }

    private void loadAddress(AMapLocation location){
        // The server turns the fix into an address. ioMainTransformer delivers results on the main
        // thread, and the observer is passed to addDisposable with the screen's other
        // subscriptions. A failure or empty address leaves the field unchanged.
        Observable observable = ServiceHolder.getInstance()
            .create(ContentApi.class).queryAddressByGps(location.getLongitude(), location.getLatitude())
            .compose(RxUtils.ioMainTransformer());
        ResultObserver<AddressInfo> observer = new ResultObserver<AddressInfo>() {
            @Override
            public void onSuccess(AddressInfo result) {
                if (result != null && result.isSuccess()){
                    if (!StringUtils.isEmpty(result.address)){
                        address = result.address;
                        if (locateEnabled) {
                            // Shown as city + '.' + address, e.g. city 'A' and address 'B' gives
                            // 'A.B'. Only the bare address is kept in the address field, which is
                            // what a later toggle back on uses.
                            feedInfo.address = result.city + "." + address;
                            addressEdit.setText(feedInfo.address);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        } ;
        observable.subscribe(observer);
        addDisposable(observer);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids not listed leave scope unchanged; onPublishComplete falls back to VISIBLE_ALL when
        // scope is empty.
        switch (checkedId){
            case R.id.scope_all: feedInfo.scope = ContentConstants.VISIBLE_ALL; break;
            case R.id.scope_friend: feedInfo.scope = ContentConstants.VISIBLE_FRIEND; break;
            case R.id.scope_self: feedInfo.scope = ContentConstants.VISIBLE_SELF; break;
            default: break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.location: {
                onLocationSelected(feedInfo.getLocation(), feedInfo.getMediaLocation());
            } break;
            case R.id.btn_submit: {
                publish();
            } break;
            case R.id.close:
                onBackPressed();
                break;
            case R.id.addressIcon: {
                // Turning on reuses the last looked-up address, or asks for permission again when
                // there is none. Turning off replaces the address with the private label. Either
                // way the field is then rewritten from feedInfo.address.
                locateEnabled = !locateEnabled;
                if (locateEnabled){
                    if (StringUtils.isEmpty(address)) {
                        requestLocationPermission();
                    } else {
                        feedInfo.address = address;
                    }
                    addressIcon.setImageResource(R.drawable.locate_green_icon);
                } else {
                    feedInfo.address = getString(R.string.label_address_private);
                    addressIcon.setImageResource(R.drawable.locate_gray_icon);
                }

                addressEdit.setText(feedInfo.address);
            } break;
            default: break;
        }
    }

    @Override
    protected void onDestroy() {
        // The running fix is stopped before the client is released, after the base cleanup.
        super.onDestroy();
        stopLocation();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    @Override
    public String getTitleText(){
        return "";
    }

    @Override
    public void onPublishComplete() {
        // Can be entered while media are still uploading. Any item without a URL aborts with a
        // toast and leaves the progress dialog and awaitingResult unchanged.
        boolean pendding = false;
        // 仍有未上传完成的媒体时不发布
        if (feedInfo.mediaList != null && feedInfo.mediaList.size() > 0){
            for (MaltMediaMO media : feedInfo.mediaList){
                if (!media.hasUrl()){
                    pendding = true;
                    break;
                }
            }
        }
        if (pendding){
            ToastUtils.showShort(this, "上传中...");
            return;
        }
        // Built from feedInfo and the signed-in user; an empty scope defaults to VISIBLE_ALL and
        // an empty address to the private label.
        FeedMO param = new FeedMO();
        param.topic = feedInfo.topic;
        param.content = feedInfo.description;
        param.userId = UserSession.getUserId();
        param.nick = UserSession.getUser().nickName;
        param.userImg = UserSession.getUser().avatar;
        if (StringUtils.isEmpty(feedInfo.scope)){
            param.scope = ContentConstants.VISIBLE_ALL;
        } else {
            param.scope = feedInfo.scope;
        }
        if (StringUtils.isEmpty(feedInfo.address)){
            param.address = getString(R.string.label_address_private);
        } else {
            param.address = feedInfo.address;
        }

        if (feedInfo.mediaList != null){
            // Image URLs are added in order until the first video. The video sets videoUrl and
            // ends the loop, so images after it are not sent. A cover URL is formed by appending a
            // snapshot query, unless the URL already carries an x-oss-process query.
            param.picUrls = new ArrayList<>();
            for (MaltMediaMO media : feedInfo.mediaList){
                if (media.isVideo()){
                    param.videoUrl = media.getUrl();
                    if (!param.videoUrl.contains("?x-oss-process")) {
                        param.videoCover = param.videoUrl + "?x-oss-process=video/snapshot,t_3000,f_jpg,m_fast,ar_auto";
                    }
                    break;
                }
                param.picUrls.add(media.getDisplayUrl());
            }
        }
        Observable observable = ServiceHolder.getInstance().create(ContentApi.class)
            .createTopic(param)
            .compose(RxUtils.ioMainTransformer());
        ResultObserver<CommonResult<String>> observer = new ResultObserver<CommonResult<String>>() {
            // On success: a toast, RESULT_OK and finish. A server-side failure shows its message
            // and keeps the screen open for another try. Both callbacks dismiss the progress
            // dialog and clear awaitingResult.
            @Override
            public void onSuccess(CommonResult<String> result) {
                dismissProgressDialog();
                awaitingResult = false;
                if (result != null && result.isSuccess()){
                    ToastUtils.showShort(PublishFeedAct.this, "发布成功~");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showResponseMessage(result);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                awaitingResult = false;
                ToastUtils.showShort(PublishFeedAct.this, throwable.getLocalizedMessage());
                dismissProgressDialog();
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    @Override
    public boolean prepareData() {
        submitView.setText(R.string.label_publish);
        // setFilters replaces any filters from the layout with a single 200-character limit.
        InputFilter.LengthFilter filter = new InputFilter.LengthFilter(200);
        InputFilter.LengthFilter[] filters = new InputFilter.LengthFilter[1];
        filters[0] = filter;
        contentEdit.setFilters(filters);

        fillFromFeed();
        refreshMedia(false);
        updateMediaType();
        scopeGroup.setOnCheckedChangeListener(this);
        addressIcon.setOnClickListener(this);

        // Locating starts as soon as the form is ready, so the address can fill in while the user
        // types.
        checkLocationPermission();

        return true;
    }

    @Override
    public boolean onItemLongClick(final View v, final MediaCoverItem data) {
        // indexOf yields -1 when the item is not in the adapter. Long presses on the
        // 'add_img_default' placeholder are ignored. Move-to-first is offered only when position >
        // 0 and getDataCount() > 2.
        final int position = adapter.getItems().indexOf(data);
        if ("add_img_default".equals(data.media.path)){//添加图片
            return true;
        }
        new MediaActionDialog(new MediaActionDialog.MediaActionListener() {
            @Override public void onMoveToFirst() {
                // The adapter is reordered without a refresh, then the move from position to 0 is
                // animated; -1 falls back to a full refresh. mediaList is reordered only if it
                // held the media, which keeps both lists in the same order.
                if (position != 0) {
                    adapter.removeItem(data, false);
                    adapter.addItemFirst(data, false);
                    if (position > 0){
                        adapter.notifyItemMoved(position, 0);
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                    if (mediaList.remove(data.media)){
                        mediaList.add(0, data.media);
                    }
                }
            }
            @Override public void onDelete() {
                // The media leaves both the adapter and mediaList before updateAddButton runs.
                adapter.removeItem(data);
                mediaList.remove(data.media);
                updateAddButton();
            }
            @Override public void onCancel() { }
        }, position > 0 && adapter.getDataCount() > 2).showDialog(this);
        return true;
    }

    @Override
    public void onItemClick(View v, MediaCoverItem data) {
        // The placeholder opens the picker for the current mediaType. Any other item opens the
        // full-screen preview at its adapter position under request code 701, handled in
        // onActivityResult.
        if ("add_img_default".equals(data.media.path)){
            hideKeyboard();
            new MediaPickerDialog(this)
                .show(this, mediaType);
        } else {
            Bundle bundle = new Bundle();
            ArrayList<MaltMediaMO> list = new ArrayList<>();
            for (MediaCoverItem coverItem : adapter.getItems()){
                if ("add_img_default".equals(coverItem.media.path)){
                    continue;
                }
                list.add(coverItem.media);
            }
            bundle.putInt("position", adapter.getItems().indexOf(data));
            MediaPreviewFullScreenAct.start(this, mediaList, bundle, 701);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only a fix with error code 0 counts, and only the first one after lastLocation was
        // reset. It triggers the address lookup and stops locating.
        if (null != aMapLocation){
            if (aMapLocation.getErrorCode() == 0){
                //解析定位结果
                if (lastLocation == null) {
                    lastLocation = aMapLocation;
                    loadAddress(aMapLocation);
                    stopLocation();
                }
            }
        }
    }

    private void refreshMedia(boolean object){
        // Adapter items are rebuilt from mediaList in order, stopping after the first video:
        // [image, video, image] shows image and video. With a video only notifyDataSetChanged
        // runs; otherwise updateAddButton is called. updateMediaType follows in both cases.
        adapter.clearItems();
        boolean hasVideo = false;
        for (MaltMediaMO media : mediaList){
            hasVideo = media.isVideo();
            if (hasVideo){
                adapter.addItem(new MediaCoverItem(media), false);
                break;
            }
            adapter.addItem(new MediaCoverItem(media), false);
        }
        if (hasVideo){
            adapter.notifyDataSetChanged();
        } else {
            updateAddButton();
        }

        updateMediaType();
    }

    public void mergeMedia(List<MaltMediaMO> list) {
        // Existing items are keyed by the first non-empty of URL, cutPath and path. A new item is
        // skipped if its URL, path or cutPath equals any key, e.g. a file re-picked with the same
        // path as an item not yet uploaded. A null or empty list leaves mediaList as it is.
        ArrayList<MaltMediaMO> after = new ArrayList<>();
        Map<String, MaltMediaMO> map = new HashMap<>();
        for (MaltMediaMO media : mediaList){
            if (!TextUtils.isEmpty(media.getUrl())){
                map.put(media.getUrl(), media);
            }else if (!TextUtils.isEmpty(media.cutPath)){
                map.put(media.cutPath, media);
            }else if (!TextUtils.isEmpty(media.path)){
                map.put(media.path, media);
            }

            after.add(media);
        }
        if (list != null && list.size() > 0) {
            for (MaltMediaMO media : list) {
                if (map.containsKey(media.getUrl()) || map.containsKey(media.path) || map.containsKey(media.cutPath)){
                    continue;
                }
                after.add(media);
            }
            adapter.clearItems();
            mediaList.clear();
            mediaList.addAll(after);
            onMediaListChanged(after);
        }

        // The merged list sets feedInfo.type. The first video makes it VIDEO and narrows
        // feedInfo.mediaList to that one video. A list of only images ends as IMAGE, and an empty
        // list leaves type unchanged.
        for (MaltMediaMO media : mediaList){
            if (!media.isVideo()){
                feedInfo.type = ContentType.IMAGE.code;
            }else{
                feedInfo.type = ContentType.VIDEO.code;
                feedInfo.mediaList = new ArrayList<>();
                feedInfo.mediaList.add(media);
                break;
            }
        }

        refreshMedia(true);
    }
}
