/*
 * Lists the user's coupons for one tab, chosen by the "position" argument: 0 requests "NORMAL"
 * coupons and 1 requests "EXPIRED" ones from OrderApi. requestData clears the list and sends one
 * request off the main thread, and the response hides the skeleton and loading indicators before
 * renderCoupons fills the adapter. Tapping a usable coupon sends the user back to MainActivity and
 * closes this screen.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.DefaultLoadMoreFooterView;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lorrivex.sunflower.view.common.SpaceItemDecoration;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.CouponInfo;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.OrderApi;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.library.webase.util.RepeatClickGuard;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyListFragment;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.CouponItem;
import com.norvador.sjhw.briefing.ui.main.MainActivity;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CouponListFragment extends BaseEnjoyListFragment<CouponItem> implements ItemClickListener<CouponItem> {

    /**
     * Shown from onViewCreated until the first coupon response or failure hides it.
     */
    private com.ethanhua.skeleton.SkeletonScreen skeletonScreen;

    /**
     * 0：可用
     * 1：不可用
     */
    private int tabPosition;

    /**
     * Maps the tab to the status string sent to the server; a position other than 0 or 1 sends no
     * request.
     */
    private void loadCoupons() {
        switch (tabPosition) {
            case 0:
                //可用
                loadCouponsByStatus("NORMAL");
                break;
            case 1:
                //不可用
                loadCouponsByStatus("EXPIRED");
                break;
        }
    }

    /**
     * Each status comes back in one response, so the paging hooks stay empty.
     */
    @Override
    public void loadPage(int pageNum) {

    }

    public void onLoadMore() {

    }

    @Override
    public void onEmptyViewSet() {
        emptyViewInfo.icon.setImageResource(R.drawable.ic_empty_coupons);
        emptyViewInfo.titleText.setText(R.string.empty_coupons_tip);
        emptyViewInfo.descriptionText.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A negative position is raised to 0, the usable-coupons tab.
        tabPosition = getTypedArgument(Integer.class, "position");
        tabPosition = Math.max(0, tabPosition);
        return inflater.inflate(R.layout.layout_of_bottom_loading_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUserVisibleHint(true);

        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(LayoutManagerFactory.getInstance().create(getContext()));
        adapter = new LoadMoreAdapter<CouponItem>() {
        };
        adapter.setLoadMoreFooter(new DefaultLoadMoreFooterView(getContext()));
        recyclerView.setAdapter(adapter);
        // The divider decoration is added after the adapter is set; the two boolean flags are
        // passed straight to SpaceItemDecoration.
        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), R.drawable.recycler_view_divider, true, true));
        adapter.setOnItemClickListener(this);
        setEmptyViewInfo(WebaseManager.createEmptyView(getContext(), recyclerView));
        com.ethanhua.skeleton.RecyclerViewSkeletonScreen.Builder skeletonScreenBuilder = com.ethanhua.skeleton.Skeleton.bind(recyclerView);
        skeletonScreenBuilder.adapter(adapter);
        skeletonScreenBuilder.load(R.layout.layout_of_skeleton_item);
        skeletonScreen = skeletonScreenBuilder.show();
    }

    @Override
    public void loadData() {
    }

    /**
     * Every refresh goes through loadCoupons, so the status choice lives in one place.
     */
    @Override
    public void requestData() {
        loadCoupons();
    }

    private void loadCouponsByStatus(String status) {
        // The list is cleared before the request, so a failed load leaves it empty rather than
        // showing stale coupons.
        adapter.clearItems();
        Observable<CommonResult<List<CouponInfo>>> api = ServiceHolder.getInstance()
                .create(OrderApi.class)
                .listUserCoupons(status)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        ResultObserver<CommonResult<List<CouponInfo>>> observer
                = new ResultObserver<CommonResult<List<CouponInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<CouponInfo>> result) {
                hideLoading();
                skeletonScreen.hide();
                stopLoading();
                // A null result or null model skips rendering, so the empty header is not updated
                // in that case.
                if (result != null && result.model != null) {
                    renderCoupons(result.model);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                skeletonScreen.hide();
                hideLoading();
                stopLoading();
                // Failure hides the same three indicators as success and shows the error's
                // localized message.
                ToastUtils.showShort(getContext(), throwable.getLocalizedMessage());
            }
        };
        api.subscribe(observer);
        addDisposable(observer);
    }

    @Override
    public void onItemClick(View view, CouponItem couponItem) {
        if (RepeatClickGuard.isRapidRepeat()) {
            return;
        }
        // Only coupons whose status is "NORMAL" react; other taps are ignored. The bundle value 1
        // under "toWhere" is read by MainActivity, and clear-top plus finish leaves MainActivity
        // on top.
        if ("NORMAL".equals(couponItem.coupon.status)) {
            Bundle bundle = new Bundle();
            bundle.putInt("toWhere", 1);
            Navigator.startActivityClearTopWithExtras(getActivity(), MainActivity.class, bundle);
            getActivity().finish();
        }
    }

    /**
     * Items are added without per-item notification, then load-more is closed and the adapter
     * refreshed once. A null or empty list shows the empty header instead, and
     * ensureAdapterObserver runs in both cases.
     */
    private void renderCoupons(List<CouponInfo> data) {
        if (data != null && data.size() > 0) {
            for (CouponInfo entity : data) {
                adapter.addItem(new CouponItem(entity), false);
            }
            adapter.finishLoadMore();
            adapter.notifyDataSetChanged();
        } else {
            updateEmptyHeader();
            adapter.notifyDataSetChanged();
        }
        ensureAdapterObserver();
    }
}
