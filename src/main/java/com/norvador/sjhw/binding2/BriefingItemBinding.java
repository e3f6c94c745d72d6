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

/**
 * Base for a feed row binding. The generated subclass fills item and viewModel through its setters
 * and reads them again on each rebind.
 */
public abstract class BriefingItemBinding extends ViewDataBinding {

    @Bindable protected FeedItem item;
    @Bindable protected ItemClickListener viewModel;

    @NonNull public final ExpandLayout expandLayout;
    @NonNull public final CustomRatingBar ratingBar;
    @NonNull public final CircleImageView avatar;
    @NonNull public final AssNineGridView imageGrid;
    @NonNull public final ConstraintLayout container;
    @NonNull public final TextView titleText;

    /**
     * localFieldCount is how many observables the subclass may register with updateRegistration.
     * The view arguments come from the inflated layout, and the kept fields are final and
     * non-null.
     */
    protected BriefingItemBinding(Object bindingComponent, View root, int localFieldCount,
                                  ExpandLayout expandLayout,
                                  CustomRatingBar ratingBar,
                                  CircleImageView avatar,
                                  View avatarContainer,
                                  AssNineGridView imageGrid,
                                  ConstraintLayout container,
                                  TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.expandLayout = expandLayout;
        this.ratingBar = ratingBar;
        this.avatar = avatar;
        this.imageGrid = imageGrid;
        this.container = container;
        this.titleText = titleText;
    }

}
