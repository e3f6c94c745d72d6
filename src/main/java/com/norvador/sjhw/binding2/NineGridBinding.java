/*
 * Abstract binding base for a grid item. It holds a RelativeLayout root, an AssNineGridView, and
 * title and content text views, with bindable variables: a GoodsGridItem item and an
 * ItemClickListener handler. The constructor stores the four views as public final fields, so
 * callers can reach them directly.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.assionhonty.lib.assninegridview.AssNineGridView;
import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.GoodsGridItem;

public abstract class NineGridBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final AssNineGridView imageGrid;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView contentText;

    @Bindable
    protected GoodsGridItem item;

    @Bindable
    protected ItemClickListener handler;

    protected NineGridBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout root, AssNineGridView imageGrid, TextView titleText, TextView contentText) {
        super(_bindingComponent, _root, _localFieldCount);

        this.root = root;
        this.imageGrid = imageGrid;
        this.titleText = titleText;
        this.contentText = contentText;
    }
}
