/*
 * Hosts AddressListFrg in the common list layout under a fixed title and hands it the launching
 * intent's extras, such as the "forResult" flag the fragment reads. The fragment is added only on
 * a fresh start, because after recreation the fragment manager restores the existing one and
 * adding it again would stack a second copy.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.os.Bundle;

import com.solnorio.android.support.library.BaseWeFragment;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;

public class AddressListAct extends BaseEnjoyActivity {
    @Override
    public void initContent(Bundle bundle) {
        setContentView(R.layout.ac_common_list);

        if (bundle == null) {
            Bundle extras = getIntent() != null ? getIntent().getExtras() : new Bundle();

            BaseWeFragment fragment = BaseWeFragment.newInstance(AddressListFrg.class, extras);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.Content, fragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public String getTitleText() {
        return "我的地址";
    }
}
