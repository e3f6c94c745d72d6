package com.norvador.sjhw.briefing.ui.login;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solnorio.android.common.PreferenceUtils;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.norvador.sjhw.briefing.guider.GuideActivity;
import com.norvador.sjhw.briefing.ui.main.MainActivity;

import app.user.UserSession;

/**
 * The launcher: the guide on the first run (GuideActivity sets sp_has_show_guide_key_20191018 and
 * goes on itself), otherwise the main screen when a user is logged in and the login screen when not.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked first, so a first run always shows the guide, even with a user logged in.
        if (!PreferenceUtils.getBoolean("sp_has_show_guide_key_20191018", false)) {
            Navigator.startActivity(this, GuideActivity.class);
        } else if (UserSession.isLoggedIn()) {
            Navigator.startActivityClearTop(this, MainActivity.class);
        } else {
            Navigator.startActivity(this, LoginWithMobileAct.class);
        }
        // Finishes in every branch, so back never returns to the splash.
        finish();
    }
}
