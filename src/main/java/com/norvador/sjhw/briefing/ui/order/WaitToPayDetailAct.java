/*
 * Shows an unpaid order and pays it through WeChat Pay only. loadOrderDetail fetches the order on
 * start and on each resume, binds it, rebuilds the list of CartItemEditItem rows and restarts the
 * expiry countdown. When the countdown reaches zero the screen closes with RESULT_OK. A tap on the
 * go-pay view calls requestWxPayInfo, which asks the server for WECHAT payment data and hands it
 * to payWithWeChat; a successful payment opens PaySuccessAct and reloads the order. orderNo and
 * payNo come from the launching intent.
 */
package com.norvador.sjhw.briefing.ui.order;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lorrivex.weixin.library.WXPayCallback;
import com.lorrivex.weixin.library.WXPayHelper;
import com.lorrivex.weixin.library.model.PayParams;
import com.lornelio.malt.api.model.CartItemInfo;
import com.lornelio.malt.api.model.OrderDetailRsp;
import com.lornelio.malt.api.model.PayInfo;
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
import com.norvador.sjhw.adapter.item.CartItemEditItem;
import com.norvador.sjhw.binding2.OrderInfoBinding;
import com.norvador.sjhw.briefing.ui.my.PaySuccessAct;

import app.user.UserSession;
import app.util.CommonUtils;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * 待支付页面
 */
public class WaitToPayDetailAct extends BaseEnjoyActivity implements View.OnClickListener {
    /**
     * Holds one CartItemEditItem per order line and is rebuilt on every successful load.
     */
    public LoadMoreAdapter<CartItemEditItem> adapter;
    private CountDownTextView countDownView;
    private RecyclerView recyclerView;
    private OrderInfoBinding binding;

    /**
     * Taken from the "order_no" and "pay_no" extras; both are sent with the payment request.
     */
    private String orderNo;
    private String payNo;

    @Override
    public void initContent(Bundle savedInstanceState) {
        com.leaf.library.StatusBarUtil.setColor(this, -1);
        orderNo = getExtra(String.class, "order_no");
        payNo = getExtra(String.class, "pay_no");

        binding = DataBindingUtil.setContentView(this, R.layout.ac_wait_to_pay_detail);

        countDownView = binding.tvCountDown;
        // Ticks show the remaining seconds through formatDuration. At zero the order counts as
        // expired: a toast, RESULT_OK for the caller and finish.
        countDownView.setCallback(new CountDownTextView.Callback() {
            @Override
            public void onTick2(CountDownTextView view, long remainTime) {
                view.setText(CommonUtils.formatDuration(remainTime));
            }

            @Override
            public void onFinish2(CountDownTextView view) {
                ToastUtils.showShort(WaitToPayDetailAct.this, "订单已失效");
                setResult(RESULT_OK);
                finish();
            }
        });


        recyclerView = binding.itemList;
        //设置布局管理器
        recyclerView.setLayoutManager(LayoutManagerFactory.getInstance().create(this));
        adapter = new LoadMoreAdapter<CartItemEditItem>() {
        };
        recyclerView.setAdapter(adapter);

        // Both views get this listener, but onClick acts only on tv_go_pay; every other id falls
        // through to default.
        binding.remarkView.setOnClickListener(this);
        findViewById(R.id.tv_go_pay).setOnClickListener(this);
    }


    @Override
    public String getTitleText() {
        return null;
    }


    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        showLoading();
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
        Observable<OrderDetailRsp> orderObservable = ServiceHolder.getInstance()
                .create(OrderApi.class)
                .getOrderDetail(orderNo)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RxUtils.ioMainTransformer());

        ResultObserver<OrderDetailRsp> orderResultObserver = new ResultObserver<OrderDetailRsp>() {
            @Override
            public void onSuccess(OrderDetailRsp orderDetailRsp) {
                // On success the order is bound, the list is cleared and refilled, and a single
                // notifyDataSetChanged covers every added row.
                if (orderDetailRsp.isSuccess() && orderDetailRsp.isSuccess()) {
                    binding.setOrderInfo(orderDetailRsp.order);

                    adapter.clearItems();
                    List<CartItemInfo> details = orderDetailRsp.order.orderDetails;
                    // A null or empty details list leaves the list empty, and the countdown still
                    // starts.
                    if (details != null && details.size() > 0) {
                        for (CartItemInfo itemInfo : details) {
                            adapter.addItem(new CartItemEditItem(itemInfo), false);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // Milliseconds until expireTime are cut to whole seconds; for example, 300,000
                    // ms gives 300 and 999 ms gives 0.
                    countDownView.startCountDown((orderDetailRsp.order.expireTime - System.currentTimeMillis()) / 1000L);
                } else {
                    showResponseMessage(orderDetailRsp);
                }

                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showShort(WaitToPayDetailAct.this, e.getLocalizedMessage());
                hideLoading();
            }
        };

        orderObservable.subscribe(orderResultObserver);
        // The observer itself is the Disposable handed to addDisposable.
        addDisposable(orderResultObserver);
    }

    /**
     * 请求微信支付需要的数据
     */
    private void requestWxPayInfo() {
        // payType is always sent as WECHAT here, whatever the loaded order holds.
        Map<String, Object> param = new ArrayMap<>();
        param.put("orderNo", orderNo);
        param.put("payType", "WECHAT");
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
                // Only a successful response starts WeChat payment; hideLoading runs on both
                // branches.
                if (rsp.isSuccess() && rsp.isSuccess()) {
                    payWithWeChat(rsp.payInfo);
                } else {
                    showResponseMessage(rsp);
                }

                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showShort(WaitToPayDetailAct.this, e.getLocalizedMessage());
                hideLoading();
            }
        };

        orderObservable.subscribe(orderResultObserver);
        addDisposable(orderResultObserver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go_pay: {
                // A rapid repeat tap returns before showLoading, so one burst of taps sends one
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
        // Cancels the timer so onFinish2 cannot fire after the activity is destroyed.
        countDownView.cancelCountDown();
    }

    /**
     * 微信支付
     */
    private void payWithWeChat(final PayInfo info) {
        // Maps the server's PayInfo fields one to one onto PayParams for WXPayHelper.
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
                ToastUtils.showShort(WaitToPayDetailAct.this, "支付失败");
            }

            @Override
            public void onSuccess(BaseResp resp) {
                // Opens PaySuccessAct with request code 599, then clears the list and timer and
                // reloads the order so this screen reflects the payment.
                Bundle bundle = new Bundle();
                bundle.putString("order_no", info.orderNo);

                Navigator.startActivityForResultWithExtras(WaitToPayDetailAct.this, PaySuccessAct.class,
                        bundle, 599);
                ToastUtils.showShort(WaitToPayDetailAct.this, "支付成功");

                adapter.clearItems();
                countDownView.cancelCountDown();
                loadOrderDetail();
            }

            @Override
            public void onCancel() {
                ToastUtils.showShort(WaitToPayDetailAct.this, "支付取消");
            }
        });
    }

}
