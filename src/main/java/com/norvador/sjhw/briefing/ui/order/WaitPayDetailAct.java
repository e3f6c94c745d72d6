/*
 * Shows an unpaid order and lets the user pay it through WeChat Pay or Alipay. loadOrderDetail
 * fetches the order when the screen starts and on every resume. It binds the order to the layout,
 * rebuilds the goods list, records payType and restarts the expiry countdown; when the countdown
 * reaches zero the screen returns RESULT_OK and closes. A pay tap calls requestWxPayInfo, which
 * posts the order and pay numbers and then branches on payType to payWithWeChat or payWithAlipay.
 * Both payment paths open PaySuccessAct on success and reload the order. orderNo and payNo come
 * from the launching intent, while payType is known only after a successful load.
 */
package com.norvador.sjhw.briefing.ui.order;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lorrivex.weixin.library.WXPayCallback;
import com.lorrivex.weixin.library.WXPayHelper;
import com.lorrivex.weixin.library.model.PayParams;
import com.lornelio.malt.api.content.ContentConstants;
import com.lornelio.malt.api.model.CartItemInfo;
import com.lornelio.malt.api.model.OrderDetailRsp;
import com.lornelio.malt.api.model.PayInfo;
import com.lornelio.malt.api.model.PayResult;
import com.lornelio.malt.api.model.WXPayInfoRsp;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.OrderApi;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.library.webase.util.RepeatClickGuard;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.solnorio.android.views.CountDownTextView;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.CartItemCompactItem;
import com.norvador.sjhw.binding2.OrderDetailBinding4;
import com.norvador.sjhw.briefing.ui.my.ChatListAct;
import com.norvador.sjhw.briefing.ui.my.PaySuccessAct;

import app.user.UserSession;
import app.util.CommonUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class WaitPayDetailAct extends BaseEnjoyActivity implements View.OnClickListener {
    /**
     * Holds one CartItemCompactItem per order line and is rebuilt from scratch on every successful
     * load.
     */
    public LoadMoreAdapter<CartItemCompactItem> adapter;
    private CountDownTextView countDownView;
    private RecyclerView recyclerView;
    private OrderDetailBinding4 binding;

    /**
     * Read from the "order_no" extra and used by the detail request, the payment request and the
     * clipboard copy.
     */
    private String orderNo;
    private String payNo;
    /**
     * Null until the first successful loadOrderDetail, which copies it from the order;
     * requestWxPayInfo both sends it and switches on it.
     */
    private String payType;

    @Override
    public void initContent(Bundle savedInstanceState) {
        com.leaf.library.StatusBarUtil.setColor(this, -1);
        orderNo = getExtra(String.class, "order_no");
        payNo = getExtra(String.class, "pay_no");

        binding = DataBindingUtil.setContentView(this, R.layout.ac_wait_pay_detail);

        countDownView = binding.tvCountDown;
        // The timer is started in seconds by loadOrderDetail, and each tick shows the time left
        // through formatDuration. At zero the order counts as expired: the screen shows a toast,
        // sets RESULT_OK for the caller and finishes.
        countDownView.setCallback(new CountDownTextView.Callback() {
            @Override
            public void onTick2(CountDownTextView view, long remainTime) {
                view.setText(CommonUtils.formatDuration(remainTime));
            }

            @Override
            public void onFinish2(CountDownTextView view) {
                ToastUtils.showShort(WaitPayDetailAct.this, "订单已失效");
                setResult(RESULT_OK);
                finish();
            }
        });


        recyclerView = binding.rvGoods;
        //设置布局管理器
        recyclerView.setLayoutManager(LayoutManagerFactory.getInstance().create(this));
        adapter = new LoadMoreAdapter<CartItemCompactItem>() {
        };
        recyclerView.setAdapter(adapter);

        // All three views share this activity as their listener, and onClick tells them apart by
        // view id.
        binding.tvContactService.setOnClickListener(this);
        binding.tvGoodPay.setOnClickListener(this);
        binding.tvOrderCopy.setOnClickListener(this);
    }


    @Override
    public String getTitleText() {
        return null;
    }


    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        showLoading(ContentConstants.DEFAULT_PAGE_SIZE);
        adapter.clearItems();
        countDownView.cancelCountDown();
        loadOrderDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadOrderDetail();
    }

    /**
     * 获取订单详情
     */
    private void loadOrderDetail() {
        // Builds the detail request for orderNo and subscribes it on the io scheduler, so the
        // network call stays off the main thread.
        Observable<OrderDetailRsp> orderObservable = ServiceHolder.getInstance()
                .create(OrderApi.class)
                .getOrderDetail(orderNo)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RxUtils.ioMainTransformer());

        ResultObserver<OrderDetailRsp> orderResultObserver = new ResultObserver<OrderDetailRsp>() {
            @Override
            public void onSuccess(OrderDetailRsp orderDetailRsp) {
                // On success the order is bound and its payType is kept for payment. The list is
                // cleared before rows are re-added, and a single notifyDataSetChanged after the
                // loop refreshes all of them.
                if (orderDetailRsp.isSuccess() && orderDetailRsp.isSuccess()) {
                    binding.setOrderInfo(orderDetailRsp.order);
                    payType = orderDetailRsp.order.payType;
                    adapter.clearItems();
                    List<CartItemInfo> details = orderDetailRsp.order.orderDetails;
                    // Null or empty details leave the list empty, but the countdown below still
                    // starts.
                    if (details != null && details.size() > 0) {
                        for (CartItemInfo itemInfo : details) {
                            adapter.addItem(new CartItemCompactItem(itemInfo), false);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // expireTime is compared with System.currentTimeMillis, so the difference is
                    // in milliseconds and the division truncates it to whole seconds; for example,
                    // 90,500 ms left starts a 90-second countdown.
                    countDownView.startCountDown((orderDetailRsp.order.expireTime - System.currentTimeMillis()) / 1000L);
                } else {
                    showResponseMessage(orderDetailRsp);
                }

                // Runs after both branches, as it also does in onFailure, closing the loading
                // shown by onPostCreate or a pay tap.
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showShort(WaitPayDetailAct.this, e.getLocalizedMessage());
                hideLoading();
            }
        };

        orderObservable.subscribe(orderResultObserver);
        // ResultObserver is passed to addDisposable, so the same object is both the subscriber and
        // the handle for this request.
        addDisposable(orderResultObserver);
    }

    /**
     * 请求支付需要的数据
     */
    private void requestWxPayInfo() {
        // Request body: orderNo and payNo from the intent, payType from the last loaded order and
        // the logged-in user's openId from UserSession, sent as JSON.
        Map<String, Object> param = new ArrayMap<>();
        param.put("orderNo", orderNo);
        param.put("payType", payType);
        param.put("payNo", payNo);
        param.put("openId", UserSession.getUser().getOpenId());

        Observable<WXPayInfoRsp> orderObservable = ServiceHolder.getInstance()
                .create(OrderApi.class)
                .payOrder(RequestBodies.toJsonBody(param))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RxUtils.ioMainTransformer());

        ResultObserver<WXPayInfoRsp> orderResultObserver = new ResultObserver<WXPayInfoRsp>() {
            @Override
            public void onSuccess(WXPayInfoRsp rsp) {
                if (rsp.isSuccess() && rsp.isSuccess()) {
                    // Switching on a null String throws NullPointerException, so this path relies
                    // on a load having finished before the pay tap. Any value other than WECHAT or
                    // ALIPAY starts no payment and only hides the loading.
                    switch (payType) {
                        case "WECHAT":
                            payWithWeChat(rsp.payInfo);
                            break;
                        case "ALIPAY":
                            // The Alipay branch writes orderNo onto the returned PayInfo before
                            // handing it on; payWithAlipay later passes info.orderNo to
                            // PaySuccessAct.
                            PayInfo payInfo = rsp.payInfo;
                            payInfo.orderNo = orderNo;
                            payWithAlipay(payInfo);
                            break;
                        default:
                            break;
                    }

                } else {
                    showResponseMessage(rsp);
                }

                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showShort(WaitPayDetailAct.this, e.getLocalizedMessage());
                hideLoading();
            }
        };

        orderObservable.subscribe(orderResultObserver);
        addDisposable(orderResultObserver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact_border: {
                // The toast appears only when copyToClipboard reports that the copy succeeded.
                boolean copySuccess = CommonUtils.copyToClipboard(orderNo, this);
                if (copySuccess) {
                    ToastUtils.showShort(this, "已复制");
                }
                break;
            }
            case R.id.bottom_line: {
                //聊天列表
                Bundle bundle = new Bundle();
                // Opens ChatListAct with a fixed relationId and title in its extras.
                bundle.putString("relationId", "11111111");
                bundle.putString("titleName", "星河优选客服");
                Navigator.startActivityWithExtras(WaitPayDetailAct.this, ChatListAct.class, bundle);
                break;
            }
            case R.id.bottom_main: {
                // A rapid repeat tap returns before showLoading, so one burst of taps yields one
                // payment request.
                if (RepeatClickGuard.isRapidRepeat()) {
                    return;
                }
                showLoading();
                requestWxPayInfo();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so that onFinish2 cannot show a toast, set a result or call finish after
        // the activity is gone.
        countDownView.cancelCountDown();
    }

    /**
     * 微信支付
     */
    private void payWithWeChat(final PayInfo info) {
        // Copies the server's WeChat fields one to one into PayParams, for example partnerid to
        // partnerId and pack to packageValue.
        PayParams params = new PayParams();
        String body = info.body;
        params.appId = info.appId;
        params.partnerId = info.partnerid;
        params.prepayId = info.prepayid;
        params.nonceStr = info.nonceStr;
        params.timestamp = info.timeStamp;
        params.sign = info.paySign;
        params.packageValue = info.pack;

        WXPayHelper.pay(this, params, new WXPayCallback() {

            @Override
            public void onError(BaseResp resp) {
                ToastUtils.showShort(WaitPayDetailAct.this, "支付失败");
            }

            @Override
            public void onSuccess(BaseResp resp) {
                // After a successful payment the result screen opens with request code 599. The
                // list and timer are then cleared and the order reloaded, so this screen shows the
                // post-payment state when the user returns.
                Bundle bundle = new Bundle();
                bundle.putString("order_no", info.orderNo);

                Navigator.startActivityForResultWithExtras(WaitPayDetailAct.this, PaySuccessAct.class,
                        bundle, 599);
                ToastUtils.showShort(WaitPayDetailAct.this, "支付成功");

                adapter.clearItems();
                countDownView.cancelCountDown();
                loadOrderDetail();
            }

            @Override
            public void onCancel() {
                ToastUtils.showShort(WaitPayDetailAct.this, "支付取消");
            }
        });
    }

    private void payWithAlipay(final PayInfo info) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Its raw
        // result is wrapped in PayResult and observed back on the main thread before any view or
        // toast work.
        final PayTask alipay = new PayTask(this);
        Disposable disposable = Observable.just(info.body)
                .observeOn(io.reactivex.schedulers.Schedulers.newThread())
                .map(orderInfo -> {
                    return alipay.pay(orderInfo, false);
                })
                .map(PayResult::new)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<PayResult>) result -> {
                    hideLoading();
                    // Status 9000 follows the same success steps as the WeChat path and 6001 shows
                    // the cancel toast; every other status shows the failure toast.
                    String resultStatus = result.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if ("9000".equals(resultStatus)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("order_no", info.orderNo);

                        Navigator.startActivityForResultWithExtras(WaitPayDetailAct.this, PaySuccessAct.class,
                                bundle, 599);
                        ToastUtils.showShort(WaitPayDetailAct.this, "支付成功");
                        adapter.clearItems();
                        countDownView.cancelCountDown();
                        loadOrderDetail();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        if ("6001".equals(resultStatus)) {
                            ToastUtils.showShort(WaitPayDetailAct.this, "支付取消");
                        } else {
                            ToastUtils.showShort(WaitPayDetailAct.this, "支付失败");
                        }
                    }
                }, (io.reactivex.functions.Consumer<Throwable>) throwable -> {

                });

        // Registered through addDisposable in the same way as the network observers.
        addDisposable(disposable);
    }

}
