/*
 * Starts WeChat authorization for a mobile number received as the mobile_key extra and hands the
 * resulting code to LoginWithInviteCodeAct. The code arrives as a sticky LoginEvent delivered on
 * the main thread by EventBus, which is registered in initContent and unregistered in onDestroy.
 * LoginWithInviteCodeAct is started with request code 598, and its RESULT_OK closes this screen
 * too.
 */
package com.norvador.sjhw.briefing.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import app.util.DebounceUtils;

import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;
import com.norvador.sjhw.wxapi.WeChatApiManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindWeChatAct extends BaseEnjoyActivity implements View.OnClickListener {

    private Handler handler;
    private String mobile;//手机号

    @Override
    public String getTitleText() {
        return "";
    }

    private void startWeChatAuth() {
        WeChatApiManager.getInstance().requestLogin(this);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        com.leaf.library.StatusBarUtil.setColor(this, Color.WHITE);
        mobile = getExtra(String.class,"mobile_key");
        setContentView(R.layout.activity_bind_wechat);
        findViewById(R.id.tv_wechat_login).setOnClickListener(this);
        // EventBus throws if a subscriber registers twice, so this checks isRegistered first.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);//注册事件
        }

        handler = new Handler();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (598 == requestCode && Activity.RESULT_OK == resultCode) {
            finish();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_wechat_login: {
                // A tap that DebounceUtils judges too soon after the last one shows a toast
                // instead of starting another authorization.
                if (!DebounceUtils.isFastClick()) {
                    startWeChatAuth();
                }
                else {
                    ToastUtils.showShort(this, R.string.msg_click_toodriffer);
                }
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any callbacks still queued on the handler so none run after the activity is gone.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);//取消事件
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        // Events with empty content are ignored and stay sticky. A non-empty code is removed from
        // the sticky store so a later registration does not replay it, then passed on with bind
        // type BIND_WE_CHAT and the mobile.
        if (!TextUtils.isEmpty(event.content)) {
            EventBus.getDefault().removeStickyEvent(event);
            Bundle bundle = new Bundle();
            bundle.putString("bind_type_key", "BIND_WE_CHAT");
            bundle.putString("mobile_key",mobile);
            bundle.putString("we_chat_code_key", event.content);
            Navigator.startActivityForResultWithExtras(BindWeChatAct.this, LoginWithInviteCodeAct.class, bundle, 598);

        }
    }

}
