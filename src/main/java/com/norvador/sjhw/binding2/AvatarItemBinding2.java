/*
 * Holds the bindable user detail item and click listener for an avatar row, with public final
 * references to its root ConstraintLayout, circular avatar image and two text views. A concrete
 * subclass supplies all of these through the protected constructor.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class AvatarItemBinding2 extends ViewDataBinding {
    // values
    @Bindable
    protected com.norvador.sjhw.adapter.item.UserDetailItem item;
    @Bindable
    protected com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener listener;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatarView;
    @NonNull
    public final android.widget.TextView textView1;
    @NonNull
    public final android.widget.TextView textView2;

    /**
     * Subclasses pass the views they located in the inflated layout; localFieldCount sizes the
     * observer slots that ViewDataBinding keeps for observable fields.
     */
    protected AvatarItemBinding2(Object bindingComponent, View root, int localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout
        , de.hdodenhof.circleimageview.CircleImageView avatarView
        , android.widget.ImageView imageView1
        , android.widget.TextView textView1
        , android.widget.TextView textView2
        ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = constraintLayout;
        this.avatarView = avatarView;
        this.textView1 = textView1;
        this.textView2 = textView2;
    }
}
