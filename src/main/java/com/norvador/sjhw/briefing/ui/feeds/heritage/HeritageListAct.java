/*
 * Hosts HeritageListFrg in a plain fragment container under the heritage title. The fragment is
 * added only on first creation; after recreation the fragment manager restores the one already
 * there, so no duplicate is stacked.
 */
package com.norvador.sjhw.briefing.ui.feeds.heritage;

import android.os.Bundle;

import com.solnorio.android.support.library.BaseWeFragment;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;

public class HeritageListAct extends BaseEnjoyActivity {

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_content);
        if (savedInstanceState == null) {
            BaseWeFragment fragment = BaseWeFragment.newInstance(HeritageListFrg.class, new Bundle());
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public String getTitleText() {

        return getString(R.string.frg_heritage_title);
    }
}
