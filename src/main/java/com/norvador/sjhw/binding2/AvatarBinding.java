/*
 * Abstract data-binding base for an avatar row that exposes only its ConstraintLayout as
 * container. It declares no bindable variables and no setters.
 */
package com.norvador.sjhw.binding2;

import androidx.annotation.NonNull;

public abstract class AvatarBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;

    protected AvatarBinding(Object bindingComponent, android.view.View view, int localFieldCount
        , de.hdodenhof.circleimageview.CircleImageView avatarView
        , androidx.constraintlayout.widget.ConstraintLayout root
        , android.widget.TextView nameView
        , android.widget.TextView descView
        ) {
        super(bindingComponent, view, localFieldCount);
        // The root argument becomes container, separately from the view handed to super as the
        // binding's root.
        this.container = root;
    }

}
