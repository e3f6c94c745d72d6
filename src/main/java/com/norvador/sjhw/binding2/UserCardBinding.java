/*
 * Abstract binding for a user card row driven by a SysMsgItem2 and an item click listener. It
 * exposes the avatar, container, name and description views as public fields and declares no
 * setters. Subclasses pass all views, including a divider, through the constructor.
 */
package com.norvador.sjhw.binding2;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

public abstract class UserCardBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Bindable item that supplies the card's data, typed as SysMsgItem2.
     */
    @Bindable
    protected com.norvador.sjhw.adapter.item.SysMsgItem2 user;
    @Bindable
    protected com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener clickListener;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatar;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final android.widget.TextView nameView;
    @NonNull
    public final android.widget.TextView descView;

    protected UserCardBinding(Object bindingComponent, android.view.View view, int localFieldCount
        , de.hdodenhof.circleimageview.CircleImageView avatarView
        , android.view.View divider
        , androidx.constraintlayout.widget.ConstraintLayout root
        , android.widget.TextView nameView
        , android.widget.TextView descView
        ) {
        super(bindingComponent, view, localFieldCount);
        this.avatar = avatarView;
        // container is the root argument, which is distinct from the view handed to super as the
        // binding's root.
        this.container = root;
        this.nameView = nameView;
        this.descView = descView;
    }

}
