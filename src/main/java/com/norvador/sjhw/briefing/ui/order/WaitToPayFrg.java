/*
 * Shows the user's orders in WAIT_PAY status as a paged list and lets each one be paid through
 * WeChat Pay or Alipay. requestData loads page 1 and replaces the list. loadPage appends later
 * pages, and it advances the shared pageIndex only while its page is still the next one; both
 * methods post the same kind of JSON body to OrderApi.queryOrders. Rows whose layout has a
 * countdown view count down to the order's expireTime and remove themselves when the countdown
 * ends. The pay button asks OrderApi.payOrder for payment parameters and hands them to the
 * matching SDK; a successful payment opens PaySuccessAct and reloads the list, which also reloads
 * on every onResume and on a sticky RefreshEvent.
 */
package com.norvador.sjhw.briefing.ui.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.DefaultLoadMoreFooterView;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lorrivex.sunflower.view.common.SpaceItemDecoration;
import com.lorrivex.weixin.library.WXPayCallback;
import com.lorrivex.weixin.library.WXPayHelper;
import com.lorrivex.weixin.library.model.PayParams;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.OrderInfo;
import com.lornelio.malt.api.model.PayInfo;
import com.lornelio.malt.api.model.PayResult;
import com.lornelio.malt.api.model.WXPayInfoRsp;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.OrderApi;
import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.library.webase.util.RepeatClickGuard;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyListFragment;
import com.solnorio.android.views.CountDownTextView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.OrderListItem;
import com.norvador.sjhw.briefing.ui.my.PaySuccessAct;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.user.UserSession;
import app.util.CommonUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待付款
 *
 */
public class WaitToPayFrg extends BaseEnjoyListFragment<OrderListItem> implements ItemClickListener<OrderListItem> {

    /**
     * Placeholder rows shown over the list from onViewCreated until showOrders or a failed
     * first-page request hides them.
     */
    private SkeletonScreen skeletonScreen;

    @Override
    public void onEmptyViewSet() {
        emptyViewInfo.icon.setImageResource(R.mipmap.empty_order_nopay);
        emptyViewInfo.titleText.setText(R.string.empty_order_nonpay);
        emptyViewInfo.descriptionText.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_waitpay, container, false);
        return view;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    //                                   EventBus Begin!
    ///////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onViewCreated, so the fragment stops receiving
        // RefreshEvent once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky delivery means a RefreshEvent posted before this fragment registered still arrives
     * when it registers; it is handled on the main thread because requestData starts a request
     * from here.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        if (event.refresh) {
            // The sticky copy is removed before reloading so that a later registration does not
            // replay it; events with refresh false are left in place and ignored.
            EventBus.getDefault().removeStickyEvent(event);

            requestData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads page 1 each time the fragment resumes, for example after returning from a detail
        // or payment screen, so orders paid or expired elsewhere drop off.
        requestData();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    //                                   EventBus End!
    ///////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // EventBus throws if the same subscriber registers twice, and onViewCreated can run again
        // when the view is recreated, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this); //注册EventBus
        }

        refreshLayout = view.findViewById(R.id.refreshLayout);
        initRecyclerView(view);

        refreshLayout.setEnableAutoLoadMore(true);
        // Paging is driven by the refresh layout: pull-down calls onRefresh, and scrolling to the
        // end asks for the next page.
        refreshLayout.setEnableLoadMore(shouldEnableRefresh());
        // Lets load-more fire even when the first page does not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                WaitToPayFrg.this.onRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page is pageIndex + 1, and the size 10 matches the pageSize sent in
                // both request bodies.
                WaitToPayFrg.this.onLoadMore(pageIndex + 1, 10);
            }
        });

        // The skeleton is bound with the real adapter so it can be swapped back in when hidden.
        RecyclerViewSkeletonScreen.Builder builder = Skeleton.bind(recyclerView);
        builder.adapter(adapter);
        builder.load(R.layout.view_order_skeleton);
        skeletonScreen = builder.show();
    }

    @Override
    public void requestData() {
        // Resetting to page 1 also makes any loadPage response still in flight fail its pageIndex
        // + 1 check and be dropped.
        pageIndex = 1;

        Map<String, Object> bodyMap = new ArrayMap<>();

        JSONObject jsonPage = new JSONObject();
        try {
            jsonPage.put("current", pageIndex);
            jsonPage.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // orderStatus is sent as an array, here with the single WAIT_PAY entry, so only unpaid
        // orders come back.
        JSONArray types = new JSONArray();
        types.put("WAIT_PAY");

        bodyMap.put("orderStatus", types);
        bodyMap.put("pagination", jsonPage);
        bodyMap.put("platform", "SJHW_APP");

        Observable observable =
                ServiceHolder.getInstance().create(OrderApi.class)
                        .queryOrders(RequestBodies.toJsonBody(bodyMap))
                        .subscribeOn(Schedulers.io())
                        .compose(RxUtils.ioMainTransformer());

        ResultObserver<CommonResult<List<OrderInfo>>> resultObserver = new ResultObserver<CommonResult<List<OrderInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<OrderInfo>> result) {
                //业务相关错误处理
                if (result.isSuccess() && result.model != null) {
                    showOrders(result.model);
                } else {
                    showResultMessage(result);
                }

                // Runs for both branches, so the load state is reported even when result.model is
                // null.
                postLoadResult(recyclerView, result.model);
                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showShort(getContext(), e.getLocalizedMessage());
                hideLoading();

                stopLoading();
                skeletonScreen.hide();
            }
        };
        observable.subscribe(resultObserver);

        // Registered with the fragment's disposables along with every other request here.
        addDisposable(resultObserver);
    }

    private void requestWechatPay(String orderNo) {
        Map<String, Object> bodyMap = new ArrayMap<>();
        bodyMap.put("orderNo", orderNo);
        bodyMap.put("payType", "WECHAT");
        // The openId of the current UserSession user is sent with the order number and pay type.
        bodyMap.put("openId", UserSession.getUser().getOpenId());

        Observable observable =
                ServiceHolder.getInstance().create(OrderApi.class)
                        .payOrder(RequestBodies.toJsonBody(bodyMap))
                        .subscribeOn(Schedulers.io())
                        .compose(RxUtils.ioMainTransformer());

        ResultObserver<WXPayInfoRsp> resultObserver = new ResultObserver<WXPayInfoRsp>() {
            @Override
            public void onSuccess(WXPayInfoRsp result) {
                //业务相关错误处理
                if (result.isSuccess() && result.isSuccess()) {
                    launchWechatPay(result.payInfo);
                } else {
                    showResponseMessage(result);
                }

                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showShort(getContext(), e.getLocalizedMessage());
                hideLoading();
            }
        };
        observable.subscribe(resultObserver);

        addDisposable(resultObserver);
    }

    /**
     * Replaces all rows in one pass: items are added with false and a single notifyDataSetChanged
     * follows. A null or empty list clears the rows and updates the empty header instead.
     */
    protected void showOrders(List<OrderInfo> orders) {
        if (orders != null && orders.size() > 0) {
            adapter.clearItems(false);

            for (OrderInfo order : orders) {
                adapter.addItem(new OrderListItem(order), false);
            }

            adapter.notifyDataSetChanged();
        } else {
            adapter.clearItems(false);

            updateEmptyHeader();
            
            adapter.notifyDataSetChanged();
        }

        // Hidden on both paths, so the placeholder goes away even when there are no orders.
        skeletonScreen.hide();

        ensureAdapterObserver();
    }

    public void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.listview);
        // Divider drawable between order cards, passed with two true flags to SpaceItemDecoration.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(getActivity(), R.drawable.my_order_divider, true, true);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(LayoutManagerFactory.getInstance().create(getActivity()));

        // Adapter subclass that starts a row's countdown when it is attached and stops it when it
        // is detached, so only attached rows tick.
        adapter = new LoadMoreAdapter<OrderListItem>() {
            @Override
            public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
                super.onViewAttachedToWindow(holder);

                CountDownTextView countdown = holder.itemView.findViewById(R.id.count_down_view);
                // Row layouts without a countdown view are left alone.
                if (countdown == null) return;

                // Converts the adapter position to an index into the items by skipping header
                // rows; with one header, adapter position 3 is item 2. RecyclerView reports -1 for
                // a holder with no position, which the range check rejects.
                int pos = holder.getAdapterPosition() - adapter.getHeaderCount();
                if (pos < 0 || pos >= adapter.getItems().size() ) {
                    return;
                }

                OrderListItem item = adapter.getItems().get(pos);
                // Milliseconds left before the order expires; it is negative once expireTime has
                // passed.
                long diffTime = item.order.expireTime - System.currentTimeMillis();
                countdown.setCallback(new CountDownTextView.Callback() {
                    @Override
                    public void onTick2(CountDownTextView view, long millisRemain) {
                        view.setText(CommonUtils.formatDuration(millisRemain));
                    }

                    @Override
                    public void onFinish2(CountDownTextView view) {
                        view.cancelCountDown();

                        // Removal is posted to the RecyclerView so the adapter changes after this
                        // countdown callback returns instead of inside it; the captured item
                        // object identifies the row even if positions have shifted.
                        recyclerView.post(() -> adapter.removeItem(item));
                    }
                });
                // The countdown takes seconds, so 90,500 ms remaining starts it at 90.
                countdown.startCountDown(diffTime / 1000);
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
                super.onViewDetachedFromWindow(holder);

                CountDownTextView countdown = holder.itemView.findViewById(R.id.count_down_view);
                if (countdown == null) return;

                // Recycled holders get rebound to other orders, so the old countdown is cancelled
                // here before its callback can remove the wrong item or update a detached view.
                countdown.cancelCountDown();
            }
        };
        adapter.setLoadMoreFooter(new DefaultLoadMoreFooterView(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // The empty view is built on the RecyclerView and later filled in by onEmptyViewSet.
        setEmptyViewInfo(WebaseManager.createEmptyView(getContext(), recyclerView));
    }

    @Override
    public void loadPage(final int page) {
        Map<String, Object> bodyMap = new ArrayMap<>();

        JSONObject jsonPage = new JSONObject();
        try {
            jsonPage.put("current", page);
            jsonPage.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray types = new JSONArray();
        types.put("WAIT_PAY");

        bodyMap.put("orderStatus", types);
        bodyMap.put("pagination", jsonPage);
        bodyMap.put("platform", "SJHW_APP");

        Observable observable =
                ServiceHolder.getInstance().create(OrderApi.class)
                        .queryOrders(RequestBodies.toJsonBody(bodyMap))
                        .subscribeOn(Schedulers.io())
                        .compose(RxUtils.ioMainTransformer());

        ResultObserver<CommonResult<List<OrderInfo>>> resultObserver = new ResultObserver<CommonResult<List<OrderInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<OrderInfo>> result) {
                // Drops stale responses: if pageIndex is 2 when page 3 is requested and a refresh
                // then resets it to 1, the page 3 response arrives with 1 + 1 ≠ 3 and is ignored.
                if (pageIndex + 1 != page)
                    return;

                //业务相关错误处理
                if (result.isSuccess() && result.model != null) {
                    // pageIndex moves forward only on a usable response, so a failed page is
                    // requested again with the same number.
                    pageIndex = page;

                    appendOrders(result.model);
                } else {
                    showResultMessage(result);
                }

                postLoadResult(recyclerView, result.model);
                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                //非业务相关错误处理
                ToastUtils.showShort(getContext(), e.getLocalizedMessage());
                hideLoading();

                stopLoading();
            }
        };
        observable.subscribe(resultObserver);

        addDisposable(resultObserver);
    }

    private void requestAlipay(String orderNo) {
        Map<String, Object> bodyMap = new ArrayMap<>();
        bodyMap.put("orderNo", orderNo);
        bodyMap.put("payType", "ALIPAY");
        bodyMap.put("openId", UserSession.getUser().getOpenId());

        Observable observable =
                ServiceHolder.getInstance().create(OrderApi.class)
                        .payOrder(RequestBodies.toJsonBody(bodyMap))
                        .subscribeOn(Schedulers.io())
                        .compose(RxUtils.ioMainTransformer());

        ResultObserver<WXPayInfoRsp> resultObserver = new ResultObserver<WXPayInfoRsp>() {
            @Override
            public void onSuccess(WXPayInfoRsp result) {
                //业务相关错误处理
                if (result.isSuccess() && result.isSuccess()) {
                    PayInfo payInfo = result.payInfo;
                    // The order number is copied onto the returned PayInfo so that launchAlipay
                    // can pass it to PaySuccessAct.
                    payInfo.orderNo = orderNo;

                    launchAlipay(payInfo);
                } else {
                    showResponseMessage(result);
                }

                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showShort(getContext(), e.getLocalizedMessage());
                hideLoading();
            }
        };
        observable.subscribe(resultObserver);

        addDisposable(resultObserver);
    }

    /**
     * Copies the payment parameters returned by the server field by field into the WeChat SDK's
     * PayParams and starts payment; the callback reports failure, success or cancellation.
     */
    private void launchWechatPay(PayInfo payInfo) {
        PayParams payParams = new PayParams();
        String body = payInfo.body;
        payParams.appId = payInfo.appId;
        payParams.partnerId = payInfo.partnerid;
        payParams.prepayId = payInfo.prepayid;
        payParams.nonceStr = payInfo.nonceStr;
        payParams.timestamp = payInfo.timeStamp;
        payParams.sign = payInfo.paySign;
        payParams.packageValue = payInfo.pack;

        WXPayHelper.pay(getActivity(), payParams, new WXPayCallback() {
            @Override
            public void onError(BaseResp error) {
                ToastUtils.showShort(getContext(), "支付失败");
            }

            @Override
            public void onSuccess(BaseResp resp) {
                Bundle bnd = new Bundle();
                bnd.putString("order_no", payInfo.orderNo);

                // Request code 599 opens the success screen, and requestData then reloads the list
                // so the paid order disappears.
                Navigator.startActivityForResultWithExtras(getActivity(), PaySuccessAct.class, bnd, 599);

                ToastUtils.showShort(getContext(), "支付成功");
                requestData();
            }

            @Override
            public void onCancel() {
                ToastUtils.showShort(getContext(), "支付取消");
            }
        });
    }

    // 追加更多的数据
    protected void appendOrders(List<OrderInfo> orders) {
        if (orders == null || orders.size() == 0) {
            return;
        }

        // 开始的时候position
        int startPos = adapter.getDataCount() + adapter.getHeaderCount();

        for (OrderInfo order : orders) {
            adapter.addItem(new OrderListItem(order), false);
        }

        try {
            // A range insert animates only the new rows; if it throws, a full refresh is used
            // instead.
            adapter.notifyItemRangeInserted(startPos, orders.size());
        } catch (Exception e) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, OrderListItem data) {
        // Ignores taps that come too quickly after the previous one, so one tap cannot start two
        // payment requests.
        if (RepeatClickGuard.isRapidRepeat()) {
            return;
        }
        
        int id = view.getId();
        if (id == R.id.btn0) {
            //去支付
            showLoading();

            // Only WECHAT and ALIPAY start a payment request; any other payType does nothing after
            // showLoading.
            switch (data.order.payType) {
                case "WECHAT":
                    requestWechatPay(data.order.orderNo);
                    break;

                case "ALIPAY":
                    requestAlipay(data.order.orderNo);
                    break;
            }

        } else {
            Bundle bnd = new Bundle();
            bnd.putString("order_no", data.order.orderNo);
            bnd.putString("pay_no", data.order.payNo);

            // WECHAT orders open WaitToPayDetailAct and all others open WaitPayDetailAct, with
            // request code 600 and both the order and pay numbers as extras.
            Navigator.startFragmentActivityForResult(this, "WECHAT".equals(data.order.payType) ? WaitToPayDetailAct.class : WaitPayDetailAct.class, bnd, 600);
        }
    }

    public void onNoMoreData() {
    }

    private void launchAlipay(PayInfo payInfo) {
        // PayTask is created here on the main thread with the activity; its blocking pay call is
        // made later on a worker thread.
        PayTask alipay = new PayTask(getActivity());

        final String payOrderInfo = payInfo.body;

        //启动支付线程并处理响应
        addDisposable(Observable.just(payOrderInfo)
                .observeOn(Schedulers.newThread())
                .map(orderInfo -> {
                    //调用支付客户端拉起支付页面
                    return alipay.pay(orderInfo, false);
                })
                .map(PayResult::new)  //解析响应
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payResult -> {
                    hideLoading();

                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Bundle bnd = new Bundle();
                        bnd.putString("order_no", payInfo.orderNo);

                        Navigator.startActivityForResultWithExtras(getActivity(), PaySuccessAct.class, bnd, 599);

                        ToastUtils.showShort(getContext(), "支付成功");

                        // 判断resultStatus 为9000则代表支付成功
                        requestData();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtils.showShort(getContext(), "支付取消");
                    } else {
                        ToastUtils.showShort(getContext(), "支付失败");
                    }
                }, t -> {}));
    }
}
