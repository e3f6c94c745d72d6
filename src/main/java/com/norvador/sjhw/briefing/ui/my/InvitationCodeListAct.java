/*
 * Hosts InvitationCodeListFrg in the common list layout, handing it the launching intent's extras
 * or an empty Bundle.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.os.Bundle;

import com.solnorio.android.support.library.BaseWeFragment;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;

/**
 * 显示用户自己的邀请码
 */
public class InvitationCodeListAct extends BaseEnjoyActivity {

	@Override
	public String getTitleText() {
		return "我的邀请";
	}
	
	@Override
	public void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.ac_common_list);
		
		// The fragment is added only on first creation. After recreation the fragment manager
		// restores the existing one, so adding it again would stack a duplicate.
		if (savedInstanceState == null) {
			Bundle args = (getIntent() != null) ? getIntent().getExtras() : new Bundle();

			BaseWeFragment fragment = BaseWeFragment.newInstance(InvitationCodeListFrg.class, args);
			getSupportFragmentManager().beginTransaction().replace(R.id.Content, fragment).commitAllowingStateLoss();
		}
	}
}
