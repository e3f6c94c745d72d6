/*
 * Shows goods in a two-column grid, filtered by one of four categories or by none, together with a
 * cart badge count. Choosing a category tab sets category and calls requestData, which runs
 * loadFirstPage2: it clears the list, resets pageIndex to 1, increments loadSeq and posts a
 * search. Pulling up requests the next page through loadPage. Both handlers capture loadSeq and
 * check pageIndex so that late replies are dropped. cartCount is bound to the layout and is reread
 * from UserSession when the view is created, when the fragment becomes visible again and when the
 * cart screen returns. Tapping a goods item opens GoodsDetailAct with its uuid.
 */
package com.norvador.sjhw.briefing.ui.good;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.GridLayoutManager;

import app.user.UserSession;

import com.lorrivex.sunflower.uniqueadapter.library.AdapterItem;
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
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.BaseItem;
import com.norvador.sjhw.adapter.item.EmptyItem;
import com.norvador.sjhw.adapter.item.GoodsItem;
import com.norvador.sjhw.util.SpacingDecoration;
import com.norvador.sjhw.binding2.CountTabsBase;
import com.norvador.sjhw.briefing.ui.order.ShopCartAct;

import java.util.List;
import java.util.Map;

public class TabGoodThingFrg extends BaseEnjoyListFragment implements View.OnClickListener,
        ItemClickListener<AdapterItem> {

    /**
     * Assigned in onCreateView; every view method and response handler uses it, so none of them
     * may run before that.
     */
    private CountTabsBase binding;

    /**
     * Bound to the layout and kept equal to the size of the user's cart id list.
     */
    private ObservableInt cartCount;
    /**
     * -1 means all categories, and 0 to 3 map to the codes in getCategoryCode; it is also bound to
     * the layout.
     */
    private ObservableInt category;
    /**
     * Incremented by each first load and captured by both response handlers, so that replies
     * belonging to an earlier first load can be recognised and dropped.
     */
    private int loadSeq;

    public TabGoodThingFrg() {

        cartCount = new ObservableInt(0);
        category = new ObservableInt(-1);
    }

    private int getCartCount() {

        int count = 0;
        // The count is the size of this list, or 0 when it is null or empty.
        List<String> cartIds = UserSession.getUser().cartGoodsIds;

        if (cartIds != null &&
                cartIds.size() > 0) {

            count = cartIds.size();
        }

        return count;
    }

    private String getCategoryCode() {

        int ctg = category.get();
        String catCode = "";

        // -1 or any other value leaves the code empty, so no ctg1 filter is sent.
        switch (ctg) {

            case 0:
                catCode = "USE";
                break;
            case 1:
                catCode = "SEE";
                break;
            case 2:
                catCode = "EAT";
                break;
            case 3:
                catCode = "PLAY";
                break;
        }

        return catCode;
    }

    private void loadFirstPage2() {

        // Cleared straight away so the previous category's goods are not shown while the new
        // search runs.
        adapter.clearItems();
        pageIndex = 1;
        // From this point, pending replies from earlier first loads and page loads no longer match
        // and are dropped.
        ++loadSeq;

        showLoading();
        // loadPage builds the same filters; a change made here must also be made there, or later
        // pages will not match the first one.
        Map<String, Object> params = new ArrayMap<>();
        params.put("hasOnline", "Y");
        params.put("hasWxOnline", "Y");
        params.put("hasCompleted", "Y");
        params.put("audit", "PASS");

        if (!TextUtils.isEmpty(getCategoryCode())) {

            params.put("ctg1", getCategoryCode());
        }

        params.put("current", pageIndex);
        params.put("pageSize", 10);
        // Captured so this handler can tell whether a newer first load has started since.
        final int seq = loadSeq;

        io.reactivex.Observable observable = ServiceHolder.getInstance().create(
                GoodsApi.class).searchItems(RequestBodies.toJsonBody(params))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).compose(RxUtils.ioMainTransformer());
        ResultObserver<CommonResult<List<GoodsInfo>>> observer = new ResultObserver<CommonResult<List<GoodsInfo>>>() {

            @Override
            public void onSuccess(CommonResult<List<GoodsInfo>> result) {

                // A reply for a category left since is dropped; the newer load fills the list.
                if (seq != loadSeq) {

                    return;
                }

                // The list is cleared again, this time with a notification, before the new page
                // fills it.
                adapter.clearItems(true);
                if (result.isSuccess() && result.model != null) {

                    // The list scrolls to the top and load more is enabled only when the first
                    // page has entries.
                    if (result.model.size() > 0) {

                        recyclerView.smoothScrollToPosition(0);
                        binding.loadMoreLayout.setEnableLoadMore(true);
                    }

                    refreshGoods(result.model);
                } else {

                    showResultMessage(result);
                    // A failed reply shows an EmptyItem, which the span lookup stretches across
                    // both columns.
                    adapter.addItem(new EmptyItem());
                    adapter.notifyDataSetChanged();
                }

                if (binding.pullRefreshLayout != null) {

                    binding.pullRefreshLayout.finishRefresh();
                }

                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {

                // A failure leaves the list empty because it was cleared at the start; loadSeq is
                // not checked on this path.
                ToastUtils.showShort(getContext(), e.getLocalizedMessage());
                hideLoading();
                if (binding.pullRefreshLayout != null) {

                    binding.pullRefreshLayout.finishRefresh();
                }
            }
        };

        observable.subscribe(observer);
        addDisposable(observer);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // The first load runs here, after onViewCreated has set the adapter and recyclerView that
        // loadFirstPage2 uses.
        super.onActivityCreated(savedInstanceState);
        loadFirstPage2();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // 602 is the request code used when opening ShopCartAct, and the count is reread whatever
        // the resultCode is.
        if (requestCode == 602) {

            cartCount.set(getCartCount());
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tab_good_thing_view_12:

                Navigator.startFragmentActivityForResult(this, ShopCartAct.class, new Bundle(), 602);
                break;
            case R.id.slot_4:
            case R.id.tab_good_thing_iv_17:

                // Tapping the tab that is already selected does nothing; any other tab sets its
                // category and reloads from page 1. A tab and its text share the same branch.
                if (category.get() == 0) {

                    break;
                }

                category.set(0);
                requestData();
                break;
            case R.id.slot_6:
            case R.id.tab_good_thing_iv_18:

                if (category.get() == 1) {

                    break;
                }

                category.set(1);
                requestData();
                break;
            case R.id.tab_good_thing_iv_16:
            case R.id.slot_2:

                if (category.get() == -1) {

                    break;
                }

                category.set(-1);
                requestData();
                break;
            case R.id.slot_8:
            case R.id.tab_good_thing_iv_19:

                if (category.get() == 2) {

                    break;
                }

                category.set(2);
                requestData();
                break;
            case R.id.slot_10:
            case R.id.tab_good_thing_iv_20:

                if (category.get() == 3) {

                    break;
                }

                category.set(3);
                requestData();
                break;
            case R.id.tv_search:

                // The search entry opens GoodThingAct.
                Navigator.startFragmentActivity(this, GoodThingAct.class);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.frg_tab_good_thing, container, false);
        // The field is bound before it is set, so the layout shows the current cart count at once.
        binding.setCartCount(cartCount);
        cartCount.set(getCartCount());
        // Two nested refresh layouts split the roles: the outer one only pulls to refresh and the
        // inner one only loads more.
        binding.pullRefreshLayout.setEnableLoadMore(false);
        binding.loadMoreLayout.setEnableRefresh(false);
        binding.setCategory(category);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
        // Every listener goes to onClick, which chooses the action by view id.
        binding.shopCartLayout.setOnClickListener(this);
        binding.personGoodButton.setOnClickListener(this);
        binding.allTab.setOnClickListener(this);
        binding.allTabText.setOnClickListener(this);
        binding.seeTab.setOnClickListener(this);
        binding.seeTabText.setOnClickListener(this);
        binding.useTab.setOnClickListener(this);
        binding.useTabText.setOnClickListener(this);
        binding.eatTab.setOnClickListener(this);
        binding.eatTabText.setOnClickListener(this);
        binding.playTab.setOnClickListener(this);
        binding.playTabText.setOnClickListener(this);
    }

    @Override
    public void requestData() {

        loadFirstPage2();
    }

    public void initViews() {

        binding.pullRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLay) {

                loadFirstPage2();
            }
        });
        refreshLayout = binding.loadMoreLayout;
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLay) {

                // Delegates to the base onLoadMore with the next page number and a page size of
                // 10.
                TabGoodThingFrg.this.onLoadMore(pageIndex + 1, 10);
            }
        });

        recyclerView = binding.goodsList;
        adapter = new LoadMoreAdapter<BaseItem>() {

        };
        // Items are spaced 12dp apart, converted to pixels.
        recyclerView.addItemDecoration(new SpacingDecoration(
                net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(getActivity(), 12.0), true));
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int i) {

                // goods take one column, every other row spans both
                if (adapter.isDataItem(i) &&
                        adapter.getItem(i) instanceof GoodsItem) {

                    return 1;
                }

                return 2;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter.setLoadMoreFooter(WebaseManager.createLoadMoreFooter());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
    }

    @Override
    public void loadPage(final int pageIndex) {

        Map<String, Object> params = new ArrayMap<>();
        params.put("hasOnline", "Y");
        params.put("hasWxOnline", "Y");
        params.put("hasCompleted", "Y");
        params.put("audit", "PASS");

        if (!TextUtils.isEmpty(getCategoryCode())) {

            params.put("ctg1", getCategoryCode());
        }

        params.put("current", pageIndex);
        params.put("pageSize", 10);
        // Captured so that a first load started after this request causes its reply to be dropped.
        final int seq = loadSeq;

        io.reactivex.Observable observable = ServiceHolder.getInstance().create(
                GoodsApi.class).searchItems(RequestBodies.toJsonBody(params))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).compose(RxUtils.ioMainTransformer());
        ResultObserver<CommonResult<List<GoodsInfo>>> observer = new ResultObserver<CommonResult<List<GoodsInfo>>>() {

            @Override
            public void onSuccess(CommonResult<List<GoodsInfo>> result) {

                // Ignores a response from an earlier first load or one that is not for the page
                // right after the last accepted one, so late loads are not appended.
                if (seq != loadSeq || TabGoodThingFrg.this.pageIndex + 1 != pageIndex) {

                    return;
                }

                if (result.isSuccess() && result.model != null) {

                    // For example, with pageIndex 1, an accepted reply for page 2 sets it to 2; a
                    // failed reply keeps 1, so the next pull requests page 2 again.
                    TabGoodThingFrg.this.pageIndex = pageIndex;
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

                // The page number is not advanced, so retrying requests the same page.
                ToastUtils.showShort(getContext(), e.getLocalizedMessage());
                hideLoading();
                stopLoading();
            }
        };

        observable.subscribe(observer);
        addDisposable(observer);
    }

    @Override
    public void onUserVisibleChanged(boolean isResume) {
        super.onUserVisibleChanged(isResume);

        // The cart count is refreshed each time the fragment becomes visible again, so changes
        // made on other screens appear.
        if (isResume) {

            cartCount.set(getCartCount());
        }
    }

    protected void refreshGoods(List<GoodsInfo> goods) {

        // Items are cleared and added without a notification for each change; an empty or null
        // list shows an EmptyItem in their place.
        adapter.clearItems(false);
        if (goods != null &&
                goods.size() > 0) {

            for (GoodsInfo good : goods) {

                GoodsItem item = new GoodsItem(good);
                adapter.addItem(item, false);
            }

            adapter.notifyDataSetChanged();
        } else {

            adapter.addItem(new EmptyItem());
            adapter.notifyDataSetChanged();
        }
    }

    protected void appendGoods(List<GoodsInfo> goods) {

        if (goods == null ||
                goods.size() == 0) {

            return;
        }

        // Adapter position of the first new row. For example, with 0 headers and 10 goods, new
        // goods are inserted from position 10 onward.
        int preCount = adapter.getHeaderCount() + adapter.getDataCount();
        for (GoodsInfo good : goods) {

            GoodsItem item = new GoodsItem(good);
            adapter.addItem(item, false);
        }

        // If the range notification throws, the whole list is redrawn instead.
        try {
            adapter.notifyItemRangeInserted(preCount, goods.size());
        } catch (Exception e) {

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, AdapterItem adapterItem) {

        // Only goods rows open the detail screen; taps on an EmptyItem are ignored.
        if (adapterItem instanceof GoodsItem) {

            GoodsItem item = (GoodsItem) adapterItem;
            Bundle b = new Bundle();
            b.putString("item_id", item.goods.uuid);
            Navigator.startActivityWithExtras(getActivity(), GoodsDetailAct.class, b);
        }
    }

    public void onLoadFinished() {

    }

    public void onDetached() {

    }

    public void onResumeLoad() {

    }
}
