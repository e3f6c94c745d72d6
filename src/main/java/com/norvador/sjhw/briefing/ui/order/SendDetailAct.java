/*
 * Shows one order's detail screen, keyed by the order number passed in, and lets the user cancel
 * it or confirm receipt and review it. loadOrderDetail fetches the order and maps its status onto
 * the toolbar title, the single action button's text, the logistics fields and the list of order
 * lines. onClick then branches on that button text to open either the cancel dialog, which
 * requests a refund, or the rating dialog, which confirms delivery and submits a review. Review
 * photos live in photoAdapter beside an add-photo entry, and the picker and preview results update
 * it. When photos are attached, they are uploaded and sticky TextRange events drive progress until
 * the review is sent.
 */
package com.norvador.sjhw.briefing.ui.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import common.foundation.app.dialog.ImagePickerDialog;

import app.user.UserSession;
import app.util.CommonUtils;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.uniqueadapter.library.ItemLongClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lornelio.malt.api.content.ContentConstants;
import com.lornelio.malt.api.model.CartItemInfo;
import com.lornelio.malt.api.model.CommonResponse;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.FeedMO;
import com.lornelio.malt.api.model.FeedType;
import com.lornelio.malt.api.model.LabelFlag;
import com.lornelio.malt.api.model.MaltMediaMO;
import com.lornelio.malt.api.model.OrderDetailRsp;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.MemberApi;
import com.lornelio.malt.api.service2.OrderApi;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.library.webase.util.RepeatClickGuard;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.luck.picture.lib.PictureSelector;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.CartItemCompactItem;
import com.norvador.sjhw.adapter.item.ModelItem;
import com.norvador.sjhw.binding2.OrderDetailBindingBase;
import com.norvador.sjhw.briefing.medias.MediaPreviewFullScreenAct;
import com.norvador.sjhw.briefing.tasks.ForegroundUploadTask;
import com.norvador.sjhw.briefing.ui.dialogs.ProgressDialog;
import com.norvador.sjhw.briefing.ui.my.ChatListAct;
import com.norvador.sjhw.briefing.ui.photos.SelectPhotosOrVideoAct;
import com.norvador.sjhw.briefing.widget.CustomRatingBar;
import com.norvador.sjhw.model.TextRange;
import com.norvador.sjhw.util.PictureHelper;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情
 */

public class SendDetailAct extends BaseEnjoyActivity implements View.OnClickListener, ImagePickerDialog.ImagePickerListener, ItemLongClickListener<ModelItem>, ItemClickListener<ModelItem> {

    private RecyclerView recyclerView;

    /**
     * Holds one CartItemCompactItem per order line and is cleared and refilled on every
     * loadOrderDetail.
     */
    public LoadMoreAdapter<CartItemCompactItem> orderDetailAdapter;
    private OrderDetailBindingBase binding;
    private String orderNo; // 订单号

    /**
     * Taken from the first order line in loadOrderDetail and sent as the review's itemId, so it
     * stays null until a detail response with lines has arrived.
     */
    private String itemId;
    /**
     * Bound into the layout; it starts true and is set false only in the pending-shipment branch
     * of loadOrderDetail.
     */
    private ObservableBoolean logisticsVisible = new ObservableBoolean(true);

    /**
     * Both dialogs are built on first use and reused, so the rating dialog keeps its typed text,
     * score and photos between showings.
     */
    private AlertDialog cancelDialog;
    private AlertDialog ratingDialog;

    /**
     * Created only inside showRatingDialog, so the photo callbacks below rely on that dialog
     * having been shown first.
     */
    private LoadMoreAdapter<ModelItem> photoAdapter;

    /**
     * Kept as a field because the upload-complete event in onEvent builds the review after the
     * done click has already returned.
     */
    private String commentText;

    @Override
    public String getTitleText() {
        // Returns no fixed title; loadOrderDetail sets the toolbar title from the order status.
        return null;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {

        com.leaf.library.StatusBarUtil.setColor(this, Color.WHITE);

        // orderNo is the key for the detail, refund and confirm requests and is what the copy
        // action puts on the clipboard.
        orderNo = getExtra(String.class, "order_no");

        binding = DataBindingUtil.setContentView(this, R.layout.ac_send_detail);
        binding.setLogisticsVisible(logisticsVisible);
        binding.tvOrderLogisticDetail.setOnClickListener(this);

        recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(LayoutManagerFactory.getInstance().create(this));
        orderDetailAdapter = new LoadMoreAdapter<CartItemCompactItem>() {
        };
        recyclerView.setAdapter(orderDetailAdapter);

        // Clicks on these views go to onClick, which picks its action by view id.
        binding.tvCancelOrReceipt.setOnClickListener(this);
        binding.tvCopy.setOnClickListener(this);
        binding.tvContactCs.setOnClickListener(this);
    }

    private void showRatingDialog() {
        // The dialog, its listeners and the photo strip are set up once; later calls skip straight
        // to showing the existing dialog.
        if (ratingDialog == null) {

            View view = LayoutInflater.from(this).inflate(R.layout.dialog_comment, null);

            ratingDialog = new AlertDialog.Builder(this, R.style.BottomDialog)
                    .setView(view)
                    .setCancelable(true)
                    .create();


            final TextView ratingLabel = view.findViewById(R.id.tv_label);
            final TextView commentInput = view.findViewById(R.id.et_content);
            CustomRatingBar ratingBar = view.findViewById(R.id.score_bar);
            ratingBar.setOnRatingChangeListener(new CustomRatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(float count) {
                    // itemScore takes any value the bar reports, but the label changes only for
                    // whole values 1 to 5, so a value such as 3.5 leaves the previous label in
                    // place.
                    itemScore = count;
                    if (count == 1.0f) {
                        ratingLabel.setText("非常差");
                    } else if (count == 2.0f) {
                        ratingLabel.setText("差");
                    } else if (count == 3.0f) {
                        ratingLabel.setText("一般");
                    } else if (count == 4.0f) {
                        ratingLabel.setText("好");
                    } else if (count == 5.0f) {
                        ratingLabel.setText("非常好");
                    }
                }
            });

            RecyclerView photoRecyclerView = view.findViewById(R.id.imagesRecyclerView);
            photoRecyclerView.setLayoutManager(LayoutManagerFactory.linear(OrientationHelper.HORIZONTAL, false).create(this));

            photoAdapter = new LoadMoreAdapter<ModelItem>() {
            };
            photoRecyclerView.setAdapter(photoAdapter);
            // The casts are needed because the activity implements the generic listener interfaces
            // for ModelItem.
            photoAdapter.setOnItemClickListener((ItemClickListener) this);
            photoAdapter.setOnItemLongClickListener((ItemLongClickListener) this);

            // The single disabled LabelFlag acts as the add-photo entry; onItemClick opens the
            // image picker for disabled entries and the preview for enabled ones.
            LabelFlag labelFlag = new LabelFlag();
            labelFlag.enabled = false;
            photoAdapter.addItem(new ModelItem(labelFlag));
            photoAdapter.notifyDataSetChanged();

            TextView done = view.findViewById(R.id.tv_done);
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is trimmed first, so whitespace-only input counts as empty and
                    // stops here before any request is sent.
                    commentText = commentInput.getText().toString().trim();
                    if (TextUtils.isEmpty(commentText)) {
                        ToastUtils.showShort(SendDetailAct.this, "请输入商品评价");
                        return;
                    }

                    // 确定收货
                    confirmReceipt();

                    // confirmReceipt has already been sent by this point and runs on its own; the
                    // review below is submitted separately, with or without photos.
                    boolean hasPic = false;
                    for (ModelItem item : photoAdapter.getItems()) {
                        if (item.modelInfo.enabled) {
                            hasPic = true;
                            break;
                        }
                    }
                    // 上传评论照片
                    if (hasPic) {

                        // Each enabled entry's label is a local picture path. The list is kept in
                        // a field so the upload-complete event reads display URLs from the same
                        // objects passed to startUpload.
                        uploadMedia = new ArrayList<MaltMediaMO>();
                        for (ModelItem item : photoAdapter.getItems()) {
                            if (item.modelInfo.enabled) {
                                MaltMediaMO mediaMO = new MaltMediaMO();
                                mediaMO.path = item.modelInfo.label;
                                mediaMO.type = FeedType.HOMEWORK_IMAGE.code;
                                uploadMedia.add(mediaMO);
                            }
                        }
                        hideKeyboard();

                        // uploading is set before the upload starts, so the failure event is acted
                        // on and onResume re-shows loading only while it is true.
                        uploading = true;
                        showLoading2();
                        // The result of this upload comes back as sticky TextRange events handled
                        // in onEvent.
                        ForegroundUploadTask.startUpload("jjsimg", "user_upload", uploadMedia);

                    } else {

                        // The no-photo path builds the same review fields as the upload-complete
                        // event, only without picUrls.
                        FeedMO feedMO = new FeedMO();
                        feedMO.userId = UserSession.getUserId();
                        feedMO.userNick = UserSession.getUser().nickName;
                        feedMO.userImg = UserSession.getUser().avatar;
                        feedMO.content = commentText;
                        feedMO.itemId = itemId;
                        feedMO.itemScore = itemScore;

                        // 未选择照片直接提交评论
                        showLoading();
                        // Passing false makes submitFeedback close the ordinary loading indicator
                        // instead of the upload progress dialog.
                        submitFeedback(feedMO, false);
                    }
                }
            });
        }
        Window window = ratingDialog.getWindow();
        ratingDialog.show();

        // Gravity and size are applied after show(), so every showing is bottom-anchored and full
        // width.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    // 加载订单详情
    private void loadOrderDetail() {
        Observable<OrderDetailRsp> observable = ServiceHolder.getInstance()
                .create(OrderApi.class).getOrderDetail(orderNo)
                .subscribeOn(Schedulers.io()).compose(RxUtils.ioMainTransformer());
        ResultObserver observer = new ResultObserver<OrderDetailRsp>() {
            @Override
            public void onSuccess(OrderDetailRsp orderDetailRsp) {

                // A response that fails or has no order shows its message instead. hideLoading
                // runs on both paths, as well as on failure.
                if (orderDetailRsp.isSuccess() && orderDetailRsp.order != null) {
                    // The first order line supplies itemId when the list has entries.
                    if (orderDetailRsp.order.orderDetails != null && !orderDetailRsp.order.orderDetails.isEmpty()) {
                        itemId = orderDetailRsp.order.orderDetails.get(0).itemId;
                    }

                    // SHIPPED sets the button to confirm receipt; CLOSED only sets the title;
                    // SIGNED and COMPLETED show logistics; any other value, including null, is
                    // treated as pending. The CLOSED and completed branches leave the button text
                    // and isPending as they already were.
                    String status = orderDetailRsp.order.orderStatus;
                    if ("SHIPPED".equals(status)) { // 已发货-待收货
                        setToolbarTitle("待收货");
                        // onClick switches on this exact text, so changing these strings changes
                        // which dialog the button opens.
                        binding.tvCancelOrReceipt.setText("确认收货");
                        binding.setIsPending(false);
                        logisticsVisible.set(true); // visible
                        binding.tvLogisticCompany.setText("物流公司：" + orderDetailRsp.order.logisticCompany);
                        binding.tvLogisticNumber.setText("快递单号：" + orderDetailRsp.order.logisticNumber);

                    } else if ("CLOSED".equals(status)) { // 已关闭
                        setToolbarTitle("已关闭");

                    } else if ("SIGNED".equals(status) || "COMPLETED".equals(status)) { // 已签收-已完成
                        setToolbarTitle("已完成");
                        logisticsVisible.set(true); // visible
                        binding.tvLogisticCompany.setText("物流公司：" + orderDetailRsp.order.logisticCompany);
                        binding.tvLogisticNumber.setText("快递单号：" + orderDetailRsp.order.logisticNumber);

                    }  else { // 待发货
                        setToolbarTitle("待发货");
                        // In the pending branch this field shows the device's current time in the
                        // yyyy-MM-dd HH:mm:ss pattern rather than an order value.
                        binding.tvLogisticNumber.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                        binding.tvCancelOrReceipt.setText("取消订单");
                        binding.setIsPending(true);
                        logisticsVisible.set(false); // gone
                    }

                    binding.setOrder(orderDetailRsp.order);

                    orderDetailAdapter.clearItems();
                    List<CartItemInfo> order = orderDetailRsp.order.orderDetails;
                    if (order != null && order.size() > 0) {
                        for (CartItemInfo info : order) {
                            CartItemCompactItem item = new CartItemCompactItem(info);
                            // Items are added with notification deferred, and a single
                            // notifyDataSetChanged follows the loop.
                            orderDetailAdapter.addItem(item, false);
                        }
                        orderDetailAdapter.notifyDataSetChanged();
                    }

                } else {
                    showResponseMessage(orderDetailRsp);
                }
                hideLoading();
            }

            @Override
            public void onFailure(Throwable t) {
                ToastUtils.showShort(SendDetailAct.this, t.getLocalizedMessage());
                hideLoading();
            }
        };
        observable.subscribe(observer);
        // The subscription is handed to addDisposable along with the other requests in this class.
        addDisposable(observer);
    }

    // 取消订单(退款)
    private void cancelOrder() {
        // Sends {"id": orderNo} as a JSON body to refundOrder. On success it reports RESULT_OK to
        // the caller and closes the screen.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", orderNo);
        Observable<CommonResponse> observable = ServiceHolder.getInstance()
                .create(OrderApi.class).refundOrder(RequestBodies.toJsonBody(params))
                .subscribeOn(Schedulers.io()).compose(RxUtils.ioMainTransformer());
        ResultObserver observer = new ResultObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {

                if (response != null && response.isSuccess()) {
                    ToastUtils.showShort(SendDetailAct.this, "订单已取消,款项将原路退回!");
                    setResult(RESULT_OK);
                    finish();

                } else {
                    showResponseMessage(response);
                }
                hideLoading();
            }

            @Override
            public void onFailure(Throwable t) {
                ToastUtils.showShort(SendDetailAct.this, t.getLocalizedMessage());
                hideLoading();
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    // 完结订单(收货)
    private void confirmReceipt() {
        // Sends the same {"id": orderNo} body to confirmDelivery. On success it reloads the detail
        // instead of finishing, so the title and fields follow the new status.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", orderNo);
        Observable<CommonResponse> observable = ServiceHolder.getInstance()
                .create(OrderApi.class).confirmDelivery(RequestBodies.toJsonBody(params))
                .subscribeOn(Schedulers.io()).compose(RxUtils.ioMainTransformer());
        ResultObserver observer = new ResultObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {

                if (response != null && response.isSuccess()) {
                    ToastUtils.showShort(SendDetailAct.this, "订单已确认收货!");
                    loadOrderDetail();
                } else {
                    showResponseMessage(response);
                }
                hideLoading();
            }

            @Override
            public void onFailure(Throwable t) {
                ToastUtils.showShort(SendDetailAct.this, t.getLocalizedMessage());
                hideLoading();
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    // 取消订单对话框
    private void showCancelDialog() {
        if (cancelDialog == null) {
            cancelDialog = new AlertDialog.Builder(this, R.style.BottomDialog)
                    .setView(R.layout.dialog_order_cancel)
                    .setCancelable(true)
                    .create();
        }
        Window window = cancelDialog.getWindow();
        cancelDialog.show();

        window.setGravity(Gravity.BOTTOM);
        window.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The views are looked up after show(), once the dialog's content exists. The listeners
        // are attached again on every call, replacing the earlier ones.
        ImageView close = cancelDialog.findViewById(R.id.iv_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();
            }
        });
        TextView confirm = cancelDialog.findViewById(R.id.tv_done);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the refund request is sent; no loading indicator
                // is shown for it here.
                cancelDialog.dismiss();
                cancelOrder();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are handled only for RESULT_OK; a cancelled picker or preview leaves
        // the photo list unchanged.
        if (resultCode == RESULT_OK) {
            // Request 188 is the result of the picker opened by onPickFromAlbum; each returned
            // picture is inserted as an enabled thumbnail through insertItem, so the disabled
            // add-button item already in the list stays in place.
            if (requestCode == 188 && data != null) {
                for (MaltMediaMO picture : PictureSelector.obtainMultipleResult(data)) {
                    LabelFlag labelFlag = new LabelFlag();
                    labelFlag.enabled = true;
                    labelFlag.label = picture.path;
                    // Each picture is inserted at the front, so the newest pictures come first and
                    // the add entry stays last.
                    photoAdapter.addItemFirst(new ModelItem(labelFlag), false);
                }
                // With four pictures plus the add entry there are five entries and index 4 is the
                // add entry, so it is dropped once the limit is reached.
                if (photoAdapter.getDataCount() >= 4) {
                    photoAdapter.removeItem(4);
                }
                photoAdapter.notifyDataSetChanged();

            } else if (requestCode == 701 && data != null) {
                // The preview returns the pictures the user kept. Any strip entry whose label is
                // not among their paths is removed.
                List<MaltMediaMO> medias = (List<MaltMediaMO>) data.getSerializableExtra("selectList");

                // selectedMedia is rebuilt from the preview result and handed to the image picker
                // in onTakePhoto, so the picker keeps the same selection as the thumbnails.
                selectedMedia.clear();
                List<String> path = new ArrayList<>();
                for (MaltMediaMO mediaMO : medias) {
                    selectedMedia.add(mediaMO);
                    path.add(mediaMO.path);
                }
                // The add entry is also removed by this filter unless its label matches a kept
                // path; the size check below then appends a fresh one. For example, three pictures
                // plus the add entry with two pictures kept leaves two entries, then three.
                Iterator<ModelItem> iterator = photoAdapter.getItems().iterator();
                while (iterator.hasNext()) {
                    ModelItem model = iterator.next();
                    if (!path.contains(model.modelInfo.label)) {
                        iterator.remove();
                    }
                }
                if (photoAdapter.getItems().size() < 4) { // 补齐添加按钮
                    LabelFlag labelFlag = new LabelFlag();
                    labelFlag.enabled = false;
                    photoAdapter.addItem(new ModelItem(labelFlag));
                }
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any branch runs.
        if (RepeatClickGuard.isRapidRepeat()) return;
        switch (v.getId()) {

            case R.id.pick_bottom_view: // 复制
                if (CommonUtils.copyToClipboard(orderNo, this)) {
                    ToastUtils.showShort(this, "已复制");
                }
                break;

            case R.id.delivery_contact_phone_button: // 物流详情
                Bundle bundle = new Bundle();
                bundle.putString("order_no", orderNo);
                bundle.putString("TITLE", "物流详情");
                Navigator.startActivityWithExtras(this, CompletedDetailAct.class, bundle);
                break;

            case R.id.slot_21: // 取消 or 收货
                String text = binding.tvCancelOrReceipt.getText().toString();
                // The text set by loadOrderDetail picks the dialog; any other text does nothing.
                switch (text) {
                    case "取消订单":
                        showCancelDialog();
                        break;
                    case "确认收货":
                        showRatingDialog();
                        break;
                }
                break;

            case R.id.delivery_contact_hint_view: // 联系客服
                Bundle bundle2 = new Bundle();
                // Customer service chat is opened with a fixed relationId and title.
                bundle2.putString("relationId", "11111111");
                bundle2.putString("titleName", "星河商城客服");
                Navigator.startActivityWithExtras(this, ChatListAct.class, bundle2);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeAllStickyEvents clears every sticky event on the default bus, not only the upload
        // events, before this activity unregisters.
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }



    /**
     * True from the start of a photo upload until a failure event or the review response clears
     * it.
     */
    protected boolean uploading;
    private List<MaltMediaMO> uploadMedia;

    private AlertDialog.Builder deleteDialogBuilder;


    /**
     * A separate progress dialog for uploads, apart from the base class loading indicator.
     */
    ProgressDialog loadingDialog2;

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TextRange extra) {
        switch (extra.start) {

            case 0: // 上传进度
                setLoadingProgress(extra.end);
                break;

            case 4444: // 上传失败
                // A failure is handled only while an upload is in progress, so a stale failure
                // event is ignored but still removed below.
                if (uploading) {
                    uploading = false;
                    ToastUtils.showShort(this, extra.label);
                    hideLoading();
                    hideLoading2();
                }
                break;

            case 8888: // 上传完成
                FeedMO feedMO = new FeedMO();
                feedMO.userId = UserSession.getUserId();
                feedMO.userNick = UserSession.getUser().nickName;
                feedMO.userImg = UserSession.getUser().avatar;
                feedMO.content = commentText;
                feedMO.itemId = itemId;
                feedMO.itemScore = itemScore;

                // picUrls is filled from getDisplayUrl of each media object that was passed to
                // startUpload.
                if (uploadMedia != null && uploadMedia.size() > 0) {
                    feedMO.picUrls = new ArrayList<>();
                    for (MaltMediaMO mediaMO : uploadMedia) {
                        feedMO.picUrls.add(mediaMO.getDisplayUrl());
                    }
                }

                submitFeedback(feedMO, true);
                break;
        }
        // The handled event is removed so it is not delivered again on the next registration.
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(extra);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The detail is loaded after creation completes; both request callbacks call hideLoading.
        showLoading(ContentConstants.DEFAULT_PAGE_SIZE);
        loadOrderDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While an upload is running, the loading indicator is shown again on return to the
        // screen.
        if (uploading) {
            hideLoading();
            showLoading();
        }
        // onResume runs on every return to the foreground, and EventBus rejects a second
        // registration, so registration happens only when it is missing.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    public void hideLoading2() {
        // Dismisses only a dialog that exists and is showing, and any exception from dismiss is
        // swallowed.
        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            try {
                loadingDialog2.dismiss();
            } catch (Exception e) {
            } finally {
                // The finally block clears loadingDialog, not loadingDialog2. loadingDialog2 is
                // replaced anyway on the next showLoading2.
                loadingDialog = null;
            }
        }
    }

    public void showLoading2() {
        // A new dialog is made on each call and cannot be cancelled, so Back cannot hide it while
        // the upload runs.
        loadingDialog2 = new ProgressDialog(this);
        loadingDialog2.setCancelable(false);
        loadingDialog2.show();
    }

    @Override
    public void onTakePhoto() {
        // The allowance counts the add entry as one of the entries, hence the plus one. For
        // example, two pictures plus the add entry give 4 - 3 + 1 = 2 more.
        PictureHelper.pickImages(this, selectedMedia, 4 - photoAdapter.getDataCount() + 1);
    }

    @Override
    public void onPickFromAlbum() {
        Bundle bundle = new Bundle();
        bundle.putInt("photo_select_type", 1);
        // This uses the same room count as onTakePhoto, so both picking routes keep the
        // four-picture limit.
        bundle.putInt("photo_select_max_size", 4 - photoAdapter.getDataCount() + 1);
        Navigator.startActivityForResultWithExtras(this, SelectPhotosOrVideoAct.class, bundle,
                188);
    }

    @Override
    public void onPickerCancel() {

    }

    public void setLoadingProgress(int progress) {
        // Progress events that arrive before the progress dialog exists are ignored.
        if (loadingDialog2 != null) {
            loadingDialog2.setProgressValue(progress);
        }
    }

    /**
     * Starts at 5, so a review submitted without touching the bar carries a score of 5.
     */
    private float itemScore = 5;

    /**
     * fromUpload chooses which indicator to close and clears uploading on the upload path. On
     * success the screen finishes with RESULT_OK; otherwise it stays open, with the rating dialog
     * still available.
     */
    private void submitFeedback(final FeedMO feedMO, final boolean fromUpload) {

        Observable<CommonResult> observable = ServiceHolder.getInstance()
                .create(MemberApi.class).createReview(feedMO)
                .compose(RxUtils.ioMainTransformer());
        ResultObserver resultObserver = new ResultObserver<CommonResult>() {
            @Override
            public void onSuccess(CommonResult common) {
                if (fromUpload) {
                    hideLoading2();
                    uploading = false;
                } else {
                    hideLoading();
                }
                if (common != null && common.isSuccess()) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showResponseMessage(common);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                ToastUtils.showShort(SendDetailAct.this, t.getLocalizedMessage());
                if (fromUpload) {
                    hideLoading2();
                    uploading = false;
                } else {
                    hideLoading();
                }
            }
        };
        observable.subscribe(resultObserver);
        addDisposable(resultObserver);
    }

    private void confirmDeletePhoto(final ModelItem item) {
        // A new builder is made for each delete, so the positive button always refers to the item
        // passed in.
        deleteDialogBuilder = new AlertDialog.Builder(SendDetailAct.this);
        deleteDialogBuilder.setTitle("提示");
        deleteDialogBuilder.setMessage("确定删除选中图片?");
        deleteDialogBuilder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // The position is looked up again when the user confirms, and nothing is removed
                // if the item is no longer in the list.
                int position = photoAdapter.getItems().indexOf(item);
                if (position >= 0 && position < photoAdapter.getItems().size()) {
                    photoAdapter.removeItem(position, true);
                }

                // If the strip is left empty, the add entry is restored.
                if (photoAdapter.getItems().size() <= 0) { // 添加加图片按钮
                    LabelFlag labelFlag = new LabelFlag();
                    labelFlag.enabled = false;
                    photoAdapter.addItem(new ModelItem(labelFlag), true);

                } else if (photoAdapter.getItems().size() >= 1 && photoAdapter.getItems().size() < 4) {
                    // With one to three entries left and a picture last, the add entry is
                    // appended. For example, deleting one of four pictures leaves three pictures,
                    // and the add entry is added back as the fourth entry.
                    if (photoAdapter.getItems().get(photoAdapter.getItems().size() - 1).modelInfo.enabled) {
                        LabelFlag labelFlag = new LabelFlag();
                        labelFlag.enabled = false;
                        photoAdapter.addItem(new ModelItem(labelFlag), true);
                    }
                }
            }
        });
        deleteDialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        deleteDialogBuilder.show();
    }

    @Override
    public boolean onItemLongClick(View view, ModelItem q) {
        // 删除图片
        if (q.modelInfo.enabled) {
            // Only picture entries can be deleted; a long press on the add entry does nothing.
            confirmDeletePhoto(q);
        }
        // Returns false from the long-click handler for both picture and add entries.
        return false;
    }

    /**
     * Rebuilt from the preview result and passed to PictureHelper.pickImages in onTakePhoto.
     */
    protected ArrayList<MaltMediaMO> selectedMedia = new ArrayList<>();

    @Override
    public void onItemClick(View view, ModelItem q) {
        if (q.modelInfo.enabled) { // 查看图片
            int position = 0;
            ArrayList<MaltMediaMO> mediaMOS = new ArrayList<>();
            // position indexes the full strip, while mediaMOS holds only pictures. Because the
            // other photo paths keep the add entry last, the two match; for [p0, p1, add], tapping
            // p1 gives position 1 in [p0, p1].
            for (int i = 0; i < photoAdapter.getItems().size(); i++) {
                ModelItem item = photoAdapter.getItems().get(i);
                if (q == item) {
                    position = i;
                }
                if (item.modelInfo.enabled) {
                    MaltMediaMO mediaMO = new MaltMediaMO();
                    mediaMO.path = item.modelInfo.label;
                    mediaMOS.add(mediaMO);
                }
            }
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            // The preview returns with request code 701, which onActivityResult uses to prune the
            // strip.
            MediaPreviewFullScreenAct.start(this, mediaMOS, bundle, 701);

        } else { // 添加图片按钮
            // The picker reports back through onTakePhoto, onPickFromAlbum or onPickerCancel on
            // this activity.
            new ImagePickerDialog(this).show(this, false, false);
        }
    }
}
