/*
 * Reports rv_iv_photo_image_v2 as its view type; with no constructor, mediaInfo, selected and
 * checked stay null until a caller assigns them.
 */
package com.norvador.sjhw.adapter.item;

import androidx.databinding.ObservableBoolean;

import com.lornelio.malt.api.model.MaltMediaMO;
import com.norvador.sjhw.R;

public class MediaSelectItem extends BaseItem {
    public MaltMediaMO mediaInfo;
    public ObservableBoolean selected;
    public ObservableBoolean checked;

    @Override
    public int getViewType() {
        return R.layout.rv_iv_photo_image_v2;
    }
}
