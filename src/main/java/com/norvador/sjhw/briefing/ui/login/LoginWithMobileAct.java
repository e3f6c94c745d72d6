/*
 * Phone-and-code login screen. Both the send-code and login taps first pass the trimmed phone
 * through validateAndSavePhone before any request. Sending a code disables its button and starts a
 * 60-second countdown whose callbacks relabel it and enable it again. A successful login comes
 * back through onLoginSuccess. That method stores the token on the user, saves the session, binds
 * the push alias and opens home.
 */
package com.norvador.sjhw.briefing.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lornelio.malt.api.model.UserInfo;
import com.norvador.sjhw.R;
import com.norvador.sjhw.briefing.app.AndroidApp;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.views.CountDownTextView;

import app.user.UserSession;

/**
 * Log in with a phone number and an SMS code (BaseLoginAct's sendVerifyCode and
 * loginWithPhoneVerifyCode); the logged-in user is saved and home opens. 微信登录 goes to
 * BindWeChatAct with the phone typed so far.
 */
@Route(path = "/user/login")
public class LoginWithMobileAct extends BaseLoginAct implements View.OnClickListener {

    private EditText phoneEdit;
    private EditText codeEdit;
    private CountDownTextView sendCodeButton;

    @Override
    public String getTitleText() {
        return getString(R.string.login_title);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        // Tints the status bar white.
        com.leaf.library.StatusBarUtil.setColor(this, Color.WHITE);
        // Sent here by an expired session (ResultObserver, GsonResponseBodyConverter): the stored
        // user's token no longer works, so the user is logged out until logging in again.
        if (getIntent().getBooleanExtra("isReLogin", false)) {
            UserSession.setUser(null);
        }
        setContentView(R.layout.act_login_mobile);
        phoneEdit = findViewById(R.id.et_login_mobile);
        codeEdit = findViewById(R.id.et_login_code);
        sendCodeButton = findViewById(R.id.tv_send_code);
        // onTick2 fills the remaining seconds into sms_send_again; onFinish2 restores the send
        // label and re-enables the button that onClick disabled.
        sendCodeButton.setCallback(new CountDownTextView.Callback() {
            @Override
            public void onTick2(CountDownTextView textView, long secondsUntilFinished) {
                textView.setText(getString(R.string.sms_send_again, secondsUntilFinished));
            }

            @Override
            public void onFinish2(CountDownTextView textView) {
                textView.setEnabled(true);
                textView.setText(R.string.sms_send);
            }
        });
        sendCodeButton.setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_wechat_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The phone is read once for all three buttons. Only the WeChat branch uses it without
        // validation, so it may pass an empty or partial number on.
        String phone = phoneEdit.getText().toString().trim();
        if (id == R.id.tv_send_code) {
            if (validateAndSavePhone(phone)) {
                // Disabled before the request so further taps cannot send another code during the
                // countdown; only onFinish2 enables it again.
                sendCodeButton.setEnabled(false);
                sendCodeButton.startCountDown(60L);
                sendVerifyCode(phone);
            }
        } else if (id == R.id.btn_login) {
            // An invalid phone stops the login here before the code is even read.
            if (!validateAndSavePhone(phone)) {
                return;
            }
            String code = codeEdit.getText().toString().trim();
            // An empty code shows a tip and sends no request.
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort(this, R.string.empty_code);
                return;
            }
            loginWithPhoneVerifyCode(phone, code);
        } else if (id == R.id.tv_wechat_login) {
            Bundle bundle = new Bundle();
            bundle.putString("mobile_key", phone);
            Navigator.startActivityWithExtras(this, BindWeChatAct.class, bundle);
        }
    }

    @Override
    public void onLoginSuccess(UserInfo user, String token) {
        // A null user ends here with no message, and the screen stays open.
        if (user == null) {
            return;
        }
        // The token is attached to the user object before it is stored, so the saved session
        // carries it.
        user.token = token;
        UserSession.setUser(user);
        ToastUtils.showShort(this, R.string.tip_login);
        AndroidApp.bindPushAlias();
        // With NEW_TASK and CLEAR_TOP, an existing home screen in the task is brought forward and
        // the activities above it are closed.
        ARouter.getInstance()
                .build("/app/home")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(this);
        // Finishing keeps the login screen from coming back when the user presses back on home.
        finish();
    }
}
