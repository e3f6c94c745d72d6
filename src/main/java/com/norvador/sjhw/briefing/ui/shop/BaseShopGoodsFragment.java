/*
 * Base for goods list fragments. A tap on an available item opens either a price-share dialog or a
 * quantity popup, and the popup's buttons lead either to buying at once or to adding the item to
 * the cart. Buying first refreshes the supplier list that PriceHelper keeps for pricing, then
 * fetches the item by uuid and opens the settlement page with the chosen quantity. Adding to the
 * cart posts the item, supplier and quantity, and shows a toast on success. The chosen quantity is
 * kept on the goods object itself, in buyNumber.
 */
package com.norvador.sjhw.briefing.ui.shop;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Toast;

import app.util.DebounceUtils;
import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lornelio.malt.api.model.CommonResponse;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.GoodsInfo;
import com.lornelio.malt.api.model.SupplierInfo;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.GoodsApi;
import com.lornelio.malt.api.service2.OrderApi;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.library.webase.util.RepeatClickGuard;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyListFragment;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.GoodsGridItem;
import com.norvador.sjhw.pricing.PriceHelper;
import com.norvador.sjhw.briefing.ui.dialogs.GoodsPriceShareDialog;
import com.norvador.sjhw.briefing.ui.my.QuantityDialog;
import com.norvador.sjhw.briefing.ui.order.SettlementPageAct;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseShopGoodsFragment extends BaseEnjoyListFragment<GoodsGridItem> implements ItemClickListener<GoodsGridItem> {
    /**
     * Created on the first buy tap and reused afterwards, with its contents and listener reset for
     * each item.
     */
    private QuantityDialog cartPopup;

    private void showGoodsDialog(GoodsInfo goods) {
        new GoodsPriceShareDialog(getContext(), true, goods).showDialog(getContext());
    }

    /**
     * Asks for up to 999 merchants in one page. In this file the result is used only for its side
     * effect of updating PriceHelper, which doOnNext performs before the value moves downstream.
     */
    private Observable<CommonResult<List<SupplierInfo>>> loadSuppliers() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("current", 1);
        params.put("pageSize", 999);

        return ServiceHolder.getInstance().create(GoodsApi.class).listValidMerchants(RequestBodies.toJsonBody(params))
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .doOnNext(new Consumer<CommonResult<List<SupplierInfo>>>() {
                                @Override
                                public void accept(CommonResult<List<SupplierInfo>> model) {
                                    if (model != null && model.isSuccess()) {
                                        PriceHelper.setSuppliers(model.model);
                                    }
                                }
                            })
                            .hide();
    }

    private void showCartPopup(final GoodsInfo goods) {
        // Reset to 1 before the repeat-click check, so even a rejected tap leaves this item's
        // quantity at 1.
        goods.buyNumber = 1;

        if (RepeatClickGuard.isRapidRepeat()) return;

        if (cartPopup == null) {
            // The first image is read without a check, so items need at least one image; the shown
            // price is the private price for a private supplier and the normal price otherwise.
            cartPopup = new QuantityDialog(
                    true, goods.itemImages.get(0), goods.name, goods.store,
                    new BigDecimal(PriceHelper.isPrivateSupplier(goods.supplierId) ? goods.privatePrice : goods.normalPrice)
                            .doubleValue(), 1);
        } else {
            cartPopup.setTitle(goods.itemImages.get(0));
            cartPopup.setDescription(goods.name);
            cartPopup.setStock(goods.store);
            cartPopup.setPrice(new BigDecimal(PriceHelper.isPrivateSupplier(goods.supplierId) ? goods.privatePrice : goods.normalPrice)
                                .doubleValue());
            cartPopup.setQuantity(1);
        }

        // The listener is replaced on every show so its callbacks work on the item just tapped,
        // not on the one the reused popup was made for.
        cartPopup.setListener(new QuantityDialog.QuantityListener() {
            @Override
            public void onBuyNow() {
                goods.buyNumber = cartPopup.getQuantity();
                buyNow(goods);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
            }

            public void onDecrease() {
                // Quantity never drops below 1: at 1 the decrease is ignored.
                int current = cartPopup.getQuantity() - 1;
                if (current < 1)
                    return;

                goods.buyNumber = current;
                cartPopup.updateQuantity(current);
            }

            @Override
            public void onAddToCart() {
                goods.buyNumber = cartPopup.getQuantity();
                addToCart(goods);
            }

            public void onIncrease() {
                int current = cartPopup.getQuantity() + 1;
                // Quantity is capped at stock: with store 3 and quantity 3, the step to 4 is
                // refused with a toast saying the amount cannot exceed stock.
                if (current > goods.store) {
                    Toast.makeText(getActivity(), "购买数量不能超过库存", Toast.LENGTH_SHORT)
                         .show();
                    return;
                }

                goods.buyNumber = current;
                cartPopup.updateQuantity(current);
            }
        });

        cartPopup.show(getActivity());
    }

    @Override
    public void onItemClick(View view, GoodsGridItem position) {
        // Unavailable goods ignore taps, and fast repeated taps are refused with a toast before
        // the view id is checked.
        if (position.goods.isUnavailable()) return;
        if (DebounceUtils.isFastClick()) {
            ToastUtils.showShort(getContext(), R.string.click_too_fast);
            return;
        }

        // Only the detail area and the buy icon react; any other id does nothing.
        switch (view.getId()) {
            case R.id.ll_detail:
                showGoodsDialog(position.goods);
                break;
            case R.id.iv_buy:
                showCartPopup(position.goods);
                break;
        }
    }

    private void buyNow(GoodsInfo goods) {
        Map<String, Object> params = new HashMap<>();
        // The request names just this item by its uuid.
        params.put("uuids", Collections.singleton(goods.uuid));
        // Suppliers are loaded first so that prices can be resolved for the settlement page
        loadSuppliers().flatMap((Function) new Function<CommonResult, ObservableSource>() {
            @Override
            public ObservableSource apply(CommonResult x) {
                return ServiceHolder.getInstance().create(GoodsApi.class).listItemsByIds(RequestBodies.toJsonBody(params)).hide();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CommonResult<List<GoodsInfo>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(CommonResult<List<GoodsInfo>> result) {
                // The quantity chosen in the popup is copied onto the first fetched item, and the
                // whole list is passed to the settlement page as a Serializable extra.
                if (result.isSuccess() && result.model != null && !result.model.isEmpty()) {
                    Bundle bundle = new Bundle();

                    result.model.get(0).buyNumber = goods.buyNumber;
                    bundle.putSerializable("goodsInfoList", (Serializable) result.model);

                    Navigator.startActivityWithExtras(getContext(), SettlementPageAct.class, bundle);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only printed; the user sees no message.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void addToCart(GoodsInfo goods) {
        // Loading shows here and is hidden on both success and failure; a reply that is not a
        // success hides it without a toast.
        showLoading();

        Map<String, Object> params = new HashMap<>();
        params.put("itemId", goods.uuid);
        params.put("supplierId", goods.supplierId);
        params.put("qty", goods.buyNumber);

        Observable ob =
                ServiceHolder.getInstance().create(OrderApi.class).saveCart(RequestBodies.toJsonBody(params)).
                        compose(RxUtils.ioMainTransformer());
        ResultObserver<CommonResponse> observer = new ResultObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                if (result != null && result.isSuccess()) {
                    ToastUtils.showShort(getContext(), "添加成功");
                }
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showShort(getContext(), e.getLocalizedMessage());
                hideLoading();
            }
        };
        ob.subscribe(observer);
        addDisposable(observer);
    }

}
