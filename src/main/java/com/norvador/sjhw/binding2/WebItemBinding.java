/*
 * Binds a url string to a WebView that sits in a root LinearLayout next to a cancel image view.
 * setUrl stores the value, marks a dirty bit and requests a rebind. executeBindings then hands the
 * url to BindingAdapters.loadHtml. That load also runs on the first pass, because invalidateAll
 * sets its own bit.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvador.sjhw.binding.BindingAdapters;

public class WebItemBinding extends WebBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        includedLayouts = null;
        // Only the cancel image is found by resource id. The root and the WebView carry binding
        // tags.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.share_cancel, 2);
    }

    @NonNull
    private final LinearLayout layout;
    private long dirtyFlags = -1L;

    public WebItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
    }
    private WebItemBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[2]
            , (WebView) bindings[1]
            );
        this.layout = (LinearLayout) bindings[0];
        this.layout.setTag(null);
        this.webView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is the full-refresh bit. With the url bit it makes the 0x3 mask, so the
                // first pass calls loadHtml even if no url was set, passing null.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Id 33 is the url variable. Any other id returns false.
            if (33 == variableId) {
                setUrl((String) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setUrl(@Nullable String Url) {
        // The field is written before the bit is set, so executeBindings, which reads the field
        // after taking the bits, sees the new value.
        this.url = Url;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock keeps a setUrl that arrives mid-pass flagged
        // for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String url = this.url;

        if ((dirtyFlags & 0x3L) != 0) {
            // This runs on every setUrl call, even when the new url equals the previous one, and
            // the value is passed through unchanged, null included.
            BindingAdapters.loadHtml(this.webView, url);
        }
    }
    /* flag mapping
        flag 0 (0x1L): url
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
