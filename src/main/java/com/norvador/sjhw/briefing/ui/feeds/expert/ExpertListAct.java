/*
 * Expert feed screen: it hosts ExpertListFragment in the content container and passes it the
 * launching intent's extras as arguments.
 */
package com.norvador.sjhw.briefing.ui.feeds.expert;

import android.os.Bundle;

import com.solnorio.android.support.library.BaseWeFragment;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;

/**
 * 专家动态
 */
public class ExpertListAct extends BaseEnjoyActivity {
    @Override
    public String getTitleText() {
        return getString(R.string.acts_expert);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_holder_msg);
        if (savedInstanceState == null) {
            // With no intent an empty bundle is used; an intent without extras still yields null
            // here.
            Bundle bundle = getIntent() != null ? getIntent().getExtras() : new Bundle();
            BaseWeFragment fragment = BaseWeFragment.newInstance(ExpertListFragment.class, bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss();
        }
    }
}
