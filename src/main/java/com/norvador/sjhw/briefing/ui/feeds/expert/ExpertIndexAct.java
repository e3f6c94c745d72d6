/*
 * Expert detail screen. It takes a uuid from the launching extras, or from the query parameter
 * when the extra is missing, and hosts ExpertIndexFragment with that uuid. Without any uuid it
 * shows a data-error toast and finishes.
 */
package com.norvador.sjhw.briefing.ui.feeds.expert;

import android.os.Bundle;
import android.text.TextUtils;

import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.support.library.BaseWeFragment;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;

/**
 * 专家详情页
 */
public class ExpertIndexAct extends BaseEnjoyActivity {
    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.index_act_expert);
        // Only on first creation, because after recreation the fragment manager restores the
        // fragment and a second replace would rebuild it.
        if (savedInstanceState == null) {
            String uuid = getExtra(String.class, "uuid");
            // The extra wins, and the query parameter is read only when the extra is null or
            // empty.
            uuid = TextUtils.isEmpty(uuid) ? getQueryParam("uuid") : uuid;
            if (!TextUtils.isEmpty(uuid)) {
                Bundle bundle = new Bundle();
                bundle.putString("uuid", uuid);
                BaseWeFragment fragment = BaseWeFragment.newInstance(ExpertIndexFragment.class, bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss();
            } else {
                ToastUtils.showShort(this, R.string.data_error);
                finish();
            }
        }
    }
}
