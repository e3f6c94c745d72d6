/*
 * Abstract binding base exposing an icon ImageView and three TextViews for points, price and
 * count, which subclasses pass in through the constructor.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding4 extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView iconView;

    @NonNull
    public final android.widget.TextView pointsText;

    @NonNull
    public final android.widget.TextView priceText;

    @NonNull
    public final android.widget.TextView countText;

    /**
     * pointsText is filled from the nameText argument, while iconView, priceText and countText
     * come from the arguments of the same names.
     */
    protected ImageTextBinding4(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView iconView
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout
        , android.widget.ImageView thirdView
        , android.widget.TextView nameText
        , android.widget.TextView priceText
        , android.widget.TextView countText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.pointsText = nameText;
        this.priceText = priceText;
        this.countText = countText;
    }

}
