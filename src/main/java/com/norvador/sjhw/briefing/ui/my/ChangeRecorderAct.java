/*
 * Hosts ChangeRecorderFrg in the fragment holder layout with no title text, passing the launching
 * intent's extras, or an empty Bundle when there are none. The fragment is created only when
 * bundle is null, on a fresh start, because on recreation the fragment manager restores the
 * existing one.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.os.Bundle;

import com.solnorio.android.support.library.BaseWeFragment;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;

public class ChangeRecorderAct extends BaseEnjoyActivity {
    @Override
    public void initContent(Bundle bundle) {
        setContentView(R.layout.act_fragment_holder);

        if (bundle == null) {
            Bundle extras = null;
            if (getIntent() != null) {
                extras = getIntent().getExtras();
            }
            if (extras == null)
                extras = new Bundle();

            BaseWeFragment fragment = BaseWeFragment.newInstance(ChangeRecorderFrg.class, extras);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.Content, fragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public String getTitleText() {
        return null;
    }
}
