/*
 * Simulates the WeChat authorization round trip. weChatAnswer builds the intent WeChat would
 * deliver to WXEntryActivity, carrying a SendAuth.Resp bundle and the SDK message extras, and
 * building WXEntryActivity with that intent runs the callback. One test taps WeChat login,
 * delivers an OK answer with a code and checks the invite-code screen's intent. It then drives
 * that screen's length rule and its skip path to a logged-in session. The other test delivers a
 * cancel and expects nothing to start.
 */
package com.norvador.sjhw.briefing.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.norvador.sjhw.R;
import com.norvador.sjhw.TestServer;
import com.norvador.sjhw.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.user.UserSession;

/**
 * WeChat login: BindWeChatAct asks WeChat, WeChat's answer reaches the wxapi callback activity,
 * which posts the LoginEvent; BindWeChatAct then opens the invite-code screen with the code.
 * No WeChat app runs in the host, so the test sends the callback activity WeChat's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class BindWeChatActTest {

    /** The intent WeChat sends <package>.wxapi.WXEntryActivity after an authorization. */
    private static Intent weChatAnswer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "sjhw_login";
        Bundle bundle = new Bundle();
        // toBundle writes errCode, code and state into the bundle that becomes the intent's
        // extras.
        resp.toBundle(bundle);
        // The same content string, version number and package name go both into the extras and
        // into the call whose result fills the _mmessage_checksum extra, so they must change
        // together.
        String content = "weixin://sendresp?appid=";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", 1)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x27000D00)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum",
                        com.tencent.mm.opensdk.channel.a.a.a(content, 0x27000D00, "com.tencent.mm"));
        return intent;
    }

    @Test
    public void weChatCodeOpensTheInviteCodeScreen() throws Exception {
        BindWeChatAct act = Robolectric.buildActivity(BindWeChatAct.class,
                new Intent().putExtra("mobile_key", "13800000001")).setup().get();
        // The tap starts the authorization request; the answer arrives separately through the
        // callback activity below.
        act.findViewById(R.id.tv_wechat_login).performClick();

        // Building WXEntryActivity with the answer delivers the code. Idling the main looper lets
        // the posted LoginEvent reach BindWeChatAct.
        Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(BaseResp.ErrCode.ERR_OK, "wx-code-1")).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(LoginWithInviteCodeAct.class.getName(), next.getComponent().getClassName());
        assertEquals("BIND_WE_CHAT", next.getStringExtra("bind_type_key"));
        assertEquals("wx-code-1", next.getStringExtra("we_chat_code_key"));
        // The mobile_key given to BindWeChatAct is passed on to the invite-code screen.
        assertEquals("13800000001", next.getStringExtra("mobile_key"));

        LoginWithInviteCodeAct invite = Robolectric.buildActivity(LoginWithInviteCodeAct.class, next).setup().get();
        EditText code = invite.findViewById(R.id.wechat_invite_code);
        // Five characters leave the WeChat login button disabled, and six enable it.
        code.setText("12345");
        assertFalse(invite.findViewById(R.id.tv_wechat_login).isEnabled());
        code.setText("123456");
        assertTrue(invite.findViewById(R.id.tv_wechat_login).isEnabled());

        TestServer.get();
        invite.findViewById(R.id.btn_skip).performClick();         // WeChat sign-up without an invite code
        LoginWithMobileActTest.waitFor(invite::isFinishing);
        assertTrue(UserSession.isLoggedIn());
        // The session mobile is the one passed along through mobile_key.
        assertEquals("13800000001", UserSession.getUser().mobile);
    }

    @Test
    public void cancelledAuthorizationOpensNothing() {
        // Built without a mobile_key extra. The cancel answer's code is not passed on, and no
        // intent is started.
        BindWeChatAct act = Robolectric.buildActivity(BindWeChatAct.class).setup().get();
        Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL, "ignored")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(act).getNextStartedActivity());
    }
}
