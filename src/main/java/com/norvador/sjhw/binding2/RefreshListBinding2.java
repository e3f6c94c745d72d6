/*
 * Declares an abstract binding for a layout with a container, a RecyclerView and a
 * SmartRefreshLayout. It keeps only the refresh layout as a public field and leaves storing the
 * bindable item list to the concrete subclass through setItems.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public abstract class RefreshListBinding2 extends ViewDataBinding {

    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @Bindable
    protected List items;
    protected RefreshListBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container
        , RecyclerView list
        , SmartRefreshLayout refreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
    }
    public abstract void setItems(@Nullable List items);

}
