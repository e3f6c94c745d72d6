/*
 * Hosts a ConcernFragment in the container view, created with selection_bool_key set to true and
 * position 1, under a fixed title.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.os.Bundle;

import com.solnorio.android.support.library.BaseWeFragment;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;

public class MyFriendListAct extends BaseEnjoyActivity {

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.my_friend_list_act);
        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // the existing one, which a second replace would discard.
        if (savedInstanceState == null) {
            Bundle bd = new Bundle();
            bd.putBoolean("selection_bool_key", true);
            bd.putInt("position", 1);
            BaseWeFragment fragment = BaseWeFragment.newInstance(ConcernFragment.class, bd);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public String getTitleText() {
        return "选择好友";
    }

}
