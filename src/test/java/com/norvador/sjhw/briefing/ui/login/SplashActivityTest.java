/*
 * Checks which screen the launcher's SplashActivity opens. It opens the guide while the guide flag
 * is unset, and MainActivity once the flag is set and a user with a token is stored. launch builds
 * the splash from the package's launch intent and returns the class name of the activity it
 * started; it throws if nothing was started.
 */
package com.norvador.sjhw.briefing.ui.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lornelio.malt.api.model.UserInfo;
import com.norvador.sjhw.briefing.guider.GuideActivity;
import com.norvador.sjhw.briefing.guider.ViewPageDotView;
import com.norvador.sjhw.briefing.ui.main.MainActivity;
import com.solnorio.android.common.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.user.UserSession;

/** The launcher: the guide on the first run, then home when logged in (login: LoginWithMobileActTest). */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static String launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunShowsTheGuideThenALoggedInUserGoesHome() {
        assertEquals(GuideActivity.class.getName(), launch());
        new ViewPageDotView(RuntimeEnvironment.getApplication()); // its colours load with the class

        // The two launches must run in this order, because the first relies on the flag still
        // being unset.
        PreferenceUtils.put("sp_has_show_guide_key_20191018", true);
        UserInfo user = new UserInfo();
        user.userId = "M10001";
        user.token = "t";
        UserSession.setUser(user);
        assertEquals(MainActivity.class.getName(), launch());
    }
}
