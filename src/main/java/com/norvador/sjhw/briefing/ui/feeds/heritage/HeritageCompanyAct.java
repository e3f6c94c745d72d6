/*
 * Hosts the heritage company screen. On first creation it reads a serialized CompanyInfo extra
 * under MODEL_KEY and passes that object, under the same key, to a HeritageCompanyFrg placed in
 * fl_container. If the extra is absent, it shows the invalid-parameter toast and finishes.
 */
package com.norvador.sjhw.briefing.ui.feeds.heritage;

import android.os.Bundle;

import com.lornelio.malt.api.model.CompanyInfo;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.support.library.BaseWeFragment;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;

/**
 * 传承企业入口
 */
public class HeritageCompanyAct extends BaseEnjoyActivity {

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_heritage_company);
        // This is skipped on recreation because the fragment manager restores the fragment it
        // already holds, and a second replace would discard that fragment's state.
        if (savedInstanceState == null) {
            CompanyInfo companyInfo = getExtra(CompanyInfo.class, "MODEL_KEY");
            if (companyInfo != null) {
                Bundle extras = new Bundle();
                extras.putSerializable("MODEL_KEY", companyInfo);
                BaseWeFragment frgMain = BaseWeFragment.newInstance(HeritageCompanyFrg.class, extras);
                // commitAllowingStateLoss lets the transaction go through even after state has
                // been saved, accepting that it may be lost on restore.
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, frgMain).commitAllowingStateLoss();
            } else {
                ToastUtils.showShort(this, R.string.hint_invalid_param);
                finish();
            }
        }
    }

    @Override
    public String getTitleText() {
        return "传承单位";
    }
}
