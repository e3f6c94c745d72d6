/*
 * Abstract binding base over ViewDataBinding with no fields of its own; subclasses reach their
 * views through the root the base class keeps.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlaceholderBinding extends ViewDataBinding {

    protected PlaceholderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View firstView
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.scwang.smart.refresh.layout.SmartRefreshLayout secondView
        , android.widget.TextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
