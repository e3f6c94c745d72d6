/*
 * Renders the personal-center screen: it binds the session user, the order summary from OrderApi
 * and the cart count into a data-bound layout, and routes each tapped view through clickId into an
 * id-based switch that opens other screens. Screens started for a result come back through
 * onActivityResult with codes 600, 601 or 602, and each code refreshes its part of the page.
 * Changing the avatar runs from the album picker to a foreground upload, then to a sticky
 * TextRange event on the default EventBus, then to uploadAvatar. The uploading flag links these
 * steps and keeps the loading indicator up. The fragment registers on EventBus in onCreateView and
 * unregisters in onDestroy.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;

import common.foundation.app.dialog.ImagePickerDialog;
import app.user.UserPrefs;
import app.user.UserSession;
import app.util.CommonUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.MemberApi;
import com.lornelio.malt.api.service2.OrderApi;
import com.lornelio.malt.api.model.CommonResponse;
import com.lornelio.malt.api.model.MaltMediaMO;
import com.lornelio.malt.api.model.OrderNumInfoRsp;
import com.lornelio.malt.api.model.UserInfo;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.library.webase.web.WebViewAct;
import com.solnorio.android.retrofit.BaseObserver;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.support.library.WeLazyFragment;
import com.norvador.sjhw.R;
import com.norvador.sjhw.model.TextRange;
import com.norvador.sjhw.util.PictureHelper;
import com.norvador.sjhw.binding2.MyFragmentBinding;
import com.norvador.sjhw.briefing.tasks.ForegroundUploadTask;
import com.norvador.sjhw.briefing.ui.order.MyOrderAct;
import com.norvador.sjhw.briefing.ui.order.RefreshEvent;
import com.norvador.sjhw.briefing.ui.order.ShopCartAct;
import com.norvador.sjhw.briefing.ui.user.MangerNickAct;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：个人中心
 */

public class MyFragment extends WeLazyFragment implements View.OnClickListener, ImagePickerDialog.ImagePickerListener {

    /**
     * Wrapped in an ObservableInt and handed to the binding once in onCreateView, so later set
     * calls update the cart badge without rebinding the layout.
     */
    private ObservableInt cartCount = new ObservableInt(0);
    private MyFragmentBinding binding;
    /**
     * Cached by loadUserInfo for the copy-to-clipboard action, so it reflects the session user at
     * the last refresh.
     */
    private String userId;

    /**
     * True from the moment a picked image is handed to ForegroundUploadTask until
     * onEvent(TextRange) or uploadAvatar's callbacks clear it; onResume and onEvent both check it.
     */
    protected boolean uploading;
    /**
     * Holds the picked media: onActivityResult refills it, and the 8888 branch of
     * onEvent(TextRange) reads its first entry's display URL.
     */
    protected ArrayList<MaltMediaMO> selectedMedia = new ArrayList<>();

    /**
     * Counts the ids in the session user's cartGoodsIds and returns 0 for a null or empty list;
     * for example a list of "a" and "b" gives 2.
     */
    private int getCartCount() {
        List<String> ids = UserSession.getUser().cartGoodsIds;
        if (ids != null && ids.size() > 0) {
            return ids.size();
        } else {
            return 0;
        }
    }

    /**
     * Requests the order summary on the io scheduler and binds it to the layout; a failed call, or
     * a response whose isSuccess is false, leaves the counts already shown unchanged.
     */
    private void loadOrderCount() {
        Observable<OrderNumInfoRsp> observable = ServiceHolder.getInstance().create(OrderApi.class).getOrderSummary().subscribeOn(Schedulers.io()).compose(RxUtils.ioMainTransformer());

        ResultObserver<OrderNumInfoRsp> observer = new ResultObserver<OrderNumInfoRsp>() {
            @Override
            public void onSuccess(OrderNumInfoRsp data) {
                if (data != null && data.isSuccess()) {
                    binding.setOrderInfo(data);
                }
            }

            @Override
            public void onFailure(Throwable e) {

            }
        };

        observable.subscribe(observer);
        this.addDisposable(observer);
    }

    /**
     * Of the ImagePickerDialog callbacks only onPickFromAlbum acts; taking a photo, recording or
     * picking a video and cancelling all do nothing.
     */
    @Override
    public void onTakePhoto() {

    }

    @Override
    public void onRecordVideo() {

    }

    @Override
    public void onPickVideo() {

    }

    @Override
    public void onPickerCancel() {

    }

    /**
     * Reads the session user synchronously, with no network call, then caches its id and rebinds
     * it to the layout.
     */
    private void loadUserInfo() {
        UserInfo user = UserSession.getUser();
        userId = user.userId;
        binding.setUser(user);
    }

    /**
     * Fills the page when the lazy base fragment asks for data: the user from the session and the
     * order counts from the server.
     */
    @Override
    public void lazyLoad() {
        loadUserInfo();
        loadOrderCount();
    }

    @Override
    public void onPickFromAlbum() {
        PictureHelper.pickImages(this, selectedMedia, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 600, 601 and 602 match the ones onClick uses for orders or settings, the nickname
        // screen and the cart. They are checked without looking at resultCode, so the page
        // refreshes even when the started screen was cancelled.
        if (requestCode == 600) {
            loadOrderCount();
            loadUserInfo();
        } else if (requestCode == 602) {
            cartCount.set(getCartCount());
        } else if (requestCode == 601) {
            binding.nickText.setText(UserSession.getUser().nickName);
        }

        // Only a RESULT_OK reply with request code 188 and non-null data starts an avatar upload;
        // this check runs apart from the refresh codes above.
        if (resultCode == Activity.RESULT_OK && requestCode == 188 && data != null) {
            List<MaltMediaMO> ss = com.luck.picture.lib.PictureSelector.obtainMultipleResult(data);

            selectedMedia.clear();
            // Each picked item's path is overwritten with its cutPath; selectedMedia holds the
            // same objects as ss, so the list passed to startUpload carries the changed paths too.
            for (MaltMediaMO maltMediaMO : ss) {
                maltMediaMO.path = maltMediaMO.cutPath;
                selectedMedia.add(maltMediaMO);
            }

            // The loader stays up until the upload's event or uploadAvatar's callbacks hide it,
            // and uploading marks that state for onResume and onEvent.
            showLoading();
            hideKeyboard();
            uploading = true;
            ForegroundUploadTask.startUpload("jjsimg", "user_upload", ss);
        }
    }

    @Override
    public void onUserVisibleChanged(boolean isVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser);
        if (isVisibleToUser) {
            cartCount.set(getCartCount());
            loadOrderCount();
            loadUserInfo();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The guard avoids a second registration, which EventBus rejects with an exception,
        // because onCreateView can run again for the same fragment instance; registering also
        // delivers any pending sticky TextRange or RefreshEvent at once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        binding = DataBindingUtil.inflate(inflater, R.layout.frg_my, container, false);
        binding.setCartCount(cartCount);

        // Fills the user fields straight from the session, before lazyLoad runs.
        loadUserInfo();

        // Every clickable view routes to this fragment's onClick, which translates the view
        // through clickId before switching.
        binding.userIdText.setOnClickListener(this);
        binding.settingView.setOnClickListener(this);
        binding.orderAllLayout.setOnClickListener(this);
        binding.orderAllCount.setOnClickListener(this);
        binding.orderAllText.setOnClickListener(this);
        binding.orderUnpaidLayout.setOnClickListener(this);
        binding.orderUnpaidCount.setOnClickListener(this);
        binding.orderUnpaidText.setOnClickListener(this);
        binding.orderReceiveLayout.setOnClickListener(this);
        binding.orderReceiveCount.setOnClickListener(this);
        binding.orderReceiveText.setOnClickListener(this);
        binding.orderDoneLayout.setOnClickListener(this);
        binding.orderDoneText.setOnClickListener(this);
        binding.concernView.setOnClickListener(this);
        binding.addressView.setOnClickListener(this);
        binding.messageView.setOnClickListener(this);
        binding.signView.setOnClickListener(this);
        binding.topicView.setOnClickListener(this);
        binding.serviceView.setOnClickListener(this);
        binding.collectionView.setOnClickListener(this);
        binding.shopCartView.setOnClickListener(this);
        binding.helpCenterView.setOnClickListener(this);
        binding.nickText.setOnClickListener(this);
        binding.avatarImage.setOnClickListener(this);
        binding.couponView.setOnClickListener(this);
        binding.pointsMallView.setOnClickListener(this);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-shows the loader while an upload is still pending, and rebinds the session user so an
        // avatar or nickname changed elsewhere appears.
        if (uploading) {
            hideLoading();
            showLoading();
        }
        binding.setUser(UserSession.getUser());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears sticky events of every type on the default bus, not only the ones this fragment
        // handles, before unregistering.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Shared by the branches that pass extras; each of them builds a fresh Bundle.
        Bundle bd = null;
        switch (clickId(v)) {
            case R.id.address:
                Navigator.startActivity(getActivity(), AddressListAct.class);
                break;

            case R.id.concern_layout:
                Navigator.startActivity(getActivity(), ConcernListAct.class);
                break;

            case R.id.coupon_layout:
                Navigator.startActivity(getActivity(), MyCouponAct.class);
                break;

            case R.id.help_center:
                bd = new Bundle();
                // The help page opens in WebViewAct with the URL under webUrl and the title under
                // title_key.
                bd.putString("webUrl", "http://content.shop.example/appHelp/help.html");
                bd.putString("title_key", "帮助中心");
                Navigator.startActivityWithExtras(getActivity(), WebViewAct.class, bd);
                break;

            case R.id.iv_avatar:
                // The dialog reports back through the ImagePickerListener methods above; only the
                // album choice leads on to an upload.
                new ImagePickerDialog(this).show(getActivity(), false, false);
                break;

            case R.id.like_layout:
                Navigator.startActivity(getActivity(), MyCollectionAct.class);
                break;

            case R.id.manage_nick:
                // Started from the fragment with code 601, so onActivityResult here refreshes the
                // nickname text from the session.
                Navigator.startFragmentActivityForResult(this, MangerNickAct.class, new Bundle(), 601);
                break;

            case R.id.service:
                startActivity(new Intent(getActivity(), ContactService.class));
                break;

            case R.id.message:
                Navigator.startActivity(getActivity(), MyMessageAct.class);
                break;

            // Each order tab has several views (layout, count, text) that all open the same list.
            // The order_type value selects the tab: 0 is unpaid, 1 is to ship, 2 is to receive, 3 is
            // done.
            case R.id.iv_order_all:
            case R.id.tv_all_count:
            case R.id.tv_all_text:
                bd = new Bundle();
                bd.putInt("order_type", 0);
                // Started from the fragment with code 600, so onActivityResult here reloads the
                // order counts and the user.
                Navigator.startFragmentActivityForResult(this, MyOrderAct.class, bd, 600);
                break;

            case R.id.iv_order_unpaid:
            case R.id.tv_unpaid_count:
            case R.id.tv_unpaid_text:

                bd = new Bundle();
                bd.putInt("order_type", 1);
                // Unlike the branch above, this one starts MyOrderAct from the host activity,
                // still with code 600.
                Navigator.startActivityForResultWithExtras(getActivity(), MyOrderAct.class, bd, 600);
                break;

            case R.id.iv_order_receive:
            case R.id.tv_receive_count:
            case R.id.tv_receive_text:
                bd = new Bundle();
                bd.putInt("order_type", 2);
                Navigator.startActivityForResultWithExtras(getActivity(), MyOrderAct.class, bd, 600);
                break;

            case R.id.iv_order_done:
            case R.id.tv_order_done:
                bd = new Bundle();
                bd.putInt("order_type", 3);
                // The done list opens without a request code, so returning from it triggers no
                // refresh through onActivityResult.
                Navigator.startActivityWithExtras(getActivity(), MyOrderAct.class, bd);
                break;

            case R.id.points_mall:
                Navigator.startActivity(getActivity(), PointsMallAct.class);
                break;

            // Copies the user id; a failed copy shows nothing (it no longer opens the settings
            // page).
            case R.id.user_id_text:
                if (CommonUtils.copyToClipboard(userId, getActivity())) {
                    ToastUtils.showShort(getActivity(), "已复制");
                }
                break;
            case R.id.setting:
                // Settings use the same code 600 that onActivityResult treats as an order-and-user
                // refresh.
                Navigator.startActivityForResult(getActivity(), SettingAct.class, 600);
                break;

            case R.id.shop_cart_layout:
                bd = new Bundle();
                // Started from the fragment with code 602, so returning recounts the cart from the
                // session.
                Navigator.startFragmentActivityForResult(this, ShopCartAct.class, bd, 602);
                break;

            case R.id.sign:
                Navigator.startActivity(getActivity(), SignAct.class);
                break;

            case R.id.topic_layout:
                bd = new Bundle();
                // Passes the session user id under the user_info key.
                bd.putString("user_info", UserSession.getUserId());
                Navigator.startActivityWithExtras(getActivity(), TopicAct.class, bd);
                break;

            default:
                break;
        }
    }

    /**
     * Sticky: an event posted while this fragment is not registered is still delivered on the next
     * register, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TextRange range) {
        // The event's start field picks the action; 0 and unlisted values do nothing except clear
        // the sticky event at the end.
        switch (range.start) {

            case 0:
                break;

            case 4444:
                // Acts only while this screen's upload is pending: it clears the flag, shows the
                // event's label as a toast and hides the loader.
                if (uploading) {
                    uploading = false;
                    ToastUtils.showShort(getActivity(), range.label);
                    hideLoading();
                }
                break;

            case 8888:
                // Only an upload this screen started (uploading) sets the avatar; other screens'
                // uploads post the same event.
                if (!uploading) {
                    // Returning here skips removeStickyEvent, so the event stays sticky, unlike in
                    // the other branches.
                    return;
                }
                if (selectedMedia != null && selectedMedia.size() > 0) {
                    // The break after the first pass means only the first selected item's display
                    // URL goes to uploadAvatar.
                    for (MaltMediaMO localMedia : selectedMedia) {
                        String path = localMedia.getDisplayUrl();
                        uploadAvatar(path);
                        break;
                    }
                }
                break;

            default:
                break;
        }

        // Removing the sticky event stops it from being delivered again on the next registration.
        EventBus.getDefault().removeStickyEvent(range);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        // A RefreshEvent with refresh false is neither acted on nor removed, so it stays sticky.
        if (event.refresh) {
            EventBus.getDefault().removeStickyEvent(event);
            loadOrderCount();
        }
    }

    /**
     * Saves url as the user's avatar through MemberApi. On success it updates the session user,
     * persists it with UserPrefs and loads the image into the avatar view with Glide; whatever the
     * outcome, it hides the loader and clears uploading.
     */
    private void uploadAvatar(final String url) {
        Observable<CommonResponse> observable = ServiceHolder.getInstance().create(MemberApi.class).modifyAvatar(url).compose(RxUtils.ioMainTransformer());

        BaseObserver<CommonResponse> observer = new BaseObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse data) {
                if (data != null && data.isSuccess()) {
                    // The session copy changes first so later binding.setUser calls from onResume
                    // or loadUserInfo show the new avatar.
                    UserSession.getUser().avatar = url;
                    UserPrefs.save(UserSession.getUser());

                    // Caches on disk, crops to fill the view, and shows the default avatar
                    // drawable while loading and on error.
                    RequestOptions options = new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).centerCrop().error(R.drawable.avatar_default)
                            .placeholder(R.drawable.avatar_default);

                    RequestBuilder<Bitmap> builder = Glide.with(getActivity()).asBitmap();
                    builder.load(url);
                    builder.apply(options).into(binding.avatarImage);
                } else {
                    ToastUtils.showShort(getActivity(), "头像更新失败");
                }

                hideLoading();
                uploading = false;
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showShort(getActivity(), e.getLocalizedMessage());
                hideLoading();
                uploading = false;
            }
        };

        observable.subscribe(observer);
        this.addDisposable(observer);
    }

    /**
     * Maps the views the listeners are set on (binding fields) to the ids onClick tests; any
     * other view keeps its own id.
     */
    private int clickId(View v) {
        if (v == binding.addressView) return R.id.address;
        if (v == binding.concernView) return R.id.concern_layout;
        if (v == binding.couponView) return R.id.coupon_layout;
        if (v == binding.helpCenterView) return R.id.help_center;
        if (v == binding.avatarImage) return R.id.iv_avatar;
        if (v == binding.collectionView) return R.id.like_layout;
        if (v == binding.nickText) return R.id.manage_nick;
        if (v == binding.serviceView) return R.id.service;
        if (v == binding.messageView) return R.id.message;
        // order_type 0 opens MyOrderAct's first tab (待付款), 1 its second (待发货): the group whose
        // count shows the unpaid orders (orderUnpaidCount) sends 0, the to-ship group (orderAllCount) 1
        if (v == binding.orderAllLayout) return R.id.iv_order_unpaid;
        if (v == binding.orderAllCount) return R.id.iv_order_unpaid;
        if (v == binding.orderAllText) return R.id.iv_order_unpaid;
        if (v == binding.orderUnpaidLayout) return R.id.iv_order_all;
        if (v == binding.orderUnpaidCount) return R.id.iv_order_all;
        if (v == binding.orderUnpaidText) return R.id.iv_order_all;
        if (v == binding.orderReceiveLayout) return R.id.iv_order_receive;
        if (v == binding.orderReceiveCount) return R.id.iv_order_receive;
        if (v == binding.orderReceiveText) return R.id.iv_order_receive;
        if (v == binding.orderDoneLayout) return R.id.iv_order_done;
        if (v == binding.orderDoneText) return R.id.iv_order_done;
        if (v == binding.pointsMallView) return R.id.points_mall;
        if (v == binding.userIdText) return R.id.user_id_text;
        if (v == binding.settingView) return R.id.setting;
        if (v == binding.shopCartView) return R.id.shop_cart_layout;
        if (v == binding.signView) return R.id.sign;
        if (v == binding.topicView) return R.id.topic_layout;
        return v.getId();
    }
}
