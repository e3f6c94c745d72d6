/*
 * Shop home screen for one supplier, whose id comes from the "supplier_id_key" argument.
 * requestData starts three requests: the coupon list, the merchant info and the sales count. The
 * first goods page is fetched only after the coupon request finishes, whether it succeeds or
 * fails. A header view is built in onCreateView before the list adapter exists, and it is added to
 * the adapter the first time merchant or sales data arrives. Taps on the header's coupon buttons
 * claim coupons. The app bar offset fades the title bar in and out. Later pages come through
 * loadPage, which accepts only the page right after pageIndex.
 */
package com.norvador.sjhw.briefing.ui.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.DefaultLoadMoreFooterView;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.CouponInfo;
import com.lornelio.malt.api.model.DrawCouponRsp;
import com.lornelio.malt.api.model.GoodsInfo;
import com.lornelio.malt.api.model.MerchantInfoRsp;
import com.lornelio.malt.api.model.SaleInfoRsp;
import com.lornelio.malt.api.model.SupplierInfo;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.GoodsApi;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.GoodsGridItem;
import com.norvador.sjhw.adapter.item.ShopCouponItem;
import com.norvador.sjhw.binding.BindingAdapters2;
import com.norvador.sjhw.briefing.ui.my.ContactService;
import com.norvador.sjhw.briefing.ui.order.ShopCartAct;
import com.norvador.sjhw.briefing.ui.search.SearchAct;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopIndexFragment extends BaseShopGoodsFragment implements View.OnClickListener {
    /**
     * Read from the arguments in onCreateView. It is sent with every request here and passed on to
     * search.
     */
    private String supplierId;
    /**
     * Created in onCreateView. It is attached as a list header only when showSupplier or
     * showSalesCount first runs.
     */
    private ShopInfoHeaderView headerView;
    private LinearLayout titleBar;
    private ImageView backView;
    private SimpleDraweeView logoView;
    private TextView titleView;
    private ImageView avatarView;
    private ImageView searchView;
    private ImageView cartView;

    private AppBarLayout appBar;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setUserVisibleHint(true);

        supplierId = getTypedArgument(String.class, "supplier_id_key");
        // The adapter is created later, in onViewCreated through initRecyclerView, so the header
        // can't be attached here. That waits for the first response.
        headerView = new ShopInfoHeaderView(getActivity(), null);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(params);
        headerView.setOnClickPresenter(
                new ItemClickListener<ShopCouponItem>() {
                    @Override
                    public void onItemClick(View view, ShopCouponItem data) {
                        // Each coupon page has two buttons. button1 claims the page's model and
                        // button2 its model2.
                        switch (view.getId()) {
                            case R.id.button1: {
                                CouponInfo info = data.shopCouponInfo.model;
                                // A coupon already marked as received sends no request.
                                // claimCoupon sets this flag on SUCCESS or RECEIVED, so later taps
                                // stop here.
                                if (info.hasReceived) {
                                    return;
                                }
                                // 领取优惠券
                                claimCoupon(info);

                                break;
                            }
                            case R.id.button2: {
                                CouponInfo info = data.shopCouponInfo.model2;
                                if (info.hasReceived) {
                                    return;
                                }
                                // 领取优惠券
                                claimCoupon(info);

                                break;
                            }
                        }
                    }
                });

        return inflater.inflate(R.layout.fragment_shop_index, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ContactService.class));
            }
        });

        titleBar = (LinearLayout) view.findViewById(R.id.title_bar);
        avatarView = (ImageView) view.findViewById(R.id.header_image);
        backView = (ImageView) view.findViewById(R.id.back);
        logoView = (SimpleDraweeView) view.findViewById(R.id.avatar);
        titleView = (TextView) view.findViewById(R.id.title);
        searchView = (ImageView) view.findViewById(R.id.search);
        cartView = (ImageView) view.findViewById(R.id.cart);

        appBar = (AppBarLayout) view.findViewById(R.id.app_bar);

        backView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        cartView.setOnClickListener(this);

        // refreshLayout is a field from the base class. It must be set before the refresh settings
        // and listener below are applied.
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh_layout);
        initRecyclerView(view);

        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(shouldEnableRefresh());
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after pageIndex with size 10. loadPage accepts only a result
                // whose page equals pageIndex + 1.
                ShopIndexFragment.this.onLoadMore(pageIndex + 1, 10);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                ShopIndexFragment.this.onRefresh();
            }
        });

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Offset 0 means the bar is fully expanded. The title bar is then transparent, the
                // icons get a backing drawable, and the logo and title are hidden.
                if (verticalOffset == 0) {
                    // All three states use the same 0xffcb00 colour, so only the alpha changes as
                    // the bar moves.
                    titleBar.setBackgroundColor(Color.argb(0, 0xff, 0xcb, 0));
                    backView.setBackground(getResources().getDrawable(R.drawable.classify_nd_icon));

                    logoView.setVisibility(View.INVISIBLE);
                    titleView.setVisibility(View.INVISIBLE);
                    searchView.setBackground(getResources().getDrawable(R.drawable.classify_nd_icon));
                    cartView.setBackground(getResources().getDrawable(R.drawable.classify_nd_icon));
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    titleBar.setBackgroundColor(Color.argb(255, 0xff, 0xcb, 0));

                    logoView.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.VISIBLE);
                    backView.setBackground(null);
                    searchView.setBackground(null);
                    cartView.setBackground(null);
                } else {
                    // verticalOffset is negative while collapsing, so it is negated to make alpha
                    // rise from 0 to 255. For example, an offset of -100 with a range of 400 gives
                    // 63.75.
                    float alpha = ((float) -verticalOffset) / appBarLayout.getTotalScrollRange() * 255f;

                    titleBar.setBackgroundColor(Color.argb((int) alpha, 0xff, 0xcb, 0));
                }
            }
        });
    }

    public void initData() {
    }

    @Override
    public void requestData() {
        // loadSuppliers fetches coupons and then calls loadGoods, so the goods list depends on
        // that request finishing. The three requests run in parallel and their responses can come
        // back in any order.
        loadSuppliers();

        loadSupplier();

        loadSales();
    }

    private void loadSales() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("supplierId", supplierId);

        ResultObserver<SaleInfoRsp> observer = new ResultObserver<SaleInfoRsp>() {
            @Override
            public void onSuccess(SaleInfoRsp response) {
                // A failed or unsuccessful response is ignored, and the header keeps whatever
                // sales text it already had.
                if (response.isSuccess()) {
                    showSalesCount(response.count);
                }
            }

            @Override
            public void onFailure(Throwable e) {
            }
        };
        ServiceHolder.getInstance().create(GoodsApi.class).countSupplierSales(RequestBodies.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer())
                .subscribe(observer);
        addDisposable(observer);
    }

    private void showSalesCount(String count) {
        // Merchant and sales responses can arrive in either order. Both use this header-count
        // check, so the header is added only once.
        if (adapter.getHeaderCount() == 0) {
            adapter.addHeaderView(headerView);
        }

        if (headerView != null) {
            headerView.setTotalSales(count);
        }
    }

    private void loadSupplier() {
        ResultObserver<MerchantInfoRsp> observer = new ResultObserver<MerchantInfoRsp>() {
            @Override
            public void onSuccess(MerchantInfoRsp response) {
                if (response.isSuccess()) {
                    if (response.supplierInfo != null) {
                        showSupplier(response.supplierInfo);

                        // avatarView is the fragment's own header_image, separate from the avatar
                        // inside headerView, which showSupplier fills.
                        BindingAdapters2.loadImageUrl(avatarView, response.supplierInfo.avatar);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                e.printStackTrace();
            }
        };
        ServiceHolder.getInstance().create(GoodsApi.class).getMerchantInfo(supplierId)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer())
                .subscribe(observer);
        addDisposable(observer);
    }

    private void showSupplier(SupplierInfo supplierInfo) {
        if (adapter.getHeaderCount() == 0) {
            adapter.addHeaderView(headerView);
        }

        if (headerView != null) {
            headerView.setSupplierInfo(supplierInfo);
        }
    }

    private void loadSuppliers() {
        Map<String, Object> params = new HashMap<>();
        // Requests one fixed page of up to 99 coupons with status NORMAL. No further coupon pages
        // are loaded.
        params.put("current", "1");
        params.put("pageSize", "99");
        params.put("supplierId", supplierId);
        params.put("status", "NORMAL");

        ResultObserver<CommonResult<List<CouponInfo>>> observer = new ResultObserver<CommonResult<List<CouponInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<CouponInfo>> result) {
                if (result != null) {
                    if (result.isSuccess()) {
                        // When the result is unsuccessful, the header's coupons are left as they
                        // were.
                        headerView.setCoupons(result.model);
                    }
                }

                // loadGoods is called in both callbacks, so goods still load when the coupon
                // request fails.
                loadGoods();
            }

            @Override
            public void onFailure(Throwable e) {
                loadGoods();
            }
        };
        ServiceHolder.getInstance().create(GoodsApi.class).queryTmpCoupons(RequestBodies.toJsonBody(params))
                .compose(RxUtils.ioMainTransformer())
                .subscribe(observer);
        addDisposable(observer);
    }

    @Override
    public void onEmptyViewSet() {
        // emptyViewInfo is set in initRecyclerView through setEmptyViewInfo, which has to run
        // before this callback.
        emptyViewInfo.icon.setImageResource(R.drawable.icon_no_goods);
        emptyViewInfo.titleText.setText(R.string.empty_goods);
        emptyViewInfo.descriptionText.setVisibility(View.GONE);
    }

    /**
     * Loads page pageIndex with the same filters as loadPage, but it replaces the list through
     * showGoods instead of appending to it.
     */
    private void loadGoods() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("hasOnline", "Y");
        params.put("audit", "PASS");
        params.put("supplierId", supplierId);
        params.put("platform", "WEIXIN");
        params.put("current", pageIndex);
        params.put("pageSize", 10);

        ResultObserver<CommonResult<List<GoodsInfo>>> observer = new ResultObserver<CommonResult<List<GoodsInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<GoodsInfo>> result) {
                // A successful response with a null model goes to showResultMessage.
                // postLoadResult gets the model either way, including null.
                if (result.isSuccess() && result.model != null) {
                    showGoods(result.model);
                } else {
                    showResultMessage(result);
                }

                postLoadResult(recyclerView, result.model);

                stopLoading();

                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showShort(getContext(), e.getLocalizedMessage());
                hideLoading();

                // A failure ends the refresh animation after a 100 ms delay. stopLoading is not
                // called on this path.
                refreshLayout.finishRefresh(100);
            }
        };
        ServiceHolder.getInstance().create(GoodsApi.class).searchItems(RequestBodies.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer())
                .subscribe(observer);
        addDisposable(observer);
    }

    public void initRecyclerView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // 设置布局管理器
        recyclerView.setLayoutManager(LayoutManagerFactory.getInstance().create(getActivity()));

        // An anonymous subclass with an empty body, used only as the concrete goods adapter.
        adapter = new LoadMoreAdapter<GoodsGridItem>() {
        };

        DefaultLoadMoreFooterView footerView = new DefaultLoadMoreFooterView(getContext());

        adapter.setLoadMoreFooter(footerView);

        // 设置适配器
        recyclerView.setAdapter(adapter);
        // 设置item的点击事件监听
        adapter.setOnItemClickListener(this);

        // Sets up the empty view that onEmptyViewSet later fills.
        setEmptyViewInfo(WebaseManager.createEmptyView(getContext(), recyclerView));
    }

    @Override
    public void loadPage(final int page) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("hasOnline", "Y");
        params.put("audit", "PASS");
        params.put("supplierId", supplierId);
        params.put("platform", "WEIXIN");
        params.put("current", page);
        params.put("pageSize", 10);

        ResultObserver<CommonResult<List<GoodsInfo>>> observer = new ResultObserver<CommonResult<List<GoodsInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<GoodsInfo>> result) {
                // 不是期望的下一页，忽略
                if (pageIndex + 1 != page) {
                    return;
                }

                if (result.isSuccess() && result.model != null) {
                    // pageIndex moves forward only on a successful page, so a failed page keeps
                    // the same number for the next load-more.
                    pageIndex = page;
                    appendGoods(result.model);
                } else {
                    showResultMessage(result);
                }

                postLoadResult(recyclerView, result.model);

                stopLoading();

                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                // The failure path leaves pageIndex unchanged.
                ToastUtils.showShort(getContext(), e.getLocalizedMessage());
                hideLoading();

                stopLoading();
            }
        };
        ServiceHolder.getInstance().create(GoodsApi.class).searchItems(RequestBodies.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer())
                .subscribe(observer);
        addDisposable(observer);
    }

    protected void showGoods(List<GoodsInfo> data) {
        // When both the current list and the response are empty, nothing is touched. Otherwise the
        // items are rebuilt with per-item notifications suppressed and one notifyDataSetChanged at
        // the end.
        if (adapter.getDataCount() > 0 || data.size() > 0) {
            adapter.clearItems(false);

            if (data != null && data.size() > 0) {
                for (GoodsInfo info : data) {
                    adapter.addItem(new GoodsGridItem(info), false);
                }

                adapter.notifyDataSetChanged();
            } else {
                // 等于0的时候，应该是空页面
                updateEmptyHeader();

                adapter.notifyDataSetChanged();
            }
        }
    }

    protected void appendGoods(List<GoodsInfo> data) {
        if (data == null || data.size() == 0) {
            return;
        }

        // 在底部插入数据
        int pos = adapter.getDataCount() + adapter.getHeaderCount();
        for (GoodsInfo info : data) {
            adapter.addItem(new GoodsGridItem(info), false);
        }

        try {
            adapter.notifyItemRangeInserted(pos, data.size());
        } catch (Exception e) {
            // If the range notification throws, a full rebind is used instead.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                getActivity().onBackPressed();
                break;
            case R.id.cart:
                Navigator.startActivity(getActivity(), ShopCartAct.class);
                break;
            case R.id.search:
                Bundle params = new Bundle();
                // Passes the supplier id so the search screen receives the same key this fragment
                // reads.
                params.putString("supplier_id_key", supplierId);

                Navigator.startActivityWithExtras(getActivity(), SearchAct.class, params);
                // Replaces the default transition with a slide-up entry while the current screen
                // holds in place.
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_hold);
                break;
        }
    }

    private void claimCoupon(final CouponInfo info) {
        // Each path through the callbacks below ends with hideLoading.
        showLoading();

        ResultObserver<DrawCouponRsp> observer = new ResultObserver<DrawCouponRsp>() {
            @Override
            public void onSuccess(DrawCouponRsp result) {
                if (result != null && result.isSuccess()) {
                    // 状态： SUCCESS, OVER, RECEIVED, MISMATCH
                    if (TextUtils.isEmpty(result.model)) {
                        ToastUtils.showShort(getContext(), "领取成功~");
                    } else {
                        switch (result.model) {
                            case "SUCCESS":
                                // SUCCESS and RECEIVED both mark the coupon and redraw the coupon
                                // pages. OVER and MISMATCH only show a toast. Any other status
                                // shows nothing.
                                info.hasReceived = true;
                                headerView.refresh();
                                ToastUtils.showShort(getContext(), "领取成功~");
                                break;
                            case "OVER":
                                ToastUtils.showShort(getContext(), "已经发放完毕~");
                                break;
                            case "RECEIVED":
                                info.hasReceived = true;
                                headerView.refresh();
                                ToastUtils.showShort(getContext(), "已经领取过了~");
                                break;
                            case "MISMATCH":
                                ToastUtils.showShort(getContext(), "活动未开始或已经结束~");
                                break;
                        }
                    }
                } else {
                    // Reached when the result is null or not successful.
                    showResponseMessage(result);
                }

                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                showErrorMessage(e);

                hideLoading();
            }
        };
        ServiceHolder.getInstance().create(GoodsApi.class).drawCoupon(info.uuid)
                .compose(RxUtils.ioMainTransformer())
                .subscribe(observer);
        addDisposable(observer);
    }
}
