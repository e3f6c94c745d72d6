/*
 * Lists performance records for a date range. initContent builds the list and sets a default range
 * from seven days ago to yesterday, onPostCreate runs the first query, and the query button runs
 * it again with whatever dates the two pickers hold. The range lives in dateFrom and dateTo. Each
 * picker writes its own field on confirm and reads the other one while scrolling, pulling the
 * wheel back when the start would fall after the end or the two would be more than 90 days apart.
 * loadPerformances posts both dates as yyyy-MM-dd strings, then either fills the adapter or raises
 * emptyState, which is handed to the binding.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lorrivex.sunflower.view.common.SpaceItemDecoration;
import com.lornelio.malt.api.content.ContentConstants;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.PerformanceInfo;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.OrderApi;
import com.solnorio.android.common.CommonInit;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.PerformanceItem;
import com.norvador.sjhw.binding2.MyPerformanceBinding;

import app.util.CommonUtils;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

// 我的业绩
public class MyPerformanceAct extends BaseEnjoyActivity implements View.OnClickListener {

    private MyPerformanceBinding binding;
    private RecyclerView recyclerView;
    private LoadMoreAdapter<PerformanceItem> adapter ;

    /**
     * Starts true, so the empty state is what the binding shows until a query returns at least one
     * record.
     */
    private ObservableBoolean emptyState = new ObservableBoolean(true);
    private TimePickerView startDatePicker;
    private TimePickerView endDatePicker;
    /**
     * Initial wheel positions for the two pickers, set in initContent to the default range; the
     * picker callbacks update dateFrom and dateTo, not these calendars.
     */
    private Calendar startCalendar = Calendar.getInstance();
    private Calendar endCalendar = Calendar.getInstance();
    /**
     * Lower bound given to both pickers, 1900-01-01 from initContent; the start picker also reuses
     * it as a scratch calendar when it clamps the wheel, so after a clamp it holds that clamped
     * date instead.
     */
    private Calendar minCalendar = Calendar.getInstance();
    /**
     * Upper bound given to the pickers, set to now in initContent; the end picker reuses it as a
     * scratch calendar when it clamps, so after a clamp it no longer holds today.
     */
    private Calendar maxCalendar = Calendar.getInstance();
    /**
     * Range start sent to the server: seven days ago after initContent, then whatever the start
     * picker confirms.
     */
    private Date dateFrom ;
    /**
     * Range end sent to the server: yesterday after initContent, then whatever the end picker
     * confirms.
     */
    private Date dateTo;
    /**
     * One formatter serves both the date labels and the request parameters, so the text on screen
     * matches the strings that are sent.
     */
    private SimpleDateFormat dateFormat;
    private String datePattern;

    /**
     * The first load runs here, after initContent has created the binding, adapter and formatter
     * that loadPerformances uses; it passes ContentConstants.DEFAULT_PAGE_SIZE to showLoading,
     * unlike the argument-less call the query button makes.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        showLoading(ContentConstants.DEFAULT_PAGE_SIZE );

        loadPerformances();
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        com.leaf.library.StatusBarUtil.setColor(this,Color.WHITE);
        binding = DataBindingUtil.setContentView(this, R.layout.ac_my_performance);
        // The binding gets this same ObservableBoolean, so later emptyState.set calls reach the
        // layout without rebinding.
        binding.setEmptyState(emptyState);

        datePattern = "yyyy-MM-dd";
        dateFormat = new SimpleDateFormat(datePattern, Locale.getDefault());
        recyclerView = binding .recyclerView;
        RecyclerView.ItemDecoration decoration = new SpaceItemDecoration(this,R.dimen.dim_1,true,false);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager( LayoutManagerFactory.getInstance().create(this));

        // Created with an empty anonymous body; rows are added only in showPerformances and
        // cleared at the start of each load.
        adapter = new LoadMoreAdapter<PerformanceItem>() {};
        recyclerView.setAdapter( adapter);

        binding.startDateView.setOnClickListener(this);
        binding.endDateView.setOnClickListener(this);
        binding.queryButton.setOnClickListener(this);

        // Default range: if today is the 10th, dateFrom is the 3rd (today minus 7) and, below,
        // dateTo is the 9th (today minus 1).
        startCalendar.setTime(CommonUtils.addDays(new Date(),-7));
        dateFrom =  new Date(startCalendar.getTime().getTime());
        binding.startDateView.setText(dateFormat.format(dateFrom));

        endCalendar.setTime(CommonUtils.addDays(new Date(), -1));
        dateTo = new Date(endCalendar.getTime().getTime());
        binding.endDateView.setText(dateFormat.format(dateTo));

        // Calendar months are zero-based, so this is January 1, 1900, the earliest date the
        // pickers are given.
        minCalendar.set(1900,0,1);
        maxCalendar.setTime(new Date());
    }

    /**
     * Dispatches through clickId so the three bound views are matched by identity. A query is only
     * sent when both dates are set, and it replaces the list rather than appending, because
     * loadPerformances clears it first.
     */
    @Override
    public void onClick(View v) {
        final int id = clickId(v);
        if(id == R.id.start_date_view) {
            showStartDatePicker(v);
        }else if(id == R.id.end_date_view){
            showEndDatePicker(v);
        }else if(id == R.id.query_button){
            if(dateFrom!= null && dateTo != null){
                showLoading();
                loadPerformances();
            }
        }
    }

    /**
     * Posts {dateFrom, dateTo} as a JSON body to OrderApi.querySalerPerformance and handles the
     * reply on the main thread. For example, a range of the 3rd to the 9th is sent as two
     * yyyy-MM-dd strings. Each call registers its own observer with addDisposable.
     */
    private void loadPerformances( ) {
        // Cleared before the request so the rows of a new range never mix with those of the
        // previous one.
        adapter .clearItems();
        Map<String ,Object> params = new ArrayMap<>();
        params.put("dateFrom",dateFormat.format(dateFrom));
        params.put("dateTo",dateFormat.format(dateTo));

        Observable observable =ServiceHolder.getInstance()
                .create(OrderApi.class)
                .querySalerPerformance(RequestBodies.toJsonBody(params))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RxUtils.ioMainTransformer());

        ResultObserver<CommonResult<List<PerformanceInfo>>> observer = new ResultObserver<CommonResult<List<PerformanceInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<PerformanceInfo>> listCommonResult) {
                hideLoading();
                // A null result or null model counts as empty, the same as an empty list does
                // inside showPerformances.
                if( listCommonResult != null && listCommonResult.model != null){
                    showPerformances(listCommonResult .model);
                }else{
                    showEmptyState();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                hideLoading();
                // On failure the exception's localized message is toasted and the empty state is
                // raised.
                ToastUtils.showShort(MyPerformanceAct.this,e .getLocalizedMessage());
                showEmptyState();
            }
        };
        observable .subscribe(observer);
        addDisposable(observer);
    }

    private void showEmptyState() {
        emptyState.set(true);
    }

    /**
     * Only a non-empty list turns emptyState off, restyles the two summary labels and appends one
     * PerformanceItem per record, followed by a single notifyDataSetChanged; an empty list just
     * raises the empty state.
     */
    private void showPerformances(List<PerformanceInfo> performances) {
        if(performances != null && performances .size() > 0){
            emptyState.set(false);
            SpannableStringBuilder textBuilder = new SpannableStringBuilder("订单数/退单数");
            // The span covers the last three characters. The label is seven characters long, so it
            // runs from 7-3=4 to 7 and selects 退单数, which gets normal weight at 12sp converted to
            // pixels; the part before the slash keeps the view's own style.
            textBuilder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, CommonInit.sp2px(this,12f), null, null)
                    ,textBuilder.length() -3,textBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder amountBuilder = new SpannableStringBuilder("销售额/退款额");
            // Same rule: 销售额/退款额 is seven characters long, so 4 to 7 restyles 退款额 only; changing
            // the length of either label after the slash moves the span.
            amountBuilder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, CommonInit.sp2px(this,12f), null, null)
                    ,amountBuilder.length() -3,amountBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            binding.orderSummary.setText(textBuilder);
            binding .amountSummary.setText(amountBuilder);
            for(PerformanceInfo performance : performances){
                adapter.addItem(new PerformanceItem(performance));
            }
            adapter .notifyDataSetChanged();
        }else{
            emptyState.set(true);
        }
    }


    /**
     * Builds the end-date picker on first use and reuses it afterwards, so the builder settings
     * below, including the initial endCalendar position, apply only to that first build.
     */
    private void showEndDatePicker(View v) {
        if(endDatePicker == null){
            // 实例化
            final TimePickerBuilder pickerBuilder = new TimePickerBuilder( this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // Confirm writes the date the wheel shows into dateTo and its label; keeping
                    // it in range is left to the change listener below.
                    dateTo = date;
                    binding.endDateView.setText(dateFormat .format(date));
                }
            });
            pickerBuilder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                @Override
                public void onTimeSelectChanged(Date date) {
                    // Without a start date there is nothing to measure against, so the wheel is
                    // left free.
                    if(dateFrom == null){
                        return;
                    }
                    // Scrolling to a date before the start pulls the wheel back to dateFrom
                    // itself.
                    if(dateFrom .getTime() > date.getTime()){
                        maxCalendar.setTime(dateFrom);
                        endDatePicker.setDate(maxCalendar);
                    }else if((date.getTime() - dateFrom.getTime()) > (long)90*24*60*60*1000){
                        // A date more than 90 days after the start is pulled back to exactly start
                        // plus 90 days. The (long) cast makes the product 7,776,000,000 ms, which
                        // would not fit in int arithmetic (max 2,147,483,647).
                        long maxTime = dateFrom.getTime() + (long)90*24*60*60*1000;
                        maxCalendar.setTime(new Date(maxTime));
                        endDatePicker .setDate(maxCalendar);
                    }
                }
            });

            // Flags for year, month, day, hour, minute and second: only the three date wheels are
            // shown.
            pickerBuilder.setType(new boolean[]{true, true, true, false, false, false});

            pickerBuilder.isDialog(true);


            // The wheel opens at endCalendar, which is yesterday unless changed, not at the
            // current dateTo.
            pickerBuilder.setDate(endCalendar);
            pickerBuilder.setRangDate(minCalendar, maxCalendar);

            pickerBuilder.setSubmitColor(Color.parseColor("#474747"));
            pickerBuilder.setCancelColor(Color.parseColor("#474747"));
            endDatePicker = pickerBuilder .build();
            Dialog mDialog = endDatePicker.getDialog();
            if( mDialog != null ) {

                // The container is stretched to full width and pinned to the bottom with zero side
                // margins, and the window below also uses bottom gravity with a light 0.1 dim, so
                // the picker appears as a bottom sheet.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);

                params.leftMargin = 0;
                params.rightMargin = 0;
                endDatePicker.getDialogContainerLayout().setLayoutParams(params);

                Window dialogWindow = mDialog.getWindow();

                if( dialogWindow != null ) {
                    dialogWindow.setWindowAnimations(R.style.dia_style);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                    dialogWindow.setDimAmount(0.1f);
                }
            }

        }
        // The tapped view is passed to show; the same picker object is shown on every tap.
        endDatePicker.show(v);
    }

    /**
     * Mirror of showEndDatePicker for the start date: confirm writes dateFrom, and scrolling is
     * checked against dateTo.
     */
    private void showStartDatePicker(View v) {

        if(startDatePicker == null){
            // 实例化
            final TimePickerBuilder pickerBuilder = new TimePickerBuilder( this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    dateFrom = date;
                    binding.startDateView.setText(dateFormat .format(date));
                }
            });
            pickerBuilder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                @Override
                public void onTimeSelectChanged(Date date) {
                    // With no end date there is no limit to check.
                    if(dateTo == null){
                        return;
                    }
                    // A start after the end snaps back to dateTo.
                    if(date.getTime() > dateTo .getTime()){
                        minCalendar.setTime(dateTo);
                        startDatePicker.setDate(minCalendar);
                    }else if((dateTo.getTime() - date.getTime()) > (long)90*24*60*60*1000){
                        // A start more than 90 days before the end snaps to end minus 90 days
                        // (7,776,000,000 ms); minCalendar is overwritten as scratch.
                        long minTime = dateTo.getTime() - (long)90*24*60*60*1000;
                        minCalendar.setTime(new Date(minTime));
                        startDatePicker.setDate(minCalendar);
                    }
                }
            });

            pickerBuilder.setType(new boolean[]{true, true, true, false, false, false});

            pickerBuilder.isDialog(true);


            // Opens at startCalendar, which is seven days ago unless changed.
            pickerBuilder.setDate(startCalendar);
            pickerBuilder.setRangDate(minCalendar, maxCalendar);

            pickerBuilder.setSubmitColor(Color.parseColor("#474747"));
            pickerBuilder.setCancelColor(Color.parseColor("#474747"));
            startDatePicker = pickerBuilder .build();
            Dialog mDialog = startDatePicker.getDialog();
            if( mDialog != null ) {

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);

                params.leftMargin = 0;
                params.rightMargin = 0;
                startDatePicker.getDialogContainerLayout().setLayoutParams(params);

                Window dialogWindow = mDialog.getWindow();

                if( dialogWindow != null ) {
                    dialogWindow.setWindowAnimations(R.style.dia_style);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                    dialogWindow.setDimAmount(0.1f);
                }
            }
        }
        startDatePicker.show(v);
    }

    /**
     * Maps the views the listeners are set on (binding fields) to the ids onClick tests; any
     * other view keeps its own id.
     */
    private int clickId(View v) {
        if (v == binding.startDateView) return R.id.start_date_view;
        if (v == binding.endDateView) return R.id.end_date_view;
        if (v == binding.queryButton) return R.id.query_button;
        return v.getId();
    }
}
