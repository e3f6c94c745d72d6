/*
 * Shows a completed order's details and its logistics trail. onPostCreate builds the date formats
 * and starts loadOrderDetail, which fetches the order by the order_no extra read in initContent.
 * On success it stores the logistic number, chains loadLogistics with that number and the company
 * type, and binds the order. loadLogistics posts both values as a JSON body, reformats each
 * entry's timestamp, sets the connector-line flags and fills the adapter, or hides the list when
 * nothing comes back. Tapping the remark view copies the stored logistic number to the clipboard.
 */
package com.norvador.sjhw.briefing.ui.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtils;

import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lornelio.malt.api.content.ContentConstants;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.LogisticsInfo;
import com.lornelio.malt.api.model.OrderDetailRsp;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.OrderApi;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.LogisticsItem;
import com.norvador.sjhw.binding2.OrderDetailBinding;

import io.reactivex.Observable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CompletedDetailAct extends BaseEnjoyActivity {
    private OrderDetailBinding binding;
    public LoadMoreAdapter<LogisticsItem> adapter;
    private RecyclerView recyclerView;
    private String logisticNumber;
    private String title;

    @Override
    public String getTitleText() {
        return null;
    }

    /**
     * Both callbacks end the loading indicator started in onPostCreate; a successful response
     * without an order is reported the same way as an unsuccessful one.
     */
    private void loadOrderDetail() {
        Observable observable = ServiceHolder.getInstance().create(OrderApi.class)
                .getOrderDetail(orderNo).subscribeOn(io.reactivex.schedulers.Schedulers.io()).compose(RxUtils.ioMainTransformer());
        ResultObserver observer = new ResultObserver<OrderDetailRsp>() {
            @Override
            public void onSuccess(OrderDetailRsp orderDetailRsp) {
                if(orderDetailRsp.isSuccess()) {
                    if(orderDetailRsp.order != null) {
                        // Stored in a field so the remark click handler set in initContent can
                        // copy it later.
                        logisticNumber = orderDetailRsp.order.logisticNumber;
                        loadLogistics(logisticNumber, orderDetailRsp.order.logisticCompanyType);
                        binding.setOrderInfo(orderDetailRsp.order);
                    } else {
                        showResponseMessage(orderDetailRsp);
                    }

                } else {
                    showResponseMessage(orderDetailRsp);
                }
                hideLoading();
            }

            @Override
            public void onFailure(Throwable ex) {
                ToastUtils.showShort(CompletedDetailAct.this, ex.getLocalizedMessage());
                hideLoading();
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Created in onPostCreate rather than at declaration; loadLogistics uses all three, so they
     * must exist before its response arrives.
     */
    private SimpleDateFormat dateFormat;
    private SimpleDateFormat timeFormat;
    private SimpleDateFormat fullTimeFormat;
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // These are set before loadOrderDetail is started below, because that request leads to
        // loadLogistics, which parses and formats with them.
        dateFormat = new SimpleDateFormat("MM-dd");
        timeFormat = new SimpleDateFormat("HH:mm");
        fullTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A non-empty TITLE extra sets the toolbar title; otherwise getTitleText's null stands.
        if(!TextUtils.isEmpty(title)) {
            setToolbarTitle(title);
        }
        showLoading(ContentConstants.DEFAULT_PAGE_SIZE);
        loadOrderDetail();
    }

    private String orderNo;

    @Override
    public void initContent(Bundle savedInstanceState) {
        binding = (OrderDetailBinding) DataBindingUtil.setContentView(this, R.layout.ac_completed_detail);
        // orderNo must be read here, before onPostCreate starts loadOrderDetail, which sends it.
        orderNo = getExtra(String.class, "order_no");
        title = getExtra(String.class, "TITLE");
        recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(LayoutManagerFactory.getInstance().create(this));
        adapter = new LoadMoreAdapter<LogisticsItem>() {};
        recyclerView.setAdapter(adapter);
        binding.remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies whatever logisticNumber holds at click time; until the detail response
                // arrives it is still null.
                if(CommonUtils.copyToClipboard(CompletedDetailAct.this.logisticNumber, CompletedDetailAct.this)) {
                    ToastUtils.showShort(CompletedDetailAct.this, "已复制");
                }
            }
        });
    }

    /**
     * The first argument is sent as logisticNumber and the second as companyType in the JSON body.
     */
    private void loadLogistics(String orderNo, String companyType) {
        Map<String,Object> paramObj= new ArrayMap<>();
        paramObj.put("logisticNumber", orderNo);
        paramObj.put("companyType", companyType);
        Observable observable = ServiceHolder.getInstance().create(OrderApi.class)
                .queryLogistics(RequestBodies.toJsonBody(paramObj)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).compose(RxUtils.ioMainTransformer());
        ResultObserver observer = new ResultObserver<CommonResult<List<LogisticsInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<LogisticsInfo>> result) {
                // An unsuccessful result, a null model or an empty list all hide the list instead
                // of filling it.
                if(result.isSuccess() && result.model != null && result.model.size()>0) {
                    for(int i=0; i<result.model.size(); i++) {
                        LogisticsInfo info = result.model.get(i);
                        // Connector flags: the first entry gets no top line and the last no bottom
                        // line. With three entries, entry 0 is top false and bottom true, entry 1
                        // has both true, and entry 2 is top true and bottom false; a single entry
                        // gets both false.
                        if(i == 0) {
                            info.showTopLine = false;
                        } else {
                            info.showTopLine = true;
                        }
                        if(i == result.model.size()-1) {
                            info.showBottomLine = false;
                        } else {
                            info.showBottomLine = true;
                        }
                        // Turns a time in the yyyy-MM-dd HH:mm:ss pattern into MM-dd, a newline,
                        // then HH:mm, giving a two-line label; on ParseException the original
                        // string is kept.
                        try {
                            StringBuffer stringBuffer = new StringBuffer();
                            Date date = fullTimeFormat.parse(info.time);
                            stringBuffer.append(dateFormat.format(date)).append("\n").append(timeFormat.format(date));
                            info.time =stringBuffer.toString();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        LogisticsItem item = new LogisticsItem(info);
                        // Items are appended without clearing the adapter, and it is notified once
                        // after the loop.
                        adapter.addItem(item);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
                hideLoading();
            }

            @Override
            public void onFailure(Throwable ex) {
                ToastUtils.showShort(CompletedDetailAct.this, ex.getLocalizedMessage());
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }
}
