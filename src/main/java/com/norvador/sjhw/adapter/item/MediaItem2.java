/*
 * Holds one MaltMediaMO with an observable selected flag and reports rv_iv_photo_image as its view
 * type.
 */
package com.norvador.sjhw.adapter.item;

import androidx.databinding.ObservableBoolean;

import com.lornelio.malt.api.model.MaltMediaMO;
import com.norvador.sjhw.R;

public class MediaItem2 extends BaseItem {
    public MaltMediaMO mediaInfo;
    public ObservableBoolean selected;

    /**
     * This form leaves selected null, so any code that reads selected needs the two-argument
     * constructor.
     */
    public MediaItem2(MaltMediaMO mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public MediaItem2(MaltMediaMO mediaInfo, boolean isSelected) {
        this.mediaInfo = mediaInfo;
        this.selected = new ObservableBoolean(isSelected);
    }

    @Override
    public int getViewType() {
        return R.layout.rv_iv_photo_image;
    }
}
