/*
 * Shows the want-to-buy list by placing WantBuyListFrg into content_fl with the launching intent's
 * extras. It also sets a yellow status bar and makes the back button close the screen.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.graphics.Color;
import android.os.Bundle;

import com.solnorio.android.support.library.BaseWeFragment;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.leaf.library.StatusBarUtil;
import com.norvador.sjhw.R;

/**
 * description: 我的求购列表
 */
public class WantBuyListAct extends BaseEnjoyActivity {

    @Override
    public void initContent(Bundle state) {
        StatusBarUtil.setColor(this, Color.parseColor("#FFCB00"));
        setContentView(R.layout.my_purchase_act);
        // The fragment is added only on a first start, so a recreated activity keeps its restored
        // fragment instead of stacking a second one.
        if (state == null) {
            Bundle extras = getIntent() != null ? getIntent().getExtras(): new Bundle();
            BaseWeFragment fragment = BaseWeFragment.newInstance(WantBuyListFrg.class, extras);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_fl, fragment).commitAllowingStateLoss();
        }
        findViewById(R.id.back_btn).setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public String getTitleText() {
        return null;
    }
}
