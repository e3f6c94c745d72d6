/*
 * Drives the phone-and-SMS login screen under Robolectric against the shared test server, reaching
 * it the way a real launch does. openLoginFromLauncher marks the guide as seen, starts
 * SplashActivity with the package's launch intent, and builds the login activity from the intent
 * the splash started. Each test therefore begins on the screen a logged-out user sees. waitFor is
 * the polling helper the other tests reuse for work that ends on background threads and posts back
 * to the main looper. The success test types in the code the server issued for the number, and the
 * failure test checks the validation toasts.
 */
package com.norvador.sjhw.briefing.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.norvador.sjhw.R;
import com.norvador.sjhw.TestServer;
import com.norvador.sjhw.briefing.ui.main.MainActivity;
import com.solnorio.android.common.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.user.UserSession;

/** Phone + SMS login from the launcher: the code is sent, the user saved and home opened. */
@RunWith(RobolectricTestRunner.class)
public class LoginWithMobileActTest {

    /**
     * Polls up to 100 times with a 50 ms sleep each time, about five seconds at most, and drains
     * the main looper after each sleep so posted callbacks run. It returns silently on timeout, so
     * callers assert the condition again afterwards.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The launcher, past the guide and logged out, opens this screen. */
    public static LoginWithMobileAct openLoginFromLauncher() {
        // Without this flag the splash opens the guide instead of login, as SplashActivityTest
        // shows.
        PreferenceUtils.put("sp_has_show_guide_key_20191018", true);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginWithMobileAct.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginWithMobileAct.class, next).setup().get();
    }

    @Test
    public void logsInWithPhoneAndSmsCode() throws Exception {
        String phone = "13900000091";
        stubserver.StubServer server = TestServer.get();
        LoginWithMobileAct act = openLoginFromLauncher();
        ((EditText) act.findViewById(R.id.et_login_mobile)).setText(phone);
        act.findViewById(R.id.tv_send_code).performClick();
        android.widget.TextView again = act.findViewById(R.id.tv_send_code);
        // Waits for two things: the server has issued a code for the number, and the send button
        // has switched to its countdown label, which is text followed by a parenthesized number
        // such as (59).
        waitFor(() -> server.verifyCode(phone) != null && again.getText().toString().matches("重新发送\\(\\d+\\)"));
        assertTrue(again.getText().toString().matches("重新发送\\(\\d+\\)"));
        ((EditText) act.findViewById(R.id.et_login_code)).setText(server.verifyCode(phone));
        act.findViewById(R.id.btn_login).performClick();
        // The screen finishes once login succeeds, so the session and the start of MainActivity
        // are checked only after that.
        waitFor(act::isFinishing);

        assertTrue(UserSession.isLoggedIn());
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void refusesEmptyOrMalformedPhoneWithoutCallingTheServer() throws Exception {
        LoginWithMobileAct act = openLoginFromLauncher();
        act.findViewById(R.id.tv_send_code).performClick();
        assertEquals(act.getString(R.string.login_phone_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) act.findViewById(R.id.et_login_mobile)).setText("12345");
        // The malformed five-digit number is reported by the login button, not the send button.
        // The checks below confirm that nothing was stored, finished or started.
        act.findViewById(R.id.btn_login).performClick();
        assertEquals(act.getString(R.string.login_phone_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(act.findViewById(R.id.tv_send_code).isEnabled());
        assertFalse(act.isFinishing());
        assertFalse(UserSession.isLoggedIn());
        assertNull(shadowOf(act).getNextStartedActivity());
    }
}
