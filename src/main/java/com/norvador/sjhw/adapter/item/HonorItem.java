package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.HonorInfo;
import com.norvador.sjhw.R;

/**
 * Honor row with a checked flag: the one-argument constructor leaves it false, and the
 * two-argument one sets it from flag.
 */
public class HonorItem extends BaseItem {

    public HonorInfo honor;

    public boolean checked = false;

    public HonorItem(HonorInfo honor){
        this.honor = honor;
    }

    public HonorItem(HonorInfo honor, boolean flag){
        this.honor = honor;
        checked = flag;
    }


    @Override
    public int getViewType() {
        return R.layout.rv_iv_honor_info;
    }
}
