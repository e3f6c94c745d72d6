/*
 * Hosts HonorListFragment in a toolbar layout, passes the launching intent's extras to it as
 * arguments, and titles the screen with the honor menu string.
 */
package com.norvador.sjhw.briefing.ui.feeds.honor;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.solnorio.android.support.library.BaseWeFragment;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;

public class HonorListAct extends BaseEnjoyActivity {

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_toolbar_simple);
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one instead.
        if (savedInstanceState == null) {
            Bundle args = getIntent() != null ? getIntent().getExtras() : new Bundle();
            BaseWeFragment fragment = BaseWeFragment.newInstance(HonorListFragment.class, args);

            FragmentManager manager = getSupportFragmentManager();
            manager.beginTransaction()
                    .replace(R.id.content_frame, fragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public String getTitleText() {
        return this.getString(R.string.title_index_menu_honor);
    }
}
