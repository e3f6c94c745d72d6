/*
 * Holds final references to the views of a search screen: an input field, a container, a list, a
 * refresh layout, a toolbar and a text view. It declares no bindable variables, so subclasses only
 * need to supply these views.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnorio.android.tabbar.TitleToolbar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class SearchBaseBinding extends ViewDataBinding {

    public final EditText input;
    public final LinearLayout container;
    public final RecyclerView recycler;
    public final SmartRefreshLayout refresh;
    public final TitleToolbar toolbar;
    public final TextView text;

    /**
     * Parameter order must match the subclass's super call, which takes the views from its binding
     * array.
     */
    protected SearchBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                EditText input,
                                LinearLayout container,
                                RecyclerView recycler,
                                SmartRefreshLayout refresh,
                                TitleToolbar toolbar,
                                TextView text) {
        // Each view is stored once; the fields are final and public for direct use by callers.
        super(bindingComponent, root, localFieldCount);
        this.input = input;
        this.container = container;
        this.recycler = recycler;
        this.refresh = refresh;
        this.toolbar = toolbar;
        this.text = text;
    }

}
