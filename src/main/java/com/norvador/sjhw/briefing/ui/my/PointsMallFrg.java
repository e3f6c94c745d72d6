/*
 * Lists online gifts in a two-column grid with pull-to-refresh and load-more, and shows the
 * member's points balance in the header. loadFirstPage fetches page 1 and is reached from
 * lazyLoad, loadData, requestData and pull-to-refresh. loadPage fetches pageIndex + 1 and advances
 * pageIndex only when a reply arrives in order. Tapping a gift's exchange view opens
 * PointsChangeAct with quantity 1 (code 600); tapping elsewhere on it opens PointsGoodsAct (code
 * 602). An OK return from PointsChangeAct, or any return from PointsGoodsAct, reloads the points.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DebounceUtils;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.GiftInfo;
import com.lornelio.malt.api.model.MemberInfo;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.MemberApi;
import com.lornelio.malt.api.service2.OrderApi;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.library.webase.web.WebViewAct;
import com.solnorio.android.retrofit.BaseObserver;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyListFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvador.sjhw.R;
import com.norvador.sjhw.binding2.ImageTextBinding4;
import com.norvador.sjhw.adapter.item.GiftItem;
import com.norvador.sjhw.util.SpacingDecoration;

import io.reactivex.schedulers.Schedulers;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import java.util.List;
import java.util.Map;

public class PointsMallFrg extends BaseEnjoyListFragment<GiftItem> implements ItemClickListener<GiftItem>, View.OnClickListener {

    private ImageTextBinding4 binding;

    @Override
    public void onClick(View v) {
        switch (clickId(v)) {
            case R.id.backView:
                getActivity().finish();
                break;
            case R.id.priceText:
                Navigator.startFragmentActivity(this, ChangeRecorderAct.class);
                break;
            case R.id.retry_view:
                Bundle bundle = new Bundle();
                bundle.putString("webUrl", "http://content.mall.example/point/award.html");
                bundle.putString("title_key", "任务奖励说明");
                Navigator.startFragmentActivityWithExtras(this, WebViewAct.class, bundle);
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frg_points_mall, container, false);
        // Header views: through clickId, iconView closes the activity, countText opens the reward
        // explanation web page, and priceText opens ChangeRecorderAct.
        binding.iconView.setOnClickListener(this);
        binding.countText.setOnClickListener(this);
        binding.priceText.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUserVisibleHint(true);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        initRecyclerView(view);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after the last accepted one; loadPage drops the reply unless
                // pageIndex is still page - 1 when it arrives.
                loadPage(pageIndex + 1);
            }
        });
        // Points load here independently of the gift list, and again from onActivityResult.
        loadMemberPoints();
    }

    private void loadMemberPoints() {
        addDisposable(ServiceHolder.getInstance()
                .create(MemberApi.class)
                .getMemberInfo()
                .compose(RxUtils.ioMainTransformer()).subscribeWith(new BaseObserver<CommonResult<MemberInfo>>() {
                    @Override
                    public void onSuccess(CommonResult<MemberInfo> resp) {
                        if (resp != null && resp.isSuccess()) {
                            binding.pointsText.setText(String.valueOf(resp.model.points));
                        } else {
                            // A non-success reply shows its message and keeps the old points text,
                            // while a network error below sets the text to "0".
                            showResultMessage(resp);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        binding.pointsText.setText("0");
                    }
                }));
    }

    public void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new SpacingDecoration(UIUtil.dip2px(getActivity(), 12.0), true));
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // A gift takes one of the two spans; any non-data row, such as the load-more footer, takes
        // both, so it spans the full width.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.isDataItem(position)) {
                    return 1;
                } else return 2;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LoadMoreAdapter<GiftItem>() {
        };
        adapter.setLoadMoreFooter(WebaseManager.createLoadMoreFooter());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The empty view is registered once here; onEmptyViewSet fills in its icon and texts.
        setEmptyViewInfo(WebaseManager.createEmptyView(getContext(), recyclerView));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 600 && resultCode == Activity.RESULT_OK) || requestCode == 602) {
            loadMemberPoints();
        }
    }

    @Override
    public void onItemClick(View view, GiftItem w) {
        // Repeated fast taps return before any screen is started, so one gift cannot open the next
        // screen twice.
        if (DebounceUtils.isFastClick()) return;
        if (view.getId() == R.id.exchangeView) {
            Bundle bundle = new Bundle();
            // Exchanging from the list always starts at quantity 1; this sets the field on the
            // item's own GiftInfo before it is serialized.
            w.giftInfo.quantity = 1;
            bundle.putSerializable("goodsInfoList", w.giftInfo);
            Navigator.startFragmentActivityForResult(this, PointsChangeAct.class, bundle, 600);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("uuid", w.giftInfo.uuid);
            Navigator.startFragmentActivityForResult(this, PointsGoodsAct.class, bundle, 602);
        }
    }

    @Override
    public void loadData() {
        loadFirstPage();
    }

    @Override
    public void requestData() {
        loadFirstPage();
    }

    private void loadFirstPage() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("online", "Y");
        // Always page 1 with 10 per page and only gifts marked online "Y"; loadPage sends the same
        // filter with its own page number.
        params.put("current", 1);
        params.put("pageSize", 10);
        addDisposable(ServiceHolder.getInstance()
                .create(OrderApi.class)
                .searchGifts(RequestBodies.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer())
                .subscribeWith(new ResultObserver<CommonResult<List<GiftInfo>>>() {
                    @Override
                    public void onSuccess(CommonResult<List<GiftInfo>> resp) {
                        hideLoading();
                        stopLoading();
                        // A null reply or model leaves the list untouched; the indicators were
                        // already stopped above.
                        if (resp == null || resp.model == null) return;
                        // Load-more is re-enabled only when the first page has gifts; an empty
                        // first page leaves the previous load-more state.
                        if (resp.model.size() > 0) {
                            adapter.resetLoadMore();
                            refreshLayout.setEnableLoadMore(true);
                        }
                        // Resetting to 1 before filling makes the next load-more ask for page 2.
                        pageIndex = 1;
                        fillGifts(resp.model);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ToastUtils.showShort(getActivity(), e.getLocalizedMessage());
                        stopLoading();
                        hideLoading();
                    }
                }));
    }

    protected void fillGifts(List<GiftInfo> gifts) {
        // The list is cleared before refilling, so a refresh replaces the items instead of
        // appending; a null or empty list shows the empty header instead.
        adapter.clearItems(false);
        if (gifts != null && gifts.size() > 0) {
            for (GiftInfo gift : gifts) {
                adapter.addItem(new GiftItem(gift), false);
            }
        } else {
            updateEmptyHeader();
        }
        adapter.notifyDataSetChanged();
        ensureAdapterObserver();
    }

    @Override
    public void loadPage(final int page) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("online", "Y");
        params.put("current", page);
        params.put("pageSize", 10);
        addDisposable(ServiceHolder.getInstance()
                .create(OrderApi.class)
                .searchGifts(RequestBodies.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer())
                .subscribeWith(new ResultObserver<CommonResult<List<GiftInfo>>>() {
                    @Override
                    public void onSuccess(CommonResult<List<GiftInfo>> resp) {
                        // Drops replies that are late, out of order or duplicated. With pageIndex
                        // 2, a reply for page 3 is kept and pageIndex becomes 3; a later reply for
                        // page 2, or a second one for page 3, returns here without stopping the
                        // indicators.
                        if (pageIndex + 1 != page) return;

                        if (resp.isSuccess() && resp.model != null) {
                            pageIndex = page;
                            appendGifts(resp.model);
                        } else {
                            showResultMessage(resp);
                        }

                        postLoadResult(recyclerView, resp.model);
                        stopLoading();
                        hideLoading();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ToastUtils.showShort(getContext(), e.getLocalizedMessage());
                        hideLoading();
                        stopLoading();
                    }
                }));
    }

    protected void appendGifts(List<GiftInfo> gifts) {
        if (gifts == null) return;
        if (gifts.size() == 0) return;
        // The insert position counts header rows plus the data rows already present; with 1 header
        // and 10 gifts, ten new gifts are announced at positions 11 to 20.
        int previousCount = adapter.getHeaderCount() + adapter.getDataCount();
        for (GiftInfo gift : gifts) {
            adapter.addItem(new GiftItem(gift), false);
        }

        // If the range notification throws, a full refresh is used instead, so the new items still
        // appear.
        try {
            adapter.notifyItemRangeInserted(previousCount, gifts.size());
        } catch (Exception e) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onEmptyViewSet() {
        // The empty state shows its own icon and title and hides the description line.
        emptyViewInfo.icon.setImageResource(R.drawable.empty_plans);
        emptyViewInfo.titleText.setText("暂无兑换商品");
        emptyViewInfo.descriptionText.setVisibility(View.GONE);
    }

    @Override
    public void lazyLoad() {
        // The gift list loads when the page is first shown.
        requestData();
    }

    /**
     * Maps the views the listeners are set on (binding fields) to the ids onClick tests; any
     * other view keeps its own id.
     */
    private int clickId(View v) {
        if (v == binding.iconView) return R.id.backView;
        if (v == binding.priceText) return R.id.priceText;
        if (v == binding.countText) return R.id.retry_view;
        return v.getId();
    }
}
