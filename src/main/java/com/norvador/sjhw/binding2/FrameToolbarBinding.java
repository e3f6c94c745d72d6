/*
 * Abstract binding over a frame layout with a title toolbar. It only forwards the root and local
 * field count to ViewDataBinding and exposes no views or variables.
 */
package com.norvador.sjhw.binding2;

public abstract class FrameToolbarBinding extends androidx.databinding.ViewDataBinding {

    protected FrameToolbarBinding(Object bindingComponent, android.view.View root, int localFieldCount
        , android.widget.FrameLayout frameLayout
        , com.solnorio.android.tabbar.TitleToolbar toolbar
        ) {
        super(bindingComponent, root, localFieldCount);
    }

}
