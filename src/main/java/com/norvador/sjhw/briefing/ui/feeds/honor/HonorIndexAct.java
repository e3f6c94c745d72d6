/*
 * Hosts a single HonorIndexFragment in R.id.content and gives it the "uuid" taken from the launch
 * extras or, failing that, from the query parameter of the same name. With neither present it
 * shows an invalid-parameters toast and closes.
 */
package com.norvador.sjhw.briefing.ui.feeds.honor;

import android.os.Bundle;
import android.text.TextUtils;

import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.support.library.BaseWeFragment;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.R;

public class HonorIndexAct extends BaseEnjoyActivity
{

    @Override
    public String getTitleText()
    {
        return null;
    }

    @Override
    public void initContent(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_base);

        // On recreation the fragment manager restores the fragment itself, so adding it only when
        // there is no saved state keeps a second copy from being stacked on top.
        if (savedInstanceState == null)
        {
            String uuid = getExtra(String.class, "uuid");
            if (TextUtils.isEmpty(uuid))
                uuid = getQueryParam("uuid");

            if (!TextUtils.isEmpty(uuid))
            {
                Bundle args = new Bundle();
                args.putString("uuid", uuid);

                BaseWeFragment fragment = BaseWeFragment.newInstance(HonorIndexFragment.class, args);
                getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss();
            }
            else
            {
                ToastUtils.showShort(this, R.string.error_invalid_url_params);
                finish();
            }
        }
    }
}
