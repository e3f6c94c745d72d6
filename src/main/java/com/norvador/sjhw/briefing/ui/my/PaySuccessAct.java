/*
 * Confirmation screen shown after payment. initContent reads the order_no extra, shows the layout
 * and requests banner adverts. Its two views either return to the main activity or open the order
 * list, and either way this screen finishes with RESULT_OK.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.lornelio.malt.api.model.AdvertInfo;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.MemberApi;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;
import com.norvador.sjhw.binding.BindingAdapters;
import com.norvador.sjhw.binding2.AbstractBannerBinding2;
import com.norvador.sjhw.briefing.ui.main.MainActivity;
import com.norvador.sjhw.briefing.ui.order.MyOrderAct;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

// 支付成功
public class PaySuccessAct extends BaseEnjoyActivity implements View.OnClickListener {

    private String orderNo;
    private AbstractBannerBinding2 binding;
    
    /**
     * Asks MemberApi.searchResources for resources of one fixed type and fills the banner from
     * position 0 only when the reply succeeds with at least one advert; a failure or empty reply
     * leaves the banner as the layout set it.
     */
    private void loadAdverts() {
        Map<String ,Object> params = new ArrayMap<>();
        params.put("type","APP_SJHW_PAY_ADVERT_BNANNER");

        Observable observable =ServiceHolder.getInstance()
                .create(MemberApi.class)
                .searchResources(RequestBodies.toJsonBody(params))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        ResultObserver<CommonResult<List<AdvertInfo>>> observer = new ResultObserver<CommonResult<List<AdvertInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<AdvertInfo>> listCommonResult) {
                if(listCommonResult .isSuccess()){
                    if(listCommonResult .model != null && listCommonResult .model.size() > 0){
                        BindingAdapters.setAdvertBanner(binding.banner, listCommonResult.model, 0);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
            }
        };
        observable .subscribe(observer);
        addDisposable(observer);
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        com.leaf.library.StatusBarUtil.setColor(this, Color.parseColor("#F3F4F6"));
        orderNo  = getExtra(String.class,"order_no");
        binding = (AbstractBannerBinding2) DataBindingUtil.setContentView(this, R.layout.ac_pay_success);
        binding.subtitleView.setOnClickListener(this);
        binding.titleView.setOnClickListener(this);

        // Adverts are requested only after the binding exists, because the success callback writes
        // into binding.banner.
        loadAdverts();
    }

    /**
     * Matches by view id, so the title and subtitle views in ac_pay_success must carry
     * pay_success_title_view and pay_success_subtitle_view for the listeners set in initContent to
     * act.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if(id ==  R.id.pay_success_title_view){
            Navigator.startActivityClearTop(this, MainActivity.class);
            setResult(Activity.RESULT_OK);
            finish();
        }else if(id == R.id.pay_success_subtitle_view){
            Bundle bundle = new Bundle();
            // order_type 1 and request code 600 are handed to MyOrderAct; this activity finishes
            // right after, returning RESULT_OK to whatever started it.
            bundle.putInt("order_type",1);
            Navigator.startActivityForResultWithExtras(this, MyOrderAct.class,bundle,600);
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
