/*
 * Final sign-up step that takes an optional invite code. It then either binds a phone
 * (BIND_MOBILE, using the mobile, SMS code and channel user id extras) or signs up with a WeChat
 * code (BIND_WE_CHAT). initContent reads bind_type_key and only the matching extras, and finishes
 * at once with a toast for any other type. Confirm submits the typed code and skip submits the
 * fixed string "000000". RESULT_OK from onLoginSuccess is what BindWeChatAct waits for under
 * request code 598.
 */
package com.norvador.sjhw.briefing.ui.login;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.user.UserSession;
import app.util.DebounceUtils;

import com.lornelio.malt.api.model.UserInfo;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.norvador.sjhw.R;
import com.norvador.sjhw.briefing.app.AndroidApp;
import com.norvador.sjhw.briefing.ui.main.MainActivity;

public class LoginWithInviteCodeAct extends BaseLoginAct implements View.OnClickListener {

    /**
     * Decides which extras initContent reads and which request each button sends: BIND_MOBILE or
     * BIND_WE_CHAT.
     */
    private String bindType;
    private String mobile;

    private String channelUserId;                                           // BIND_MOBILE
    private String smsVerifyCode;                                           // BIND_MOBILE

    private String weChatCode;                                              // BIND_WE_CHAT

    private String inviteCode;                                              // 邀请码
    private LinearLayout confirmButton;
    private EditText codeEdit;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wechat_login:{
                if (!DebounceUtils.isFastClick()) {
                    // Submits the typed code with the request that matches bindType; after any
                    // edit, the watcher below leaves this button enabled only while the field
                    // holds 6 characters.
                    inviteCode = codeEdit.getText().toString();
                    if ("BIND_MOBILE".equals(bindType))
                    {
                        bindPhoneWithVerifyCode(mobile, smsVerifyCode, channelUserId, inviteCode);
                    }
                    else if ("BIND_WE_CHAT".equals(bindType))
                    {
                        signUpWithWechatCode(mobile, weChatCode, inviteCode);
                    }
                    else
                    {
                        ToastUtils.showShort(this, R.string.invalid_param);
                    }
                }
                else {
                    ToastUtils.showShort(this, R.string.msg_click_toodriffer);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onLoginSuccess(UserInfo user, String token) {
        // The token is set on the user before UserSession.setUser. The RESULT_OK set before
        // finishing lets a caller such as BindWeChatAct close as well.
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
        bindType = getExtra(String.class,"bind_type_key");
        mobile = getExtra(String.class,"mobile_key");
        // A missing or unknown type finishes before setContentView, so no views or listeners are
        // set up in that case.
        if ("BIND_MOBILE".equals(bindType))
        {
            channelUserId = getExtra(String.class,"channel_user_id_key");
            smsVerifyCode = getExtra(String.class,"sms_verify_code_key");
        }
        else if ("BIND_WE_CHAT".equals(bindType))
        {
            weChatCode = getExtra(String.class,"we_chat_code_key");
        }
        else
        {
            ToastUtils.showShort(this, R.string.invalid_param);
            finish();
            return;
        }
        setContentView(R.layout.activity_login_with_invite_code);
        confirmButton = (LinearLayout) findViewById(R.id.tv_wechat_login);
        confirmButton.setOnClickListener(this);
        codeEdit = (EditText) findViewById(R.id.wechat_invite_code);
        // Skip sends the same request as confirm but with the fixed "000000" string instead of the
        // typed code.
        findViewById(R.id.btn_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("BIND_MOBILE".equals(bindType))
                {
                    bindPhoneWithVerifyCode(mobile, smsVerifyCode, channelUserId, "000000");
                }
                else if ("BIND_WE_CHAT".equals(bindType))
                {
                    signUpWithWechatCode(mobile, weChatCode, "000000");
                }
                else
                {
                    ToastUtils.showShort(view.getContext(), R.string.invalid_param);
                }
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
                boolean ok = !TextUtils.isEmpty(code) && code.length() == 6;
                if (ok)
                {
                    confirmButton.setBackgroundResource(R.drawable.btn_background_round_primary);
                }
                else
                {
                    confirmButton.setBackgroundResource(R.drawable.btn_background_round_disabled);
                }
                confirmButton.setEnabled(ok);
            }
        });
    }
}
