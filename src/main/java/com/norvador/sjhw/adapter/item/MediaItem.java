/*
 * Media cell with no constructor argument; media is assigned afterwards through the public field.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.MaltMediaMO;
import com.norvador.sjhw.R;

public class MediaItem extends BaseItem {

    public MaltMediaMO media;

    @Override
    public int getViewType() {
        return R.layout.rv_iv_feed_image;
    }
}
