/*
 * Shows the signed-in member's gift redemption orders as a paged list of 20 per request, and each
 * row opens that order's detail screen. A full reload (the initial load or pull-to-refresh) goes
 * through loadOrders, which fetches page 1, clears the adapter and rebuilds it through showOrders.
 * Scrolling for more calls loadPage with pageIndex + 1, which appends rows through appendOrders.
 * pageIndex is the shared cursor: loadOrders resets it to 1, and loadPage advances it only when
 * its reply is for the page right after it. onViewCreated must run before either loader, because
 * both use the adapter and refresh layout it sets up.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.user.UserSession;
import app.util.DebounceUtils;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lorrivex.sunflower.view.common.SpaceItemDecoration;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.GiftOrder;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.MemberApi;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyListFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.GiftOrderItem;
import com.norvador.sjhw.binding2.RefreshListBinding4;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class ChangeRecorderFrg extends BaseEnjoyListFragment<GiftOrderItem> implements ItemClickListener<GiftOrderItem> {

    public void loadInitialData() {
        loadOrders();
    }

    public void onReady() {
    }

    @Override
    public void onEmptyViewSet() {
        // Sets the placeholder shown when the list has no rows: a custom icon, a "no redeemed
        // items" title and no description line.
        emptyViewInfo.icon.setImageResource(R.drawable.icon_empty2);
        emptyViewInfo.titleText.setText("暂无兑换商品");
        emptyViewInfo.descriptionText.setVisibility(View.GONE);
    }

    private RefreshListBinding4 binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frg_change_recorder, container, false);
        // The image view works as a back control: tapping it finishes the whole host activity, not
        // only this fragment.
        binding.imageView.setOnClickListener(view -> getActivity().finish());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUserVisibleHint(true);
        // Assigned before initRecyclerView and the listener below, because both loaders expect
        // this view and the adapter to exist.
        refreshLayout = view.findViewById(R.id.refreshLayout);
        initRecyclerView(view);

        // a: pull to refresh, b: load more
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for the page after the last one accepted, and loadPage drops the
                // reply if pageIndex has moved in the meantime.
                loadPage(pageIndex + 1);
            }
        });
    }

    @Override
    public void requestData() {
        loadOrders();
    }

    public void initRecyclerView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(LayoutManagerFactory.getInstance().create(getContext()));
        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), R.drawable.rv_spacing, true, true));
        // Anonymous subclass with no overrides; its rows are the GiftOrderItem instances added by
        // showOrders and appendOrders.
        adapter = new LoadMoreAdapter<GiftOrderItem>() {

        };
        adapter.setLoadMoreFooter(WebaseManager.createLoadMoreFooter());
        recyclerView.setAdapter(adapter);
        // Row taps are routed to onItemClick below.
        adapter.setOnItemClickListener(this);
        setEmptyViewInfo(WebaseManager.createEmptyView(getContext(), recyclerView));
    }

    /**
     * Adds the first page's rows to the already cleared adapter with one full refresh, and a null
     * or empty list adds nothing and shows the empty header instead. The adapter's own load-more
     * footer is switched off here, while further pages are triggered by the refresh layout's
     * load-more.
     */
    protected void showOrders(List<GiftOrder> justIndent) {
        adapter.setLoadMoreEnabled(false);

        if (justIndent != null && justIndent.size() > 0) {
            for (GiftOrder d : justIndent) {
                adapter.addItem(new GiftOrderItem(d), false);
            }
        } else {
            updateEmptyHeader();
        }
        adapter.notifyDataSetChanged();

        ensureAdapterObserver();
    }

    @Override
    public void loadPage(int pageNumber) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("memberNo", UserSession.getUserId());
        params.put("current", pageNumber);
        params.put("pageSize", 20);

        Observable<CommonResult<List<GiftOrder>>> observable = ServiceHolder.getInstance()
                .create(MemberApi.class)
                .searchGiftOrders(RequestBodies.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        ResultObserver<CommonResult<List<GiftOrder>>> observer = new ResultObserver<CommonResult<List<GiftOrder>>>() {
            @Override
            public void onSuccess(CommonResult<List<GiftOrder>> data) {
                // Drops stale or duplicate replies: only the page directly after pageIndex is
                // accepted. Example: pageIndex is 2 and page 3 is in flight when a refresh resets
                // pageIndex to 1, so the page 3 reply fails 1 + 1 == 3 and is not appended to the
                // fresh list. Likewise, when two requests for page 3 both return, the first sets
                // pageIndex to 3 and the second is ignored.
                if (pageIndex + 1 != pageNumber) {
                    return;
                }
                if (data.isSuccess() && data.model != null) {
                    // pageIndex moves only after a successful reply with a body, so a page that
                    // failed is requested again on the next load-more.
                    pageIndex = pageNumber;
                    appendOrders(data.model);
                } else {
                    // 请求未成功 显示返回结果消息
                    showResultMessage(data);
                }
                // Runs whether or not the result succeeded, passing the model even when it is
                // null.
                postLoadResult(recyclerView, data.model);
                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showShort(getContext(), e.getLocalizedMessage());
                hideLoading();
                stopLoading();
            }
        };

        observable.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Fetches page 1 for the signed-in member and replaces the list with it. Unlike loadPage, it
     * does not check isSuccess: any reply with a non-null model is applied, and a null reply or
     * model leaves the current rows untouched. An empty model clears the rows but keeps pageIndex
     * and the load-more setting as they were.
     */
    private void loadOrders() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("current", 1);
        params.put("pageSize", 20);
        params.put("memberNo", UserSession.getUserId());

        Observable<CommonResult<List<GiftOrder>>> observable = ServiceHolder.getInstance()
                .create(MemberApi.class)
                .searchGiftOrders(RequestBodies.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        ResultObserver<CommonResult<List<GiftOrder>>> observer = new ResultObserver<CommonResult<List<GiftOrder>>>() {
            @Override
            public void onSuccess(CommonResult<List<GiftOrder>> data) {
                hideLoading();
                stopLoading();

                if (data != null && data.model != null) {
                    // The new first page replaces the old rows; an empty one leaves only the
                    // empty header.
                    adapter.clearItems();
                    if (data.model.size() > 0) {
                        // A full reload restarts at page 1, so the next load-more asks for page 2.
                        pageIndex = 1;
                        refreshLayout.setEnableLoadMore(true);
                    }
                    showOrders(data.model);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showShort(getActivity(), e.getLocalizedMessage());
                stopLoading();
                hideLoading();
            }
        };

        observable.subscribe(observer);

        addDisposable(observer);
    }


    protected void appendOrders(List<GiftOrder> indent) {
        if (indent == null || indent.size() == 0) {
            return;
        }

        // Adapter position where the new rows begin: header rows plus existing data rows. Example:
        // one header and 20 rows put the first new row at position 21, and 20 added rows are
        // announced as the range 21 to 40.
        int positionStart = adapter.getHeaderCount() + adapter.getDataCount();
        for (GiftOrder d : indent) {
            adapter.addItem(new GiftOrderItem(d), false);
        }
        // If the range notification throws, a full refresh is used so that the view still matches
        // the adapter.
        try {
            adapter.notifyItemRangeInserted(positionStart, indent.size());
        } catch (Exception e) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View v, GiftOrderItem item) {
        // Returns early when DebounceUtils.isFastClick reports a fast click, so rapid taps do not
        // each open a detail screen.
        if (DebounceUtils.isFastClick()) return;

        Bundle args = new Bundle();
        // The detail screen receives the order number under the key "order_no".
        args.putString("order_no", item.giftOrder.orderNo);
        Navigator.startFragmentActivityWithExtras(this, GiftOrderDetailAct.class, args);
    }
}
