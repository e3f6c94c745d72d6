/*
 * Declares an abstract ViewDataBinding for a layout holding a Banner, a container, a title, a text
 * view and a divider view. Concrete subclasses build and bind it.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.youth.banner.Banner;

public abstract class BannerBinding extends ViewDataBinding {
    protected BannerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Banner banner
        , LinearLayout container
        , AppCompatTextView title
        , TextView text
        , View split
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
