/*
 * Lists honor goods in a two-column grid with load-more paging and no pull-to-refresh gesture.
 * requestData fetches the page at pageIndex and replaces the adapter contents through
 * handleLoadedData. loadPage fetches a given later page and appends it through appendData,
 * advancing pageIndex only when that response is accepted. Both requests send the same search
 * filters, including the parent HonorIndexFragment's feed id when nested in one, and tapping a
 * card opens GoodsDetailAct for that item.
 */
package com.norvador.sjhw.briefing.ui.feeds.honor;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.GoodsInfo;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.GoodsApi;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyListFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.GoodsCardItem;
import com.norvador.sjhw.briefing.ui.good.GoodsDetailAct;
import com.norvador.sjhw.util.SpacingDecoration;

import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class HonorIndexFrg2 extends BaseEnjoyListFragment<GoodsCardItem>
        implements ItemClickListener<GoodsCardItem>, View.OnClickListener
{

    @Override
    public void loadData()
    {
        requestData();
    }

    @Override
    public void onEmptyViewSet()
    {
        // The empty state shows only the goods-specific title, with its icon hidden.
        emptyViewInfo.icon.setVisibility(View.GONE);
        emptyViewInfo.titleText.setText(R.string.empty_text_item_goods);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        setHasOptionsMenu(true);

        return inflater.inflate(R.layout.frg_honor_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // refreshLayout is assigned before initRecycler and the settings below, and the load
        // callbacks later call stopLoading and setEnableLoadMore against it.
        refreshLayout = view.findViewById(R.id.refresh_layout);

        initRecycler(view);

        // Pull-to-refresh is off and load-more is on even when the list does not fill the screen,
        // so a short first page can still trigger the next one.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);

        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener()
        {
            @Override
            public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout)
            {
                // Asks for the page after the last accepted one, with 10 matching the pageSize
                // that both requests send.
                HonorIndexFrg2.this.onLoadMore(pageIndex + 1, 10);
            }

            @Override
            public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout)
            {

            }
        });

        // This has to stay after initRecycler, which calls setEmptyViewInfo, so that emptyViewInfo
        // is populated when onEmptyViewSet reads it.
        onEmptyViewSet();
    }

    @Override
    public void requestData()
    {

        // The filters here and in loadPage must stay identical apart from current, or later pages
        // would come from a different result set than the first.
        Map<String, Object> param = new ArrayMap<>();
        param.put("hasOnline", "Y");
        param.put("hasWxOnline", "Y");
        param.put("hasCompleted", "Y");
        param.put("audit", "PASS");
        if (getParentFragment() instanceof HonorIndexFragment)
        {
            // Every page filters by the parent's feed id.
            param.put("bizId", ((HonorIndexFragment) getParentFragment()).getFeedId());
        }
        param.put("ItemType", "HONOR");
        // current is pageIndex rather than a fixed first page, so this reloads whatever page the
        // fragment has reached.
        param.put("current", pageIndex);
        param.put("pageSize", 10);

        ResultObserver<CommonResult<List<GoodsInfo>>> observer = new ResultObserver<CommonResult<List<GoodsInfo>>>()
        {
            @Override
            public void onSuccess(CommonResult<List<GoodsInfo>> result)
            {
                // Load-more is switched back on only for a non-empty page; an empty or null model
                // leaves the current setting as it is.
                if (result.model != null && result.model.size() > 0)
                    refreshLayout.setEnableLoadMore(true);

                // A null or empty model still reaches handleLoadedData, which clears the list and
                // shows the empty header.
                handleLoadedData(result.model);

                postLoadResult(recyclerView, result.model);

                stopLoading();
            }

            @Override
            public void onFailure(Throwable t)
            {
                ToastUtils.showShort(getContext(), t.getLocalizedMessage());
                stopLoading();
            }
        };
        ServiceHolder.getInstance().create(GoodsApi.class)
                .searchItems(RequestBodies.toJsonBody(param))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer())
                .subscribe(observer);
        addDisposable(observer);
    }

    protected void handleLoadedData(List<GoodsInfo> goods)
    {
        // The list is replaced, not appended: items are cleared and added with false, and a single
        // notifyDataSetChanged follows in either branch.
        adapter.clearItems(false);
        if (goods != null && goods.size() > 0)
        {
            for (GoodsInfo info : goods)
            {
                adapter.addItem(new GoodsCardItem(info), false);
            }

            adapter.notifyDataSetChanged();
        }
        else
        {

            updateEmptyHeader();
            adapter.notifyDataSetChanged();
        }

        ensureAdapterObserver();
    }

    public void initRecycler(View view)
    {
        recyclerView = view.findViewById(R.id.recycler_view);
        adapter = new LoadMoreAdapter<GoodsCardItem>()
        {
        };

        // 12 dp is converted to pixels for the spacing between cards.
        recyclerView.addItemDecoration(new SpacingDecoration(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(getActivity(), 12.0), true));
        // Two spans per row, divided among items by the lookup below.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int i)
            {
                // data items share a row, everything else spans the full width
                if (adapter.isDataItem(i))
                    return 1;
                return 2;
            }
        });
        recyclerView.setLayoutManager(manager);
        adapter.setLoadMoreFooter(WebaseManager.createLoadMoreFooter());
        setEmptyViewInfo(WebaseManager.createEmptyView(getContext(),
                recyclerView));

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View v)
    {

    }

    @Override
    public void onItemClick(View view, GoodsCardItem goods)
    {
        Bundle bundle = new Bundle();
        // GoodsDetailAct receives the tapped card's goods uuid under the extra key "item_id".
        bundle.putString("item_id", goods.goods.uuid);

        Navigator.startActivityWithExtras(getActivity(), GoodsDetailAct.class, bundle);
    }

    @Override
    public void loadPage(final int page)
    {
        Map<String, Object> param = new ArrayMap<>();
        param.put("hasOnline", "Y");
        param.put("hasWxOnline", "Y");
        param.put("hasCompleted", "Y");
        param.put("audit", "PASS");

        if (getParentFragment() instanceof HonorIndexFragment)
        {
            // Later pages filter by the parent's feed id, as the first page does.
            param.put("bizId", ((HonorIndexFragment) getParentFragment()).getFeedId());
        }
        param.put("ItemType", "HONOR");
        param.put("current", page);
        param.put("pageSize", 10);

        ResultObserver<CommonResult<List<GoodsInfo>>> observer = new ResultObserver<CommonResult<List<GoodsInfo>>>()
        {
            @Override
            public void onSuccess(CommonResult<List<GoodsInfo>> result)
            {
                // Only the response for the page right after pageIndex is kept. With pageIndex 2,
                // a reply for page 3 is accepted and pageIndex becomes 3; a late duplicate reply
                // for page 3 then sees 3 + 1 = 4 and is dropped.
                if (pageIndex + 1 != page)
                    return;// page index mismatch, discard the response

                // Only a successful result with a model advances pageIndex. Otherwise the message
                // is shown and pageIndex stays the same, so the next load-more asks for the same
                // page again.
                if (result.isSuccess() && result.model != null)
                {
                    pageIndex = page;
                    appendData(result.model);
                }
                else
                {
                    showResultMessage(result);
                }

                // postLoadResult and stopLoading run for both outcomes, so loading ends even when
                // nothing is appended.
                postLoadResult(recyclerView, result.model);
                stopLoading();
            }

            @Override
            public void onFailure(Throwable t)
            {
                // A failed request leaves pageIndex untouched, so a later load-more retries the
                // same page.
                ToastUtils.showShort(getContext(), t.getLocalizedMessage());
                stopLoading();
            }
        };
        ServiceHolder.getInstance().create(GoodsApi.class)
                .searchItems(RequestBodies.toJsonBody(param))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer())
                .subscribe(observer);
        addDisposable(observer);
    }

    protected void appendData(List<GoodsInfo> appendData)
    {
        // An empty or null page adds nothing and sends no adapter notification.
        if (appendData == null || appendData.size() == 0)
            return;

        // Insertion starts after the headers and the existing data. With 1 header and 10 cards,
        // start is 11 and a page of 10 fills positions 11 to 20.
        int start = adapter.getHeaderCount() + adapter.getDataCount();

        for (GoodsInfo info : appendData)
        {
            adapter.addItem(new GoodsCardItem(info), false);
        }
        // If the ranged notification throws, a full notifyDataSetChanged redraws the list instead,
        // so the new cards still appear.
        try
        {
            adapter.notifyItemRangeInserted(start, appendData.size());
        }
        catch (Exception e)
        {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean shouldEnableRefresh()
    {
        return true;
    }


}
