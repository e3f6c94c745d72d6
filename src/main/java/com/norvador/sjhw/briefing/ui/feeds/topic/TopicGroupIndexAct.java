/*
 * Opens the topic group screen for a group uuid, taken from the intent extras or, when that is
 * empty, from the query parameter of the same name. On a fresh start it puts a
 * TopicGroupIndexFragment holding that uuid into the container; with no uuid it shows an
 * invalid-parameter toast and closes.
 */
package com.norvador.sjhw.briefing.ui.feeds.topic;

import android.os.Bundle;
import android.text.TextUtils;

import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.support.library.BaseWeFragment;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;

public class TopicGroupIndexAct extends BaseEnjoyActivity {

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.act_container);
		// On recreation the fragment manager restores the earlier fragment itself, so adding one
		// again here would stack a duplicate.
		if(savedInstanceState == null){
			String uuid = getExtra(String.class ,"uuid");
			if(TextUtils.isEmpty(uuid)){
				uuid = getQueryParam("uuid");
			}

			if(!TextUtils.isEmpty(uuid)) {
				Bundle arguments = new Bundle();
				arguments.putString("uuid", uuid);
				BaseWeFragment fr = BaseWeFragment.newInstance(TopicGroupIndexFragment.class, arguments);
				getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fr).commitAllowingStateLoss();
			}else{
				ToastUtils.showShort(this,R.string.text_invalid_param);
				finish();
			}
		}
	}

	@Override
	public String getTitleText() {
		return null;
	}
}
