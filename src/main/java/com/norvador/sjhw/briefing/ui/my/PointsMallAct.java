/*
 * Hosts PointsMallFrg in R.id.container and passes it the intent extras, or an empty Bundle when
 * there are none, as its arguments.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.os.Bundle;

import com.solnorio.android.support.library.BaseWeFragment;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;

public class PointsMallAct extends BaseEnjoyActivity {

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_points_mall);
        // This runs only on a fresh start; after recreation the fragment manager restores the
        // existing fragment, and replacing here again would create a second instance.
        if (savedInstanceState == null) {
            Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
            if (extras == null) {
                extras = new Bundle();
            }
            BaseWeFragment fragment = BaseWeFragment.newInstance(PointsMallFrg.class, extras);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public String getTitleText() {
        return null;
    }
}
