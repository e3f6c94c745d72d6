/*
 * Holds one GiftInfo in a public field and reports the rv_item_points_mall layout resource as its
 * view type.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.GiftInfo;
import com.norvador.sjhw.R;

public class GiftItem extends BaseItem {
    public GiftInfo giftInfo;

    public GiftItem(GiftInfo giftInfo) {
        this.giftInfo = giftInfo;
    }

    @Override
    public int getViewType() {
        return R.layout.rv_item_points_mall;
    }
}
