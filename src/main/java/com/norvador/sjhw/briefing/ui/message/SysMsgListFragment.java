/*
 * Shows the user's system messages as a pull-to-refresh, load-more list with no per-row action.
 * requestData loads the page at pageIndex, and setMessages replaces every row with it. loadPage
 * loads page p, and appendMessages adds it after the current rows. Both requests send the same
 * filter to searchSysMessages: page size 10, type "SYS", the user id under "reciver" and platform
 * "SALE". Every callback clears the loading indicators.
 */
package com.norvador.sjhw.briefing.ui.message;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.user.UserSession;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.SysMsgInfo;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.MemberApi;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyListFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.SysMsgItem;
import com.norvador.sjhw.model.TextFlag;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * Implements both click listeners, but onClick and onItemClick are empty, so taps on rows do
 * nothing.
 */
public class SysMsgListFragment extends BaseEnjoyListFragment<SysMsgItem> implements ItemClickListener<SysMsgItem>, View.OnClickListener {

    @Override
    public void onEmptyViewSet() {
        // The empty state reuses the business list's icon and title and hides the description.
        emptyViewInfo.icon.setImageResource(R.drawable.global_empty_no_merch);
        emptyViewInfo.titleText.setText(R.string.msg_no_sys_msg);
        emptyViewInfo.descriptionText.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_pull, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        // initRecyclerView also installs the empty view, since that needs the recyclerView it has
        // just assigned.
        initRecyclerView(view);
        refreshLayout.setEnableAutoLoadMore(true);
        // shouldEnableRefresh returns true, so load-more is on. It also fires when the first page
        // does not fill the screen.
        refreshLayout.setEnableLoadMore(shouldEnableRefresh());
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                SysMsgListFragment.this.onRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests pageIndex + 1 with size 10. At pageIndex 0, that is page 1.
                SysMsgListFragment.this.onLoadMore(pageIndex + 1, 10);
            }
        });
    }

    @Override
    public void requestData() {
        // Differs from the business list only in sending type "SYS" in place of hasBiz "Y". The
        // page comes from the pageIndex field.
        Map<String, Object> map = new ArrayMap<>();
        map.put("current", pageIndex);
        map.put("pageSize", 10);
        map.put("type", "SYS");
        map.put("reciver", UserSession.getUserId());
        map.put("platform", "SALE");

        Observable observable = ServiceHolder.getInstance().create(MemberApi.class).searchSysMessages(RequestBodies.toJsonBody(map))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        ResultObserver<CommonResult<List<SysMsgInfo>>> observer = new ResultObserver<CommonResult<List<SysMsgInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<SysMsgInfo>> result) {
                // Success posts the sticky TextFlag, which EventBus keeps for subscribers that
                // register later, and then replaces the rows. Otherwise the rows stay and the
                // server message is shown.
                if (result.isSuccess()) {
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(new TextFlag(
                            "MESSAGE", false, 0));
                    setMessages(result.model);
                } else {
                    showResultMessage(result);
                }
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

    protected void setMessages(List<SysMsgInfo> messages) {
        // Rows are swapped with notifications off, followed by a single notifyDataSetChanged. The
        // empty branch still notifies so the cleared rows disappear, and updateEmptyHeader runs
        // only there.
        adapter.clearItems(false);
        if (messages != null && messages.size() > 0) {
            for (SysMsgInfo message : messages) {
                adapter.addItem(new SysMsgItem(message), false);
            }
            adapter.notifyDataSetChanged();
        } else {
            updateEmptyHeader();
            adapter.notifyDataSetChanged();
        }

        // Called after every refill, whichever branch ran.
        ensureAdapterObserver();
    }

    @Override
    public void onClick(View view) {
    }

    public void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(LayoutManagerFactory.getInstance().create(getContext()));
        // Takes its footer from WebaseManager.createLoadMoreFooter, whereas the business list
        // builds a DefaultLoadMoreFooterView directly.
        adapter = new LoadMoreAdapter<SysMsgItem>() {};
        adapter.setLoadMoreFooter(WebaseManager.createLoadMoreFooter());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        setEmptyViewInfo(WebaseManager.createEmptyView(getContext(), recyclerView));
    }

    @Override
    public void onItemClick(View view, SysMsgItem item) {
    }

    @Override
    public void loadPage(int p) {
        // Same filter as requestData, with the page number taken from p.
        Map<String, Object> map = new ArrayMap<>();
        map.put("current", p);
        map.put("pageSize", 10);
        map.put("type", "SYS");
        map.put("reciver", UserSession.getUserId());
        map.put("platform", "SALE");

        Observable observable = ServiceHolder.getInstance()
                .create(MemberApi.class).searchSysMessages(RequestBodies.toJsonBody(map))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RxUtils.ioMainTransformer());

        ResultObserver<CommonResult<List<SysMsgInfo>>> observer = new ResultObserver<CommonResult<List<SysMsgInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<SysMsgInfo>> result) {
                // A non-success result appends nothing. postLoadResult still receives result.model
                // either way.
                if (result.isSuccess()) {
                    appendMessages(result.model);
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
                // This failure path calls hideLoading and stopLoading.
                hideLoading();
                stopLoading();
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    protected void appendMessages(List<SysMsgInfo> messages) {
        // A null or empty page changes nothing.
        if (messages == null || messages.size() == 0) {
            return;
        }
        // Captured before the loop so it marks the first new position. With no header and 20 rows,
        // 10 new rows are reported at positions 20 to 29.
        int start = adapter.getHeaderCount() + adapter.getDataCount();
        for (SysMsgInfo message : messages) {
            adapter.addItem(new SysMsgItem(message), false);
        }
        // Falls back to a full refresh if the ranged insert notification throws.
        try {
            adapter.notifyItemRangeInserted(start, messages.size());
        } catch (Exception e) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public boolean shouldEnableRefresh() {
        return true;
    }
}
