/*
 * Shows the user's shopping cart as supplier groups, each holding a nested list of cart rows, and
 * handles selection, quantity edits, deletion and checkout through the cart and order services.
 * Server rows are grouped by supplierId into CartShopInfo objects in shopList, which both adapters
 * read directly. Each toggle changes those objects and then sends a payload notification, which
 * the view holders turn into icon and total-price updates. Checkout is a chain of steps:
 * validating the selection, a pre-check, a cart reload that restores the selection, a goods lookup
 * and the settlement screen. Pull-to-refresh, login, the lazy-load hook and returning from a
 * request-600 screen all reload the cart.
 */
package com.norvador.sjhw.briefing.ui.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lornelio.malt.api.content.ContentConstants;
import com.lornelio.malt.api.model.CartItemInfo;
import com.lornelio.malt.api.model.CartShopInfo;
import com.lornelio.malt.api.model.CommonResponse;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.GoodsInfo;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.CartApi;
import com.lornelio.malt.api.service2.OrderApi;
import com.ethanhua.skeleton.SkeletonScreen;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.library.webase.util.RepeatClickGuard;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.support.library.WeLazyFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.norvador.sjhw.R;
import com.norvador.sjhw.binding.BindingAdapters2;
import com.norvador.sjhw.model.TextFlag;
import com.norvador.sjhw.binding2.ShopCartBinding;
import com.norvador.sjhw.briefing.ui.order.SettlementPageAct;

import app.user.UserSession;
import app.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Lazy fragment that is also the click listener for the back arrow and the bottom-bar views.
 * onCreateView must run before onViewCreated, because onViewCreated reads the binding and
 * needsVisibleHint that onCreateView sets.
 */
public class ShopCartFrg extends WeLazyFragment implements View.OnClickListener {

    /**
     * Load-more is disabled, and a pull triggers loadCartList. Both of that call's callbacks end
     * the refresh animation after a 100 ms delay.
     */
    private SmartRefreshLayout refreshLayout;

    private RecyclerView recyclerView;
    private AlertDialog.Builder dialogBuilder; // 删除确认对话框构建器
    private CartShopAdapter shopAdapter;
    private ShopCartBinding binding;
    /**
     * Read from the "boolean_key" argument. When true, the visible hint is forced on and a back
     * arrow is shown that finishes the host activity.
     */
    private boolean needsVisibleHint = false;
    /**
     * Both adapters read this list: the shop adapter indexes it by position, and each item adapter
     * holds a reference to one group's itemList. For that reason it is cleared and refilled in
     * place rather than replaced.
     */
    private List<CartShopInfo> shopList = new ArrayList<>();
    /**
     * Bound into the layout through setAllSelected. Kept equal to isAllSelected by
     * updateAllSelected and the select-all handler, and reset to false after reloads caused by a
     * result or a login.
     */
    private ObservableBoolean allSelected = new ObservableBoolean(false);
    private SkeletonScreen skeletonScreen; // 骨架屏
    /**
     * Filled only during checkout, from validation onward. It is cleared on every failure and
     * after the settlement screen opens, and rebuildShopList swaps its entries for the reloaded
     * objects.
     */
    private List<CartItemInfo> selectedItems = new ArrayList<>(); // 当前选择要购买的商品
    /**
     * Plain copy of the select-all state, used for toggling and for the change check in
     * updateAllSelected, which sets the observable only when this value flips.
     */
    private boolean isAllSelected = false; // 记录是否全选

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // When the argument is true, the visible hint is forced on here, before the view exists.
        // onViewCreated later reveals the back arrow for the same flag.
        needsVisibleHint = getTypedArgument(Boolean.class, "boolean_key").booleanValue();
        if (needsVisibleHint) {
            setUserVisibleHint(true);
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.frg_shop_cart, container, false);
        // Hands the shared ObservableBoolean to the layout, so the layout can react to its changes
        // without manual view updates.
        binding.setAllSelected(allSelected);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (needsVisibleHint) {
            // The back arrow is wired only in the standalone case; its click finishes the host
            // activity in onClick.
            ImageView back = view.findViewById(R.id.back);
            back.setOnClickListener(this);
            back.setVisibility(View.VISIBLE);
        }

        refreshLayout = binding.refreshLayout;
        // Only pull-to-refresh is used, because the whole cart comes back in one listCart call.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                loadCartList();
            }
        });

        recyclerView = binding.cartRecycler;
        recyclerView.setLayoutManager(LayoutManagerFactory.getInstance()
                .create(getContext()));
        shopAdapter = new CartShopAdapter();
        recyclerView.setAdapter(shopAdapter);

        // 初始化骨架屏
        com.ethanhua.skeleton.RecyclerViewSkeletonScreen.Builder skeletonBuilder = com.ethanhua.skeleton.Skeleton.bind(recyclerView);
        // The skeleton wraps the real adapter and stays up until the first listCart call finishes;
        // both of that call's callbacks hide it.
        skeletonBuilder.adapter(shopAdapter);
        skeletonBuilder.load(R.layout.shop_cart_list_item_skeleton);
        skeletonScreen = skeletonBuilder.show();
        // All three bottom-bar views go through onClick, which dispatches on the view id.
        binding.deleteView.setOnClickListener(this);
        binding.settleView.setOnClickListener(this);
        binding.selectAllView.setOnClickListener(this);
    }

    /**
     * Sums price times qty over every selected row in every group. For example, rows at 12.5 × 2
     * and 3 × 1 give 28.0, which is formatted by CommonUtils and prefixed with the yuan sign.
     * Every bind and payload update calls this, so the total follows any selection or quantity
     * change on screen.
     */
    private void updateTotalPrice() {
        double totalPrice = 0;
        for (CartShopInfo shopCart : shopList) {
            for (CartItemInfo item : shopCart.itemList) {
                if (item.isSelected) {
                    totalPrice += item.price * item.qty;
                }
            }
        }
        binding.totalPriceText.setText("￥" + CommonUtils.formatDecimal(totalPrice));
    }

    private void showDeleteDialog() {
        // The builder is created on first use and kept, so later deletions reuse the same title,
        // message and buttons. Each show() builds a new dialog from it.
        if (null == dialogBuilder) {
            dialogBuilder = new AlertDialog.Builder(getActivity());
            dialogBuilder.setTitle("提示");
            dialogBuilder.setMessage("确定删除选中商品?");
            // Deletion starts only from the positive button. The dialog is dismissed first so it
            // is gone before the request runs.
            dialogBuilder.setPositiveButton("删除", (dialog, which) -> {
                dialog.dismiss();
                deleteSelectedItems();
            });
            dialogBuilder.setNegativeButton("取消", (dialog, which) -> {
                dialog.dismiss();
            });
        }
        dialogBuilder.show();
    }

    /**
     * Lazy-load hook of the base fragment; each call refetches the whole cart.
     */
    @Override
    public void loadData() {
        // 重新加载
        loadCartList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 600 is the request code for both the shop page and the settlement screen. Returning from
        // either one reloads the cart behind a loading indicator and clears select-all, because
        // the list is rebuilt from fresh objects.
        if (requestCode == 600) {
            showLoading();
            loadCartList();
            // 重置数据
            allSelected.set(false);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view id. Cases that fail a guard return early and have no
        // further effect.
        switch (view.getId()) {
            case R.id.back:
                getActivity().finish();
                break;

            case R.id.groupDelete: {
                // The confirmation dialog appears only when at least one row is selected;
                // otherwise the click does nothing.
                if (hasSelectedItems()) {
                    showDeleteDialog();
                }
                break;
            }

            case R.id.slot_1: {
                // Select-all toggles isAllSelected and copies it onto every group. The group
                // holders push it down to their rows when they handle the dispatch_select_status
                // payload.
                if (shopList == null || shopList.size() == 0) {
                    return;
                }
                isAllSelected = !isAllSelected;
                for (CartShopInfo shopCart : shopList) {
                    shopCart.isSelected = isAllSelected;
                }
                // Notifying the whole range with this payload makes each bound group holder run
                // updateShop. That method sets its rows' isSelected and forwards the same payload
                // to its item adapter.
                shopAdapter.notifyItemRangeChanged(0, shopAdapter.getItemCount(), "dispatch_select_status");
                allSelected.set(isAllSelected);
                break;
            }

            case R.id.viewBottom: {
                // Ignores a quick repeated tap, so two checkout chains cannot start from one
                // gesture.
                if (RepeatClickGuard.isRapidRepeat()) {
                    return;
                }
                if (shopList == null || shopList.size() == 0) {
                    return;
                }

                if (!hasSelectedItems()) {
                    ToastUtils.showShort(getContext(), "请选择商品");
                    return;
                }

                // 否则检查选中的商品是否都有效
                for (CartShopInfo shopCart : shopList) {
                    for (CartItemInfo item : shopCart.itemList) {
                        if (item.isSelected) {
                            int code = checkItemStatus(item);
                            if (code != 0) {
                                clearSelectedItems();
                                ToastUtils.showShort(getContext(), "订单包含失效商品");
                                return;
                            } else {
                                selectedItems.add(item);
                            }
                        }
                    }
                }

                // 检测时段和店铺
                String tempSupplierId = selectedItems.get(0).supplierId;
                // Every collected row must share the first row's supplierId; for example, rows
                // from suppliers A and B are rejected with a toast. The list is non-empty here,
                // because a row was found selected and every selected row was added.
                for (CartItemInfo item : selectedItems) {
                    if (!tempSupplierId.equals(item.supplierId)) {
                        clearSelectedItems();
                        ToastUtils.showShort(getContext(), "同一时段只支持单个店铺下单");
                        return;
                    }
                }

                // Starts the server side of checkout; the remaining steps run in the network
                // callbacks.
                placeOrder();
                break;
            }

            default:
                break;
        }
    }

    private void clearSelectedItems() {
        // Empties only the checkout list. The isSelected flags on the rows and the icons on screen
        // stay as they are.
        if (selectedItems != null) {
            selectedItems.clear();
        }
    }

    /**
     * Returns true at the first selected row it finds while scanning the groups in order. A null
     * or empty list counts as nothing selected.
     */
    private boolean hasSelectedItems() {
        if (shopList == null || shopList.size() == 0) {
            return false;
        }

        for (CartShopInfo shopCart : shopList) {
            for (CartItemInfo item : shopCart.itemList) {
                if (item.isSelected) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Left empty. Cart loading is driven by loadData, refresh, results and login changes.
     */
    public void onUserVisible() {
    }

    public void onFirstUserVisible() {
    }

    /**
     * First step of the checkout chain. An empty JSON body goes to preCheckCart, and only a
     * successful response moves on to loadCartItems, with the loading indicator shown again for
     * that call.
     */
    private void placeOrder() {

        ArrayMap<String, Object> nameValuePairs = new ArrayMap<>();
        io.reactivex.Observable observable = ServiceHolder.getInstance().create(OrderApi.class)
                .preCheckCart(RequestBodies.toJsonBody(nameValuePairs))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        ResultObserver responseObserver = new ResultObserver<CommonResponse>() {

            @Override
            public void onSuccess(CommonResponse rsp) {
                hideLoading();
                if (rsp != null && rsp.isSuccess()) {
                    showLoading();
                    loadCartItems();
                } else {
                    clearSelectedItems();
                    ToastUtils.showShort(getContext(), "下单失败");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideLoading();
                clearSelectedItems();
                ToastUtils.showShort(getContext(), t.getLocalizedMessage());
            }
        };
        observable.subscribe(responseObserver);
        // Hands the observer to addDisposable, which ties this request to the fragment's
        // collection of disposables.
        addDisposable(responseObserver);

    }

    // 获取购物车列表，加载购物车商品数量
    private void loadCartList() {
        // Posts the session user's id under the communityId key. On success the rows are regrouped
        // through updateShopList.
        ArrayMap<String, Object> nameValuePairs = new ArrayMap<>();
        nameValuePairs.put("communityId", UserSession.getUser().getUserId());
        io.reactivex.Observable observable = ServiceHolder.getInstance().create(CartApi.class)
                .listCart(RequestBodies.toJsonBody(nameValuePairs))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        ResultObserver responseObserver = new ResultObserver<CommonResult<List<CartItemInfo>>>() {

            @Override
            public void onSuccess(CommonResult<List<CartItemInfo>> result) {
                hideLoading();
                refreshLayout.finishRefresh(100);
                // A null result or model keeps the previous list and the empty view as they were.
                if (result != null && result.model != null) {
                    // 更新商品列表
                    updateShopList(result.model);
                }
                // 隐藏骨架屏
                skeletonScreen.hide();
            }

            @Override
            public void onFailure(Throwable t) {
                // A failed reload also abandons any checkout in progress by clearing
                // selectedItems.
                clearSelectedItems();
                refreshLayout.finishRefresh(100);
                hideLoading();
                ToastUtils.showShort(getContext(), t.getLocalizedMessage());
                // 隐藏骨架屏
                skeletonScreen.hide();
            }
        };
        observable.subscribe(responseObserver);
        addDisposable(responseObserver);
    }

    // 重新加载购物车商品，然后获取选中商品的信息
    private void loadCartItems() {
        // Sends the same listCart request as loadCartList but is used in the middle of checkout.
        // It never touches the refresh layout or the skeleton, and on success it hands the rows to
        // rebuildShopList so the chosen rows can be matched again.
        ArrayMap<String, Object> nameValuePairs = new ArrayMap<>();
        nameValuePairs.put("communityId", UserSession.getUser().getUserId());
        io.reactivex.Observable observable = ServiceHolder.getInstance().create(CartApi.class)
                .listCart(RequestBodies.toJsonBody(nameValuePairs))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        ResultObserver responseObserver = new ResultObserver<CommonResult<List<CartItemInfo>>>() {

            @Override
            public void onSuccess(CommonResult<List<CartItemInfo>> result) {
                if (result != null && result.model != null) {
                    // 重新按照seller组装数据
                    rebuildShopList(result.model);
                } else {
                    hideLoading();
                    clearSelectedItems();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                clearSelectedItems();
                hideLoading();
                ToastUtils.showShort(getContext(), t.getLocalizedMessage());
            }
        };
        observable.subscribe(responseObserver);
        addDisposable(responseObserver);
    }

    /**
     * Rebuilds the supplier groups from fresh server data. Selection is restored by matching
     * itemId against selectedItems, because the reload returns new objects whose isSelected is
     * false. The selection then holds the fresh rows. An empty list ends the checkout and clears
     * the selection.
     */
    private void rebuildShopList(List<CartItemInfo> itemList) {
        if (itemList.isEmpty()) {
            hideLoading();
            clearSelectedItems();
            ToastUtils.showShort(getContext(), "下单失败");
            return;
        }

        List<CartShopInfo> shopList = new ArrayList<>();
        List<String> suppliers = new ArrayList<>();
        List<CartItemInfo> freshSelected = new ArrayList<>();
        // Each row is matched against selectedItems by itemId and taken at most once, because of
        // the break. Rows with no match keep isSelected false and are left out of freshSelected.
        for (CartItemInfo item : itemList) {
            // 还原选择状态
            for (CartItemInfo selectedItem : selectedItems) {
                if (item.itemId.equals(selectedItem.itemId)) {
                    item.isSelected = true;
                    freshSelected.add(item);
                    break;
                }
            }

            // price is parsed from the salePrice string when one is present; for example, "19.90"
            // becomes 19.9 for the total.
            if (!TextUtils.isEmpty(item.salePrice)) {
                item.price = Double.parseDouble(item.salePrice);
            }
            // suppliers keeps the order in which each supplier first appears, and that becomes the
            // group order; for example, rows from A, B, A give groups A then B.
            if (!suppliers.contains(item.supplierId)) {
                suppliers.add(item.supplierId);
            }
        }

        // 根据supplierId生成店铺分组
        for (String supplier : suppliers) {
            CartShopInfo shopCart = new CartShopInfo();
            shopCart.supplierId = supplier;
            shopList.add(shopCart);
        }

        // 组装商店
        for (CartItemInfo item : itemList) {
            // Each row is appended to its matching group. Every row overwrites the group's name,
            // so the last row of a supplier decides the name shown.
            for (CartShopInfo shopCart : shopList) {
                if (item.supplierId.equals(shopCart.supplierId)) {
                    shopCart.supplierName = item.supplierName;
                    shopCart.itemList.add(item);
                }
            }
        }

        // 更新店铺选中状态
        for (CartShopInfo shopCart : shopList) {
            // A group counts as selected only when every one of its rows is. For example, two rows
            // with only one selected leave the group unselected.
            shopCart.isSelected = true;
            for (CartItemInfo item : shopCart.itemList) {
                if (!item.isSelected) {
                    shopCart.isSelected = false;
                    break;
                }
            }
        }

        // The field is refilled in place, so the adapters that read it see the new groups. The
        // local shopList shadows the field, which is why this is written out.
        this.shopList.clear();
        this.shopList.addAll(shopList);
        shopAdapter.notifyDataSetChanged();
        // selectedItems now holds the reloaded objects, so submitOrder and navigateToSettlement
        // read current qty and cartNo values.
        selectedItems.clear();
        selectedItems.addAll(freshSelected);

        // 获取选中商品信息并跳转到订单结算页面
        submitOrder();
    }

    /**
     * Returns 0 for a row that can be bought and a negative code otherwise. The checks run in
     * order: stock at or below zero gives -1, hasDel "Y" gives -2, and hasOnline or available "N"
     * gives -3. A deleted row with zero stock therefore reports -1. Both checkout validation and
     * row binding use these codes.
     */
    private int checkItemStatus(CartItemInfo item) {
        if (item.stock <= 0) {
            return -1;
        }
        if ("Y".equals(item.hasDel)) {
            return -2;
        }
        if ("N".equals(item.hasOnline) || "N".equals(item.available)) {
            return -3;
        }
        return 0;
    }

    /**
     * Recomputes select-all from the group flags only. It is true when every group is selected,
     * which includes an empty list. isAllSelected and the observable are written only when the
     * value changes.
     */
    private void updateAllSelected() {
        boolean allSelected = true;
        for (CartShopInfo shopCart : shopList) {
            if (!shopCart.isSelected) {
                allSelected = false;
                break;
            }
        }
        if (isAllSelected == allSelected) {
            return;
        }
        isAllSelected = allSelected;
        this.allSelected.set(isAllSelected);
    }

    /**
     * Outer adapter with one holder per supplier group, each holder owning a nested
     * CartItemAdapter. Selection moves down through the dispatch_select_status payload and up
     * through the item adapter's select_status notifications.
     */
    public class CartShopAdapter extends RecyclerView.Adapter<CartShopAdapter.CartShopViewHolder> {

        @Override
        public CartShopAdapter.CartShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CartShopAdapter.CartShopViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.shop_cart_shop_item, parent, false));
        }

        @Override
        public void onBindViewHolder(CartShopViewHolder holder, int position) {
            // A full bind gives the nested adapter this group's own itemList reference, so row
            // edits write straight into shopList.
            holder.bindShop(shopList.get(position));
        }

        @Override
        public void onBindViewHolder(@NonNull CartShopViewHolder holder, int position,
                                     @NonNull List<Object> payloads) {
            // With a payload, only the first payload is read in updateShop; without one, the
            // holder is fully rebound.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                holder.updateShop(shopList.get(position), payloads);
            }
        }

        @Override
        public int getItemCount() {
            return shopList.size();
        }

        /**
         * Holds one nested RecyclerView whose adapter lives as long as the holder and is pointed
         * at another group's rows on each full bind.
         */
        class CartShopViewHolder extends RecyclerView.ViewHolder {
            private ImageView selectIcon;
            private TextView supplierNameText;
            private RecyclerView itemsRecycler;
            private CartItemAdapter itemAdapter;

            CartShopViewHolder(View itemView) {
                super(itemView);
                selectIcon = itemView.findViewById(R.id.select_icon);
                supplierNameText = itemView.findViewById(R.id.shop_name);
                itemsRecycler = itemView.findViewById(R.id.item_recycler);
                itemsRecycler.setLayoutManager(LayoutManagerFactory.getInstance()
                        .create(itemView.getContext()));
                itemAdapter = new CartItemAdapter();
                itemsRecycler.setAdapter(itemAdapter);
                supplierNameText.setOnClickListener(v -> {
                    // getAdapterPosition returns -1 (NO_POSITION) while the holder has no valid
                    // position, for example during removal, so the click is ignored then.
                    int position = getAdapterPosition();
                    if (position == -1) {
                        return;
                    }
                    CartShopInfo shopCart = shopList.get(position);

                    // 直接跳转到店铺首页
                    Bundle bundle = new Bundle();
                    bundle.putString("supplier_id_key", shopCart.supplierId);
                    // Opens the supplier's shop page with request code 600, so coming back reloads
                    // the cart in onActivityResult.
                    Navigator.startFragmentActivityForResult(ShopCartFrg.this, ShopIndexAct.class, bundle,
                            600);
                });

                selectIcon.setOnClickListener(v -> {
                    int position = getAdapterPosition();
                    if (position == -1) {
                        return;
                    }
                    CartShopInfo shopCart = shopList.get(position);
                    // Flips only the group's own flag here. Its rows change later, when updateShop
                    // handles the dispatch_select_status payload.
                    shopCart.isSelected = !shopCart.isSelected;
                    updateAllSelected();
                    CartShopAdapter.this.notifyItemChanged(position,
                            "dispatch_select_status");
                });

                // Listens to this holder's own item adapter. When a row sends the select_status
                // payload, the group flag is recomputed from all its rows, and select-all and the
                // group icon are refreshed only if the flag changed. The observer reads the
                // position at event time, so it follows whatever group the holder is bound to.
                // Because dispatch_select_status is ignored here, a group-to-row update does not
                // loop back up.
                itemAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                        if (payload != null && payload.equals("select_status")) {
                            int position = getAdapterPosition();
                            if (position < 0) {
                                return;
                            }
                            CartShopInfo shopCart = shopList.get(position);
                            boolean selected = true;
                            List<CartItemInfo> cartItems = shopCart.itemList;
                            for (CartItemInfo item : cartItems) {
                                if (!item.isSelected) {
                                    selected = false;
                                    break;
                                }
                            }
                            // Stops when the flag is unchanged, for example when one row is
                            // deselected in a group that was already unselected, so the group is
                            // not notified again.
                            if (selected == shopCart.isSelected) {
                                return;
                            }
                            shopCart.isSelected = selected;
                            updateAllSelected();
                            CartShopAdapter.this.notifyItemChanged(position, "select_status");
                        }
                    }
                });
            }

            /**
             * Full bind: points the nested adapter at this group, redraws its rows, the name and
             * the icon, then recomputes the overall total.
             */
            void bindShop(CartShopInfo shopCart) {
                itemAdapter.setItems(shopCart.itemList);
                itemAdapter.notifyDataSetChanged();
                supplierNameText.setText(shopCart.supplierName);
                selectIcon.setImageResource(shopCart.isSelected ? R.drawable.selected : R.drawable.unselected);
                updateTotalPrice();
            }

            /**
             * select_status only redraws the icon, because the rows already decided the flag.
             * dispatch_select_status also copies the group flag onto every row and tells the item
             * adapter to redraw row icons with the same payload. Any other payload only refreshes
             * the total.
             */
            void updateShop(CartShopInfo shopCart, List<Object> payloads) {
                if ("select_status".equals(payloads.get(0))) {
                    selectIcon.setImageResource(shopCart.isSelected ? R.drawable.selected :
                            R.drawable.unselected);
                } else if ("dispatch_select_status".equals(payloads.get(0))) {
                    selectIcon.setImageResource(shopCart.isSelected ? R.drawable.selected :
                            R.drawable.unselected);
                    List<CartItemInfo> itemList = shopCart.itemList;
                    for (CartItemInfo item : itemList) {
                        item.isSelected = shopCart.isSelected;
                    }
                    itemAdapter.notifyItemRangeChanged(0, itemAdapter.getItemCount(),
                            "dispatch_select_status");
                }
                updateTotalPrice();
            }
        }
    }

    /**
     * Inner adapter for one group's rows. setItems replaces items by reference without notifying,
     * so the caller must notify afterwards, as bindShop does.
     */
    public class CartItemAdapter extends RecyclerView.Adapter<CartItemAdapter.CartItemViewHolder> {
        List<CartItemInfo> items = new ArrayList<>();
        final ShopCartFrg shopCart = ShopCartFrg.this;

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setItems(List<CartItemInfo> items) {
            this.items = items;
        }

        @Override
        public CartItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.shop_cart_item, parent, false);
            return new CartItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CartItemViewHolder holder, int position) {
            holder.bindItem(items.get(position));
        }

        @Override
        public void onBindViewHolder(@NonNull CartItemViewHolder holder, int position, List<Object> payloads) {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                holder.updateItem(items.get(position), payloads);
            }
        }

        /**
         * Row holder for one cart row. Quantity edits go through changeQuantity and change the row
         * only after the server accepts them.
         */
        public class CartItemViewHolder extends RecyclerView.ViewHolder {
            final CartItemAdapter adapter = CartItemAdapter.this;
            private ImageView selectIcon;
            private ImageView itemImage;
            private TextView nameText;
            private TextView priceText;
            private TextView increaseButton;
            private TextView decreaseButton;
            TextView quantityText;
            private TextView statusText;
            private LinearLayout priceLayout;

            public CartItemViewHolder(@NonNull View itemView) {
                super(itemView);
                selectIcon = itemView.findViewById(R.id.select_icon);
                itemImage = itemView.findViewById(R.id.item_image);
                nameText = itemView.findViewById(R.id.item_name);
                priceText = itemView.findViewById(R.id.item_price);
                increaseButton = itemView.findViewById(R.id.s_btn_large);
                decreaseButton = itemView.findViewById(R.id.s_btn_low);
                quantityText = itemView.findViewById(R.id.s_qty);
                statusText = itemView.findViewById(R.id.item_status);
                priceLayout = itemView.findViewById(R.id.price_layout);

                // Tapping the quantity opens a numeric input dialog. Its result is handled by
                // CartQuantityDialogListener, which receives this holder and the tapped view.
                quantityText.setOnClickListener(v -> {
                    MaterialDialog.Builder d = new MaterialDialog.Builder(getContext());
                    d.title("请输入");
                    d.input("", "", false,
                            new CartQuantityDialogListener(this, v));
                    // 配置输入框数字
                    d.inputType(InputType.TYPE_CLASS_NUMBER);
                    d.positiveText("确定");
                    d.negativeText("取消");
                    d.show();
                });

                selectIcon.setOnClickListener(v -> {
                    int position = getAdapterPosition();
                    if (position == -1) {
                        return;
                    }
                    CartItemInfo item = items.get(position);
                    // Only the row flag changes here. The select_status payload redraws this row
                    // and also reaches the group holder's data observer, which updates the group
                    // and select-all state.
                    item.isSelected = !item.isSelected;
                    notifyItemChanged(position, "select_status");
                });

                increaseButton.setOnClickListener(v -> {
                    int position = getAdapterPosition();
                    if (position == -1) {
                        return;
                    }
                    CartItemInfo item = items.get(position);
                    // The requested quantity is capped at stock. For example, qty 5 with stock 5
                    // asks for 5 again and shows a toast, while qty 3 with stock 5 asks for 4.
                    int count = item.qty + 1;
                    if (count > item.stock) {
                        // 超出库存时按库存数量更新
                        Toast.makeText(v.getContext(), "购买数量不能超过库存", Toast.LENGTH_SHORT).show();
                        changeQuantity(CartItemAdapter.this, position, item, item.stock);
                    } else {
                        changeQuantity(CartItemAdapter.this, position, item, count);
                    }
                });

                decreaseButton.setOnClickListener(v -> {
                    int position = getAdapterPosition();
                    if (position == -1) {
                        return;
                    }
                    CartItemInfo item = items.get(position);
                    int count = item.qty - 1;
                    // Decrease stops at 1: from qty 1 the new count would be 0, so the click is
                    // ignored.
                    if (count <= 0) {
                        return;
                    }
                    changeQuantity(CartItemAdapter.this, position, item, count);
                });
            }

            /**
             * Full row bind. After the image and name, the look is chosen from checkItemStatus: -2
             * and -3 grey the name and show an off-shelf notice, -1 greys it and shows a stock
             * notice, and 0 shows the price and quantity controls.
             */
            public void bindItem(CartItemInfo item) {
                BindingAdapters2.loadRoundedImage(itemImage, item.itemImg);
                nameText.setText(item.itemName);

                int code = checkItemStatus(item);
                switch (code) {
                    case -2:
                    case -3:
                        nameText.setTextColor(Color.parseColor("#A0A0A0"));
                        statusText.setText("商品已下架");
                        priceText.setVisibility(View.GONE);
                        statusText.setVisibility(View.VISIBLE);
                        priceLayout.setVisibility(View.GONE);
                        break;
                    case -1:
                        nameText.setTextColor(Color.parseColor("#A0A0A0"));
                        statusText.setText("商品库存不足");
                        priceText.setVisibility(View.GONE);
                        statusText.setVisibility(View.VISIBLE);
                        priceLayout.setVisibility(View.GONE);
                        break;
                    case 0:
                        nameText.setTextColor(Color.parseColor("#000000"));
                        // The price shown is the raw salePrice string, while the total uses the
                        // parsed price field.
                        priceText.setText(String.format("￥%s", item.salePrice));
                        priceText.setVisibility(View.VISIBLE);
                        statusText.setVisibility(View.GONE);
                        priceLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                // The quantity and selection icon are drawn for every status, so an unavailable
                // row still shows both.
                quantityText.setText(String.valueOf(item.qty));
                selectIcon.setImageResource(item.isSelected ? R.drawable.selected : R.drawable.unselected);
                updateTotalPrice();
            }

            /**
             * Payload bind. The first payload picks what to redraw: the icon for either selection
             * payload, or the quantity text for change_number. Then the status look is applied
             * again and the total recomputed, as in bindItem.
             */
            public void updateItem(CartItemInfo item, List<Object> payloads) {
                if ("select_status".equals(payloads.get(0))) {
                    selectIcon.setImageResource(item.isSelected ? R.drawable.selected :
                            R.drawable.unselected);
                } else if ("change_number".equals(payloads.get(0))) {
                    quantityText.setText(String.valueOf(item.qty));
                } else if ("dispatch_select_status".equals(payloads.get(0))) {
                    selectIcon.setImageResource(item.isSelected ? R.drawable.selected :
                            R.drawable.unselected);
                }

                int code = checkItemStatus(item);
                switch (code) {
                    case -2:
                    case -3:
                        nameText.setTextColor(Color.parseColor("#A0A0A0"));
                        statusText.setText("商品已下架");
                        priceText.setVisibility(View.GONE);
                        statusText.setVisibility(View.VISIBLE);
                        priceLayout.setVisibility(View.GONE);
                        break;
                    case -1:
                        nameText.setTextColor(Color.parseColor("#A0A0A0"));
                        statusText.setText("商品库存不足");
                        priceText.setVisibility(View.GONE);
                        statusText.setVisibility(View.VISIBLE);
                        priceLayout.setVisibility(View.GONE);
                        break;
                    case 0:
                        nameText.setTextColor(Color.parseColor("#000000"));
                        priceText.setText(String.format("￥%s", item.salePrice));
                        priceText.setVisibility(View.VISIBLE);
                        statusText.setVisibility(View.GONE);
                        priceLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                updateTotalPrice();
            }
        }
    }

    /**
     * Sends the row's cartNo and the new quantity to addToCart. The local qty is updated and
     * change_number sent only after a successful result, so the number shown stays with the
     * server. On failure nothing is shown and the old number stays.
     */
    final void changeQuantity(RecyclerView.Adapter adapter, int position, CartItemInfo item,
                        int qty) {
        ArrayMap nameValuePairs = new ArrayMap();
        nameValuePairs.put("cartNo", item.cartNo);
        nameValuePairs.put("qty", qty);
        io.reactivex.Observable observable = ServiceHolder.getInstance().create(CartApi.class)
                .addToCart(RequestBodies.toJsonBody(nameValuePairs))
                .compose(RxUtils.ioMainTransformer());
        ResultObserver responseObserver = new ResultObserver<CommonResult<CommonResponse>>() {

            @Override
            public void onSuccess(CommonResult<CommonResponse> result) {
                // The position was captured at click time, and the row at that position is redrawn
                // once the call returns.
                if (result.isSuccess()) {
                    item.qty = qty;
                    adapter.notifyItemChanged(position, "change_number");
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        };
        observable.subscribe(responseObserver);
        addDisposable(responseObserver);
    }

    /**
     * Groups fresh rows by supplier the same way rebuildShopList does, but without restoring any
     * selection. It then posts a sticky EventBus TextFlag tagged SHOP_CART, carrying whether rows
     * exist and how many there are.
     */
    private void updateShopList(List<CartItemInfo> itemList) {
        // An empty cart swaps the list for the empty view, clears the groups and select-all, sets
        // the total text to zero and posts the flag with false and 0.
        if (itemList.isEmpty()) {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.refreshLayout.setVisibility(View.INVISIBLE);
            allSelected.set(false);
            shopList.clear();
            shopAdapter.notifyDataSetChanged();
            binding.totalPriceText.setText("￥0.00");
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new TextFlag("SHOP_CART", false, 0));
            return;
        }
        List<CartShopInfo> shopList = new ArrayList<>();
        List<String> suppliers = new ArrayList<>();
        // Collects the distinct supplierIds in the order they first appear. Each supplier is
        // stored once, so each row lands in exactly one group below.
        for (CartItemInfo item : itemList) {
            if (!TextUtils.isEmpty(item.salePrice)) {
                item.price = Double.parseDouble(item.salePrice);
            }
            if (!suppliers.contains(item.supplierId)) {
                suppliers.add(item.supplierId);
            }
        }

        // 根据supplierId生成店铺分组
        for (String supplier : suppliers) {
            CartShopInfo shopCart = new CartShopInfo();
            shopCart.supplierId = supplier;
            shopList.add(shopCart);
        }

        // 组装商店
        for (CartItemInfo item : itemList) {
            for (CartShopInfo shopCart : shopList) {
                if (item.supplierId.equals(shopCart.supplierId)) {
                    shopCart.supplierName = item.supplierName;
                    shopCart.itemList.add(item);
                }
            }
        }

        this.shopList.clear();
        this.shopList.addAll(shopList);
        shopAdapter.notifyDataSetChanged();
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new TextFlag("SHOP_CART",
                itemList.size() > 0, itemList.size()));
        // Switches the list back in after an earlier empty state.
        binding.emptyView.setVisibility(View.GONE);
        binding.refreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Last step of checkout. Each goods entry is matched to a selected row where uuid equals
     * itemId and takes that row's quantity, cartNo and latestSalePrice; entries with no match keep
     * their own values. The list goes under goodsInfoList with fromCart set, and selectedItems is
     * cleared once the screen opens.
     */
    private void navigateToSettlement(List<GoodsInfo> goodsInfoList) {
        if (goodsInfoList == null || goodsInfoList.size() == 0) {
            hideLoading();
            clearSelectedItems();
            ToastUtils.showShort(getContext(), "下单失败");
            return;
        }
        // 跳转到订单结算页面
        for (GoodsInfo info : goodsInfoList) {
            for (CartItemInfo item : selectedItems) {
                if (info.uuid.equals(item.itemId)) {
                    info.buyNumber = item.qty;
                    info.cartNo = item.cartNo; // 设置购物车号
                    info.setLatestSalePrice(item.latestSalePrice);
                    break;
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodsInfoList", (Serializable) goodsInfoList);
        // 添加购物车标识
        bundle.putBoolean("fromCart", true);
        // Returning from settlement reaches onActivityResult with 600, which reloads the cart.
        Navigator.startFragmentActivityForResult(this, SettlementPageAct.class,
                bundle, 600);
        clearSelectedItems();
    }

    /**
     * Sends the itemIds of selectedItems as a JSON array under uuids to listGoodsByIds. A null
     * result or model ends checkout with a failure toast; otherwise the goods go to
     * navigateToSettlement. selectedItems must already hold the reloaded rows, which
     * rebuildShopList sets before it calls this.
     */
    private void submitOrder() { // 获取选中商品信息，显示结算页面
        ArrayMap nameValuePairs = new ArrayMap();
        JSONArray jsonArray = new JSONArray();
        for (CartItemInfo item : selectedItems) {
            jsonArray.put(item.itemId);
        }
        nameValuePairs.put("uuids", jsonArray);
        io.reactivex.Observable observable = ServiceHolder.getInstance().create(OrderApi.class)
                .listGoodsByIds(RequestBodies.toJsonBody(nameValuePairs))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        ResultObserver responseObserver = new ResultObserver<CommonResult<List<GoodsInfo>>>() {

            @Override
            public void onSuccess(CommonResult<List<GoodsInfo>> result) {
                if (result != null && result.model != null) {
                    navigateToSettlement(result.model);
                } else {
                    clearSelectedItems();
                    hideLoading();
                    ToastUtils.showShort(getContext(), "下单失败");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideLoading();
                clearSelectedItems();
                ToastUtils.showShort(getContext(), t.getLocalizedMessage());
            }
        };
        observable.subscribe(responseObserver);
        addDisposable(responseObserver);
    }

    /**
     * Collects the cartNo of every selected row across all groups, not from selectedItems, and
     * sends them under ids to deleteCartItem. A success reloads the cart behind a loading
     * indicator; a refused response shows its code and message in a toast.
     */
    private void deleteSelectedItems() {
        Map nameValuePairs = new ArrayMap();
        JSONArray jsonArray = new JSONArray();
        for (CartShopInfo shopCart : shopList) {
            for (CartItemInfo item : shopCart.itemList) {
                if (item.isSelected) {
                    jsonArray.put(item.cartNo);
                }
            }
        }
        nameValuePairs.put("ids", jsonArray);
        io.reactivex.Observable observable = ServiceHolder.getInstance().create(OrderApi.class)
                .deleteCartItem(RequestBodies.toJsonBody(nameValuePairs))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        ResultObserver responseObserver = new ResultObserver<CommonResponse>() {

            @Override
            public void onSuccess(CommonResponse rsp) {
                if (rsp != null && rsp.isSuccess()) {
                    showLoading();
                    loadCartList();
                    clearSelectedItems();
                } else {
                    ToastUtils.showShort(getContext(),
                            rsp.msgCode + " -> " + rsp.msgInfo);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                ToastUtils.showShort(getContext(), t.getLocalizedMessage());
            }
        };
        observable.subscribe(responseObserver);
        addDisposable(responseObserver);
    }

    /**
     * Only a change to logged-in reloads the cart and clears select-all; a logout changes nothing
     * here.
     */
    public void onLoginStateChanged(boolean isLogin) {
        if (isLogin) {
            showLoading(ContentConstants.DEFAULT_PAGE_SIZE);
            loadCartList();
            // 重置数据
            allSelected.set(false);
        }
    }

    /**
     * Left empty, like the other visibility callbacks.
     */
    public void onFirstUserInvisible() {
    }

    public void onUserInvisible() {
    }
}
