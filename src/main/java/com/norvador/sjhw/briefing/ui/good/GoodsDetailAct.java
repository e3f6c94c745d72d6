/*
 * Opens the detail screen for one goods item, hosting GoodsDetailFrg in a generic container with
 * the layout's toolbar hidden. The id comes from the "item_id" intent extra, or from an "item_id"
 * query parameter when the extra is empty. With neither, a hint is toasted and the activity
 * closes.
 */
package com.norvador.sjhw.briefing.ui.good;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.support.library.BaseWeFragment;
import com.solnorio.android.tabbar.TitleToolbar;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;

public class GoodsDetailAct extends BaseEnjoyActivity {

    @Override
    public String getTitleText() {
        return "";
    }
    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.act_fragment_layout_1);
        TitleToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);

        // The fragment is added only on a fresh start, since after recreation the fragment manager
        // restores the existing one.
        if (savedInstanceState == null) {
            String id = getExtra(String.class, "item_id");
            if (TextUtils.isEmpty(id)) {
                id = getQueryParam("item_id");
            }
            if (TextUtils.isEmpty(id)) {
                ToastUtils.showShort(this, R.string.hint_invalid_args);
                finish();
            } else {
                // A new bundle carries just the resolved id, whichever source it came from.
                Bundle args = new Bundle();
                args.putString("item_id", id);
                BaseWeFragment frg = BaseWeFragment.newInstance(GoodsDetailFrg.class, args);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, frg).commitAllowingStateLoss();
            }
        }
    }
}
