/*
 * Lists the user's saved addresses and lets the user add one, delete one, set the default or, in
 * result mode, pick one to return to the caller. The whole list arrives in one OrderApi request
 * from loadAddresses, which both loadData and requestData call. showAddresses replaces the
 * adapter's items and hides the skeleton placeholder that onViewCreated showed. Adding opens
 * AddressUpdateAct with request code 600, and a RESULT_OK coming back reloads the list. Delete and
 * set-default send the address uuid and then update the adapter locally, and each subscription is
 * registered through addDisposable.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.DefaultLoadMoreFooterView;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lorrivex.sunflower.view.common.SpaceItemDecoration;
import com.lornelio.malt.api.model.AddressInfo;
import com.lornelio.malt.api.model.CommonResponse;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.OrderApi;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.library.webase.util.RepeatClickGuard;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyListFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.AddressItem;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class AddressListFrg extends BaseEnjoyListFragment<AddressItem> implements ItemClickListener<AddressItem> {

    /**
     * Read from the "forResult" argument in onCreateView; when true, tapping a row returns that
     * address to the calling activity and finishes it.
     */
    private boolean resultMode;
    /**
     * Created on the first delete and reused after that; its positive button is set again on every
     * use so that it deletes the row tapped last.
     */
    private AlertDialog.Builder dialogBuilder;
    /**
     * Shown over the recycler view in onViewCreated and hidden after the first load, whether that
     * load succeeds or fails.
     */
    private SkeletonScreen skeletonScreen;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 600 is the request code passed when opening AddressUpdateAct; only a save that returned
        // RESULT_OK triggers a reload, so backing out leaves the list as it is.
        if (requestCode == 600) {
            if (resultCode == Activity.RESULT_OK) {
                requestData();
            }
        }
    }


    @Override
    public void onEmptyViewSet() {
        // Fills the shared empty view created in initRecyclerView with the address icon and title
        // and hides the description.
        emptyViewInfo.icon.setImageResource(R.drawable.ic_empty_address);
        emptyViewInfo.titleText.setText(R.string.address_empty);
        emptyViewInfo.descriptionText.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState
    ) {
        if (getArguments() != null) {
            // A missing argument reads as false.
            resultMode = getArguments().getBoolean("forResult");
        }
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.frg_address_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUserVisibleHint(true);
        TextView add = view.findViewById(R.id.tv_action);
        add.setOnClickListener(v -> {
            if (RepeatClickGuard.isRapidRepeat()) {
                return;
            }
            Bundle args = new Bundle();
            // The first address becomes the default: the editor's switch starts checked only when
            // the adapter holds no rows, e.g. 0 rows gives isDefault true and 2 rows gives false.
            args.putBoolean("isDefault", adapter.getDataCount() <= 0);

            Navigator.startFragmentActivityForResult(AddressListFrg.this,
                AddressUpdateAct.class, args, 600);
        });

        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        initRecyclerView(view);

        // All addresses come in one response, so paging is off and only pull-to-refresh is wired,
        // to the base list fragment's onRefresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                AddressListFrg.this.onRefresh();
            }
        });

        // Must follow initRecyclerView, because the skeleton uses the recyclerView and adapter
        // fields assigned there.
        RecyclerViewSkeletonScreen.Builder skeletonBuilder = Skeleton.bind(recyclerView);
        skeletonBuilder.adapter(adapter);
        skeletonBuilder.load(R.layout.layout_of_skeleton_item);

        skeletonScreen = skeletonBuilder.show();

    }

    @Override
    public void loadData() {
        loadAddresses();
    }

    @Override
    public void requestData() {
        loadAddresses();
    }

    @Override
    public void loadPage(int page) {
    }

    /**
     * Creates the adapter and the empty view that onEmptyViewSet later fills; this fragment
     * receives every row and child click through onItemClick.
     */
    public void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), R.drawable.divider_gray, true, false));
        recyclerView.setLayoutManager(LayoutManagerFactory.getInstance().create(getActivity()));
        adapter = new LoadMoreAdapter<AddressItem>() {
        };
        adapter.setLoadMoreFooter(new DefaultLoadMoreFooterView(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        setEmptyViewInfo(WebaseManager.createEmptyView(getContext(), recyclerView));
    }

    @Override
    public void onItemClick(View view, AddressItem item) {
        // Outside result mode, a click on the row itself does nothing.
        switch (view.getId()) {
            case View.NO_ID: // the card (row root) has no id
                if (resultMode) {
                    Intent intent = new Intent();
                    intent.putExtra("address", item.address);

                    // The chosen AddressInfo goes back under the "address" extra together with
                    // RESULT_OK.
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
                break;
            case R.id.slot_5: // delete
                confirmDelete(item);
                break;
            case R.id.slot_6: // set as default
                // Tapping set-default on the address that is already the default sends no request.
                if ("YES".equals(item.address.defaultAddress)) {
                    return;
                }
                setDefaultAddress(item);
                break;
        }
    }

    /**
     * Asks for confirmation first; only the positive button goes on to deleteAddress.
     */
    private void confirmDelete(AddressItem item) {
        if (dialogBuilder == null) {
            dialogBuilder = new AlertDialog.Builder(getContext());
            dialogBuilder.setTitle("提示");
            dialogBuilder.setMessage("确定删除该地址?");
            dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        // Set on every call, outside the null check, so the listener captures the current item; a
        // listener set only once would keep deleting the first item tapped.
        dialogBuilder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteAddress(item);
            }
        });
        dialogBuilder.show();
    }

    /**
     * Sends the uuid to updateDefaultAddress. On success it copies the server's state locally
     * instead of reloading: the tapped item becomes "YES" and every other item "NO", compared by
     * reference.
     */
    private void setDefaultAddress(final AddressItem item) {

        Map<String, Object> params = new ArrayMap<>();
        params.put("uuid", item.address.uuid);
        Observable<CommonResponse> settingObs = ServiceHolder.getInstance()
            .create(OrderApi.class)
            .updateDefaultAddress(RequestBodies.toJsonBody(params))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .compose(RxUtils.<CommonResponse>ioMainTransformer());

        ResultObserver<CommonResponse> observer = new ResultObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse o) {
                if (o != null && o.isSuccess()) {
                    ToastUtils.showShort(getContext(), "设置成功…");
                    for (AddressItem item1 : adapter.getItems()) {
                        if (item1 == item) {
                            item1.address.defaultAddress = "YES";
                        } else {
                            item1.address.defaultAddress = "NO";
                        }
                    }
                    // One full refresh redraws every row, because any row's flag may have changed.
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(getContext(), o.msgInfo);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showShort(getContext(), e.getLocalizedMessage());
            }
        };
        settingObs.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Sends the uuid to deleteAddress and, on success, removes the row locally.
     */
    private void deleteAddress(final AddressItem item) {

        Map<String, Object> params = new ArrayMap<>();
        params.put("uuid", item.address.uuid);
        Observable<CommonResponse> settingObs = ServiceHolder.getInstance()
            .create(OrderApi.class)
            .deleteAddress(RequestBodies.toJsonBody(params))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .compose(RxUtils.<CommonResponse>ioMainTransformer());

        ResultObserver<CommonResponse> observer = new ResultObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse o) {
                if (o != null && o.isSuccess()) {
                    ToastUtils.showShort(getContext(), "删除成功…");
                    adapter.removeItem(item, true);
                    // item still holds its old flag after removal; deleting the default address
                    // triggers a full reload, so the list shows whatever default the server now
                    // reports.
                    if ("YES".equals(item.address.defaultAddress)) {
                        requestData();
                    }

                } else {
                    ToastUtils.showShort(getContext(), o.msgCode + " -> " + o.msgInfo);

                }
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showShort(getContext(), e.getLocalizedMessage());
            }
        };
        settingObs.subscribe(observer);
        addDisposable(observer);
    }

    protected void showAddresses(List<AddressInfo> addresses) {
        // Load-more is switched off and the refresh spinner stopped on every load, before the rows
        // are rebuilt.
        refreshLayout.setEnableLoadMore(false);
        adapter.setLoadMoreEnabled(false);
        stopLoading();
        // The whole list comes in one response, so it replaces what the adapter holds.
        adapter.clearItems(false);

        // Rows are added without per-item notifications and one notifyDataSetChanged redraws them
        // all; null or an empty list takes the empty-view branch instead.
        if (addresses != null && addresses.size() > 0) {
            for (AddressInfo info : addresses) {
                // Items go into the emptied adapter.
                adapter.addItem(new AddressItem(info), false);
            }
            adapter.finishLoadMore();
            adapter.notifyDataSetChanged();
        } else {
            updateEmptyHeader();
            adapter.notifyDataSetChanged();
        }
        ensureAdapterObserver();
        // Hiding the skeleton here keeps it up until the first result arrives, whether that result
        // is empty or not.
        skeletonScreen.hide();

    }

    private void loadAddresses() {
        // Requests listFullAddresses on the io scheduler and delivers the result on the main
        // thread.
        Observable<CommonResult<List<AddressInfo>>> orderObs = ServiceHolder.getInstance().create(OrderApi.class)
            .listFullAddresses()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .compose(RxUtils.ioMainTransformer());

        ResultObserver<CommonResult<List<AddressInfo>>> observer = new ResultObserver<CommonResult<List<AddressInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<AddressInfo>> o) {
                hideLoading();
                // A null response or model is passed on as null, so showAddresses shows the empty
                // view and hides the skeleton.
                showAddresses(o != null ? o.model : null);
            }

            @Override
            public void onFailure(Throwable e) {
                // On failure the old rows stay; the refresh indicator, the loading indicator and
                // the skeleton are cleared so the screen does not stay in a loading state.
                ToastUtils.showShort(getActivity(), e.getLocalizedMessage());
                stopLoading();
                hideLoading();
                skeletonScreen.hide();

            }
        };
        orderObs.subscribe(observer);
        addDisposable(observer);
    }
}
