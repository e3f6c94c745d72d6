/*
 * Declares the bindable state and view handles for a topic card item: the topic model and a click
 * listener, plus the card layout, a group, four image slots, a divider and a text view. A concrete
 * subclass supplies the views and the variable handling.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.TopicItem;

public abstract class TopicItemBaseBinding extends ViewDataBinding {

    /**
     * Set by the subclass's setters and read during its binding pass.
     */
    @Bindable protected TopicItem mTopicItem;
    @Bindable protected ItemClickListener mItemListener;

    @NonNull public final ConstraintLayout cardLayout;
    @NonNull public final Group imageGroup;
    @NonNull public final ImageView image0;
    @NonNull public final ImageView image1;
    @NonNull public final ImageView image2;
    @NonNull public final ImageView image3;
    @NonNull public final View divider;
    @NonNull public final TextView contentView;

    /**
     * The four image parameters are stored in order as image0 to image3, so a subclass must pass
     * them in that order.
     */
    protected TopicItemBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                   ConstraintLayout constraintLayout,
                                   Group group,
                                   ImageView imageOne,
                                   ImageView imageTwo,
                                   ImageView imageThree,
                                   ImageView imageFour,
                                   View divider,
                                   TextView label) {
        // The base constructor runs first; each view is then assigned once to its final field.
        super(bindingComponent, root, localFieldCount);
        this.cardLayout = constraintLayout;
        this.imageGroup = group;
        this.image0 = imageOne;
        this.image1 = imageTwo;
        this.image2 = imageThree;
        this.image3 = imageFour;
        this.divider = divider;
        this.contentView = label;
    }

}
