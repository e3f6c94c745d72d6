/*
 * Hosts CartFrg in R.id.frameLayout, passing the launching intent's extras with boolean_key set to
 * true.
 */
package com.norvador.sjhw.briefing.ui.order;

import android.os.Bundle;

import com.solnorio.android.support.library.BaseWeFragment;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;
import com.norvador.sjhw.briefing.ui.shop.CartFrg;

public class ShopCartAct extends BaseEnjoyActivity {

    @Override
    public String getTitleText() {
        return "";
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shop_cart);
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it by itself.
        if (savedInstanceState == null) {
            Bundle bundle;
            if (getIntent() != null) {
                bundle = getIntent().getExtras();
            } else {
                bundle = null;
            }
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putBoolean("boolean_key", true);

            BaseWeFragment fragment = BaseWeFragment.newInstance(CartFrg.class, bundle);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameLayout, fragment)
                    .commitAllowingStateLoss();
        }
    }
}
