/*
 * Declares the bindable state and view handles for a feed briefing list item: the feed model and a
 * click listener, plus an expandable area, a rating bar, an avatar, a picture grid, a content
 * container and a text view. A concrete subclass supplies the views and the variable handling.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.assionhonty.lib.assninegridview.AssNineGridView;
import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.briefing.widget.CustomRatingBar;
import com.norvador.sjhw.adapter.item.FeedItem;
import com.zld.expandlayout.ExpandLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class BriefingItemBinding extends ViewDataBinding {

    /**
     * Bindable fields are assigned by the subclass's setters and read in its binding pass.
     */
    @Bindable protected FeedItem feedItem;
    @Bindable protected ItemClickListener clickHandler;

    @NonNull public final ExpandLayout expandLayout;
    @NonNull public final CustomRatingBar ratingBar;
    @NonNull public final CircleImageView avatarImage;
    @NonNull public final AssNineGridView picGrid;
    @NonNull public final ConstraintLayout contentLayout;
    @NonNull public final TextView nickText;

    /**
     * Parameter order must match the subclass's super call, which passes the views as they come
     * out of its binding array.
     */
    protected BriefingItemBinding(Object bindingComponent, View root, int localFieldCount,
                                  ExpandLayout expandLayout,
                                  CustomRatingBar ratingBar,
                                  CircleImageView avatar,
                                  View avatarContainer,
                                  AssNineGridView imageGrid,
                                  ConstraintLayout container,
                                  TextView titleText) {
        // The base constructor runs first, then each view reference is stored once and never
        // reassigned, since the fields are final.
        super(bindingComponent, root, localFieldCount);
        this.expandLayout = expandLayout;
        this.ratingBar = ratingBar;
        this.avatarImage = avatar;
        this.picGrid = imageGrid;
        this.contentLayout = container;
        this.nickText = titleText;
    }

}
