/*
 * Hosts ShopIndexFragment in the act_fragment_holder layout and passes it the launching intent's
 * extras as arguments.
 */
package com.norvador.sjhw.briefing.ui.shop;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.solnorio.android.support.library.BaseWeFragment;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;

public class ShopIndexAct extends BaseEnjoyActivity {

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.act_fragment_holder);

        // Runs only on first creation; after recreation the fragment manager restores the fragment
        // itself, so adding it again would stack a second copy.
        if (savedInstanceState == null){

            Bundle args = getIntent() != null ? getIntent().getExtras() : new Bundle();
            BaseWeFragment frg = BaseWeFragment.newInstance(ShopIndexFragment.class, args);
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.frg_holder, frg)
                    .commitAllowingStateLoss();


        }

    }
}
