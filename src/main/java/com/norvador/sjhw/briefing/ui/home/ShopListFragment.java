/*
 * Shows a paged list of merchants with an advert banner as a list header, starting with a skeleton
 * placeholder over the RecyclerView. onViewCreated builds the recycler and adapter, wires
 * pull-to-refresh and load-more, and shows the skeleton. requestData fetches the page at pageIndex
 * and replaces the list, each time also fetching adverts for the banner, while loadPage fetches
 * the next page and appends it. pageIndex, refreshLayout, recyclerView and adapter come from
 * BaseEnjoyListFragment and are shared by these paths. Tapping a merchant opens its shop page by
 * member number.
 */
package com.norvador.sjhw.briefing.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.DefaultLoadMoreFooterView;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lornelio.malt.api.model.AdvertInfo;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.SupplierInfo;
import com.lornelio.malt.api.service2.GoodsApi;
import com.lornelio.malt.api.service2.MemberApi;
import com.solnorio.android.common.CommonInit;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyListFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.SupplierGridItem;
import com.norvador.sjhw.binding.BindingAdapters;
import com.norvador.sjhw.briefing.ui.shop.ShopIndexAct;
import com.youth.banner.Banner;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class ShopListFragment extends BaseEnjoyListFragment<SupplierGridItem>
        implements ItemClickListener<SupplierGridItem>, View.OnClickListener {

    /**
     * Set in initRecycler from LayoutManagerFactory, which must return a LinearLayoutManager or
     * the cast fails.
     */
    protected LinearLayoutManager layoutManager;
    private ViewGroup headerContainer;
    /**
     * Null until the first non-empty advert result adds the header, which is why onStart and
     * onStop check it.
     */
    protected Banner bannerView;

    /**
     * Created in onViewCreated and hidden by showSuppliers or by a failed full load.
     */
    private com.ethanhua.skeleton.SkeletonScreen skeletonScreen;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_shop_list, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-play resumes only for a visible banner, matching the stop in onStop so the banner
        // does not cycle while the fragment is stopped.
        if (bannerView != null && bannerView.getVisibility() == View.VISIBLE) {
            bannerView.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bannerView != null && bannerView.getVisibility() == View.VISIBLE) {
            bannerView.stopAutoPlay();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // refreshLayout and the recycler must exist before the listeners and the skeleton below
        // use them.
        refreshLayout = view.findViewById(R.id.refresh_layout);
        initRecycler(view);
        refreshLayout.setEnableAutoLoadMore(true);
        // shouldEnableRefresh returns true, so load-more starts enabled.
        refreshLayout.setEnableLoadMore(shouldEnableRefresh());
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                ShopListFragment.this.onRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more always asks for the page after pageIndex with a page size of 10,
                // matching requestData.
                ShopListFragment.this.onLoadMore(pageIndex + 1, 10);
            }
        });

        // Bound after initRecycler because builder.adapter needs the adapter created there.
        com.ethanhua.skeleton.RecyclerViewSkeletonScreen.Builder builder = com.ethanhua.skeleton.Skeleton.bind(recyclerView);
        builder.adapter(adapter);
        builder.load(R.layout.loading_view_goods_list);
        skeletonScreen = builder.show();
    }

    @Override
    public boolean shouldEnableRefresh() {
        return true;
    }

    @Override
    public void loadData() {

    }

    public void onFragmentReady() {

    }

    /**
     * Fetches page pageIndex, ten per page, and replaces the list; loadAdverts is started
     * alongside, so every full load also refreshes the banner.
     */
    @Override
    public void requestData() {
        Map<String, Object> parameters = new ArrayMap<>();
        parameters.put("current", pageIndex);
        parameters.put("pageSize", 10);
        Observable r = ServiceHolder.getInstance().create(GoodsApi.class)
                .listValidMerchants(RequestBodies.toJsonBody(parameters))
                .subscribeOn(Schedulers.io()).compose(RxUtils.<CommonResult<List<SupplierInfo>>>ioMainTransformer());
        com.lornelio.malt.api.network.ResultObserver<CommonResult<List<SupplierInfo>>> co = new com.lornelio.malt.api.network.ResultObserver<CommonResult<List<SupplierInfo>>>() {
            @Override
            public void onSuccess(@NonNull CommonResult<List<SupplierInfo>> result) {
                // A response that is not successful or has no model leaves the current list in
                // place and only shows the result message.
                if (result.isSuccess() && result.model != null) {
                    showSuppliers(result.model);
                } else {
                    showResultMessage(result);
                }
                // postLoadResult receives the model even when it is null.
                postLoadResult(recyclerView, result.model);
                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(@NonNull Throwable e) {
                ToastUtils.showShort(getContext(), e.getLocalizedMessage());
                stopLoading();
                hideLoading();
                // The skeleton is hidden here because showSuppliers, which normally hides it, is
                // not reached on failure.
                skeletonScreen.hide();
            }
        };
        r.subscribe(co);
        addDisposable(co);

        loadAdverts();
    }

    private void loadAdverts() {
        Map<String, Object> parameters = new ArrayMap<>();
        // Adverts are requested by this fixed resource type.
        parameters.put("type", "APP_SALE_HOME");

        Observable r = ServiceHolder.getInstance().create(MemberApi.class)
                .searchResources(RequestBodies.toJsonBody(parameters))
                .subscribeOn(Schedulers.io()).compose(RxUtils.<CommonResult<List<AdvertInfo>>>ioMainTransformer());
        com.lornelio.malt.api.network.ResultObserver<CommonResult<List<AdvertInfo>>> co = new com.lornelio.malt.api.network.ResultObserver<CommonResult<List<AdvertInfo>>>() {
            @Override
            public void onSuccess(@NonNull CommonResult<List<AdvertInfo>> result) {
                if (result.isSuccess() && result.model != null) {
                    showBanners(result.model);
                }
            }

            // Advert failures are ignored, leaving the list without a new banner.
            @Override
            public void onFailure(@NonNull Throwable e) {
            }
        };
        r.subscribe(co);
        addDisposable(co);

    }

    private void showBanners(List<AdvertInfo> adverts) {
        // A null or empty advert list returns early and leaves any existing header as it is.
        if (adverts == null || adverts.size() == 0) {
            return;
        }

        // The header is inflated and added only once; later calls reuse headerContainer and
        // bannerView.
        if (adapter.getHeaderCount() == 0) {
            View bannerLayout = getLayoutInflater().inflate(R.layout.view_category_banner, recyclerView, false);
            headerContainer = bannerLayout.findViewById(R.id.header_container);
            bannerView = bannerLayout.findViewById(R.id.banner_view);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Banner width is the screen width minus 24dp, and height is width divided by
            // 2.631579, rounded by adding 0.5 before truncation; a 1080px screen at density 3
            // gives 1080 - 72 = 1008px wide and 1008 / 2.631579 ≈ 383.04, so 383px tall.
            float bannerWidth = (float)(CommonInit.screenWidth - CommonInit.dp2px(getContext(), 24));
            float bannerHeight = bannerWidth / 2.631579f;
            lp.height = (int)(bannerHeight + 0.5);
            bannerView.setLayoutParams(lp);
            adapter.addHeaderView(headerContainer);
        }

        if (adverts.size() > 0) {
            headerContainer.setVisibility(View.VISIBLE);
        } else {
            headerContainer.setVisibility(View.GONE);
        }
        // Runs for every non-empty result, so a later advert load replaces the banner content
        // without adding a second header.
        BindingAdapters.setAdvertBanner(bannerView, adverts, 0);
    }

    protected void showSuppliers(List<SupplierInfo> suppliers) {
        // Items are cleared and added without per-change notifications, then one
        // notifyDataSetChanged refreshes the whole list.
        adapter.clearItems(false);
        if (suppliers != null && suppliers.size() > 0) {
            for (SupplierInfo supplier : suppliers) {
                adapter.addItem(new SupplierGridItem(supplier), false);
            }
            adapter.notifyDataSetChanged();

            // ensureAdapterObserver is called only after a non-empty result.
            ensureAdapterObserver();
        } else {
            // An empty result updates the empty header instead and still notifies, so the old rows
            // disappear.
            updateEmptyHeader();
            adapter.notifyDataSetChanged();
        }
        // Hidden on both branches, so the first result always replaces the placeholder.
        skeletonScreen.hide();
    }

    public void initRecycler(View view) {
        recyclerView = view.findViewById(R.id.list_content);
        layoutManager = (LinearLayoutManager) LayoutManagerFactory.getInstance().create(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new LoadMoreAdapter<SupplierGridItem>() {
        };
        // The footer is set before the adapter is attached to the RecyclerView.
        adapter.setLoadMoreFooter(new DefaultLoadMoreFooterView(getContext()));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View v, SupplierGridItem item) {
        // Merchants without a member number are not clickable, since the shop page is opened by
        // that number.
        if (TextUtils.isEmpty(item.supplier.memberNo)) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("supplier_id_key", item.supplier.memberNo);
        Navigator.startActivityWithExtras(getContext(), ShopIndexAct.class, args);
    }

    @Override
    public void loadPage(final int page) {
        Map<String, Object> parameters = new ArrayMap<>();
        parameters.put("current", page);
        parameters.put("pageSize", 10);
        Observable r = ServiceHolder.getInstance().create(GoodsApi.class)
                .listValidMerchants(RequestBodies.toJsonBody(parameters))
                .subscribeOn(Schedulers.io()).compose(RxUtils.<CommonResult<List<SupplierInfo>>>ioMainTransformer());
        com.lornelio.malt.api.network.ResultObserver<CommonResult<List<SupplierInfo>>> co = new com.lornelio.malt.api.network.ResultObserver<CommonResult<List<SupplierInfo>>>() {
            @Override
            public void onSuccess(@NonNull CommonResult<List<SupplierInfo>> result) {
                // Drops any response whose page is not the one after pageIndex; with pageIndex 1
                // only page 2 is used, and a duplicate page 2 reply arriving after pageIndex
                // became 2 is ignored.
                if (pageIndex + 1 != page) {
                    return;
                }
                if (result.isSuccess() && result.model != null) {
                    // pageIndex moves only on a successful page with a model, so a failed page is
                    // requested again by the next load-more.
                    pageIndex = page;
                    appendSuppliers(result.model);
                } else {
                    showResultMessage(result);
                }
                postLoadResult(recyclerView, result.model);
                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(@NonNull Throwable e) {
                // A failed page shows the error text and leaves pageIndex unchanged.
                ToastUtils.showShort(getContext(), e.getLocalizedMessage());
                stopLoading();
                hideLoading();
            }
        };
        r.subscribe(co);
        addDisposable(co);
    }

    protected void appendSuppliers(List<SupplierInfo> suppliers) {
        // Nothing is added or notified for a null or empty page.
        if (suppliers == null || suppliers.size() == 0) {
            return;
        }
        // Computed before adding, as the adapter position of the first new row; with one header
        // and 10 items the start is 11, and ten new items fill positions 11 to 20.
        int start = adapter.getDataCount() + adapter.getHeaderCount();
        for (SupplierInfo supplier : suppliers) {
            adapter.addItem(new SupplierGridItem(supplier), false);
        }
        try {
            adapter.notifyItemRangeInserted(start, suppliers.size());
        } catch (Exception e) {
            // Fall back to a full refresh when the range insert fails.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
