/*
 * Shows the user's shopping cart as a refreshable list where rows can be ticked, have their
 * quantity changed, be deleted or be sent to checkout. Rows come from listCart through loadCart
 * and renderCartItems, which also works out each row's price and whether it can be bought. Ticking
 * and quantity edits change rows in place, and updateTotalPrice then recomputes the total.
 * Checkout is a chain of requests: preCheckCart, listCart again, listGoodsByIds, then the
 * settlement screen. selectedItems carries the chosen rows between these steps and is emptied on
 * each failure in the chain and after launch. Coming back from settlement with request code 600
 * resets the select-all state and reloads the cart.
 */
package com.norvador.sjhw.briefing.ui.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;

import app.util.CommonUtils;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lorrivex.sunflower.view.common.SpaceItemDecoration;
import com.lornelio.malt.api.model.CartItemInfo;
import com.lornelio.malt.api.model.CommonResponse;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.GoodsInfo;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.CartApi;
import com.lornelio.malt.api.service2.OrderApi;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.library.webase.util.RepeatClickGuard;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyListFragment;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.CartItemCompact;
import com.norvador.sjhw.binding2.CartFragBinding;
import com.norvador.sjhw.briefing.ui.order.SettlementPageAct;

import app.user.UserSession;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Serves as its own click listener for the bottom bar and as the adapter's item listener, so
 * onClick and onItemClick both dispatch on view id.
 */
public class CartFrg extends BaseEnjoyListFragment<CartItemCompact> implements View.OnClickListener, ItemClickListener<CartItemCompact> {
    private CartFragBinding binding;
    private AlertDialog.Builder dialogBuilder;
    /**
     * Bound into the layout in onCreateView, so setting it drives the select-all view; allSelected
     * holds the same value for plain Java checks and toggling.
     */
    private ObservableBoolean allSelectedState = new ObservableBoolean(false);
    private boolean allSelected = false;//全选
    /**
     * Filled only during checkout: onClick copies the ticked rows in, prepareCartItems swaps them
     * for fresh server rows, and each failure or the launch of settlement empties it.
     */
    private List<CartItemInfo> selectedItems = new ArrayList<>();//选中的
    /**
     * Shown over the list in onViewCreated; each loadCart result or error hides it.
     */
    private com.ethanhua.skeleton.SkeletonScreen skeletonScreen;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frg_cart, container, false);

        binding.setAllSelectedState(allSelectedState);

        // All four buttons go to onClick, which switches on the view id.
        binding.backButton.setOnClickListener(this);
        binding.deleteButton.setOnClickListener(this);
        binding.selectAllView.setOnClickListener(this);
        binding.settleButton.setOnClickListener(this);


        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the item id of every row now in the adapter, ticked or not, into the session
        // user's cartGoodsIds, then passes the same user object back to setUser.
        List<String> goodsIds = new ArrayList<>();
        for (CartItemCompact item : adapter.getItems()) {
            goodsIds.add(item.cartItemInfo.itemId);
        }
        UserSession.getUser().cartGoodsIds = goodsIds;
        UserSession.setUser(UserSession.getUser());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setUserVisibleHint(true);

        refreshLayout = view.findViewById(R.id.cart_list);
        initList(view);
        // Paging is off, so a pull only reruns requestData and loads the whole cart again.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                adapter.setLoadMoreEnabled(false);
                requestData();
            }
        });

        // Built after initList because it needs both the recyclerView and the adapter that
        // initList creates.
        com.ethanhua.skeleton.RecyclerViewSkeletonScreen.Builder builder = com.ethanhua.skeleton.Skeleton.bind(recyclerView);
        builder.adapter(adapter);
        builder.load(R.layout.layout_of_skeleton_item);
        skeletonScreen = builder.show();//显示骨架屏
    }

    @Override
    public void requestData() {
        loadCart();
    }

    /**
     * The whole cart comes back in one listCart call, so loadData and loadPage do nothing.
     */
    @Override
    public void loadData() {
    }

    @Override
    public void loadPage(final int page) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 600 is the request code that openSettlement passes when it starts the settlement screen;
        // the reset runs for any result code, so both a cancelled and a completed order reload the
        // cart.
        if (requestCode == 600) {//从结算页返回

            showLoading();

            // Resets both the bound flag and its mirror, so the next select-all tap starts by
            // ticking every row.
            allSelectedState.set(false);
            allSelected = false;
            binding.totalPriceView.setText("￥0.00");
            adapter.setLoadMoreEnabled(false);
            loadCart();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                getActivity().finish();
                break;
            case R.id.slot_1://点击全选
                if (adapter.getItems() == null || adapter.getItems().size() == 0) {
                    return;
                }
                // Toggles the stored flag instead of reading the rows: with two of three rows
                // ticked and allSelected false, one tap ticks all three, and a second tap clears
                // all three.
                allSelected = !allSelected;
                for (CartItemCompact item : adapter.getItems()) {
                    item.cartItemInfo.isSelected = allSelected;
                }
                adapter.notifyDataSetChanged();//改变布局数据
                allSelectedState.set(allSelected);
                updateTotalPrice();
                break;
            case R.id.short_title://删除
                // The confirm dialog opens only when at least one row is ticked; otherwise the tap
                // does nothing.
                if (hasSelectedItems()) {
                    showDeleteConfirm();
                }
                break;
            case R.id.summary://结算
                // A tap that RepeatClickGuard reports as a rapid repeat is dropped, so the
                // checkout chain is not started twice.
                if (RepeatClickGuard.isRapidRepeat()) {
                    return;
                }
                if (adapter.getItems() == null || adapter.getItems().size() == 0) {
                    return;
                }
                if (!hasSelectedItems()) {
                    ToastUtils.showShort(getContext(), "请选择商品");
                    return;
                }
                // Copies the ticked rows into selectedItems, which is the input for the rest of
                // the chain starting at submitOrder.
                for (CartItemCompact item : adapter.getItems()) {
                    if (item.cartItemInfo.isSelected) {
                        selectedItems.add(item.cartItemInfo);
                    }
                }
                submitOrder();
                break;
        }
    }

    /**
     * First checkout step: posts an empty body to preCheckCart. Only a non-null, successful
     * response moves on to loadCartForOrder; a null or unsuccessful response, or a failed call,
     * clears selectedItems and ends the flow with a toast.
     */
    private void submitOrder() {
        Map<String, Object> params = new ArrayMap<>();

        Observable observable = ServiceHolder.getInstance().create(com.lornelio.malt.api.service2.OrderApi.class).preCheckCart(RequestBodies.toJsonBody(params));

        ResultObserver<CommonResponse> resultObserver = new ResultObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                hideLoading();
                if (commonResponse == null || !commonResponse.isSuccess()) {
                    clearSelected();
                    ToastUtils.showShort(getContext(), "下单失败");
                    return;
                }

                // Loading stays up through the next requests. In the rest of the chain only the
                // failure paths hide it; after settlement, the reload in loadCart hides it.
                showLoading();
                loadCartForOrder();
            }

            @Override
            public void onFailure(Throwable throwable) {
                hideLoading();
                clearSelected();
                ToastUtils.showShort(getContext(), throwable.getLocalizedMessage());
            }
        };

        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).compose(RxUtils.ioMainTransformer()).subscribe(resultObserver);
        addDisposable(resultObserver);


    }

    /**
     * Second step: reloads the cart so the selection can be matched against the current server
     * rows. The result goes to prepareCartItems, not to the adapter, so the visible list is not
     * redrawn. A null result or model clears the selection and hides loading without a toast.
     */
    private void loadCartForOrder() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("communityId", UserSession.getUser().getNickName());
        Observable observable = ServiceHolder.getInstance().create(com.lornelio.malt.api.service2.CartApi.class).listCart(RequestBodies.toJsonBody(params));
        ResultObserver<CommonResult<List<CartItemInfo>>> resultObserver = new ResultObserver<CommonResult<List<CartItemInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<CartItemInfo>> listCommonResult) {

                if (listCommonResult == null || listCommonResult.model == null) {
                    hideLoading();
                    clearSelected();
                    return;
                }

                prepareCartItems(listCommonResult.model);


            }

            @Override
            public void onFailure(Throwable throwable) {
                clearSelected();
                hideLoading();
                ToastUtils.showShort(getContext(), throwable.getLocalizedMessage());
            }
        };

        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).compose(RxUtils.ioMainTransformer()).subscribe(resultObserver);
        addDisposable(resultObserver);
    }

    /**
     * Third step: asks listGoodsByIds for full goods records. It sends the itemId of each row in
     * selectedItems as the uuids array, in selection order; an empty selection sends an empty
     * array.
     */
    private void requestGoodsInfo() {
        Map<String, Object> params = new ArrayMap<>();
        JSONArray jsonArray = new JSONArray();
        for (CartItemInfo item : selectedItems) {
            jsonArray.put(item.itemId);
        }
        params.put("uuids", jsonArray);

        Observable ob = ServiceHolder.getInstance().create(com.lornelio.malt.api.service2.OrderApi.class).listGoodsByIds(RequestBodies.toJsonBody(params));
        ResultObserver<CommonResult<List<GoodsInfo>>> resultObserver = new ResultObserver<CommonResult<List<GoodsInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<GoodsInfo>> listCommonResult) {
                if (listCommonResult == null || listCommonResult.model == null) {
                    clearSelected();
                    hideLoading();
                    ToastUtils.showShort(getContext(), "下单失败");
                    return;
                }

                openSettlement(listCommonResult.model);
            }

            @Override
            public void onFailure(Throwable throwable) {
                hideLoading();
                clearSelected();
                ToastUtils.showShort(getContext(), throwable.getLocalizedMessage());
            }
        };

        ob.subscribeOn(io.reactivex.schedulers.Schedulers.io()).compose(RxUtils.ioMainTransformer()).subscribe(resultObserver);
        addDisposable(resultObserver);
    }

    /**
     * Empties only the checkout selection; the rows' isSelected flags and the shown total are left
     * as they are.
     */
    private void clearSelected() {
        if (selectedItems != null) {
            selectedItems.clear();
        }
    }

    /**
     * Last step: copies quantity, cartNo and latestSalePrice from each selected cart row onto the
     * goods record whose uuid equals the row's itemId, then starts SettlementPageAct for result
     * 600.
     */
    private void openSettlement(List<GoodsInfo> mGoodInfoList) {
        if (mGoodInfoList == null || mGoodInfoList.size() == 0) {
            hideLoading();
            clearSelected();
            ToastUtils.showShort(getContext(), "下单失败");
            return;
        }

        // Matching is by uuid against itemId. A goods record with no matching row keeps its own
        // buyNumber, cartNo and price. For example, goods uuid X and a selected row with itemId X
        // and qty 3 give buyNumber 3.
        for (GoodsInfo goodInfo : mGoodInfoList) {
            for (CartItemInfo cartItemInfo : selectedItems) {
                if (goodInfo.uuid.equals(cartItemInfo.itemId)) {
                    goodInfo.buyNumber = cartItemInfo.qty;
                    goodInfo.cartNo = cartItemInfo.cartNo;
                    goodInfo.setLatestSalePrice(cartItemInfo.latestSalePrice);
                    break;
                }
            }
        }

        Bundle bundle = new Bundle();
        // The whole list goes under goodsInfoList with fromCart set; the cast means the list
        // object must be Serializable at runtime.
        bundle.putSerializable("goodsInfoList", (Serializable) mGoodInfoList);
        bundle.putBoolean("fromCart", true);
        Navigator.startFragmentActivityForResult(this, SettlementPageAct.class, bundle, 600);

        // Cleared right after launch; the rows stay ticked on screen until onActivityResult
        // reloads the cart.
        clearSelected();
    }

    /**
     * Recomputes the select-all flag from the rows: it is true only when every row is ticked, so
     * an empty list also counts as all checked. Nothing is set when the value has not changed.
     */
    private void updateSelectAllState() {
        boolean allChecked = true;
        for (CartItemCompact item : adapter.getItems()) {
            if (!item.cartItemInfo.isSelected) {
                allChecked = false;
                break;
            }
        }
        if (allSelected == allChecked) {
            return;
        }
        allSelected = allChecked;
        allSelectedState.set(allChecked);
    }

    private boolean hasSelectedItems() {
        // A null or empty list counts as nothing selected; otherwise the loop stops at the first
        // ticked row.
        if (adapter.getItems() == null || adapter.getItems().size() == 0) {
            return false;
        }

        boolean hasSelectedItem = false;
        for (CartItemCompact item : adapter.getItems()) {
            if (item.cartItemInfo.isSelected) {
                hasSelectedItem = true;
                break;
            }
        }

        return hasSelectedItem;
    }

    /**
     * The builder is made once and kept; AlertDialog.Builder.show() creates a new dialog each
     * time. The positive button calls deleteSelected, which reads the rows that are ticked at the
     * moment of the tap.
     */
    private void showDeleteConfirm() {
        if (dialogBuilder == null) {
            dialogBuilder = new AlertDialog.Builder(getActivity());
            dialogBuilder.setTitle("提示");
            dialogBuilder.setMessage("确定删除选中商品?");
            dialogBuilder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    deleteSelected();
                }
            });
            dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        dialogBuilder.show();
    }

    /**
     * Sends the cartNo of every ticked row, not its itemId, as the ids array to deleteCartItem. On
     * success the whole list is reloaded; otherwise the rows stay and only a toast is shown,
     * except for a null response, which shows nothing.
     */
    private void deleteSelected() {
        Map<String, Object> params = new ArrayMap<>();

        JSONArray array = new JSONArray();
        for (CartItemCompact compact : adapter.getItems()) {
            if (compact.cartItemInfo.isSelected) {
                array.put(compact.cartItemInfo.cartNo);
            }
        }

        params.put("ids", array);

        Observable observable = ServiceHolder.getInstance().create(OrderApi.class).deleteCartItem(RequestBodies.toJsonBody(params));
        ResultObserver<CommonResponse> resultObserver = new ResultObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                if (commonResponse == null || !commonResponse.isSuccess()) {
                    // Only a non-null response carries a message to show.
                    if (commonResponse != null) {
                        ToastUtils.showShort(getContext(), commonResponse.msgCode + " -> " + commonResponse.msgInfo);
                    }
                    return;
                }

                showLoading();
                adapter.setLoadMoreEnabled(false);
                loadCart();// 删除成功重新加载list

            }

            @Override
            public void onFailure(Throwable throwable) {
                ToastUtils.showShort(getContext(), throwable.getLocalizedMessage());
            }
        };

        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).compose(RxUtils.ioMainTransformer()).subscribe(resultObserver);
        addDisposable(resultObserver);
    }


    /**
     * Main list load, used by pull-to-refresh, by the return from settlement and after a
     * successful delete. Both outcomes hide loading, stop the refresh animation and hide the
     * skeleton; a null result or model leaves the current rows in place.
     */
    private void loadCart() {

        Map<String, Object> params = new ArrayMap<>();
        params.put("communityId", UserSession.getUser().getNickName());

        Observable observable = ServiceHolder.getInstance().create(CartApi.class).listCart(RequestBodies.toJsonBody(params));
        ResultObserver<CommonResult<List<CartItemInfo>>> resultObserver = new ResultObserver<CommonResult<List<CartItemInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<CartItemInfo>> listCommonResult) {
                hideLoading();
                stopLoading();
                skeletonScreen.hide();

                if (listCommonResult == null || listCommonResult.model == null) {
                    return;
                }

                renderCartItems(listCommonResult.model);

            }

            @Override
            public void onFailure(Throwable throwable) {
                hideLoading();
                stopLoading();
                ToastUtils.showShort(getContext(), throwable.getLocalizedMessage());
                skeletonScreen.hide();
            }
        };

        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).compose(RxUtils.ioMainTransformer()).subscribe(resultObserver);
        addDisposable(resultObserver);
    }


    /**
     * Each load replaces the adapter's rows with the cart as the server returns it.
     */
    private void renderCartItems(List<CartItemInfo> cartItems) {
        // Rows are cleared without notifying; one notifyDataSetChanged on either branch then
        // redraws the list.
        adapter.clearItems(false);
        // An empty or null cart shows the empty header, unticks select-all and sets the total to
        // zero directly, without going through updateTotalPrice.
        if (cartItems == null || cartItems.size() <= 0) {
            updateEmptyHeader();
            adapter.notifyDataSetChanged();
            allSelectedState.set(false);
            binding.totalPriceView.setText("￥0.00");
        } else {
            for (CartItemInfo cartItem : cartItems) {

                // price is parsed from the salePrice string only when that string is non-empty;
                // otherwise price keeps the value the object already had.
                if (!TextUtils.isEmpty(cartItem.salePrice)) {
                    cartItem.price = Double.parseDouble(cartItem.salePrice);
                }

                // The off-shelf checks come first and win over stock: available "N", hasDel "Y" or
                // hasOnline "N" each mark the row invalid with the off-shelf text, even when stock
                // is positive. Putting the literals on the left keeps null fields from throwing.
                if ("N".equals(cartItem.available) || "Y".equals(cartItem.hasDel) || "N".equals(cartItem.hasOnline)) {
                    cartItem.goodsIntro = "商品已下架";
                    cartItem.isValid = false;
                } else if (cartItem.stock <= 0) {
                    cartItem.goodsIntro = "商品缺货";
                    cartItem.isValid = false;
                } else {
                    cartItem.isValid = true;
                }

                adapter.addItem(new CartItemCompact(cartItem), false);
            }
            adapter.notifyDataSetChanged();
            // Select-all and the total are worked out after all rows are added, since both loop
            // over adapter.getItems().
            updateSelectAllState();
            updateTotalPrice();
        }

        ensureAdapterObserver();
    }

    public void initList(View root) {
        recyclerView = root.findViewById(R.id.list_layout);
        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), R.drawable.divider_gray, true, true));
        recyclerView.setLayoutManager(LayoutManagerFactory.getInstance().create(getActivity()));
        // The adapter reports row button taps to onItemClick through setOnItemClickListener below.
        adapter = new LoadMoreAdapter<CartItemCompact>() {
        };

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        setEmptyViewInfo(WebaseManager.createEmptyView(getContext(), recyclerView));
    }

    /**
     * Handles buttons inside a row; each case finds the row's position by reference equality, so
     * only that row is redrawn.
     */
    @Override
    public void onItemClick(View v, CartItemCompact item) {
        switch (v.getId()) {
            case R.id.btn_select:
                item.cartItemInfo.isSelected = !item.cartItemInfo.isSelected;
                for (int i = 0; i < adapter.getItems().size(); i++) {
                    if (item == adapter.getItems().get(i)) {
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }

                updateSelectAllState();
                updateTotalPrice();
                break;
            case R.id.slot_5:
                // The decrement runs only above 1, so this button never takes qty below 1; at qty
                // 1 the tap does nothing and no request is sent.
                if (item.cartItemInfo.qty > 1) {
                    for (int i = 0; i < adapter.getItems().size(); i++) {
                        if (item == adapter.getItems().get(i)) {
                            --item.cartItemInfo.qty;
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                    // The total is recomputed locally with the new qty before the server call is
                    // made.
                    updateTotalPrice();
                    updateQuantity(item.cartItemInfo.cartNo, item.cartItemInfo.qty);
                }
                break;
            case R.id.slot_4:
                for (int i = 0; i < adapter.getItems().size(); i++) {
                    if (item == adapter.getItems().get(i)) {
                        // Increments have no upper bound here.
                        ++item.cartItemInfo.qty;
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
                updateTotalPrice();
                // updateQuantity sends the new absolute qty, not the change.
                updateQuantity(item.cartItemInfo.cartNo, item.cartItemInfo.qty);
                break;
            case R.id.slot_9://删除这一行: 只选中它, 再走删除确认
                // Any earlier selection is replaced, even if the dialog is then cancelled: with
                // rows A and B ticked, tapping this on C leaves only C ticked.
                for (CartItemCompact compact : adapter.getItems()) {
                    compact.cartItemInfo.isSelected = compact == item;
                }
                adapter.notifyDataSetChanged();
                updateSelectAllState();
                updateTotalPrice();
                showDeleteConfirm();
                break;
        }
    }

    /**
     * Posts cartNo and the absolute qty to addToCart. Both callbacks are empty, so the row and
     * total on screen keep the local value whatever the server replies.
     */
    private void updateQuantity(String cartNo, int qty) {
        Map<String, Object> params = new ArrayMap<>();

        params.put("cartNo", cartNo);
        params.put("qty", qty);

        Observable observable = ServiceHolder.getInstance().create(CartApi.class).addToCart(RequestBodies.toJsonBody(params));
        ResultObserver<CommonResult<CommonResponse>> resultObserver = new ResultObserver<CommonResult<CommonResponse>>() {
            @Override
            public void onSuccess(CommonResult<CommonResponse> commonResponseCommonResult) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        };

        observable.compose(RxUtils.ioMainTransformer()).subscribe(resultObserver);
        addDisposable(resultObserver);
    }

    /**
     * Reapplies the selection to the fresh cart list by itemId. An empty cart ends the checkout
     * and clears the selection.
     */
    private void prepareCartItems(List<CartItemInfo> goodsInCart) {
        // A null list never reaches here, because loadCartForOrder checks model first.
        if (goodsInCart.isEmpty()) {
            hideLoading();
            clearSelected();
            ToastUtils.showShort(getContext(), "下单失败");
            return;
        }

        // Fresh server rows replace the old selected objects. With selected itemIds A and B and a
        // cart holding A and C, selectedItems becomes only the new A row, ticked, and B is
        // dropped. If nothing matches, the selection ends up empty but requestGoodsInfo still
        // runs.
        List<CartItemInfo> freshSelected = new ArrayList<>();
        for (CartItemInfo cartItem : goodsInCart) {
            for (CartItemInfo selectedItem : selectedItems) {
                if (cartItem.itemId.equals(selectedItem.itemId)) {
                    cartItem.isSelected = true;
                    freshSelected.add(cartItem);
                    break;
                }
            }
            // price is filled in here too, because these rows never pass through renderCartItems.
            if (!TextUtils.isEmpty(cartItem.salePrice)) {
                cartItem.price = Double.parseDouble(cartItem.salePrice);
            }
        }

        selectedItems.clear();
        selectedItems.addAll(freshSelected);

        requestGoodsInfo();
    }

    /**
     * Sums price × qty over ticked rows only. For example, ticked rows 12.5 × 2 and 3.0 × 1, plus
     * an unticked 8.0 × 4, give 28.0, shown as ￥ followed by CommonUtils.formatDecimal(28.0).
     * Ticked rows count whether or not they are valid.
     */
    private void updateTotalPrice() {
        double price = 0;
        for (CartItemCompact item : adapter.getItems()) {
            if (item.cartItemInfo.isSelected) {
                price += (item.cartItemInfo.price * item.cartItemInfo.qty);
            }
        }

        binding.totalPriceView.setText("￥" + CommonUtils.formatDecimal(price));
    }

}
