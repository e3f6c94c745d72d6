/*
 * Holds the views of a banner layout for the subclasses that inflate it. A subclass passes in the
 * views it found, and the constructor keeps the banner, the title text view and the subtitle text
 * view as public final fields. Callers can then reach those three views directly, without looking
 * them up again.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.youth.banner.Banner;

public abstract class AbstractBannerBinding2 extends ViewDataBinding {
    @NonNull
    public final Banner banner;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    protected AbstractBannerBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , com.youth.banner.Banner banner
        , android.widget.ImageView moreView
        , com.solnorio.android.tabbar.TitleToolbar titleBar
        , android.widget.TextView titleView
        , android.widget.TextView descriptionView
        , android.widget.TextView actionView
        , android.widget.TextView subtitleView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

}
