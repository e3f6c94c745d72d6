/*
 * System message shown with the business-message layout; SysMsgItem wraps the same SysMsgInfo type
 * with the system-message layout.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.SysMsgInfo;
import com.norvador.sjhw.R;

public class SysMsgBannerItem extends BaseItem {
    public SysMsgInfo msg;

    public SysMsgBannerItem(SysMsgInfo msg){
        this.msg = msg;
    }

    @Override
    public int getViewType() {
        return R.layout.rv_iv_biz_msg_info;
    }
}
