package com.norvador.sjhw.briefing.ui.feeds.topic;

import android.os.Bundle;
import android.text.TextUtils;

import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.support.library.BaseWeFragment;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;

import org.apache.commons.lang3.StringUtils;

public class TopicListAct extends BaseEnjoyActivity {

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.act_topic_list);
		// On recreation the restored fragment is reused instead of adding a second one.
		if(savedInstanceState == null){
			String keywords = getExtra(String.class,"keywords");
			if(TextUtils.isEmpty(keywords)){
				keywords = getQueryParam("keywords");
			}

			// Keywords from a link may carry "#" around them; they are passed through StringUtils.a with
			// "#" before the emptiness check, so a value that ends up empty is rejected like a
			// missing one.
			keywords = StringUtils.strip(keywords,"#");
			if(!TextUtils.isEmpty(keywords)){
				Bundle arguments = new Bundle();
				arguments.putString("keywords",keywords);
				BaseWeFragment fr = BaseWeFragment.newInstance(TopicListFragment.class,arguments);
				getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fr).commitAllowingStateLoss();
			}else{
				// Without keywords there is nothing to search, so the screen shows a toast and
				// closes.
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
