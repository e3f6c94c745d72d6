/*
 * Abstract binding base for a layout with a FrameLayout and a TitleToolbar; it passes only the
 * common binding arguments to ViewDataBinding and declares no fields.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FrameToolbarBinding2 extends ViewDataBinding {

    protected FrameToolbarBinding2(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout rootLayout
        , com.solnorio.android.tabbar.TitleToolbar titleToolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount
        );
    }


}
