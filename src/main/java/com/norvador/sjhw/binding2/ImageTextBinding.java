/*
 * Abstract binding base for a row with an icon, an image, a LinearLayout container and a text
 * view, plus bindable variables: a MediaItem2 entry and an ItemClickListener handler. The
 * constructor stores the four views it receives as public final fields, in parameter order.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.MediaItem2;

public abstract class ImageTextBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final ImageView image;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView text;



    @Bindable
    protected MediaItem2 entry;
    @Bindable
    protected ItemClickListener handler;

    protected ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, ImageView image, LinearLayout container, TextView text) {
        super(_bindingComponent, _root, _localFieldCount);

        this.icon = icon;
        this.image = image;
        this.container = container;
        this.text = text;
    }
}
