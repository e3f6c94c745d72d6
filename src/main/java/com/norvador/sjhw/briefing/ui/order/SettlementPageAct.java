/*
 * Runs the checkout screen. It reads a goods list and a fromCart flag from the launching intent,
 * shows the goods in a horizontal list, and totals their prices and shipping fees. It also loads
 * the member's address, a default coupon and the coupon list, then lets the user choose a coupon
 * and a payment method. submitOrder sends either a single-item order or a cart settlement; the
 * order number it gets back (plus a pay number for carts) goes to the pay endpoint, whose pay info
 * is handed to Alipay's PayTask or the WeChat pay helper. The fields totalPrice, discountPrice,
 * selectedCoupon and address are shared state: the price, coupon and address steps write them, and
 * order building reads them.
 */
package com.norvador.sjhw.briefing.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lorrivex.weixin.library.WXPayCallback;
import com.lorrivex.weixin.library.WXPayHelper;
import com.lorrivex.weixin.library.model.PayParams;
import com.lornelio.malt.api.model.AddressInfo;
import com.lornelio.malt.api.model.AddressRsp;
import com.lornelio.malt.api.model.CartItemInfo;
import com.lornelio.malt.api.model.CartOrderRsp;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.CouponInfo;
import com.lornelio.malt.api.model.GoodsInfo;
import com.lornelio.malt.api.model.OrderCartReq;
import com.lornelio.malt.api.model.OrderRsp;
import com.lornelio.malt.api.model.OrderSingleReq;
import com.lornelio.malt.api.model.PayInfo;
import com.lornelio.malt.api.model.WXPayInfoRsp;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.CheckoutApi;
import com.lornelio.malt.api.service2.CouponApi;
import com.lornelio.malt.api.service2.OrderApi;
import com.lornelio.malt.api.model.PayResult;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.util.RepeatClickGuard;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.GoodsListItem;
import com.norvador.sjhw.binding2.ActivitySettlementPageBinding;
import com.norvador.sjhw.briefing.ui.my.AddressListAct;
import com.norvador.sjhw.briefing.ui.my.PaySuccessAct;
import com.norvador.sjhw.briefing.ui.my.CouponDialog;
import com.norvador.sjhw.briefing.ui.my.CartDialog;

import app.user.UserSession;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 订单结算
 *
 */
public class SettlementPageAct extends BaseEnjoyActivity implements View.OnClickListener {
    private ActivitySettlementPageBinding binding;
    private RecyclerView goodsRecyclerView;
    /**
     * Supplier id sent with both coupon queries; nothing in this class reassigns it.
     */
    private String supplierId = "000000000";//商户id
    private List<GoodsInfo> goodsList = new ArrayList<>();//商品列表
    /**
     * Stays null until loadCoupons succeeds, and is passed to CouponDialog as it is.
     */
    private List<CouponInfo> coupons;
    /**
     * Decimal string holding the sum of quantity times unit price, written only by
     * refreshPriceSummary.
     */
    private String totalPrice = "0";//商品总价
    /**
     * Set by the default-coupon load or by a pick in the coupon dialog; its uuid becomes the
     * order's couponId.
     */
    private CouponInfo selectedCoupon = null;
    /**
     * Despite its name, this holds the sum of every item's getExpressTotalFee; the amount payable
     * before a coupon is totalPrice plus this value.
     */
    private String discountPrice = "0";
    /**
     * Chooses both the unit-price source (latest sale price or weixinPrice) and the submit path
     * (cart settlement or single order).
     */
    private boolean fromCart = false;
    private CouponDialog couponAdapter;
    private AlertDialog dialog;
    private CartDialog cartAdapter;
    /**
     * Stays null until loadAddress or the address picker supplies one; the submit button refuses
     * to open the pay dialog while it is null.
     */
    private AddressInfo address = null;

    /**
     * 订单提交
     *
     * @param payType 支付类型
     */
    private void submitSingleOrder(int payType) {
        // Only the first goods item is used, so this path relies on a non-empty goodsList and a
        // non-null address; the submit listener checks the address.
        OrderSingleReq orderRequest = new OrderSingleReq();
        OrderSingleReq.AddressReq address = new OrderSingleReq.AddressReq();
        address.province = this.address.province;
        address.city = this.address.city;
        address.region = this.address.region;
        address.address = this.address.detailAddress;
        orderRequest.address = address;
        orderRequest.remark = binding.remarkInput.getText().toString().trim();
        // One-entry map from the item's uuid to its buy count.
        orderRequest.orderItemDetail = Collections.singletonMap(goodsList.get(0).uuid, goodsList.get(0).buyNumber);
        orderRequest.supplierId = goodsList.get(0).supplierId;
        orderRequest.userContactName = this.address.receiver;
        orderRequest.userContactPhone = this.address.contactPhone;
        if (selectedCoupon != null) {
            orderRequest.couponId = selectedCoupon.uuid;
        }
        orderRequest.supplierName =goodsList.get(0).supplierName ;
        // payType 1 maps to WECHAT and 2 maps to ALIPAY, matching the buttons in onClick.
        switch (payType) {
            case 1:
                // 微信支付
                orderRequest.payType = "WECHAT";
                break;
            case 2:
                // 支付宝支付
                orderRequest.payType = "ALIPAY";
                break;
        }

        Observable observable = ServiceHolder.getInstance().create(CheckoutApi.class).submitSingleOrder(orderRequest)
                .compose(RxUtils.ioMainTransformer());
        ResultObserver orderObserver = new ResultObserver<OrderRsp>() {
            @Override
            public void onSuccess(OrderRsp orderBeanResult) {
                // On success the loading indicator stays up, because the payment steps that follow
                // hide it themselves.
                if (orderBeanResult.isSuccess()) {
                    startPayment(orderBeanResult.order.orderNo, payType);
                } else {
                    hideLoading();
                    showResponseMessage(orderBeanResult);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                hideLoading();
                ToastUtils.showShort(SettlementPageAct.this, e.getLocalizedMessage());
            }
        };
        observable.subscribe(orderObserver);
        addDisposable(orderObserver);
    }

    /**
     * Recomputes both totals from goodsList. For example, quantity 2 at "10.5" with fee "5" plus
     * quantity 1 at "3" with fee "0" gives totalPrice "24.0" and discountPrice "5", shown as
     * ￥24.00 and ￥5.00.
     */
    private void refreshPriceSummary() {
        BigDecimal totalPriceBd = new BigDecimal("0");
        // Reset first so repeated calls do not keep adding the fees.
        discountPrice = "0";

        for (GoodsInfo info : goodsList) {
            String goodPrice = fromCart ? info.getLatestSalePrice() : info.weixinPrice;
            totalPriceBd = totalPriceBd.add(new BigDecimal(info.buyNumber)
                    .multiply(new BigDecimal(goodPrice)));
            discountPrice = new BigDecimal(discountPrice).add(new BigDecimal(info.getExpressTotalFee()))
                    .toString();
        }
        totalPrice = totalPriceBd.toString();
        binding.totalPriceText.setText(String.format(Locale.CHINA, "￥%.2f",
                new BigDecimal(totalPrice).doubleValue()));
        binding.discountPriceText.setText(String.format(Locale.CHINA,
                "￥%.2f", new BigDecimal(discountPrice).doubleValue()));
        // The submit listener is installed here, so submitting only works after at least one price
        // refresh. It ignores rapid repeat taps and requires an address before showing the pay
        // dialog.
        binding.submitButton.setOnClickListener(v -> {
            if (RepeatClickGuard.isRapidRepeat()) {
                return;
            }

            if (address == null) {
                ToastUtils.showShort(this, "请选择收货地址~");
                return;
            }

            showPayDialog();
        });

    }

    /**
     * A failed request is ignored. A successful response goes through setAddress even when its
     * address is null, which shows the empty-address placeholder.
     */
    private void loadAddress() {

        Observable observable = ServiceHolder.getInstance().create(OrderApi.class).getMemberAddress()
                .compose(RxUtils.ioMainTransformer());
        ResultObserver addressObserver = new ResultObserver<AddressRsp>() {
            @Override
            public void onSuccess(AddressRsp addressRsp) {
                if (addressRsp != null && addressRsp.isSuccess()) {
                    setAddress(addressRsp.address);
                }
            }

            @Override
            public void onFailure(Throwable e) {
            }
        };
        observable.subscribe(addressObserver);
        addDisposable(addressObserver);
    }

    /**
     * Fetches the "NORMAL" coupons for supplierId; on failure, coupons keeps its previous value.
     */
    private void loadCoupons() {
        Observable observable = ServiceHolder.getInstance().create(CouponApi.class).queryCoupons("NORMAL", supplierId)
                .compose(RxUtils.ioMainTransformer());

        ResultObserver couponObserver = new ResultObserver<CommonResult<List<CouponInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<CouponInfo>> listResult) {
                if (listResult.isSuccess()) {
                    coupons = listResult.model;
                }
            }

            @Override
            public void onFailure(Throwable e) {
            }
        };
        observable.subscribe(couponObserver);
        addDisposable(couponObserver);
    }

    private void showCouponDialog() {
        // One dialog is reused, with the latest coupon list passed in, and its listener is
        // replaced on every open.
        if (couponAdapter == null) {
            couponAdapter = new CouponDialog(true, coupons);
        } else {
            couponAdapter.setCoupons(coupons);
        }

        couponAdapter.setListener(couponInfo -> {
            // The threshold is compared with goods plus fees. For example, 24.0 + 5 = 29.0 against
            // a threshold of 30 is rejected, and the previous coupon stays selected.
            String finalPriceBd = new BigDecimal(totalPrice).add(new BigDecimal(discountPrice)).toString();
            if (new BigDecimal(finalPriceBd).compareTo(new BigDecimal(couponInfo.getThreshold())) < 0) {
                ToastUtils.showShort(this, "该优惠券不满足使用条件");
                return;
            }
            selectedCoupon = couponInfo;
            binding.couponPriceText.setText(String.format(Locale.CHINA, "-￥%.2f", selectedCoupon.getDiscount()));
            // The payable amount is goods plus fees minus the coupon discount, for example 29.0 −
            // 5 gives ￥24.00.
            finalPriceBd = new BigDecimal("0").add(new BigDecimal(totalPrice)).add(new BigDecimal(discountPrice)).toString();
            if (selectedCoupon != null) {
                finalPriceBd = new BigDecimal(finalPriceBd).subtract(new BigDecimal(selectedCoupon.getDiscount())).toString();
            }
            binding.payPriceText.setText(String.format(Locale.CHINA, "￥%.2f", new BigDecimal(finalPriceBd).doubleValue()));
        });
        couponAdapter.show(this);
    }

    private void showPayDialog() {
        // Built once and reused on later submits.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context, R.style.Base_AlertDialogStyle).setView(R.layout.dlg_pay).create();
        }
        dialog.show();

        // The window is adjusted after show() so the bottom gravity and full width apply to the
        // shown dialog.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Views from setView exist only after the dialog has been shown, so the listeners are
        // attached here, after show().
        dialog.findViewById(R.id.btn_wx_pay).setOnClickListener(this);
        dialog.findViewById(R.id.btn_ali_pay).setOnClickListener(this);
        dialog.findViewById(R.id.dismiss).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from the address picker opened in initContent. Code 599 comes from
        // PaySuccessAct, which the payment paths start with that code.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            setAddress(((AddressInfo) data.getSerializableExtra("address")));
        } else if ((599 == requestCode) && (Activity.RESULT_OK == resultCode)) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Both pay buttons close the dialog and show loading before submitting. The failure
        // branches and the payment outcomes hide the loading again.
        switch (v.getId()) {
            case R.id.dismiss:
                dialog.dismiss();
                break;
            case R.id.btn_wx_pay:
                dialog.dismiss();
                showLoading();
                submitOrder(1);
                break;
            case R.id.btn_ali_pay:
                dialog.dismiss();
                showLoading();
                submitOrder(2);
                break;
        }
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        com.leaf.library.StatusBarUtil.setColor(this, -1);
        binding = DataBindingUtil.setContentView(this, R.layout.ac_settlement_page);
        Bundle bundle = new Bundle();
        // Tells AddressListAct to return the chosen address as a result instead of just listing
        // addresses.
        bundle.putBoolean("forResult", true);

        binding.addressLayout.setOnClickListener(v -> Navigator
                .startActivityForResultWithExtras(this, AddressListAct.class, bundle, 0));

        binding.couponPriceText.setOnClickListener(v -> showCouponDialog());

        binding.couponArrow.setOnClickListener(v -> showCouponDialog());

        // Without extras, goodsList stays the empty list and every total comes out as zero.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromCart = extras.getBoolean("fromCart");
            goodsList = (List<GoodsInfo>) extras.getSerializable("goodsInfoList");
        }

        goodsRecyclerView = binding.goodsRecycler;
        goodsRecyclerView.setLayoutManager(LayoutManagerFactory
                .linear(RecyclerView.HORIZONTAL, false).create(this));
        LoadMoreAdapter<GoodsListItem> adapter = new LoadMoreAdapter<GoodsListItem>() {
        };
        goodsRecyclerView.setAdapter(adapter);
        // Tapping the goods row opens the cart dialog with one entry per item. The price source is
        // chosen the same way as in refreshPriceSummary.
        binding.goodsLayout.setOnClickListener((v) -> {
            List<CartItemInfo> cartItem = new ArrayList<>();
            for (GoodsInfo info : goodsList) {
                CartItemInfo cartItemInfo = new CartItemInfo();
                cartItemInfo.itemImg = info.getImageUrl();
                cartItemInfo.itemName = info.name;
                cartItemInfo.qty = info.buyNumber;
                if (fromCart) {
                    cartItemInfo.salePrice = info.getLatestSalePrice();
                } else {
                    cartItemInfo.salePrice = String.valueOf(info.weixinPrice);
                }

                cartItem.add(cartItemInfo);
            }
            showCartDialog(cartItem);
        });
        for (GoodsInfo info : goodsList) {
            adapter.addItem(new GoodsListItem(info));
        }
        adapter.notifyDataSetChanged();

        // Prices must be computed first because loadCouponByCode and the coupon dialog read
        // totalPrice and discountPrice.
        refreshPriceSummary();
        loadAddress();
        // The default coupon is requested for goods plus fees, the same base used in the coupon
        // threshold check.
        loadCouponByCode(new BigDecimal(totalPrice).add(new BigDecimal(discountPrice)).toString());
        loadCoupons();
    }

    /**
     * Mirrors submitSingleOrder, but sends the cart number of every item. The supplier id and name
     * come from the first item.
     */
    private void submitCartOrder(int payType) {
        OrderCartReq orderRequest = new OrderCartReq();
        OrderCartReq.AddressReq address = new OrderCartReq.AddressReq();
        address.province = this.address.province;
        address.city = this.address.city;
        address.region = this.address.region;
        address.address = this.address.detailAddress;
        orderRequest.address = address;
        orderRequest.remark = binding.remarkInput.getText().toString().trim();

        List<String> cartNos = new ArrayList<>(goodsList.size());
        for (GoodsInfo goods : goodsList) {
            cartNos.add(goods.cartNo);
        }
        orderRequest.cartNos = cartNos;
        orderRequest.supplierId = goodsList.get(0).supplierId;
        orderRequest.supplierName =goodsList.get(0).supplierName ;
        orderRequest.userContactName = this.address.receiver;
        orderRequest.userContactPhone = this.address.contactPhone;
        if (selectedCoupon != null) {
            orderRequest.couponId = selectedCoupon.uuid;
        }

        switch (payType) {
            case 1:
                // 微信支付
                orderRequest.payType = "WECHAT";
                break;
            case 2:
                // 支付宝支付
                orderRequest.payType = "ALIPAY";
                break;
        }

        Observable observable = ServiceHolder.getInstance().create(CheckoutApi.class).settleCart(orderRequest)
                .compose(RxUtils.ioMainTransformer());
        ResultObserver cartObserver = new ResultObserver<CartOrderRsp>() {
            @Override
            public void onSuccess(CartOrderRsp cartOrderRsp) {
                if (cartOrderRsp.isSuccess()) {
                    // Cart settlement returns a pay number as well as the order number, and both
                    // go to the pay request.
                    startPaymentWithPayNo(cartOrderRsp.payNo, cartOrderRsp.orderNo, payType);
                } else {
                    hideLoading();
                    showResponseMessage(cartOrderRsp);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                hideLoading();
                ToastUtils.showShort(SettlementPageAct.this, e.getLocalizedMessage());
            }
        };
        observable.subscribe(cartObserver);
        addDisposable(cartObserver);
    }

    /**
     * Builds the pay request from the order number, the session's openId and the pay type, then
     * calls the WeChat or Alipay request, which both post to the same payOrder endpoint.
     */
    private void startPayment(String orderNo, int payType) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("openId", UserSession.getInstance().getOpenId());

        switch (payType) {
            case 1:                //微信支付
                params.put("payType", "WECHAT");
                requestWechatPayInfo(params, orderNo);
                break;
            case 2://支付宝支付
                params.put("payType", "ALIPAY");
                requestAlipayInfo(params, orderNo);
                break;
        }
    }

    /**
     * Chooses the cart or single-item path from the fromCart flag read at startup.
     */
    private void submitOrder(int payType) {
        if (fromCart) {
            submitCartOrder(payType);
        } else {
            submitSingleOrder(payType);
        }
    }

    private void startPaymentWithPayNo(String payNo, String orderNo, int payType) {
        Map<String, Object> params = new HashMap<>();
        params.put("payNo", payNo);
        params.put("openId", UserSession.getInstance().getOpenId());
        params.put("orderNo", orderNo);

        switch (payType) {
            case 1:                //微信支付
                params.put("payType", "WECHAT");
                requestWechatPayInfo(params, orderNo);
                break;
            case 2://支付宝支付
                params.put("payType", "ALIPAY");
                requestAlipayInfo(params, orderNo);
                break;
        }
    }

    /**
     * Posts the params as a JSON body. The response is read as WXPayInfoRsp for Alipay too, and
     * orderNo is copied into the PayInfo so the success screen can receive it.
     */
    private void requestAlipayInfo(Map<String, Object> params, String orderNo) {
        Observable observable = ServiceHolder.getInstance().create(OrderApi.class)
                .payOrder(RequestBodies.toJsonBody(params)).compose(RxUtils.ioMainTransformer());
        ResultObserver alipayObserver = new ResultObserver<WXPayInfoRsp>() {
            @Override
            public void onSuccess(WXPayInfoRsp wxPayInfoRsp) {
                if (wxPayInfoRsp.isSuccess()) {
                    PayInfo info = wxPayInfoRsp.payInfo;
                    info.orderNo = orderNo;
                    launchAlipay(info);
                } else {
                    hideLoading();
                    showResponseMessage(wxPayInfoRsp);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                hideLoading();
                ToastUtils.showShort(SettlementPageAct.this, e.getLocalizedMessage());
            }
        };
        observable.subscribe(alipayObserver);
        addDisposable(alipayObserver);
    }

    /**
     * Same request as requestAlipayInfo; the only difference is that the returned PayInfo goes to
     * the WeChat launcher.
     */
    private void requestWechatPayInfo(Map<String, Object> params, String orderNo) {
        Observable observable = ServiceHolder.getInstance().create(OrderApi.class)
                .payOrder(RequestBodies.toJsonBody(params)).compose(RxUtils.ioMainTransformer());
        ResultObserver wechatObserver = new ResultObserver<WXPayInfoRsp>() {
            @Override
            public void onSuccess(WXPayInfoRsp wxPayInfoRsp) {
                if (wxPayInfoRsp.isSuccess()) {
                    PayInfo info = wxPayInfoRsp.payInfo;
                    info.orderNo = orderNo;
                    launchWechatPay(info);
                } else {
                    hideLoading();
                    showResponseMessage(wxPayInfoRsp);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                hideLoading();
                ToastUtils.showShort(SettlementPageAct.this, e.getLocalizedMessage());
            }
        };
        observable.subscribe(wechatObserver);
        addDisposable(wechatObserver);
    }

    private void launchAlipay(PayInfo info) {
        // PayTask.pay blocks, so it runs on a new thread and the result is observed back on the
        // main thread. The false argument turns off the SDK's own loading view.
        PayTask alipay = new PayTask(this);
        addDisposable(Observable.just(info.body)
                .observeOn(io.reactivex.schedulers.Schedulers.newThread())
                .map(orderInfo -> alipay.pay(orderInfo, false))
                .map(PayResult::new)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<PayResult>) result -> {
                    // The code treats only result status "9000" as success. Any other status opens
                    // the order list with order_type 0 and closes this screen.
                    if ("9000".equals(result.getResultStatus())) {
                        hideLoading();
                        Bundle bundle = new Bundle();
                        bundle.putString("order_no", info.orderNo);
                        Navigator.startActivityForResultWithExtras(this, PaySuccessAct.class, bundle, 599);
                        finish();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("order_type", 0);
                        Navigator.startActivityWithExtras(this, MyOrderAct.class, bundle);
                        finish();
                    }
                }, (io.reactivex.functions.Consumer<Throwable>) e -> {
                }));
    }

    /**
     * Copies the server's pay fields into PayParams field by field; the package string goes into
     * packageValue.
     */
    private void launchWechatPay(PayInfo info) {
        PayParams params = new PayParams();
        String order = info.body;
        params.appId = (info.appId);
        params.partnerId = (info.partnerid);
        params.prepayId = (info.prepayid);
        params.nonceStr = (info.nonceStr);
        params.timestamp = (info.timeStamp);
        params.sign = (info.paySign);
        params.packageValue = (info.pack);

        // Success opens PaySuccessAct with request code 599. Error and cancel both open the order
        // list with order_type 0, and an error first shows errStr when one is present. Every
        // branch closes this screen.
        WXPayHelper.pay(this, params, new WXPayCallback() {
            @Override
            public void onSuccess(BaseResp resp) {
                hideLoading();
                Bundle bundle = new Bundle();
                bundle.putString("order_no", info.orderNo);
                Navigator.startActivityForResultWithExtras(SettlementPageAct.this, PaySuccessAct.class, bundle, 599);
                finish();
            }

            @Override
            public void onError(BaseResp errorCode) {
                hideLoading();
                if (errorCode != null && !TextUtils.isEmpty(errorCode.errStr)) {
                    ToastUtils.showShort(SettlementPageAct.this, errorCode.errStr);
                }
                Bundle bundle = new Bundle();
                bundle.putInt("order_type", 0);
                Navigator.startActivityWithExtras(SettlementPageAct.this, MyOrderAct.class, bundle);
                finish();
            }

            @Override
            public void onCancel() {
                hideLoading();
                Bundle bundle = new Bundle();
                bundle.putInt("order_type", 0);
                Navigator.startActivityWithExtras(SettlementPageAct.this, MyOrderAct.class, bundle);
                finish();
            }
        });
    }

    private void showCartDialog(List<CartItemInfo> cartItem) {
        // A null or empty list shows nothing. Otherwise one CartDialog is reused with the new
        // items.
        if (null == cartItem || cartItem.size() == 0) return;

        if (cartAdapter == null) {
            cartAdapter = new CartDialog(true, cartItem);
        } else {
            cartAdapter.setItems(cartItem);
        }
        cartAdapter.show(this);
    }

    @Override
    public String getTitleText() {
        return null;
    }

    /**
     * The parameter shadows the field, which is why the field is read through
     * SettlementPageAct.this below.
     */
    private void loadCouponByCode(String totalPrice) {
        Observable observable = ServiceHolder.getInstance().create(CouponApi.class)
                .fetchDefaultCoupon(supplierId, totalPrice).compose(RxUtils.ioMainTransformer());
        ResultObserver codeObserver = new ResultObserver<CommonResult<CouponInfo>>() {
            @Override
            public void onSuccess(CommonResult<CouponInfo> couponInfoCommonResult) {
                // The base payable amount is goods plus fees, before any coupon.
                String finalPriceBd = new BigDecimal("0").add(new BigDecimal(SettlementPageAct.this.totalPrice))
                        .add(new BigDecimal(SettlementPageAct.this.discountPrice)).toString();
                if (couponInfoCommonResult.isSuccess() && couponInfoCommonResult.model != null) {
                    selectedCoupon = couponInfoCommonResult.model;
                    // A coupon with an empty uuid counts as no coupon: the discount shows as zero
                    // and the description is hidden.
                    if (selectedCoupon != null && !TextUtils.isEmpty(selectedCoupon.uuid)) {
                        binding.couponPriceText.setText(String.format(Locale.CHINA, "-￥%.2f", selectedCoupon.getDiscount()));
                        binding.couponDescText.setVisibility(View.VISIBLE);
                        // Shows the coupon rule as "spend X, save Y", using the integer forms of
                        // its threshold and discount.
                        binding.couponDescText.setText(String.format(Locale.CHINA, "满%s减%s", selectedCoupon.getFullInteger(), selectedCoupon.getDiscountInteger()));
                        finalPriceBd = new BigDecimal(finalPriceBd).subtract(new BigDecimal(selectedCoupon.getDiscount())).toString();
                    } else {
                        binding.couponPriceText.setText("-￥0.00");
                        binding.couponDescText.setVisibility(View.GONE);
                    }
                }
                // Set even when the response is unsuccessful; in that case it shows goods plus
                // fees with no coupon subtracted.
                binding.payPriceText.setText(String.format(Locale.CHINA, "￥%.2f", new BigDecimal(finalPriceBd).doubleValue()));
            }

            @Override
            public void onFailure(Throwable e) {
            }
        };
        observable.subscribe(codeObserver);
        addDisposable(codeObserver);

    }

    /**
     * A null address hides the receiver, phone and address texts and shows the empty-address hint.
     */
    private void setAddress(AddressInfo info) {
        address = info;
        if (address == null) {
            binding.receiverText.setVisibility(View.GONE);
            binding.phoneText.setVisibility(View.GONE);
            binding.addressText.setVisibility(View.GONE);
            binding.emptyAddressText.setVisibility(View.VISIBLE);
        } else {
            binding.receiverText.setVisibility(View.VISIBLE);
            binding.phoneText.setVisibility(View.VISIBLE);
            binding.addressText.setVisibility(View.VISIBLE);
            binding.emptyAddressText.setVisibility(View.GONE);
            binding.receiverText.setText(info.receiver);
            binding.phoneText.setText(info.contactPhone);
            binding.addressText.setText(info.getFullAddress());
        }
    }
}
