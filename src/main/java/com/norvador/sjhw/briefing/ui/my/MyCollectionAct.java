/*
 * Hosts the collection list. The activity sets a plain container layout and, only on a fresh
 * start, places MyCollectionFrg in it with the launching intent's extras, so a recreated activity
 * reuses the restored fragment instead of adding a second one.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.os.Bundle;

import com.solnorio.android.support.library.BaseWeFragment;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;

public class MyCollectionAct extends BaseEnjoyActivity {

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.act_normal_layout);
        if (savedInstanceState == null) {
            Bundle bundle = getIntent() != null ? getIntent().getExtras() : new Bundle();
            BaseWeFragment fragment = BaseWeFragment.newInstance(MyCollectionFrg.class, bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.container_layout, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public String getTitleText() {
        return "我的收藏";
    }
}
