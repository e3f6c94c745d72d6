/*
 * Abstract layout binding for a form with three text inputs and a message text view, exposed as
 * public final fields for callers to read and edit directly. Subclasses implement setFlag to bind
 * the bindable observable boolean kept in the protected flag field.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.solnorio.android.tabbar.TitleToolbar;

public abstract class FormBinding extends ViewDataBinding {
    // views
    @NonNull
    public final EditText firstInput;
    @NonNull
    public final EditText secondInput;
    @NonNull
    public final EditText thirdInput;
    @NonNull
    public final TextView messageView;
    @Bindable
    protected ObservableBoolean flag;
    protected FormBinding(Object bindingComponent, View root, int localFieldCount, View container, EditText firstInput, EditText secondInput, EditText thirdInput, TitleToolbar toolbar,TextView leftCode, TextView leftCode2,TextView leftCode3, TextView messageView) {
        // localFieldCount tells the base binding how many observable fields the concrete subclass
        // tracks.
        super(bindingComponent, root, localFieldCount);
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.messageView = messageView;
    }
    public abstract void setFlag(@Nullable ObservableBoolean flag);
}
