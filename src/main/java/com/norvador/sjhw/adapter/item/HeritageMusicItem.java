/*
 * Music row holding the track, its list position and an observable selection state that bound
 * views can watch.
 */
package com.norvador.sjhw.adapter.item;

import androidx.databinding.ObservableInt;

import com.lornelio.malt.api.model.HeritageMusicInfo;
import com.norvador.sjhw.R;

public class HeritageMusicItem extends BaseItem {

    public HeritageMusicInfo music;
    public int position;
    /**
     * A value of 1 means selected and any other value means not; as an ObservableInt, a set
     * refreshes bound views.
     */
    public ObservableInt selected = new ObservableInt(0);

    public HeritageMusicItem(HeritageMusicInfo music, int position){
        this.music = music;
        this.position = position;
    }

    public boolean isSelected(){
        return selected.get() == 1;
    }


    @Override
    public int getViewType() {
        return R.layout.rv_iv_heritage_music_info;
    }
}
