/*
 * Binds a GuideItem to a single Button inflated from the vp_guide_item_view layout. Callers create
 * it through the static inflate factories, which return the concrete subclass for that layout, and
 * then hand it a guide item through setGuider.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonBinding extends ViewDataBinding {
    // values
    @Bindable
    protected com.norvador.sjhw.briefing.guider.GuideItem guider;
    // views
    @NonNull
    public final android.widget.Button button;

    protected ButtonBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.Button button
        ) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
    }

    public abstract void setGuider(@Nullable com.norvador.sjhw.briefing.guider.GuideItem guider);

    /**
     * Delegates with DataBindingUtil's default component, so binding adapters from any default
     * DataBindingComponent apply to this view.
     */
    @NonNull
    public static ButtonBinding inflate(@NonNull android.view.LayoutInflater inflater,
        @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot,
            androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ButtonBinding inflate(@NonNull android.view.LayoutInflater inflater,
        @Nullable android.view.ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        // The cast holds because this layout's binding class extends ButtonBinding; attachToRoot
        // follows LayoutInflater's rule for adding the view to root.
        return (ButtonBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.vp_guide_item_view, root, attachToRoot, bindingComponent);
    }
}
