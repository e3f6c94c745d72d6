/*
 * Abstract data binding base for a list row. It keeps four views, the container, header, image
 * grid and content text, as public fields, and declares a click handler and a SupplierGridItem as
 * bindable variables for subclasses to set and bind.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.assionhonty.lib.assninegridview.AssNineGridView;
import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.SupplierGridItem;

public abstract class NineGridItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final AssNineGridView imageGrid;
    @NonNull
    public final RelativeLayout header;
    @Bindable
    protected ItemClickListener mClickHandler;
    @Bindable
    protected SupplierGridItem mSupplierItem;

    /**
     * Views arrive in this parameter order from the subclass that locates them in the layout. A
     * mismatched order assigns the wrong view or fails the cast there.
     */
    protected NineGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  LinearLayout container, RelativeLayout header,
                                  ImageView emptyImage, AssNineGridView imageGrid, TextView contentText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.header = header;
        this.imageGrid = imageGrid;
        this.contentText = contentText;
    }
}
