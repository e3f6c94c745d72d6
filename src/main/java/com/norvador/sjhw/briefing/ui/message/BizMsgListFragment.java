/*
 * Shows the user's business messages as a pull-to-refresh, load-more list and lets the user delete
 * a message. requestData fetches the page at pageIndex, and setMessages replaces the whole list
 * with it. loadPage fetches page p, and appendMessages adds it after the existing rows. Both
 * requests send the same JSON filter to searchSysMessages: page size 10, the UserSession id under
 * "reciver", platform "SALE" and hasBiz "Y". Each callback clears the loading indicators whether
 * the call succeeded or not. Tapping a row's close view opens a confirm dialog, and its positive
 * button sends a delete request and then drops the row.
 */
package com.norvador.sjhw.briefing.ui.message;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.DefaultLoadMoreFooterView;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lornelio.malt.api.model.CommonResponse;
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
import com.norvador.sjhw.adapter.item.SysMsgBannerItem;
import com.norvador.sjhw.model.TextFlag;

import core.foundation.app.dialog.DialogHelper;
import app.user.UserSession;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BizMsgListFragment extends BaseEnjoyListFragment<SysMsgBannerItem> implements ItemClickListener<SysMsgBannerItem>, View.OnClickListener {
    @Override
    public void onEmptyViewSet() {
        // Fills the shared empty view with an icon and a title and hides the description, so an
        // empty result shows only the icon and the title.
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
    public void loadData() {

    }

    @Override
    public boolean shouldEnableRefresh() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // refreshLayout must be assigned before the settings below, because each of them calls it.
        refreshLayout = view.findViewById(R.id.refreshLayout);

        // initRecyclerView has to run before createEmptyView at the end of this method, which
        // needs the recyclerView that initRecyclerView assigns.
        initRecyclerView(view);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more follows shouldEnableRefresh, which returns true. With content-not-full enabled
        // as well, a short first page can still trigger a load-more.
        refreshLayout.setEnableLoadMore(shouldEnableRefresh());
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                BizMsgListFragment.this.onRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Passes the page after the current one with the same page size 10 that loadPage
                // sends. For example, pageIndex 2 asks for page 3.
                BizMsgListFragment.this.onLoadMore(pageIndex + 1, 10);
            }
        });
        setEmptyViewInfo(WebaseManager.createEmptyView(getContext(), recyclerView));
    }

    @Override
    public void requestData() {
        // This is the same filter as loadPage, except that the page comes from the pageIndex
        // field. hasBiz "Y" is the only key that differs from the system list, which sends type
        // "SYS" instead.
        Map<String, Object> map = new ArrayMap<>();
        map.put("current", pageIndex);
        map.put("pageSize", 10);
        map.put("reciver", UserSession.getUserId());
        map.put("platform", "SALE");
        map.put("hasBiz", "Y");

        Observable observable = ServiceHolder.getInstance().create(MemberApi.class).searchSysMessages(RequestBodies.toJsonBody(map))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        ResultObserver<CommonResult<List<SysMsgInfo>>> observer = new ResultObserver<CommonResult<List<SysMsgInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<SysMsgInfo>> result) {
                // Only a successful refresh posts the sticky TextFlag and replaces the rows.
                // EventBus keeps a sticky event, so subscribers that register later still receive
                // it. A non-success result keeps the current rows and shows the server's message.
                if (result.isSuccess()) {
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(new TextFlag(
                            "MESSAGE", false, 0));
                    setMessages(result.model);
                } else {
                    showResultMessage(result);
                }
                // The indicators are cleared on a non-success result too, not only on success.
                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showShort(getContext(), e.getLocalizedMessage());
                stopLoading();
                hideLoading();
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    protected void setMessages(List<SysMsgInfo> messages) {
        // Clears the rows without notifying and adds each item with notify off, so one
        // notifyDataSetChanged covers the whole swap. The empty branch still notifies so the
        // cleared rows disappear when the result is null or empty, and updateEmptyHeader runs only
        // in that branch.
        adapter.clearItems(false);
        if (messages != null && messages.size() > 0) {
            for (SysMsgInfo message : messages) {
                adapter.addItem(new SysMsgBannerItem(message), false);
            }
            adapter.notifyDataSetChanged();
        } else {
            updateEmptyHeader();
            adapter.notifyDataSetChanged();
        }

        ensureAdapterObserver();
    }

    @Override
    public void onClick(View view) {

    }

    public void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(LayoutManagerFactory.getInstance().create(getContext()));
        // An empty anonymous subclass of LoadMoreAdapter. Unlike the system list, this one builds
        // a DefaultLoadMoreFooterView directly as its footer.
        adapter = new LoadMoreAdapter<SysMsgBannerItem>() {};
        adapter.setLoadMoreFooter(new DefaultLoadMoreFooterView(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(View view, SysMsgBannerItem item) {
        // Only a click on the row's close view does anything. It asks for confirmation and deletes
        // only on the positive button, so dismissing the dialog leaves the message in place.
        if (view.getId() == R.id.close) {
            MaterialDialog.Builder builder = DialogHelper.newBuilder(getContext());
            builder.positiveText(R.string.confirm);
            builder.title("删除");
            builder.content("确定删除该消息?");
            builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    deleteMessage(item);
                }
            });
            builder.show();

        }
    }

    @Override
    public void loadPage(int p) {
        // Same filter as requestData, but the page number comes from p instead of pageIndex.
        Map<String, Object> map = new ArrayMap<>();
        map.put("current", p);
        map.put("pageSize", 10);
        map.put("reciver", UserSession.getUserId());
        map.put("platform", "SALE");
        map.put("hasBiz", "Y");

        Observable observable = ServiceHolder.getInstance()
                .create(MemberApi.class).searchSysMessages(RequestBodies.toJsonBody(map))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RxUtils.ioMainTransformer());

        ResultObserver<CommonResult<List<SysMsgInfo>>> observer = new ResultObserver<CommonResult<List<SysMsgInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<SysMsgInfo>> result) {
                // A non-success result shows the server message and appends nothing.
                // postLoadResult receives result.model in either case.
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
                stopLoading();
                hideLoading();
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    protected void appendMessages(List<SysMsgInfo> messages) {
        // A null or empty page adds nothing and sends no notification.
        if (messages == null || messages.size() == 0) {
            return;
        }
        // start must be read before the loop adds rows. With 1 header and 10 data rows, start is
        // 11, and a page of 10 is reported as inserted at positions 11 to 20.
        int start = adapter.getHeaderCount() + adapter.getDataCount();
        for (SysMsgInfo message : messages) {
            adapter.addItem(new SysMsgBannerItem(message), false);
        }
        // If the ranged notification throws, a full notifyDataSetChanged is sent so the new rows
        // still appear.
        try {
            adapter.notifyItemRangeInserted(start, messages.size());
        } catch (Exception e) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The suppression covers the anonymous ArrayList subclass below, which declares no
     * serialVersionUID.
     */
    @SuppressWarnings("serial")
    private void deleteMessage(final SysMsgBannerItem item) {
        // This showLoading is matched by hideLoading in both callbacks.
        showLoading();
        Map<String, Object> map = new ArrayMap<>();
        // The body is {"uuids": [uuid]}, a one-element list holding the tapped message's uuid.
        map.put("uuids", new ArrayList<String>() {
            {
                add(item.msg.uuid);
            }
        });

        Observable observable = ServiceHolder.getInstance()
                .create(MemberApi.class).deleteUserMessage(RequestBodies.toJsonBody(map))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RxUtils.ioMainTransformer());

        ResultObserver<CommonResponse> observer = new ResultObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                if (response.isSuccess()) {
                    ToastUtils.showShort(getContext(), "删除成功~");
                } else {
                    showResponseMessage(response);
                }
                // The row is removed with notification after any reply from the server, successful
                // or not. A network failure in onFailure keeps it.
                adapter.removeItem(item, true);
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showShort(getContext(), e.getLocalizedMessage());
                hideLoading();
            }
        };

        observable.subscribe(observer);
        addDisposable(observer);
    }
}
