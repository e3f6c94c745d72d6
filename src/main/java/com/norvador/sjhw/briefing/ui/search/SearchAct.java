/*
 * Hosts the search screen. On first creation it fills the content frame with a SearchFrg built
 * from the launching intent's extras. Every exit, by finish or by back, plays a keep-in-place and
 * slide-out-to-bottom animation.
 */
package com.norvador.sjhw.briefing.ui.search;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solnorio.android.support.library.BaseWeFragment;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;

/**
 * 搜索
 */
public class SearchAct extends BaseEnjoyActivity {
    @Override
    public String getTitleText() {
        return "";
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.act_search);

        // Only on a fresh start; after a restore the fragment manager brings back the existing
        // fragment, so replacing it here would rebuild it.
        if (savedInstanceState == null) {
            Bundle bundle;
            if (getIntent() == null) {
                bundle = new Bundle();
            } else {
                bundle = getIntent().getExtras();
            }

            BaseWeFragment fragment = BaseWeFragment.newInstance(SearchFrg.class, bundle);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.content_frame, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish() so this exit transition overrides the default one.
        overridePendingTransition(R.anim.activity_keep, R.anim.activity_sliding_out_to_bottom);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_keep, R.anim.activity_sliding_out_to_bottom);
    }
}
