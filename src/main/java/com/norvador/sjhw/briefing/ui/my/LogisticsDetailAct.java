/*
 * Shows an order's delivery tracking. After setup it fetches the order by the number from the
 * "order_no" extra, binds it to the layout, then queries tracking events using the order's express
 * number and type. Each event becomes a list row whose connector lines and two-line timestamp are
 * prepared before the row is added. The express number, the binding and the date formatters are
 * shared between the lifecycle methods and the asynchronous callbacks, and tapping the title view
 * copies the express number.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.os.Bundle;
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
import com.lornelio.malt.api.model.GiftOrder;
import com.lornelio.malt.api.model.LogisticsInfo;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.OrderApi;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;
import com.norvador.sjhw.binding2.GiftOrderBinding;
import com.norvador.sjhw.adapter.item.LogisticsItem;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class LogisticsDetailAct extends BaseEnjoyActivity 
{
    private GiftOrderBinding binding;

    private RecyclerView recyclerView;
    private String orderNo;
    /**
     * Null until the order response arrives; the title click copies whatever it holds at the
     * moment of the tap.
     */
    private String expressNo;
    /**
     * The three formatters are built in onPostCreate and used only by the tracking callback, to
     * split each event time into a day line and a time line.
     */
    private SimpleDateFormat dayFormat;
    private SimpleDateFormat timeFormat;
    private SimpleDateFormat dateTimeFormat;

    public LoadMoreAdapter<LogisticsItem> adapter;


    /**
     * Posts the order number as a JSON body and, on a usable result, chains into loadLogistics, so
     * the tracking request is only made once the order detail is in hand.
     */
    private void loadOrder(){
    	Map<String, Object> requestMap = new ArrayMap<>();
        requestMap.put("orderNo", orderNo);
        Observable observable = ServiceHolder.getInstance().create(OrderApi.class)
            .getGiftOrderDetail(RequestBodies.toJsonBody(requestMap))
            .subscribeOn(Schedulers.io())
            .compose(RxUtils.ioMainTransformer());

        ResultObserver<CommonResult<GiftOrder>> resultObserver = new ResultObserver<CommonResult<GiftOrder>>() 
        {
            @Override
            public void onSuccess(CommonResult<GiftOrder> commonResult) {
                // A success flag alone is not enough, because a null model would leave no express
                // number or type to query with.
                if(commonResult.isSuccess() && commonResult.model!=null){
                    expressNo = commonResult.model.expressNo;
                    // The tracking request is started before the order is bound; its result
                    // arrives later on its own callback.
                    loadLogistics(expressNo, commonResult.model.expressType);
                    binding.setGiftOrder(commonResult.model);
                    
                }
                else{
                   showResponseMessage(commonResult);
                }

                // Called on both branches so the loading shown in onPostCreate is cleared whatever
                // the order result.
                hideLoading();
            }

            @Override
            public void onFailure(Throwable throwable) {
                ToastUtils.showShort(LogisticsDetailAct.this, throwable.getLocalizedMessage());
                hideLoading();
            }
        };

        observable.subscribe(resultObserver);
        addDisposable(resultObserver);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Created before loadOrder starts, so they already exist when the tracking response is
        // parsed.
        dayFormat = new SimpleDateFormat("MM-dd");
        timeFormat = new SimpleDateFormat("HH:mm");
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");    
        showLoading(ContentConstants.DEFAULT_PAGE_SIZE);
        loadOrder();
    }


    @Override
    public void initContent(Bundle savedInstanceState) 
    {
        binding = DataBindingUtil.setContentView(this, R.layout.ac_logistics_detail);
        // loadOrder sends this value and its callbacks use binding, both of which are set here.
        orderNo = getExtra(String.class,"order_no");

        recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(LayoutManagerFactory.getInstance().create(this));
        adapter = new LoadMoreAdapter<LogisticsItem>() {};
        recyclerView.setAdapter(adapter);

        binding.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast appears only when copyToClipboard reports success; before the order
                // loads, expressNo is still null.
                if(CommonUtils.copyToClipboard(expressNo, LogisticsDetailAct.this)){
                    ToastUtils.showShort(LogisticsDetailAct.this, "已复制");
                }
            }
        });
    }

    @Override
    public String getTitleText() {
        return null;
    }
    
    /**
     * Queries tracking events for a number and carrier type and appends one row per event to the
     * adapter; an unsuccessful, null or empty result hides the list instead.
     */
    private void loadLogistics(String logisticsNum, String companyType){
        Map<String, Object> requestMap = new ArrayMap<>();
        requestMap.put("logisticNumber", logisticsNum);
        requestMap.put("companyType", companyType);

        Observable observable = ServiceHolder.getInstance().create(OrderApi.class)
            .queryLogistics(RequestBodies.toJsonBody(requestMap))
            .subscribeOn(Schedulers.io())
            .compose(RxUtils.ioMainTransformer());

        ResultObserver<CommonResult<List<LogisticsInfo>>> resultObserver = new ResultObserver<CommonResult<List<LogisticsInfo>>>() 
        {
            @Override
            public void onSuccess(CommonResult<List<LogisticsInfo>> commonResult) {
                LogisticsInfo current;
                if(commonResult.isSuccess() && commonResult.model!=null && commonResult.model.size()>0){
                    for(int i=0; i<commonResult.model.size(); i++ ){
                        current = commonResult.model.get(i);
                        // The first row drops its top line and the last row drops its bottom line.
                        // With three events, row 0 shows only a bottom line, row 1 shows both, and
                        // row 2 shows only a top line; a single event shows neither.
                        if(i==0){
                            current.showTopLine = false;
                        }
                        else{
                            current.showTopLine = true;
                        }
                        if(i==commonResult.model.size()-1){
                            current.showBottomLine = false;
                        }
                        else{
                            current.showBottomLine = true;
                        }

                        try {
                            // Reformat the timestamp into a date line and a time line
                            StringBuffer stringBuffer = new StringBuffer();
                            // A time in the yyyy-MM-dd HH:mm:ss pattern is rewritten in place as
                            // MM-dd, a line break, then HH:mm.
                            Date date = dateTimeFormat.parse(current.time);
                            current.time = stringBuffer.append(dayFormat.format(date)).append("\n").append(timeFormat.format(date)).toString();
                        } catch (ParseException e) {
                                         // On a parse failure the time string is kept as received
                                         // and the row is still added.
                                         e.printStackTrace();
                        }

                        LogisticsItem logisticsItem = new LogisticsItem(current);
                        adapter.addItem(logisticsItem);
                    }
                    adapter.notifyDataSetChanged();
                }
                else{
                    // With no events, the list is hidden rather than left empty.
                    recyclerView.setVisibility(View.GONE);
                }
                hideLoading();
            }

            @Override
            public void onFailure(Throwable throwable) {
                ToastUtils.showShort(LogisticsDetailAct.this, throwable.getLocalizedMessage());
            }
        };

        observable.subscribe(resultObserver);
        addDisposable(resultObserver);

    }

}
