/*
 * Hosts HeritageMusicFrg in the shared content layout, passes the launching intent's extras to it,
 * and titles the screen with the heritage audio string.
 */
package com.norvador.sjhw.briefing.ui.feeds.heritage;

import android.os.Bundle;

import com.solnorio.android.support.library.BaseWeFragment;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;

public class HeritageMusicAct extends BaseEnjoyActivity {
    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.act_content);
        // Only on first creation; after recreation the fragment manager restores the fragment it
        // already has.
        if (savedInstanceState == null) {
            Bundle extras = getIntent() != null ? getIntent().getExtras() : new Bundle();
            BaseWeFragment fragment = BaseWeFragment.newInstance(HeritageMusicFrg.class, extras);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public String getTitleText() {
        return getString(R.string.heritage_audio);
    }
}
