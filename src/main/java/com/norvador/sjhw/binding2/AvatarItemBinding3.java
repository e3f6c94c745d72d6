/*
 * Declares the bindable state and view handles for a media cover list item: an item model, click
 * and long-click listeners, a drawee image and a text view. A concrete subclass supplies the views
 * and the variable handling.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.uniqueadapter.library.ItemLongClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norvador.sjhw.adapter.item.MediaCoverItem;

public abstract class AvatarItemBinding3 extends ViewDataBinding {

    /**
     * These are written by the subclass's setters and read during its binding pass.
     */
    @Bindable protected MediaCoverItem mediaItem;
    @Bindable protected ItemClickListener clickHandler;
    @Bindable protected ItemLongClickListener longClickHandler;

    @NonNull public final SimpleDraweeView thumbnailView;
    @NonNull public final TextView durationText;

    /**
     * Stores the two views in the order the subclass passes them: image first, then text.
     */
    protected AvatarItemBinding3(Object bindingComponent, View root, int localFieldCount,
                                 SimpleDraweeView avatarImage,
                                 TextView nameText) {
        super(bindingComponent, root, localFieldCount);
        this.thumbnailView = avatarImage;
        this.durationText = nameText;
    }

}
