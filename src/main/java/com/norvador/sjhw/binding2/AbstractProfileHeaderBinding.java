/*
 * Base binding for a profile header layout. A subclass hands in the inflated views, and only the
 * container layout is kept, as a public final field callers can use to reach the whole header.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractProfileHeaderBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout containerLayout;
    protected AbstractProfileHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , de.hdodenhof.circleimageview.CircleImageView avatarView
        , androidx.constraintlayout.widget.ConstraintLayout containerLayout
        , android.widget.TextView nameView
        , android.widget.TextView infoView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
    }

}
