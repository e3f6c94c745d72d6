/*
 * Shows a paid order's details and items, with one action button whose label and enabled state
 * follow the order status. onPostCreate starts loadOrderDetail, which binds the order, refills the
 * item list and sets canOperate and the button text: SHIPPED offers receipt confirmation, statuses
 * in cancellableStatuses offer cancellation, and anything else turns the action off. onClick,
 * attached to the refund and remark views, either copies the logistic number or reads the button
 * label back to pick one of two confirmation dialogs. A confirmed dialog calls cancelOrder, which
 * finishes with RESULT_OK on success, or confirmReceipt, which reloads the detail.
 */
package com.norvador.sjhw.briefing.ui.order;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtils;

import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lornelio.malt.api.content.ContentConstants;
import com.lornelio.malt.api.model.CartItemInfo;
import com.lornelio.malt.api.model.CommonResponse;
import com.lornelio.malt.api.model.OrderDetailRsp;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.OrderApi;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.util.RepeatClickGuard;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.CartItemEditItem;
import com.norvador.sjhw.binding2.HasPaidDetailBinding;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HasPaidDetailAct extends BaseEnjoyActivity implements View.OnClickListener {

    private HasPaidDetailBinding binding;
    public LoadMoreAdapter<CartItemEditItem> adapter;
    private RecyclerView recyclerView;
    private String logisticNumber;
    /**
     * Bound to the layout through setCanOperate in initContent; it starts false, so the action
     * stays off until a status arrives.
     */
    private ObservableBoolean canOperate = new ObservableBoolean(false);

    private void loadOrderDetail() {
        Observable observable = ServiceHolder.getInstance().create(OrderApi.class)
                .getOrderDetail(orderNo).subscribeOn(io.reactivex.schedulers.Schedulers.io()).compose(RxUtils.ioMainTransformer());
        ResultObserver observer = new ResultObserver<OrderDetailRsp>() {
            @Override
            public void onSuccess(OrderDetailRsp orderDetailRsp) {
                if(orderDetailRsp.isSuccess()) {
                    logisticNumber = orderDetailRsp.order.logisticNumber;
                    String orderStatus = orderDetailRsp.order.orderStatus;
                    // The label strings set here must match the case labels in onClick exactly,
                    // because onClick chooses its action from the label text.
                    if(!TextUtils.isEmpty(orderStatus)) {
                        if("SHIPPED".equals(orderStatus)) {
                            canOperate.set(true);
                            binding.refund.setText("确认收货");
                        } else if(cancellableStatuses.contains(orderStatus)) {
                            canOperate.set(true);
                            binding.refund.setText("取消订单");
                        } else {
                            // In this branch the label keeps its previous text; only canOperate
                            // changes.
                            canOperate.set(false);
                        }
                    } else {
                        canOperate.set(false);
                    }
                    binding.setOrderInfo(orderDetailRsp.order);
                    // Items are cleared first, so the reload after confirmReceipt replaces the
                    // list rather than appending to it; the adapter is notified once after the
                    // loop.
                    adapter.clearItems();
                    List<CartItemInfo> itemInfoList = orderDetailRsp.order.orderDetails;
                    if (itemInfoList != null && itemInfoList.size() > 0) {
                        for (CartItemInfo info : itemInfoList) {
                            CartItemEditItem item = new CartItemEditItem(info);
                            adapter.addItem(item, false);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    showResponseMessage(orderDetailRsp);
                }
                hideLoading();
            }

            @Override
            public void onFailure(Throwable ex) {
                ToastUtils.showShort(HasPaidDetailAct.this, ex.getLocalizedMessage());
                hideLoading();
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Sends the order number as id in a JSON body; on success RESULT_OK is set for the calling
     * screen before the activity finishes.
     */
    private void cancelOrder() {
        Map<String,Object> paramObj= new ArrayMap<>();
        paramObj.put("id", orderNo);
        Observable observable = ServiceHolder.getInstance().create(OrderApi.class)
                .refundOrder(RequestBodies.toJsonBody(paramObj)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).compose(RxUtils.ioMainTransformer());
        ResultObserver observer = new ResultObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                if(commonResponse != null && commonResponse.isSuccess()) {
                    ToastUtils.showShort(HasPaidDetailAct.this, "订单已取消,款项将原路退回!");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showResponseMessage(commonResponse);
                }
                hideLoading();
            }

            @Override
            public void onFailure(Throwable ex) {
                ToastUtils.showShort(HasPaidDetailAct.this, ex.getLocalizedMessage());
                hideLoading();
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Same request shape as cancelOrder; on success it calls loadOrderDetail again so the status,
     * label and canOperate reflect the new state.
     */
    private void confirmReceipt() {
        Map<String,Object> paramObj= new ArrayMap<>();
        paramObj.put("id", orderNo);
        Observable observable = ServiceHolder.getInstance().create(OrderApi.class)
                .confirmDelivery(RequestBodies.toJsonBody(paramObj)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).compose(RxUtils.ioMainTransformer());
        ResultObserver observer = new ResultObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                if(commonResponse != null && commonResponse.isSuccess()) {
                    ToastUtils.showShort(HasPaidDetailAct.this, "订单已确认收货!");
                    loadOrderDetail();
                } else {
                    showResponseMessage(commonResponse);
                }
                hideLoading();
            }

            @Override
            public void onFailure(Throwable ex) {
                ToastUtils.showShort(HasPaidDetailAct.this, ex.getLocalizedMessage());
                hideLoading();
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    @Override
    public void onClick(View view) {
        // Drops the click when RepeatClickGuard.isRapidRepeat() reports true.
        if(RepeatClickGuard.isRapidRepeat()) return;
        switch (view.getId()) {
            case R.id.cancel_btn:
                if(CommonUtils.copyToClipboard(logisticNumber, HasPaidDetailAct.this)) {
                    ToastUtils.showShort(HasPaidDetailAct.this, "已复制");
                }
                break;
            case R.id.btn_submit:
                // Dispatches on the label set by loadOrderDetail: the cancel label opens dialog 1
                // and the confirm-receipt label opens dialog 2; any other text does nothing.
                String ops = binding.refund.getText().toString();
                switch (ops) {
                    case "取消订单":
                        showActionDialog(1);
                        break;
                    case "确认收货":
                        showActionDialog(2);
                        break;
                }
                break;
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        showLoading(ContentConstants.DEFAULT_PAGE_SIZE);
        loadOrderDetail();
    }

    /**
     * Built once and reused; each showActionDialog call overwrites the message and both buttons,
     * so listeners from the previous action do not carry over.
     */
    private AlertDialog.Builder dialogBuilder;
    private void showActionDialog(int index) {
        if(dialogBuilder == null) {
            dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle("提示");
        }
        switch (index) {
            case 1:
                dialogBuilder.setMessage("确定取消订单?");
                dialogBuilder.setPositiveButton("取消订单", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        cancelOrder();
                    }
                });
                dialogBuilder.setNegativeButton("再想想", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                break;
            case 2:
                dialogBuilder.setMessage("确定收到商品?");
                dialogBuilder.setPositiveButton("确认收货", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        confirmReceipt();
                    }
                });
                dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                break;
        }
        // Builder.show creates and shows a new AlertDialog on each call.
        dialogBuilder.show();
    }

    private String orderNo;
    private List<String> cancellableStatuses;
    @Override
    public void initContent(Bundle savedInstanceState) {
        // -1 is the ARGB int for opaque white.
        com.leaf.library.StatusBarUtil.setColor(this, -1);

        // order statuses for which the "cancel order" action is offered
        cancellableStatuses = new ArrayList<>();
        cancellableStatuses.add("PAID");
        cancellableStatuses.add("WAIT_CONFIRM");
        cancellableStatuses.add("CONFIRMED");
        cancellableStatuses.add("WAIT_PICK");
        cancellableStatuses.add("PICKING");
        // orderNo and cancellableStatuses must be filled here, before onPostCreate triggers
        // loadOrderDetail, which reads both.
        orderNo = getExtra(String.class, "order_no");
        binding = (HasPaidDetailBinding) DataBindingUtil.setContentView(this, R.layout.ac_has_paid_detail);
        binding.setCanOperate(canOperate);
        recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(LayoutManagerFactory.getInstance().create(this));
        adapter = new LoadMoreAdapter<CartItemEditItem>() {
        };
        recyclerView.setAdapter(adapter);
        // Both views share this activity as their listener; onClick tells them apart by view id.
        binding.refund.setOnClickListener(HasPaidDetailAct.this);
        binding.remark.setOnClickListener(HasPaidDetailAct.this);
    }

    @Override
    public String getTitleText() {
        return null;
    }

}
