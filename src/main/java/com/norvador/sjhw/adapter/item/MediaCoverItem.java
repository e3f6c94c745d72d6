package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.MaltMediaMO;
import com.norvador.sjhw.R;

/**
 * Media cover cell. cover is taken from the medium for images and stays false for videos; media
 * must not be null.
 */
public class MediaCoverItem extends BaseItem {

    public boolean cover = false;
    public MaltMediaMO media;

    public MediaCoverItem(MaltMediaMO media){
        this.media = media;
        if(!media.isVideo()){
            cover = media.mIsCover;
        }
    }

    @Override
    public int getViewType() {
        return R.layout.rv_iv_feed_image_v2;
    }
}
