/*
 * Declares the bindable state and view handles for a goods list item: the goods model, a click
 * listener, an image and two text views. A concrete subclass supplies the views and the variable
 * handling.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.GoodsItem;

public abstract class ImageTextItemBinding extends ViewDataBinding {

    /**
     * Set by the subclass's setters and read during its binding pass.
     */
    @Bindable protected GoodsItem goodsItem;
    @Bindable protected ItemClickListener clickHandler;

    @NonNull public final ImageView goodsImage;
    @NonNull public final TextView nameText;
    @NonNull public final TextView priceText;

    /**
     * Parameter order must match the subclass's super call; the first three views are stored in
     * order.
     */
    protected ImageTextItemBinding(Object bindingComponent, View root, int localFieldCount,
                                   ImageView icon,
                                   TextView title,
                                   TextView subtitle,
                                   TextView price) {
        super(bindingComponent, root, localFieldCount);
        this.goodsImage = icon;
        this.nameText = title;
        this.priceText = subtitle;
    }

}
