package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnorio.android.tabbar.TitleToolbar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Base for a search screen binding that has no bindable variables.
 */
public abstract class SearchBaseBinding extends ViewDataBinding {

    /**
     * Only bindingComponent, root and localFieldCount are passed on to ViewDataBinding.
     */
    protected SearchBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                EditText input,
                                LinearLayout container,
                                RecyclerView recycler,
                                SmartRefreshLayout refresh,
                                TitleToolbar toolbar,
                                TextView text) {
        super(bindingComponent, root, localFieldCount);
    }

}
