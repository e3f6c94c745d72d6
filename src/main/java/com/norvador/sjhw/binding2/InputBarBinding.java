/*
 * Abstract binding that exposes an edit text and a text view as public final fields. It declares
 * no bindable variables, so callers work on the views directly.
 */
package com.norvador.sjhw.binding2;

import androidx.annotation.NonNull;

public abstract class InputBarBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.EditText editText;
    @NonNull
    public final android.widget.TextView textView;

    protected InputBarBinding(Object bindingComponent, android.view.View root, int localFieldCount
        , android.widget.EditText editText
        , android.widget.TextView textView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.editText = editText;
        this.textView = textView;
    }
}
