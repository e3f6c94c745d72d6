/*
 * Runs the member's daily check-in screen. It shows the points balance, whether the member has
 * signed today, the count of consecutive days and a calendar that marks days with sign records.
 * Two observables are bound into the layout, and loadPoints, loadSignStatus and loadSignCalendar
 * each send an Rx request whose observer is registered with addDisposable and fills in views. The
 * sign button calls signIn only while signedToday is false. A successful sign updates both
 * observables locally, reloads the calendar and opens the reward dialog, whose buttons dismiss it
 * and reload the calendar again. onPostCreate reads currentMonth, which initContent creates, so
 * initContent has to run first.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.norvador.sjhw.R;
import com.applandeo.materialcalendarview.CalendarView;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.MemberInfo;
import com.lornelio.malt.api.model.SignInfo;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.MemberApi;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.retrofit.BaseObserver;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.binding2.SignInBindingBase;

import app.user.UserSession;
import app.util.CommonUtils;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 签到
 */
public class SignAct extends BaseEnjoyActivity implements View.OnClickListener {

    private SignInBindingBase binding;
    private CalendarView calendarView;
    /**
     * Set to the first instant of the month shown when the screen opens; signIn and the dialog
     * buttons use it as the start of the calendar reload range.
     */
    private Calendar currentMonth;

    /**
     * Bound into the layout in initContent, so setting these observables updates the views without
     * touching them directly.
     */
    private ObservableInt continuousDays = new ObservableInt(0);
    private ObservableBoolean signedToday = new ObservableBoolean(false);

    /**
     * Created on the first reward and reused afterwards; onClick dismisses it, which is safe there
     * because the dialog buttons get their listeners only once the dialog exists.
     */
    private AlertDialog rewardDialog;

    //签到
    private void signIn() {
        // createSign takes no arguments, so the server identifies the member itself.
        Observable<CommonResult<SignInfo>> ob = ServiceHolder.getInstance().create(MemberApi.class).createSign()
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        ResultObserver<CommonResult<SignInfo>> observer = new ResultObserver<CommonResult<SignInfo>>() {
            @Override
            public void onSuccess(CommonResult<SignInfo> response) {
                hideLoading();
                if (response.isSuccess()) {
                    //刷新签到日历视图
                    loadSignCalendar(
                            currentMonth.getTime().getTime(),
                            Calendar.getInstance().getTime().getTime());
                    //签到成功后设为已签到
                    signedToday.set(true);
                    //当前签到天数+1
                    continuousDays.set(continuousDays.get() + 1);
                    // The reward shown is the sum of both score fields, so awardScore 10 plus
                    // perScore 5 shows 15.
                    int points = response.model.awardScore + response.model.perScore;
                    //弹出奖励对话框
                    showRewardDialog(points);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showShort(SignAct.this, e.getMessage());
            }
        };
        ob.subscribe(observer);
        addDisposable(observer);
    }

    //获取用户当前积分
    private void loadPoints() {
        Observable<CommonResult<MemberInfo>> ob = ServiceHolder.getInstance().create(MemberApi.class)
                .getMemberInfo()
                .compose(RxUtils.ioMainTransformer());
        BaseObserver<CommonResult<MemberInfo>> observer = new BaseObserver<CommonResult<MemberInfo>>() {
            @Override
            public void onSuccess(CommonResult<MemberInfo> response) {
                // A null or unsuccessful response shows "--" and the server message, while a
                // transport failure in onFailure shows "0" instead.
                if (response!=null && response.isSuccess()){
                    binding.pointsText.setText(String.valueOf(response.model.points));
                } else {
                    binding.pointsText.setText("--");
                    showResponseMessage(response);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                binding.pointsText.setText("0");
            }
        };
        ob.subscribe(observer);
        addDisposable(observer);
    }

    //获取用户签到情况
    private void loadSignStatus() {
        String memberNo = UserSession.getUserId();
        Observable<CommonResult<SignInfo>> ob = ServiceHolder.getInstance().create(MemberApi.class).querySign(memberNo).
                subscribeOn(Schedulers.io()).
                compose(RxUtils.ioMainTransformer());
        ResultObserver<CommonResult<SignInfo>> observer = new ResultObserver<CommonResult<SignInfo>>() {
            @Override
            public void onSuccess(CommonResult<SignInfo> response) {
                hideLoading();
                if (response.isSuccess()) {
                    if (response.model != null) {
                        // renew is the server's consecutive-day count; when model is null neither
                        // observable changes and both keep their defaults of 0 and false.
                        int renew = response.model.renew;
                        //判断今天是否已签到
                        // signTime 0 means the member never signed in.
                        boolean hasSign = response.model.signTime > 0 && DateUtils.isToday(response.model.signTime);
                        signedToday.set(hasSign);
                        //如果已签到，则连续签到天数取返回值
                        if (signedToday.get()) {
                            continuousDays.set(renew);
                        } else {
                            //如果未签到,则连续签到天数要判断
                            //1.如果连续天数超过一个周期,则重置为0
                            //2.如果连续天数小于一个周期,则连续签到天数取返回值
                            if (renew >= 7) {
                                continuousDays.set(0);
                            } else {
                                continuousDays.set(renew);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showShort(SignAct.this, e.getMessage());
            }
        };
        ob.subscribe(observer);
        addDisposable(observer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 600 is the request code onClick passes when opening the points mall, so returning from
        // there reloads the balance.
        if (requestCode == 600) {
            loadPoints();
        }
    }

    @Override
    public void onClick(View v) {
        switch (clickId(v)) {
            // Both dialog buttons share one path: close the dialog, then reload this month up to
            // now so the new record is marked.
            case R.id.iv_close:
            case R.id.iv_sign: //关闭领取积分对话框
                rewardDialog.dismiss();
                //刷新签到日历
                loadSignCalendar(
                        currentMonth.getTime().getTime(),
                        Calendar.getInstance().getTime().getTime());
                break;
            case R.id.tv_back: //返回
                finish();
                break;
            case R.id.btn_sign_in: //签到
                // Once signedToday is true, further presses send no request.
                if (!signedToday.get())
                    signIn();
                break;
            case R.id.btn_points_mall: //跳转到积分中心
                Navigator.startActivityForResult(this, PointsMallAct.class, 600);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        //获取积分
        loadPoints();
        //获取签到状态
        loadSignStatus();

        //设置日历当前打开月份
        currentMonth.add(Calendar.MONTH, 0);
        currentMonth.set(Calendar.DAY_OF_MONTH, 1);
        currentMonth.set(Calendar.HOUR_OF_DAY, 0);
        currentMonth.set(Calendar.MINUTE, 0);
        currentMonth.set(Calendar.SECOND, 0);
        currentMonth.set(Calendar.MILLISECOND, 0);
        //加载签到日期
        loadSignCalendar(
                currentMonth.getTime().getTime(),
                Calendar.getInstance().getTime().getTime());
    }

    //显示签到奖励对话框
    private void showRewardDialog(int rewardPoints) {
        // The builder runs only once; later rewards reuse the same dialog and rewrite its text.
        if (rewardDialog == null)
            rewardDialog = new AlertDialog.Builder(this)
                    .setView(R.layout.dialog_reward_view)
                    .setCancelable(true)
                    .create();
        // show() comes before getWindow and findViewById because the dialog's content view is only
        // installed when it is first shown.
        rewardDialog.show();
        Window window = rewardDialog.getWindow();
        // An empty BitmapDrawable clears the default window background, and the width is fixed at
        // 296 dp with content-driven height.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setLayout(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(this, 296.0), ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView closeButton = rewardDialog.findViewById(R.id.iv_close);
        TextView signButton = rewardDialog.findViewById(R.id.iv_sign);
        signButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        TextView textView = rewardDialog.findViewById(R.id.tv_reward);
        textView.setText("恭喜获得" + rewardPoints + "个积分的奖励");
        SpannableStringBuilder nodeForStyle = new SpannableStringBuilder(textView.getText().toString());
        // The span starts after the 4-character prefix and covers the digits plus the next 3
        // characters; for 15 points it covers indexes 4 to 9 of the text.
        nodeForStyle.setSpan(
                new ForegroundColorSpan(Color.parseColor("#B6392C")),
                4,
                4 + String.valueOf(rewardPoints).length() + 3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(nodeForStyle);
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public void initContent(Bundle b) {
        binding = DataBindingUtil.setContentView(this, R.layout.ac_sign);
        binding.setContinuousDays(continuousDays);
        binding.setSignedToday(signedToday);
        binding.pointsMallButton.setOnClickListener(this);
        binding.signInButton.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
        calendarView = binding.calendarView;

        // currentMonth is set here, before onPostCreate normalises it to the month start.
        currentMonth = Calendar.getInstance();
        //禁止选择超出当前月份的签到日期
        Calendar minimumDate = Calendar.getInstance();
        // The last day of the month arrives as a yyyy-MM-dd string; if parsing fails the maximum
        // date stays at the current moment.
        String lastDayStr = CommonUtils.getLastDayOfMonth();
        try {
            Date lastDay = new SimpleDateFormat("yyyy-MM-dd").parse(lastDayStr);
            minimumDate.setTime(lastDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Days after that date can't be chosen and later pages can't be browsed.
        calendarView.setMaximumDate(minimumDate);

        // Both page listeners fetch records from the first instant of the page now shown up to the
        // start of the following month.
        calendarView.setOnPreviousPageChangeListener(new com.applandeo.materialcalendarview.listeners.OnCalendarPageChangeListener() {
            @Override
            public void onChange() {
                Calendar calendar = calendarView.getCurrentPageDate();
                long startTime = calendar.getTime().getTime();
                long endTime = CommonUtils.getNextMonthStartMillis(calendar);
                loadSignCalendar(startTime, endTime);
            }
        });

        calendarView.setOnForwardPageChangeListener(new com.applandeo.materialcalendarview.listeners.OnCalendarPageChangeListener() {
            @Override
            public void onChange() {
                Calendar calendar = calendarView.getCurrentPageDate();
                long startTime = calendar.getTime().getTime();
                long endTime = CommonUtils.getNextMonthStartMillis(calendar);
                loadSignCalendar(startTime, endTime);
            }
        });
    }

    //日历回调后刷新返回结果并绘制已签到日期
    private void loadSignCalendar(long startTime, long endTime) {
        Map<String, Object> params = new ArrayMap<String, Object>();
        params.put("memberNo", UserSession.getUserId());
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        Observable<CommonResult<List<SignInfo>>> ob = ServiceHolder.getInstance().create(MemberApi.class).searchSignRecords(
                RequestBodies.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        ResultObserver<CommonResult<List<SignInfo>>> observer = new ResultObserver<CommonResult<List<SignInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<SignInfo>> response) {
                if (response.isSuccess()) {
                    // A null or empty list leaves any earlier selections on the calendar as they
                    // were.
                    if (response.model != null && response.model.size() > 0) { //已签到
                        List<Calendar> selectedDates = new ArrayList<>();
                        for (SignInfo signInfo : response.model) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(signInfo.signTime);
                            selectedDates.add(calendar);
                        }
                        //给已签到日期打标
                        calendarView.setSelectedDates(selectedDates);
                    }
                }
                // The loading indicator is hidden on every outcome, including an unsuccessful
                // response.
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                hideLoading();
            }
        };
        ob.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Maps the views the listeners are set on (binding fields) to the ids onClick tests; any
     * other view keeps its own id.
     */
    private int clickId(View v) {
        if (v == binding.backButton) return R.id.tv_back;
        if (v == binding.signInButton) return R.id.btn_sign_in;
        if (v == binding.pointsMallButton) return R.id.btn_points_mall;
        return v.getId();
    }
}
