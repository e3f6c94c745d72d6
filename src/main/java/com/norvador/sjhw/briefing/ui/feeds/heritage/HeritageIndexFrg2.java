/*
 * Shows a two-column grid of goods recommended for a cultural item, and opens the goods detail
 * screen when a card is tapped. loadData calls requestData, which takes the id from the parent
 * HeritageIndexFragment, posts it to the recommended-goods endpoint and passes the returned list
 * to showGoods. showGoods rebuilds both the adapter rows and the data-binding items. Refresh and
 * load-more are switched off on the layout, so the list comes from this one request; loadPage is
 * empty. setupRecyclerView creates the adapter that showGoods and the span lookup rely on.
 */
package com.norvador.sjhw.briefing.ui.feeds.heritage;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.GoodsInfo;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.ContentApi;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyListFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.norvador.sjhw.R;
import com.norvador.sjhw.binding2.RefreshListBinding2;
import com.norvador.sjhw.briefing.ui.good.GoodsDetailAct;
import com.norvador.sjhw.adapter.item.BaseItem;
import com.norvador.sjhw.adapter.item.GoodsCardItem;
import com.norvador.sjhw.util.SpacingDecoration;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class HeritageIndexFrg2 extends BaseEnjoyListFragment<GoodsCardItem> implements ItemClickListener<BaseItem>, View.OnClickListener {

    /**
     * Copied from the parent fragment on each request; stays null when this fragment is not nested
     * in HeritageIndexFragment, and requestData then makes no call.
     */
    private String culturalId;
    /**
     * Last list received; it is also handed to the binding, and null or empty means the empty
     * header is shown.
     */
    private List<GoodsInfo> goods;

    /**
     * Assigned in onCreateView; showGoods pushes each received list into it through setItems.
     */
    RefreshListBinding2 binding;

    @Override
    public void loadData() {
        requestData();
    }

    @Override
    public void onEmptyViewSet() {
        // The empty state shows only text, with the icon hidden.
        emptyViewInfo.icon.setVisibility(View.GONE);
        emptyViewInfo.titleText.setText(R.string.no_item_selling);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // Inflated without attaching to the container; the root is returned so onViewCreated
        // receives it.
        binding = DataBindingUtil.inflate(inflater, R.layout.frg_heritage_goods, container, false);
        return binding.getRoot();
    }

        @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be assigned before the configuration calls below.
        this.refreshLayout = view.findViewById(R.id.refresh_layout);
        setupRecyclerView(view);

        // With refresh and load-more both off, the grid holds only the single page from
        // requestData.
        this.refreshLayout.setEnableRefresh(false);
        this.refreshLayout.setEnableAutoLoadMore(false);
        this.refreshLayout.setEnableLoadMore(false);
        this.refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        this.refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after pageIndex with size 10.
                HeritageIndexFrg2.this.onLoadMore(HeritageIndexFrg2.this.pageIndex + 1, 10);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            }
        });

        // Runs after setupRecyclerView, because setEmptyViewInfo there creates the empty view
        // whose icon and text are changed here.
        onEmptyViewSet();
    }

    @Override
    public void requestData() {
        Map<String, Object> requestMap = new ArrayMap<>();

        // Without this parent, culturalId is left at its previous value, which is null unless a
        // request from inside the parent already set it.
        if (getParentFragment() instanceof HeritageIndexFragment) {
            HeritageIndexFragment indexFragment = (HeritageIndexFragment) getParentFragment();
            this.culturalId = indexFragment.getCulturalId();
            requestMap.put("culturalId",this.culturalId);
        }

        // A null or empty id stops here with no request, leaving the rows and loading state as
        // they are.
        if (TextUtils.isEmpty(culturalId)) {
            return;
        }

        // The map step returns the response unchanged; passThrough also just returns its argument.
        Observable<CommonResult<List<GoodsInfo>>> observable =
                ServiceHolder.getInstance().create(ContentApi.class)
                        .queryRecommendedGoods(RequestBodies.toJsonBody(requestMap))
        .map(new io.reactivex.functions.Function() {
            @Override
            public Object apply(Object result) throws Exception {
                CommonResult<List<GoodsInfo>> responseMessage = (CommonResult<List<GoodsInfo>>) result;
                passThrough(responseMessage);
                return responseMessage;
            }

            public CommonResult<List<GoodsInfo>> passThrough(CommonResult<List<GoodsInfo>> responseMessage) throws Exception {
                return responseMessage;
            }
        }).subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());

        ResultObserver<CommonResult<List<GoodsInfo>>> observer = new ResultObserver<CommonResult<List<GoodsInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<GoodsInfo>> result) {
                // result.model may be null; showGoods treats null like an empty list.
                showGoods(result.model);
                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                // A failure shows the error message and leaves any rows already shown.
                ToastUtils.showShort(getContext(), e.getLocalizedMessage());
                hideLoading();
                stopLoading();
            }
        };
        observable.subscribe(observer);
        // Registered with the base class so the subscription can be disposed with the fragment.
        addDisposable(observer);
    }

    public void setupRecyclerView(View view) {
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        this.adapter = new LoadMoreAdapter<GoodsCardItem>() {
        };

        // 12dp of spacing converted to pixels for the grid gaps.
        int spacing = net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(getActivity(), 12.0);
        this.recyclerView.addItemDecoration(new SpacingDecoration(spacing,true));

        // Two spans per row; the lookup below gives a goods card one span, so two cards fill a
        // row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // goods cards take one of the two columns, any other row spans the full width
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup(){
            @Override
            public int getSpanSize(int position) {
                if ( adapter.isDataItem(position)) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);


        // The footer is set before the adapter is attached to the recycler view.
        this.adapter.setLoadMoreFooter(WebaseManager.createLoadMoreFooter());
        // The empty view is built around this recycler view; onEmptyViewSet later sets its icon
        // and title.
        this.setEmptyViewInfo(WebaseManager.createEmptyView(this.getContext(), this.recyclerView));
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(HeritageIndexFrg2.this);
    }


    @Override
    public void onItemClick(View view, BaseItem item) {
        // Only goods cards react; the goods uuid is passed under "item_id" to the detail screen.
        if (item instanceof GoodsCardItem) {
            GoodsCardItem goodsItem = (GoodsCardItem) item;
            Bundle bundle = new Bundle();
            bundle.putString("item_id", goodsItem.goods.uuid);
            Navigator.startActivityWithExtras(getActivity(), GoodsDetailAct.class, bundle);
        }
    }

    @Override
    public void loadPage(int page) {

    }


    /**
     * Replaces every row on each call. For example, three goods clear the old rows without
     * notifying, add three cards without notifying, then send one notifyDataSetChanged; null or
     * empty calls clearItems().
     */
    protected void showGoods(List<GoodsInfo> models) {
        this.goods = models;
        binding.setItems(goods);
        if (this.goods == null || this.goods.size() == 0) {
            this.adapter.clearItems();
        } else {
            this.adapter.clearItems(false);
            for (GoodsInfo info : models) {
                this.adapter.addItem(new GoodsCardItem(info), false);
            }
            this.adapter.notifyDataSetChanged();
        }

        // The empty header is updated only after the rows are cleared.
        if (this.goods == null || this.goods.size() == 0) {
            this.updateEmptyHeader();
        }
    }

    public void onRetry() {

    }

    @Override
    public boolean shouldEnableRefresh() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }
}
