/*
 * Shows one tab of the member's relation lists, chosen by the "position" argument: 0 for people
 * followed, 1 for mutual follows and 2 for followers. requestData clears the adapter and starts
 * one of four loaders, each fetching a whole list from MemberApi off the main thread, hiding the
 * skeleton and loading indicators, and passing the list to renderConcerns. Row clicks either
 * return the tapped entry to the caller in selection mode, follow or unfollow through the row
 * button, or open TopicAct for a result. After a follow change, or after returning from that
 * screen, the fragment reloads itself and asks its host ConcernListAct to refresh a sibling tab
 * the next time that tab is selected, so the host must be a ConcernListAct.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.app.Activity;
import android.content.Intent;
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
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.MemberApi;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.ConcernInfo;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.library.webase.util.RepeatClickGuard;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyListFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.ConcernItem;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 我的关注
 *
 */
public class ConcernFragment extends BaseEnjoyListFragment<ConcernItem> implements ItemClickListener<ConcernItem> {

    /**
     * Built in onViewCreated and shown at once with placeholder rows; every success and failure
     * callback of the four list loaders hides it.
     */
    private com.ethanhua.skeleton.SkeletonScreen skeletonScreen;

    /**
     * 0：关注
     * 1：互相关注
     * 2：我的粉丝
     */
    private int tabPosition;

    /**
     * Read from the "selection_bool_key" argument; when true, tab 1 loads listGoodFriends instead
     * of listFollowFriends, and tapping a row hands the entry back to the calling activity instead
     * of acting on it.
     */
    private boolean selectionMode;

    /**
     * Selection-mode loader for tab 1; it differs from the other three loaders only in the
     * endpoint it calls.
     */
    private void loadSelectionList() {
        Observable<CommonResult<List<ConcernInfo>>> api = ServiceHolder.getInstance()
                .create(MemberApi.class)
                .listGoodFriends()
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        // On success the skeleton, refresh and loading indicators are all hidden first, so they
        // clear even when the server reports a failed result; in that case no rows are added and
        // no message is shown.
        ResultObserver<CommonResult<List<ConcernInfo>>> observer
                = new ResultObserver<CommonResult<List<ConcernInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<ConcernInfo>> result) {
                skeletonScreen.hide();
                stopLoading();
                hideLoading();
                if (result.isSuccess()) {
                    renderConcerns(result.model);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A network error shows its message and hides the skeleton and refresh indicator,
                // leaving the list as cleared by requestData.
                ToastUtils.showShort(getActivity(), throwable.getMessage());
                skeletonScreen.hide();
                stopLoading();
            }
        };
        api.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Loader for tab 0, the accounts this member follows.
     */
    private void loadDefaultList() {
        Observable<CommonResult<List<ConcernInfo>>> api = ServiceHolder.getInstance()
                .create(MemberApi.class)
                .listRelations()
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        ResultObserver<CommonResult<List<ConcernInfo>>> observer
                = new ResultObserver<CommonResult<List<ConcernInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<ConcernInfo>> result) {
                skeletonScreen.hide();
                stopLoading();
                hideLoading();
                if (result.isSuccess()) {
                    renderConcerns(result.model);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                ToastUtils.showShort(getActivity(), throwable.getMessage());
                skeletonScreen.hide();
                stopLoading();
            }
        };
        api.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Loader for tab 2, this member's followers.
     */
    private void loadFollowerList() {
        Observable<CommonResult<List<ConcernInfo>>> api = ServiceHolder.getInstance()
                .create(MemberApi.class)
                .listFollowers()
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        ResultObserver<CommonResult<List<ConcernInfo>>> observer
                = new ResultObserver<CommonResult<List<ConcernInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<ConcernInfo>> result) {
                skeletonScreen.hide();
                stopLoading();
                hideLoading();
                if (result.isSuccess()) {
                    renderConcerns(result.model);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                ToastUtils.showShort(getActivity(), throwable.getMessage());
                skeletonScreen.hide();
                stopLoading();
            }
        };
        api.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Loader for tab 1 outside selection mode.
     */
    private void loadFollowingList() {
        Observable<CommonResult<List<ConcernInfo>>> api = ServiceHolder.getInstance()
                .create(MemberApi.class)
                .listFollowFriends()
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        ResultObserver<CommonResult<List<ConcernInfo>>> observer
                = new ResultObserver<CommonResult<List<ConcernInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<ConcernInfo>> result) {
                skeletonScreen.hide();
                stopLoading();
                hideLoading();
                if (result.isSuccess()) {
                    renderConcerns(result.model);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                ToastUtils.showShort(getActivity(), throwable.getMessage());
                skeletonScreen.hide();
                stopLoading();
            }
        };
        api.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Left empty because each tab arrives in one response; load-more is switched off in
     * onViewCreated.
     */
    @Override
    public void loadPage(int pageNum) {

    }

    public void onLoadMore() {

    }

    @Override
    public void onEmptyViewSet() {
        // Sets the icon and tip used when a tab has no entries, hiding the description line.
        emptyViewInfo.icon.setImageResource(R.drawable.ic_empty_concern);
        emptyViewInfo.titleText.setText(R.string.empty_concern_tip);
        emptyViewInfo.descriptionText.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 600 is the one passed when a row opens TopicAct, so this runs on return
        // from that screen whatever the result code. Tab 1 marks tab 2 for refresh and tab 2 marks
        // tab 1, since a follow change made there can move someone between those lists. Tab 0 only
        // reloads itself.
        switch (requestCode) {
            case 600:
                switch (tabPosition) {
                    case 1:
                        ((ConcernListAct) getActivity()).requestPageSelect(2, true);
                        break;
                    case 2:
                        ((ConcernListAct) getActivity()).requestPageSelect(1, true);
                        break;
                }
                requestData();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read here, before the view exists. A negative position is raised to 0, so
        // it shows the followed list. A position above 2 matches no case in requestData, so
        // nothing loads.
        selectionMode = getTypedArgument(Boolean.class, "selection_bool_key");
        tabPosition = getTypedArgument(Integer.class, "position");
        tabPosition = Math.max(0, tabPosition);
        return inflater.inflate(R.layout.layout_of_bottom_loading_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUserVisibleHint(true);

        refreshLayout = view.findViewById(R.id.refresh_layout);
        // Paging is off because each list comes back whole; a pull-to-refresh is routed to the
        // base fragment's onRefresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                ConcernFragment.this.onRefresh();
            }
        });
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(LayoutManagerFactory.getInstance().create(getContext()));
        // adapter, recyclerView and refreshLayout are base-class fields that are assigned here,
        // and the loaders and renderConcerns depend on them.
        adapter = new LoadMoreAdapter<ConcernItem>() {
        };
        adapter.setLoadMoreFooter(new DefaultLoadMoreFooterView(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        setEmptyViewInfo(WebaseManager.createEmptyView(getContext(), recyclerView));
        // The skeleton wraps the real adapter and stays on screen until the first load callback
        // hides it, so setup has to finish before requestData can answer.
        com.ethanhua.skeleton.RecyclerViewSkeletonScreen.Builder skeletonScreenBuilder = com.ethanhua.skeleton.Skeleton.bind(recyclerView);
        skeletonScreenBuilder.adapter(adapter);
        skeletonScreenBuilder.load(R.layout.layout_of_skeleton_item);
        skeletonScreen = skeletonScreenBuilder.show();

    }

    /**
     * Cancels the relation with memberNo. On success the member is dropped from the alias set, and
     * tab 1 marks tab 2 for refresh. The list reloads whether or not the server accepted, but a
     * network failure only shows a toast.
     */
    private void unfollow(final String memberNo) {
        Observable<CommonResult> api = ServiceHolder.getInstance()
                .create(MemberApi.class)
                .cancelRelation(memberNo)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        ResultObserver<CommonResult> observer
                = new ResultObserver<CommonResult>() {
            @Override
            public void onSuccess(CommonResult result) {
                hideLoading();
                if (result.isSuccess()) {
                    WebaseManager.removeAlias(memberNo);
                    if (tabPosition == 1) {
                        ((ConcernListAct) getActivity()).requestPageSelect(2, true);
                    }
                }
                requestData();
            }

            @Override
            public void onFailure(Throwable throwable) {
                ToastUtils.showShort(getActivity(), throwable.getMessage());
            }
        };
        api.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Creates a relation with memberNo. On success the member is added to the alias set and tab 1,
     * the mutual list, is marked for refresh, whichever tab the click came from. Like unfollow, it
     * reloads this tab after any server answer.
     */
    private void follow(final String memberNo) {
        Observable<CommonResult> api = ServiceHolder.getInstance()
                .create(MemberApi.class)
                .createRelation(memberNo)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        ResultObserver<CommonResult> observer
                = new ResultObserver<CommonResult>() {
            @Override
            public void onSuccess(CommonResult result) {
                hideLoading();
                if (result.isSuccess()) {
                    WebaseManager.addAlias(memberNo);
                    ((ConcernListAct) getActivity()).requestPageSelect(1, true);
                }
                requestData();
            }

            @Override
            public void onFailure(Throwable throwable) {
                ToastUtils.showShort(getActivity(), throwable.getMessage());
            }
        };
        api.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Loading is started through requestData instead, so this hook stays empty.
     */
    @Override
    public void loadData() {
    }

    @Override
    public void requestData() {
        // Told at once: the list may be laid out again before the reload answers.
        adapter.clearItems(true);
        switch (tabPosition) {
            case 0:
                //关注
                loadDefaultList();
                break;
            case 1:
                //互相关注
                if (selectionMode) {
                    loadSelectionList();
                } else {
                    loadFollowingList();
                }
                break;
            case 2:
                //我的粉丝
                loadFollowerList();
                break;
        }
    }

    /**
     * Repeated rapid taps are dropped before any request or navigation starts.
     */
    @Override
    public void onItemClick(View view, ConcernItem concernItem) {
        if (RepeatClickGuard.isRapidRepeat()) {
            return;
        }
        if (selectionMode) {
            // In selection mode the tapped entry is returned under "MODEL_KEY" with RESULT_OK and
            // the picker activity closes, so no follow or profile action runs.
            Intent intent = new Intent();
            intent.putExtra("MODEL_KEY", concernItem.concern);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
            return;
        }
        switch (view.getId()) {
            case R.id.slot_3: // the follow button (v_concern)
                // concernStatus was overwritten with the tab index in renderConcerns. For example,
                // a row on the followers tab has status 2 and its button follows back, while rows
                // on tabs 0 and 1 unfollow.
                switch (concernItem.concern.concernStatus) {
                    case 0:
                    case 1:
                        //取消关注
                        unfollow(concernItem.concern.memberNo);
                        break;
                    case 2:
                        //回关
                        follow(concernItem.concern.memberNo);
                        break;
                }
                break;
            case View.NO_ID: // the row (cl_content) has no id
                Bundle bundle = new Bundle();
                bundle.putString("user_info", concernItem.concern.memberNo);
                // The memberNo goes to TopicAct under "user_info", and code 600 brings control
                // back to onActivityResult above.
                Navigator.startFragmentActivityForResult(this, TopicAct.class, bundle, 600);
                break;
        }
    }

    /**
     * Each entry's concernStatus is replaced by the current tab index, which onItemClick relies
     * on. Items are added without per-item notification and then refreshed with one
     * notifyDataSetChanged. A null or empty list shows the empty header instead, and
     * ensureAdapterObserver runs in both cases.
     */
    protected void renderConcerns(List<ConcernInfo> data) {
        if (data != null && data.size() > 0) {
            for (ConcernInfo entity : data) {
                entity.concernStatus = tabPosition;
                adapter.addItem(new ConcernItem(entity, selectionMode), false);
            }
            adapter.notifyDataSetChanged();
        } else {
            updateEmptyHeader();
            adapter.notifyDataSetChanged();
        }
        ensureAdapterObserver();
    }
}
