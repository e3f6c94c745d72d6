/*
 * Holds one SysMsgInfo in a public field and reports the rv_item_friend_msg layout resource as its
 * view type.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.SysMsgInfo;
import com.norvador.sjhw.R;

public class SysMsgItem2 extends BaseItem {
    public SysMsgInfo sysMsgInfo;

    public SysMsgItem2(SysMsgInfo sysMsgInfo) {
        this.sysMsgInfo = sysMsgInfo;
    }

    @Override
    public int getViewType() {
        return R.layout.rv_item_friend_msg;
    }
}
