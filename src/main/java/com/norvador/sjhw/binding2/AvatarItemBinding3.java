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

/**
 * Base for a cover item row binding. The three bindable fields are set by the generated subclass
 * and read when it rebinds.
 */
public abstract class AvatarItemBinding3 extends ViewDataBinding {

    @Bindable protected MediaCoverItem item;
    @Bindable protected ItemClickListener state;
    @Bindable protected ItemLongClickListener listItem;

    @NonNull public final SimpleDraweeView avatarImage;
    @NonNull public final TextView nameText;

    /**
     * Both views are required, since the fields are final and marked non-null.
     */
    protected AvatarItemBinding3(Object bindingComponent, View root, int localFieldCount,
                                 SimpleDraweeView avatarImage,
                                 TextView nameText) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.nameText = nameText;
    }

}
