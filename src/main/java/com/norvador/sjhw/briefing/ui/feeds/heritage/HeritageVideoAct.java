/*
 * Hosts HeritageVideoFrg in a single-frame layout, giving it the launching intent's extras as
 * arguments, under the video content title.
 */
package com.norvador.sjhw.briefing.ui.feeds.heritage;

import android.os.Bundle;

import com.solnorio.android.support.library.BaseWeFragment;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;

public class HeritageVideoAct extends BaseEnjoyActivity {
    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.act_single_frame);
        // After a recreation the fragment manager restores the earlier fragment, so a new one is
        // added only on first creation.
        if (savedInstanceState == null) {
            // A missing intent falls back to an empty bundle.
            Bundle args = getIntent() != null ? getIntent().getExtras() : new Bundle();
            BaseWeFragment f = BaseWeFragment.newInstance(HeritageVideoFrg.class, args);
            getSupportFragmentManager().beginTransaction().replace(R.id.content, f)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public String getTitleText() {
        return getString(R.string.title_personalized_content_video);
    }

}
