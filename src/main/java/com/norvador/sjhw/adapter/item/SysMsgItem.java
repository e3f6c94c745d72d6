/*
 * System message shown with the sys-msg row layout; the constructor only stores the message
 * reference.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.SysMsgInfo;
import com.norvador.sjhw.R;

public class SysMsgItem extends BaseItem {
    public SysMsgInfo msg;

    public SysMsgItem(SysMsgInfo msg){
        this.msg = msg;
    }


    @Override
    public int getViewType() {
        return R.layout.rv_iv_sys_msg_info;
    }
}
