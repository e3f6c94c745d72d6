/*
 * Abstract binding base that keeps one LinearLayout container and a bindable PerformanceItem
 * variable. The constructor stores the container after ViewDataBinding has set up the root view.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.norvador.sjhw.adapter.item.PerformanceItem;

public abstract class LinearBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;



    @Bindable
    protected PerformanceItem item;

    protected LinearBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);

        this.container = container;

    }
}
