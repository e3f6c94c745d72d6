/*
 * Shows a paged list of orders filtered by a status group read from the fragment arguments, using
 * a load-more adapter with a skeleton placeholder over it. onViewCreated reads the group, builds
 * the RecyclerView and wires pull-to-refresh and load-more to onRefresh and onLoadMore(pageIndex +
 * 1, 10). requestData fetches page pageIndex and replaces the list through setOrders. loadPage
 * fetches a given page and appends it through appendOrders. Both send the same status list for
 * orderType and a page size of 10. A click on an item either opens a bottom cancel dialog, which
 * sends a refund request and refreshes, or opens a detail screen under request code 600, and its
 * return also refreshes the list.
 */
package com.norvador.sjhw.briefing.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.DefaultLoadMoreFooterView;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lorrivex.sunflower.view.common.SpaceItemDecoration;
import com.lornelio.malt.api.model.CommonResponse;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.OrderInfo;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.OrderApi;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.library.webase.util.RepeatClickGuard;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyListFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.OrderItem;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 运单列表
public class MyOrderFrg extends BaseEnjoyListFragment<OrderItem> implements ItemClickListener<OrderItem> {

    /**
     * Replaced in onViewCreated by the "order_type" argument; a missing key gives 0, which matches
     * no status case, so the request sends an empty status array.
     */
    private int orderType = 1;  // 1 为 进行中订单  2 为已发货  3 为已签收
    /**
     * Built lazily on first use and reused for every order; click listeners are set again on each
     * show so OK acts on the latest orderNo.
     */
    private AlertDialog cancelDialog; // 取消订单对话框
    /**
     * Shown in onViewCreated and hidden by setOrders or by a failed requestData.
     */
    private SkeletonScreen skeletonScreen;

    @Override
    public void onEmptyViewSet() {
        // Empty state keeps only the icon and title, with the description hidden.
        emptyViewInfo.icon.setImageResource(R.drawable.ic_empty_order);
        emptyViewInfo.titleText.setText(R.string.no_order_text);;
        emptyViewInfo.descriptionText.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 600 is the request code onItemClick uses for detail screens; the list refreshes whatever
        // resultCode the screen returns.
        if (requestCode == 600)
            onRefresh();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_my_orders, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires arguments to be set before the view is created, since getArguments() is
        // dereferenced directly.
        orderType = getArguments().getInt("order_type");
        refreshLayout = view.findViewById(R.id.refreshLayout);
        initRecyclerView(view);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(shouldEnableRefresh());
        // Lets load-more fire even when the first page does not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                MyOrderFrg.this.onRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after the last one accepted; 10 matches the pageSize in the
                // request bodies.
                MyOrderFrg.this.onLoadMore(pageIndex + 1, 10);
            }
        });

        // The skeleton wraps the same adapter and shows placeholder rows from
        // skeleton_layout_order_item until it is hidden.
        RecyclerViewSkeletonScreen.Builder builder = Skeleton.bind(recyclerView);
        builder.adapter(adapter);
        builder.load(R.layout.skeleton_layout_order_item);
        skeletonScreen = builder.show();
    }

    @Override
    public void requestData() {
        // Body sent is {"orderStatus":[...],"pagination":{"current":pageIndex,"pageSize":10}}.
        Map<String, Object> pageMap = new ArrayMap<>();

        JSONObject pageParams = new JSONObject();
        // With fixed string keys and int values these puts are not expected to reach the catch.
        try {
            pageParams.put("current", pageIndex);
            pageParams.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray orderStatus = new JSONArray();
        // Example: orderType 2 sends ["SHIPPED"], and 3 sends ["SIGNED","COMPLETED","CLOSED"].
        switch (orderType) {
            case 1:
                orderStatus.put("PAID");
                orderStatus.put("WAIT_CONFIRM");
                orderStatus.put("CONFIRMED");
                orderStatus.put("WAIT_PICK");
                orderStatus.put("PICKING");
                break;

            case 2:
                orderStatus.put("SHIPPED");
                break;

            case 3:
                orderStatus.put("SIGNED");
                orderStatus.put("COMPLETED");
                orderStatus.put("CLOSED");
                break;
        }

        pageMap.put("orderStatus", orderStatus);
        pageMap.put("pagination", pageParams);

        Observable<CommonResult<List<OrderInfo>>> observable = ServiceHolder.getInstance()
                .create(OrderApi.class)
                .queryOrders(RequestBodies.toJsonBody(pageMap))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());

        ResultObserver<CommonResult<List<OrderInfo>>> observer =  new ResultObserver<CommonResult<List<OrderInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<OrderInfo>> listCommonResult) {
                // stopLoading and hideLoading run on both branches, so the refresh spinner always
                // ends after a response.
                if (listCommonResult.isSuccess())
                    setOrders(listCommonResult.model);
                else
                    showResultMessage(listCommonResult);
                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable t) {
                ToastUtils.showShort(getContext(), t.getLocalizedMessage());
                hideLoading();
                stopLoading();
                // Hides the placeholder on failure so a failed first load does not leave skeleton
                // rows on screen.
                skeletonScreen.hide();
            }
        };
        observable.subscribe(observer);
        // Registers the observer with the base class so the request can be disposed with the
        // fragment.
        addDisposable(observer);
    }

    // 显示取消订单对话框
    private void showCancelDialog(final String orderNo) {
        if (cancelDialog == null)
            cancelDialog = new AlertDialog.Builder(getActivity(), R.style.DialogTheme)
                    .setView(R.layout.dialog_cancel_order)
                    .setCancelable(true)
                    .create();

        Window window = cancelDialog.getWindow();
        // The dialog's content views exist only after show(), so the findViewById calls below must
        // come after this line.
        cancelDialog.show();
        // Pins the dialog to the bottom edge at full width and content height, as a sheet.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView closeView = cancelDialog.findViewById(R.id.iconCloseView);
		closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelDialog.dismiss();
            }
        });
        TextView okView = cancelDialog.findViewById(R.id.okView);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before the request starts; the list reloads only if the refund call
                // succeeds.
                cancelDialog.dismiss();
                cancelOrder(orderNo);
            }
        });
    }

    protected void setOrders(List<OrderInfo> orders) {
        // Clears and adds without per-item notifications, then sends one notifyDataSetChanged for
        // the whole list.
        adapter.clearItems(false);
        if (orders != null && orders.size() > 0) {
            for (OrderInfo orderInfo : orders) {
                adapter.addItem(new OrderItem(orderInfo), false);
            }
            adapter.notifyDataSetChanged();
        } else {
            // A null or empty result updates the empty header and leaves the list cleared.
            updateEmptyHeader();
            adapter.notifyDataSetChanged();
        }
        skeletonScreen.hide();
        // Runs after every replacement, including an empty one, along with hiding the skeleton.
        ensureAdapterObserver();
    }

    public void initRecyclerView(View root) {
        recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutFrozen(true);

        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), R.drawable.divider_gray, true, true));
        recyclerView.setLayoutManager(LayoutManagerFactory.getInstance().create(getActivity()));

        adapter = new LoadMoreAdapter<OrderItem>() {
        };
        adapter.setLoadMoreFooter(new DefaultLoadMoreFooterView(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The empty view is created against this RecyclerView.
        setEmptyViewInfo(WebaseManager.createEmptyView(getContext(), recyclerView));
    }

    public void onReload() {
    }

    // 取消订单
    private void cancelOrder(String orderNo) {
        Map<String, Object> params = new ArrayMap<>();
        // The order number is sent under the key "id" to refundOrder.
        params.put("id", orderNo);

        Observable<CommonResponse> observable = ServiceHolder.getInstance()
                .create(OrderApi.class)
                .refundOrder(RequestBodies.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());

        ResultObserver<CommonResponse> observer =  new ResultObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse resultModel) {
                // A null response counts as a failure and is passed to showResponseMessage.
                if (resultModel != null && resultModel.isSuccess())
                    onRefresh();
                else
                    showResponseMessage(resultModel);
                hideLoading();
            }

            @Override
            public void onFailure(Throwable t) {
                ToastUtils.showShort(getActivity(), t.getLocalizedMessage());
                hideLoading();
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    @Override
    public void loadPage(final int page) {
        Map<String, Object> pageMap = new ArrayMap<>();

        JSONObject pageParams = new JSONObject();
        try {
            pageParams.put("current", page);
            pageParams.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray orderStatus = new JSONArray();
        switch (orderType) {
            case 1:
                orderStatus.put("PAID");
                orderStatus.put("WAIT_CONFIRM");
                orderStatus.put("CONFIRMED");
                orderStatus.put("WAIT_PICK");
                orderStatus.put("PICKING");
                break;

            case 2:
                orderStatus.put("SHIPPED");
                break;

            case 3:
                orderStatus.put("SIGNED");
                orderStatus.put("COMPLETED");
                orderStatus.put("CLOSED");
                break;
        }

        pageMap.put("orderStatus", orderStatus);
        pageMap.put("pagination", pageParams);

        Observable<CommonResult<List<OrderInfo>>> observable = ServiceHolder.getInstance()
                .create(OrderApi.class)
                .queryOrders(RequestBodies.toJsonBody(pageMap))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());

        ResultObserver<CommonResult<List<OrderInfo>>> observer =  new ResultObserver<CommonResult<List<OrderInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<OrderInfo>> listCommonResult) {
                // Drops a response that is no longer the next page, for example when pageIndex
                // changed while the request was in flight. Page 3 requested at pageIndex 2 is kept
                // only if pageIndex is still 2. An early return skips stopLoading and hideLoading.
                if (pageIndex + 1 != page)
                    return;
                if (listCommonResult.isSuccess() && listCommonResult.model != null) {
                    // pageIndex moves forward only on success with a non-null model, so a failed
                    // page is requested again next time.
                    pageIndex = page;
                    appendOrders(listCommonResult.model);
                } else
                    showResultMessage(listCommonResult);
                // Runs on both branches, so it may receive a null model.
                postLoadResult(recyclerView, listCommonResult.model);
                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable t) {
                ToastUtils.showShort(getContext(), t.getLocalizedMessage());
                hideLoading();
                stopLoading();
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    // 加载更多
    protected void appendOrders(List<OrderInfo> orders) {
        if (orders == null || orders.size() == 0)
            return;
        // New rows go after the headers and existing data. With 1 header and 10 items, the next 10
        // are inserted from position 11.
        int startPos = adapter.getHeaderCount() + adapter.getDataCount();
        for (OrderInfo loc : orders) {
            adapter.addItem(new OrderItem(loc), false);
        }
        try {
            adapter.notifyItemRangeInserted(startPos, orders.size());
        } catch (Exception ex) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, OrderItem item) {
        // Ignores rapid repeat clicks, so the dialog or detail screen does not open twice.
        if (RepeatClickGuard.isRapidRepeat())
            return;

        switch (view.getId()) {
            // The cancel button's click arrives through the same listener, told apart by view id.
            case R.id.cancelOrderButton:
                showCancelDialog(item.order.orderNo);
                break;

            default:
                Bundle arguments = new Bundle();
                arguments.putString("order_no", item.order.orderNo);
                // orderType 1 opens HasPaidDetailAct and any other type opens SendDetailAct. Both
                // get "order_no" and report back under 600.
                Navigator.startFragmentActivityForResult(this, orderType == 1 ? HasPaidDetailAct.class : SendDetailAct.class, arguments, 600);
        }
    }
}
