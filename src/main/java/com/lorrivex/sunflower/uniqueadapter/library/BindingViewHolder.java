package com.lorrivex.sunflower.uniqueadapter.library;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of one adapter row. It keeps the row's data binding when the row was inflated
 * through data binding; a row inflated as a plain view has none.
 */
public class BindingViewHolder extends RecyclerView.ViewHolder {

    private final ViewDataBinding binding;

    /**
     * itemView is a row's root; when it is the root of a data binding, the holder keeps that
     * binding.
     */
    public BindingViewHolder(View itemView) {
        super(itemView);
        // Read once here, so the row must already be inflated through data binding when the holder
        // is built; otherwise getBinding stays null.
        this.binding = DataBindingUtil.getBinding(itemView);
    }

    /**
     * The row's binding, or null for a plain view.
     */
    public ViewDataBinding getBinding() {
        return binding;
    }
}
