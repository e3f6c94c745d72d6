/*
 * Shows one company: a header bound to CompanyInfo, its HTML description in a web view, and a
 * two-column grid of its cultural goods fetched ten per page. requestData loads the page at
 * pageIndex. Before the goods arrive, it refetches the company's details and copies them into the
 * shared companyInfo; showGoods then replaces the list and reloads the description. loadPage
 * appends the next page and drops replies that arrive after pageIndex has moved on. companyInfo
 * must be read from the arguments in onViewCreated before either request runs, since both use its
 * bizId.
 */
package com.norvador.sjhw.briefing.ui.feeds.heritage;

import android.os.Build;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.GridLayoutManager;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.CompanyInfo;
import com.lornelio.malt.api.model.GoodsInfo;
import com.lornelio.malt.api.model.HonorInfo;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service.RemoteApi;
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
import com.norvador.sjhw.binding2.CompanyBinding;
import com.norvador.sjhw.briefing.ui.dialogs.HonorShareDialog;
import com.norvador.sjhw.briefing.ui.dialogs.ImagePreviewDialog;
import com.norvador.sjhw.briefing.ui.dialogs.MaxHeightWebView;
import com.norvador.sjhw.briefing.ui.good.GoodsDetailAct;
import com.norvador.sjhw.util.SpacingDecoration;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HeritageCompanyFrg extends BaseEnjoyListFragment<GoodsCardItem> implements ItemClickListener<GoodsCardItem>, View.OnClickListener {
    /**
     * Set from the MODEL_KEY argument and updated in place by requestData's lookup, so later
     * rebinds and the share action see the refreshed name, description and image.
     */
    private CompanyInfo companyInfo;
    /**
     * Passed to binding.setLoading; requestData sets it to whether the page it received held any
     * goods.
     */
    private ObservableBoolean hasData = new ObservableBoolean();
    /**
     * Starts true and is handed to both the web view and binding.setRefreshing; no method here
     * sets it afterwards.
     */
    private ObservableBoolean hasMore = new ObservableBoolean(true);

    private CompanyBinding binding;
    /**
     * Renders the company description as HTML and receives the hasMore flag through setHasMore.
     */
    private MaxHeightWebView webView;

    @Override
    public boolean shouldEnableRefresh() {
        return true;
    }

    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        // Text zoom is pinned at 100 percent so the system font-size setting does not rescale the
        // description.
        webSettings.setTextZoom(100);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // After every page load, the first loadUrl defines a script that shrinks any image wider
        // than the body's client width to that width, and the second loadUrl calls it; the order
        // matters because the call needs the function to exist.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.loadUrl("javascript:function ResizeImages() {var myimg,oldwidth;var maxwidth = document.body.clientWidth;for(i=0;i <document.images.length;i++){myimg = document.images[i];if(myimg.width > maxwidth){oldwidth = myimg.width;myimg.width = maxwidth;}}}");
                view.loadUrl("javascript:ResizeImages();");
                //自适应屏幕宽度
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
        });
    }


    @Override
    public void onEmptyViewSet() {
        emptyViewInfo.icon.setVisibility(View.GONE);
        emptyViewInfo.titleText.setText(R.string.hint_empty_goods);
    }

    @Override
    public void onClick(View v) {
        // The title view is given the thumbView id in onViewCreated, so tapping the title lands in
        // this case and previews the description text.
        switch (v.getId()) {
            case R.id.thumbView: {
                new ImagePreviewDialog(getActivity(), true, companyInfo.getDescriptionText()).show(getContext());
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Called only because onCreateView enables the options menu.
        inflater.inflate(R.menu.fragment_company, menu);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        binding = DataBindingUtil.inflate(inflater, R.layout.frg_heritage_company, container, false);
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // Builds a HonorInfo from the company for the share dialog. Logo, introduce and
            // updateTime come from the passed-in object, while name and the single image URL may
            // have been refreshed by requestData.
            case R.id.action_share: {
                HonorInfo model = new HonorInfo();
                model.logo = companyInfo.logo;
                model.trademark = companyInfo.name;
                model.updateTime = companyInfo.updateTime;
                model.introduce = companyInfo.introduce;
                // The double-brace initializer makes an anonymous ArrayList subclass holding
                // exactly one element, imgUrl.
                model.imageList = new ArrayList<String>() {{
                    add(HeritageCompanyFrg.this.companyInfo.imgUrl);
                }};
                new HonorShareDialog(getActivity(), true, model).show(getContext());
                break;
            }

        }
        // The super call runs for every item, including after the share dialog has been shown.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before setupWebView, the bindings and any request, since requestData,
        // loadPage, onClick and the share action all read companyInfo directly.
        companyInfo = getTypedArgument(CompanyInfo.class, "MODEL_KEY");

        refreshLayout = view.findViewById(R.id.refreshLayout);
        webView = view.findViewById(R.id.webView);
        webView.setHasMore(hasMore);
        // Assigns recyclerView, adapter and emptyViewInfo, which onEmptyViewSet and the load
        // callbacks use, so it runs before them.
        setupRecyclerView(view);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                HeritageCompanyFrg.this.onRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after the last accepted one; loadPage advances pageIndex only
                // if its reply still matches, so repeated triggers before a reply all request the
                // same page.
                HeritageCompanyFrg.this.onLoadMore(pageIndex + 1, 10);
            }
        });
        this.onEmptyViewSet();

        setUserVisibleHint(true);

        binding.setRefreshing(hasMore);
        binding.setLoading(hasData);
        binding.setCompany(companyInfo);

        // Reusing the thumbView id routes title taps into the matching case in onClick.
        binding.titleView.setId(R.id.thumbView);
        binding.titleView.setOnClickListener(this);

        setupWebView();
    }

    @Override
    public void requestData() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("hasOnline", "Y");
        params.put("hasWxOnline", "Y");
        params.put("hasCompleted", "Y");
        params.put("audit", "PASS");
        params.put("supplierId", companyInfo.bizId);
        params.put("ItemType", "CULTURAL");
        params.put("current", pageIndex);
        params.put("pageSize", 10);
        Observable<CommonResult<List<GoodsInfo>>> observable = ServiceHolder.getInstance()
                .create(GoodsApi.class)
                .searchItems(RequestBodies.toJsonBody(params))
                .map(new io.reactivex.functions.Function<CommonResult<List<GoodsInfo>>, CommonResult<List<GoodsInfo>>>() {
                    @Override
                    public CommonResult<List<GoodsInfo>> apply(CommonResult<List<GoodsInfo>> listCommonResult) throws Exception {
                        fillCompanyInfo(listCommonResult);
                        return listCommonResult;
                    }

                    // Copies only name, supplierName, description, imgUrl and culturalName from
                    // the lookup. When the lookup returns null, companyInfo keeps the values it
                    // arrived with, and the goods result is passed on unchanged either way.
                    private CommonResult<List<GoodsInfo>> fillCompanyInfo(CommonResult<List<GoodsInfo>> listCommonResult) {
                        CompanyInfo result = RemoteApi.getCompanyInfo(companyInfo.bizId);
                        if (result != null) {
                            companyInfo.name = result.name;
                            companyInfo.supplierName = result.supplierName;
                            companyInfo.description = result.description;
                            companyInfo.imgUrl = result.imgUrl;
                            companyInfo.culturalName = result.culturalName;
                        }
                        return listCommonResult;
                    }
                })
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        ResultObserver<CommonResult<List<GoodsInfo>>> navigator = new ResultObserver<CommonResult<List<GoodsInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<GoodsInfo>> listCommonResult) {
                // A null model is shown like an empty list.
                if (listCommonResult != null && listCommonResult.model != null) {
                    // Load more is switched on for a non-empty page; an empty page leaves it as it
                    // was.
                    if (listCommonResult.model.size() > 0) {
                        refreshLayout.setEnableLoadMore(true);
                    }
                    hasData.set(listCommonResult.model.size() > 0);
                    showGoods(listCommonResult.model);
                } else {
                    showGoods(null);
                }
                // The loading indicators are cleared on both branches and on failure, so the UI
                // never stays stuck in a loading state.
                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable throwable) {
                ToastUtils.showShort(getContext(), throwable.getLocalizedMessage());
                hideLoading();
                stopLoading();
            }
        };
        observable.subscribe(navigator);
        addDisposable(navigator);
    }

    /**
     * Rebinds the company and reloads the description HTML each time, because requestData may have
     * just updated companyInfo. It then replaces every item rather than appending, which fits a
     * first page or a refresh.
     */
    protected void showGoods(List<GoodsInfo> models) {
        binding.setCompany(companyInfo);
        if (companyInfo != null) {
            webView.loadDataWithBaseURL(null, companyInfo.getDescriptionText(), "text/html", "UTF-8", null);
        }

        // Items are cleared and added without individual notifications, and a single
        // notifyDataSetChanged covers the whole change.
        this.adapter.clearItems(false);
        if (models != null && models.size() > 0) {
            for (GoodsInfo item : models) {
                adapter.addItem(new GoodsCardItem(item), false);
            }
            adapter.notifyDataSetChanged();
        } else {
            // For a null or empty list, the empty header is updated before the adapter is
            // notified.
            updateEmptyHeader();
            adapter.notifyDataSetChanged();
        }
        ensureAdapterObserver();
    }

    @Override
    public void loadData() {
        requestData();
    }


    public void setupRecyclerView(View root) {
        recyclerView = root.findViewById(R.id.contentList);
        adapter = new LoadMoreAdapter<GoodsCardItem>() {
        };
        // Spacing is 12 dp converted to pixels for this screen's density.
        recyclerView.addItemDecoration(new SpacingDecoration(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(getActivity(), 12.0), true));
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Goods cards take one of the two columns, while any non-data row, such as the
                // load-more footer, spans both.
                return HeritageCompanyFrg.this.adapter.isDataItem(position) ? 1: 2;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter.setLoadMoreFooter(WebaseManager.createLoadMoreFooter());

        setEmptyViewInfo(WebaseManager.createEmptyView(this.getContext(), this.recyclerView));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, GoodsCardItem item) {
        // Opens goods detail with only the goods uuid, passed under item_id.
        Bundle extras = new Bundle();
        extras.putString("item_id", item.goods.uuid);
        Navigator.startActivityWithExtras(this.getActivity(), GoodsDetailAct.class, extras);
    }

    @Override
    public void loadPage(final int page) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("hasOnline", "Y");
        params.put("hasWxOnline", "Y");
        params.put("hasCompleted", "Y");
        params.put("audit", "PASS");
        params.put("supplierId", companyInfo.bizId);
        params.put("ItemType", "CULTURAL");
        params.put("current", page);
        params.put("pageSize", 10);
        Observable<CommonResult<List<GoodsInfo>>> observable = ServiceHolder.getInstance()
                .create(GoodsApi.class)
                .searchItems(RequestBodies.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());

        ResultObserver<CommonResult<List<GoodsInfo>>> o = new ResultObserver<CommonResult<List<GoodsInfo>>>() {

            @Override
            public void onSuccess(CommonResult<List<GoodsInfo>> listCommonResult) {
                // Drops stale replies. For example, page 3 is requested while pageIndex is 2; if
                // pageIndex has since become 1, then 1 + 1 does not equal 3 and the reply is
                // ignored.
                if (pageIndex + 1 != page) {
                    //已经刷新了，后台的数据被丢弃
                    return;
                }
                // Only a successful reply with a non-null model advances pageIndex. Otherwise its
                // message is shown and pageIndex stays put, so the next load asks for the same
                // page again.
                if (listCommonResult.isSuccess() && listCommonResult.model != null) {
                    pageIndex = page;
                    appendGoods(listCommonResult.model);
                } else {
                    showResultMessage(listCommonResult);
                }
                // postLoadResult is given the model even when it is null or the call failed.
                postLoadResult(recyclerView, listCommonResult.model);
                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable throwable) {
                ToastUtils.showShort(getContext(), throwable.getLocalizedMessage());
                hideLoading();
                stopLoading();
            }
        };
        observable.subscribe(o);
        addDisposable(o);
    }

    protected void appendGoods(List<GoodsInfo> models) {
        // A null or empty page adds nothing and sends no notification.
        if (models == null || models.size() == 0) return;
        // New cards go after the headers and existing data; for example, one header and ten goods
        // gives position 11 for the first new card.
        int positionToAdd = adapter.getHeaderCount() + adapter.getDataCount();
        for (GoodsInfo item: models) {
            adapter.addItem(new GoodsCardItem(item), false);
        }
        // If the range notification throws, the code falls back to a full refresh so the list
        // still shows the new items.
        try {
            adapter.notifyItemRangeInserted(positionToAdd, models.size());
        } catch (Exception e) {
            adapter.notifyDataSetChanged();
        }
    }
}
