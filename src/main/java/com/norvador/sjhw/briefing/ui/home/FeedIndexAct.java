package com.norvador.sjhw.briefing.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.support.library.BaseWeFragment;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;

/**
 * A topic's page: hosts FeedIndexFragment for the topic given by the "uuid" extra (or the uuid
 * query parameter of a URL). Callers open it for result 600 and refresh their list on RESULT_OK,
 * since likes, collections and replies may change here.
 */
public class FeedIndexAct extends BaseEnjoyActivity {

    @Override
    public String getTitleText() {
        return "话题详情";
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.act_feed_index);
        // Set first, so every way out, including the early finish below, reports RESULT_OK and the
        // caller refreshes.
        setResult(Activity.RESULT_OK);

        // After a restore the fragment manager re-adds the existing fragment.
        if (savedInstanceState == null) {
            String uuid = getExtra(String.class, "uuid");
            if (TextUtils.isEmpty(uuid)) {
                // Falls back to the uuid query parameter when the extra is missing or empty.
                uuid = getQueryParam("uuid");
            }

            if (!TextUtils.isEmpty(uuid)) {
                Bundle args = new Bundle();
                args.putString("uuid", uuid);
                BaseWeFragment fragment = BaseWeFragment.newInstance(FeedIndexFragment.class, args);
                getSupportFragmentManager().beginTransaction().replace(R.id.feed_index_container, fragment).commitAllowingStateLoss();
            } else {
                // Without a uuid there is nothing to show.
                ToastUtils.showShort(this, "资源失效或已删除~");
                finish();
            }
        }
    }
}
