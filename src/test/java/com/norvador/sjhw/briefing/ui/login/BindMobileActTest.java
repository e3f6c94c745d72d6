/*
 * Opens BindMobileAct with a channel UserInfo as the user_info extra and drives the SMS flow. The
 * test enters the phone, taps the countdown view to request a code, reads the code back from the
 * test server and taps login. Once the activity finishes, success is judged by the stored session
 * user's mobile, the RESULT_OK result, and MainActivity being the next activity started from the
 * application.
 */
package com.norvador.sjhw.briefing.ui.login;

import static com.norvador.sjhw.briefing.ui.login.LoginWithMobileActTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lornelio.malt.api.model.UserInfo;
import com.norvador.sjhw.R;
import com.norvador.sjhw.TestServer;
import com.norvador.sjhw.briefing.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.user.UserSession;

/**
 * Binding a phone to an unbound channel account (the "user_info" a channel login answers with):
 * one-key login is unavailable here, so the SMS code binds the phone, saves the user and opens home.
 */
@RunWith(RobolectricTestRunner.class)
public class BindMobileActTest {

    @Test
    public void bindsPhoneWithSmsCodeAndLogsIn() throws Exception {
        String phone = "13900000093";
        stubserver.StubServer server = TestServer.get();
        UserInfo channelUser = new UserInfo();
        channelUser.fromChannel = "WX_APP";
        channelUser.channelUserId = "wx_bind9";
        BindMobileAct act = Robolectric.buildActivity(BindMobileAct.class,
                new Intent().putExtra("user_info", channelUser)).setup().get();

        ((EditText) act.findViewById(R.id.edtMobile)).setText(phone);
        // Tapping the countdown view sends the code request. The wait ends once the server holds a
        // code for this phone.
        act.findViewById(R.id.tvCountdown).performClick();
        waitFor(() -> server.verifyCode(phone) != null);
        ((EditText) act.findViewById(R.id.edtVerifyCode)).setText(server.verifyCode(phone));
        // isShown needs the button and all its parents to be visible, so the login button must be
        // on screen once the code is entered.
        assertTrue(act.findViewById(R.id.btn_login).isShown());
        act.findViewById(R.id.btn_login).performClick();
        waitFor(act::isFinishing);

        assertTrue(UserSession.isLoggedIn());
        assertEquals(phone, UserSession.getUser().mobile);
        // RESULT_OK is the result the finished activity set for its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }
}
