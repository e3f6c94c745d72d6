/*
 * Hosts GoodThingFrg full-screen in a generic container layout. It hides that layout's own toolbar
 * and passes the launching intent's extras to the fragment as its arguments.
 */
package com.norvador.sjhw.briefing.ui.good;

import android.os.Bundle;
import android.view.View;

import com.solnorio.android.support.library.BaseWeFragment;
import com.solnorio.android.tabbar.TitleToolbar;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;

public class GoodThingAct extends BaseEnjoyActivity {
    @Override
    public String getTitleText() {
        return "";
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.act_fragment_layout_1);
        TitleToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);

        // The fragment is added only on a fresh start. After recreation, the fragment manager
        // restores the existing one, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // Falls back to an empty bundle only when there is no intent at all.
            Bundle args = getIntent() != null ? getIntent().getExtras() : new Bundle();
            BaseWeFragment frg = BaseWeFragment.newInstance(GoodThingFrg.class, args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, frg).commitAllowingStateLoss();
        }
    }
}
