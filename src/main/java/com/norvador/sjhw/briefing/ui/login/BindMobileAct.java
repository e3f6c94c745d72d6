/*
 * Links a phone number to a user who arrives with channel details (channel user id and source
 * channel). The user either types the phone and an SMS code or uses carrier one-key login through
 * PhoneNumberAuthHelper. Text watchers on both fields recompute how the send-code and login
 * controls look, and the countdown view blocks repeated code requests through the codeSent flag.
 * onClick routes each tap to code sending, verified binding, one-key login or agreement toggling.
 * The one-key path checks READ_PHONE_STATE first, then configures the helper and preloads its
 * page; this activity's TokenResultListener callbacks receive the token and pass it to
 * loginWithChannel.
 */
package com.norvador.sjhw.briefing.ui.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;

import app.user.UserSession;
import app.util.PhoneUtils;

import com.alibaba.fastjson.JSON;
import com.lornelio.malt.api.model.UserInfo;
import com.solnorio.android.common.Logger;
import com.solnorio.android.common.PreferenceUtils;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.permission.PermissionRequest;
import com.solnorio.android.permission.listener.PermissionListener;
import com.solnorio.android.views.CountDownTextView;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.norvador.sjhw.R;
import com.norvador.sjhw.binding2.VerifyCodeBinding;
import com.norvador.sjhw.briefing.app.AndroidApp;
import com.norvador.sjhw.briefing.ui.main.MainActivity;

import org.apache.commons.lang3.StringUtils;

public class BindMobileAct extends BaseLoginAct implements View.OnClickListener, TokenResultListener {

    private EditText phoneEdit;
    private EditText codeEdit;
    private LinearLayout loginButton;
    private CountDownTextView sendCodeButton;
    /**
     * Set true by a successful send-code tap and cleared only in onFinish2; while true,
     * setSendCodeEnabled keeps the button disabled even for a valid number.
     */
    private boolean codeSent;                                       // 验证码已发送标志
    /**
     * Channel identity from the user_info extra; initContent replaces a missing extra with an
     * empty UserInfo, so this is non-null afterwards but its channelUserId and fromChannel may be
     * null.
     */
    private UserInfo userInfo;
    private TextView wechatLoginView;
    /**
     * Values last read from the fields by the send-code tap and validateInputs, then passed to the
     * binding request.
     */
    private String phone, verifyCode;
    private VerifyCodeBinding binding;
    /**
     * Agreement state bound into the layout through binding.setAgreed; it starts checked and flips
     * on each tap of agreementText.
     */
    private ObservableBoolean agreeChecked = new ObservableBoolean(true);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 598 result with RESULT_OK closes this screen as well and passes RESULT_OK on to its
        // own caller; any other result leaves it open.
        if (598 == requestCode && RESULT_OK == resultCode)
        {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCountdown:
                phone = phoneEdit.getText().toString();
                // A valid number locks the button, starts a 60-second countdown and sends the
                // code; onFinish2 undoes the lock when the countdown ends.
                if (validateAndSavePhone(phone)) {
                    codeSent = true;
                    sendCodeButton.setEnabled(false);
                    sendCodeButton.setBackgroundResource(R.drawable.btn_background_round_enabled);
                    sendCodeButton.setTextColor(getResources().getColor(R.color.disabled_text));
                    sendCodeButton.startCountDown(60L);
                    sendVerifyCode(phone);
                }
                break;
            case R.id.btn_login: {
                if (validateInputs()) {
                    // Uses the phone and code that validateInputs just captured, together with the
                    // channel ids from userInfo.
                    bindPhoneWithVerifyCodeAndChannel(phone, verifyCode, userInfo.channelUserId, userInfo.fromChannel);
                    return;
                }
            }break;
            case R.id.tv_one_key_login:
                // One-key login needs READ_PHONE_STATE; without it, startOneKeyLogin only runs
                // from the permission request's onGranted, and a denial does nothing.
                if (hasPhonePermission(this)) {
                    startOneKeyLogin();
                }
                else {
                    requestPhonePermission(this);
                }
                break;
            case R.id.agreementText:
                agreeChecked.set(!agreeChecked.get());
                break;
            default:
                break;
        }
    }

    /**
     * Assigned on each startOneKeyLogin and null before that, which is why onTokenFailed checks
     * it.
     */
    PhoneNumberAuthHelper authHelper;

    private void startOneKeyLogin()
    {
        // Passing this as the TokenResultListener routes the final token result to onTokenSuccess
        // and onTokenFailed below.
        authHelper = PhoneNumberAuthHelper.getInstance(this, this);
        authHelper.setLoggerEnable(Logger.isEnabled());
        authHelper.setAuthSDKInfo("YOUR_AUTH_SDK_INFO");
        authHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .setNavColor(ContextCompat.getColor(this, R.color.colorAccent))
                .setNavTextColor(Color.BLACK)
                .setNavReturnImgPath("ic_nav_back") //记得设置返回按钮
                .setLogBtnBackgroundPath("btn_background_round_black_sold")
                .setLogBtnText(getString(R.string.btn_onekey_login))
                .setLogoImgPath("ic_launcher")
                .create());
        // When the environment allows one-key login, the page is preloaded with a 3000 ms timeout.
        // After a successful preload, the token is requested with a 1000 ms timeout. A preload
        // failure only shows its code and message.
        if (authHelper.checkEnvAvailable()) {
            authHelper.accelerateLoginPage(3000, new PreLoginResultListener() {
                @Override
                public void onTokenSuccess(String data) {
                    authHelper.getLoginToken(BindMobileAct.this, 1000);
                }

                @Override
                public void onTokenFailed(String s, String err) {
                    ToastUtils.showShort(BindMobileAct.this, s + err);
                }
            });
        } else {
            ToastUtils.showShort(this, "当前网络不支持一键登录~");
            agreeChecked.set(false);
        }
    }

    /**
     * 登录成功的回调
     *
     * @param s TokenRet 的 JSON 字符串
     */
    @Override
    public void onTokenSuccess(String s) {
        // Proceeds only when the code equals "600000" and the token is non-empty; the helper's
        // page is then closed and loginWithChannel is posted to the UI thread. Any other code
        // takes no action here.
        TokenRet ret = JSON.parseObject(s, TokenRet.class);
        if (StringUtils.equals("600000", ret.getCode())) {
            if (StringUtils.isNotEmpty(ret.getToken())) {
                authHelper.hideLoginLoading();
                authHelper.quitLoginPage();       //如果需要交给自己界面处理，再关闭

                runOnUiThread(() -> {
                    loginWithChannel(ret.getToken(), userInfo.channelUserId, userInfo.fromChannel);
                });
            }
            else {
                ToastUtils.showShort(this, ret.getMsg());
            }
        }
    }

    @Override
    public void onTokenFailed(String s) {
        // Shows the message parsed from the failure JSON, then closes the helper's page only if a
        // helper was created.
        ToastUtils.showShort(this, JSON.parseObject(s, TokenRet.class).getMsg());
        if (authHelper != null) {
            authHelper.quitLoginPage();
            authHelper.hideLoginLoading();
        }
    }

    /**
     * Enables the button with the active colour only if the caller reports a ready number and no
     * countdown is running. For example, enabled=true with codeSent=true still gives a disabled,
     * greyed button.
     */
    private void setSendCodeEnabled(boolean enabled)
    {
        if (enabled && !codeSent)
        {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setTextColor(getResources().getColor(R.color.optional_color1));
        }
        else
        {
            sendCodeButton.setEnabled(false);
            sendCodeButton.setTextColor(getResources().getColor(R.color.disabled_text));
        }
    }

    /**
     * Swaps the login button's background between the primary and disabled drawables and toggles
     * tv_wechat_login's colour and enabled state; the login button's own enabled flag is left
     * unchanged.
     */
    private void setLoginEnabled(boolean enabled)
    {
        if (enabled)
        {
            loginButton.setBackgroundResource(R.drawable.btn_background_round_primary);
            wechatLoginView.setTextColor(Color.parseColor("#C9AF7E"));
        }
        else
        {
            loginButton.setBackgroundResource(R.drawable.btn_background_round_disabled);
            wechatLoginView.setTextColor(getResources().getColor(R.color.login_disabled_color));
        }
        wechatLoginView.setEnabled(enabled);
    }

    @Override
    public void onLoginSuccess(UserInfo user, String token) {
        // The token is attached to the user before UserSession.setUser so the stored session
        // carries it. The method then binds the push alias, opens MainActivity and returns
        // RESULT_OK to the caller.
        user.token = token;
        UserSession.setUser(user);
        ToastUtils.showShort(this, R.string.tip_login);
        AndroidApp.bindPushAlias();
        Navigator.startActivity(this, MainActivity.class);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public String getTitleText() {
        return "";
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        com.leaf.library.StatusBarUtil.setColor(this, Color.WHITE);
        userInfo = getExtra(UserInfo.class, "user_info");
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        binding = DataBindingUtil.setContentView(this, R.layout.act_bind_mobile);
        binding.setAgreed(agreeChecked);
        phoneEdit = (EditText) findViewById(R.id.edtMobile);
        codeEdit = (EditText) findViewById(R.id.edtVerifyCode);
        loginButton = (LinearLayout) findViewById(R.id.btn_login);
        wechatLoginView = (TextView) findViewById(R.id.tv_wechat_login);
        loginButton.setOnClickListener(this);
        binding.submitLayout.setOnClickListener(this);
        binding.agreementText.setOnClickListener(this);

        sendCodeButton = (CountDownTextView) findViewById(R.id.tvCountdown);
        sendCodeButton.setOnClickListener(this);
        // onTick2 shows the seconds remaining. onFinish2 clears codeSent and re-enables sending
        // only if the phone field still holds exactly 11 characters.
        sendCodeButton.setCallback(new CountDownTextView.Callback() {
            @Override
            public void onTick2(CountDownTextView textView, long secondsUntilFinished) {
                sendCodeButton.setText(getString(R.string.sms_send_again, secondsUntilFinished));
            }

            @Override
            public void onFinish2(CountDownTextView textView) {
                sendCodeButton.setText(R.string.sms_send);
                codeSent = false;
                String phone = phoneEdit.getText().toString();
                boolean enabled = (!TextUtils.isEmpty(phone) && phone.length() == 11);
                setSendCodeEnabled(enabled);
            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String phone = editable.toString();
                boolean phoneOk = !TextUtils.isEmpty(phone) && phone.length() == 11;
                boolean codeOk = false;
                if (phoneOk)
                {
                    String code = codeEdit.getText().toString();
                    codeOk = (!TextUtils.isEmpty(code) && code.length() == 6);
                }
                setSendCodeEnabled(phoneOk);
                setLoginEnabled(codeOk);
            }
        });

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String code = editable.toString();
                boolean codeOk = false;
                if (!TextUtils.isEmpty(code) && code.length() == 6)
                {
                    String phone = phoneEdit.getText().toString();
                    codeOk = (!TextUtils.isEmpty(phone) && phone.length() == 11);
                }
                setLoginEnabled(codeOk);
            }
        });
    }

    private boolean hasPhonePermission(Activity activity) {
            return (PermissionChecker.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PermissionChecker.PERMISSION_GRANTED);
    }
    /**
     * Rejects an empty number or one PhoneUtils judges invalid, each with its own toast. A valid
     * number is written to preferences under sp_user_email before returning true, so each send or
     * submit overwrites the stored value.
     */
    @Override
    public boolean validateAndSavePhone(String phone)
    {
        if (TextUtils.isEmpty(phone))
        {
            ToastUtils.showShort(this, R.string.empty_phone);
            return false;
        }
        if (!PhoneUtils.isValidPhone(phone))
        {
            ToastUtils.showShort(this, R.string.invalid_phone);
            return false;
        }
        PreferenceUtils.put("sp_user_email", phone);
        return true;
    }

    /**
     * Reads both fields into the phone and verifyCode fields; here the code is checked only for
     * being non-empty, not for its length.
     */
    private boolean validateInputs()
    {
        phone = phoneEdit.getText().toString();
        if (!validateAndSavePhone(phone))
        {
            return false;
        }
        verifyCode = codeEdit.getText().toString();
        if (TextUtils.isEmpty(verifyCode))
        {
            ToastUtils.showShort(this, R.string.empty_code);
            return false;
        }
        return true;
    }

    /**
     * Asks for READ_PHONE_STATE and, once granted, starts one-key login straight away.
     */
    private void requestPhonePermission(Activity activity) {
        PermissionRequest pm = PermissionRequest.with(activity);
        pm.setPermissions(new String[] {
                Manifest.permission.READ_PHONE_STATE
        });
        pm.setListener(new PermissionListener() {
            @Override
            public void onGranted() {
                startOneKeyLogin();
            }

            @Override
            public void onDenied() {
            }
        });
        pm.request();
    }
}
