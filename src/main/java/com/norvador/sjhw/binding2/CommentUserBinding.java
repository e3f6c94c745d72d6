/*
 * Abstract binding for a comment's user row. It holds the avatar, container and name views as
 * public fields, plus two bindable values, a FeedItemBase and an item click listener. Subclasses
 * set these through the two abstract setters.
 */
package com.norvador.sjhw.binding2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class CommentUserBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Filled by setUser even though the field is named comment, so the layout refers to it as
     * comment.
     */
    @Bindable
    protected com.norvador.sjhw.adapter.item.FeedItemBase comment;
    @Bindable
    protected com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener clickListener;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatar;
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final android.widget.TextView nameView;

    protected CommentUserBinding(Object bindingComponent, android.view.View root, int localFieldCount
        , de.hdodenhof.circleimageview.CircleImageView avatar
        , android.widget.LinearLayout container
        , android.widget.TextView nameView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.container = container;
        this.nameView = nameView;
    }

    /**
     * Declared without a body, so each subclass decides how a new listener reaches the views. Null
     * is allowed.
     */
    public abstract void setClickListener(@Nullable com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener clickListener);
    public abstract void setUser(@Nullable com.norvador.sjhw.adapter.item.FeedItemBase comment);
}
