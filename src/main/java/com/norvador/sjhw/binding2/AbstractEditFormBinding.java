/*
 * Base binding for an edit form with two text inputs and one action text view. A subclass supplies
 * the inflated views, and the constructor keeps the major input, the minor input and the major
 * action as public final fields. Screens can then read the text and attach listeners without any
 * lookups.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractEditFormBinding extends ViewDataBinding {
    @NonNull
    public final EditText inputMajor;
    @NonNull
    public final EditText inputMinor;
    @NonNull
    public final TextView actionMajor;
    protected AbstractEditFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText inputMajor
        , android.widget.EditText inputMinor
        , com.solnorio.android.tabbar.TitleToolbar titleBar
        , android.widget.TextView actionMajor
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputMajor = inputMajor;
        this.inputMinor = inputMinor;
        this.actionMajor = actionMajor;
    }

}
