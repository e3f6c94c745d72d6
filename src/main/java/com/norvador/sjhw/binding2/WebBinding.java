/*
 * Abstract binding for a web page with a close icon. It holds a bindable url string, set through
 * setUrl, and exposes the web view and close icon as public fields.
 */
package com.norvador.sjhw.binding2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class WebBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    protected String url;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView closeIcon;
    @NonNull
    public final android.webkit.WebView webView;

    protected WebBinding(Object bindingComponent, android.view.View root, int localFieldCount
        , androidx.appcompat.widget.AppCompatImageView closeIcon
        , android.webkit.WebView webView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.closeIcon = closeIcon;
        this.webView = webView;
    }

    /**
     * Declared without a body. This class itself never passes url to webView, and null is allowed.
     */
    public abstract void setUrl(@Nullable String url);
}
