/*
 * Abstract data-binding base for a layout whose only exposed view is a FrameLayout, kept in
 * frameLayout, with no bindable variables.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frameLayout;

    protected FrameBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout layout) {
        super(bindingComponent, root, localFieldCount);
        this.frameLayout = layout;
    }
}
