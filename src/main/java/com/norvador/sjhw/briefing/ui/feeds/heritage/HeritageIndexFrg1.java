/*
 * Lists the inheritors of one heritage item and opens the company screen for the chosen one.
 * culturalId comes from the uuid argument, and requestData replaces it with the parent
 * HeritageIndexFragment's id whenever the parent has a non-empty one. Each request to
 * listHeritageInheritors is unpaged and replaces all items in a single-column list. Tapping an
 * entry starts HeritageCompanyAct with that company under MODEL_KEY.
 */
package com.norvador.sjhw.briefing.ui.feeds.heritage;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lorrivex.sunflower.view.common.SpaceItemDecoration;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.CompanyInfo;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.ContentApi;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyListFragment;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.CompanyItem;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * 传承人列表
 */
public class HeritageIndexFrg1 extends BaseEnjoyListFragment<CompanyItem> implements ItemClickListener<CompanyItem>, View.OnClickListener {
    private String culturalId;

    @Override
    public boolean shouldEnableRefresh() {
        return true;
    }

    @Override
    public void loadData() {
        requestData();
    }


    @Override
    public void onEmptyViewSet() {
        emptyViewInfo.icon.setVisibility(View.GONE);
        emptyViewInfo.titleText.setText(R.string.hint_empty_company);
    }

    @Override
    public void onClick(View v) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View root = inflater.inflate(R.layout.fragment_heritage_idx, container, false);

        return root;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is the fallback id; requestData prefers the parent fragment's id when that one is
        // set.
        culturalId = getTypedArgument(String.class, "uuid");

        refreshLayout = view.findViewById(R.id.refreshLayout);
        setupRecyclerView(view);

        // Pull-to-refresh and load-more start off; requestData turns load-more on once a non-empty
        // list arrives.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        this.onEmptyViewSet();
    }

    @Override
    public void requestData() {
        Map<String, Object> params = new ArrayMap<>();
        // The parent's id wins only when the parent is a HeritageIndexFragment with a non-empty
        // value. Otherwise the argument value, or an earlier override, stays in use.
        if (getParentFragment() instanceof HeritageIndexFragment && !android.text.TextUtils.isEmpty(((HeritageIndexFragment) getParentFragment()).getCulturalId()))
            this.culturalId = ((HeritageIndexFragment) getParentFragment()).getCulturalId();
        params.put("culturalId", this.culturalId);
        Observable<CommonResult<List<CompanyInfo>>> observable = ServiceHolder.getInstance().create(ContentApi.class)
                .listHeritageInheritors(RequestBodies.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        ResultObserver<CommonResult<List<CompanyInfo>>> navigator = new ResultObserver<CommonResult<List<CompanyInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<CompanyInfo>> listCommonResult) {
                // A null model on success is handed on as an empty list.
                if (listCommonResult.model != null && listCommonResult.model.size() > 0) {
                    refreshLayout.setEnableLoadMore(true);
                }
                // Passes the result on even when the model is null or empty, so the empty header
                // is shown in that case.
                appendCompanies(listCommonResult.model);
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


    public void setupRecyclerView(View root) {
        recyclerView = root.findViewById(R.id.recyclerView);
        adapter = new LoadMoreAdapter<CompanyItem>() {
        };
        // Adds spacing of the divider_plus_s dimension between rows.
        recyclerView.addItemDecoration(new SpaceItemDecoration(this.getActivity(), R.dimen.divider_plus_s, false, true));
        recyclerView.setLayoutManager(LayoutManagerFactory.getInstance().create(this.getContext()));
        adapter.setLoadMoreFooter(WebaseManager.createLoadMoreFooter());

        setEmptyViewInfo(WebaseManager.createEmptyView(this.getContext(), this.recyclerView));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, CompanyItem item) {
        Bundle extras = new Bundle();
        // Sends the whole serialized CompanyInfo under MODEL_KEY, the key HeritageCompanyAct
        // reads; without it that activity shows a toast and finishes.
        extras.putSerializable("MODEL_KEY", item.company);
        Navigator.startActivityWithExtras(this.getActivity(), HeritageCompanyAct.class, extras);
    }

    @Override
    public void loadPage(int page) {

    }

    /**
     * Despite the name, this clears the list first and then adds the new items, so each request
     * replaces what was shown.
     */
    protected void appendCompanies(List<CompanyInfo> models) {
        this.adapter.clearItems(false);
        if (models != null && models.size() > 0) {
            for (CompanyInfo item : models) {
                adapter.addItem(new CompanyItem(item), false);
            }
            adapter.notifyDataSetChanged();
        } else {
            updateEmptyHeader();
            adapter.notifyDataSetChanged();
        }
        ensureAdapterObserver();
    }
}
