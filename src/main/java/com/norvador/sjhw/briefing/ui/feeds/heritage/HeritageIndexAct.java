/*
 * Opens the heritage list. The id comes from the uuid extra or, when that is empty, from a uuid
 * query parameter, and is passed under uuid to a HeritageIndexFragment placed in fl_container.
 * Without a usable id it shows a toast and finishes.
 */
package com.norvador.sjhw.briefing.ui.feeds.heritage;

import android.os.Bundle;
import android.text.TextUtils;

import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.support.library.BaseWeFragment;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;

/**
 * 传承列表入口
 */
public class HeritageIndexAct extends BaseEnjoyActivity {
    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_heritage_idx);
        if (savedInstanceState == null) {
            String uuid = getExtra(String.class, "uuid");
            // An empty string counts the same as a missing extra, so the query parameter is tried
            // in both cases.
            if (TextUtils.isEmpty(uuid)) {
                uuid = this.getQueryParam("uuid");
            }
            if (!TextUtils.isEmpty(uuid)) {
                Bundle args = new Bundle();
                args.putString("uuid", uuid);
                BaseWeFragment frgMain = BaseWeFragment.newInstance(HeritageIndexFragment.class, args);
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, frgMain).commitAllowingStateLoss();
            } else {
                ToastUtils.showShort(this, R.string.hint_invalid_param);
                finish();
            }
        }
    }

    @Override
    public String getTitleText() {
        // Returns no title text; how a null title is shown is decided by the base activity.
        return null;
    }
}
