/*
 * Binds a SubtitleItem to a single TextView that is also the layout root, showing the item's
 * subtitle. Setters store the item or the click listener, mark a dirty bit and request a rebind.
 * executeBindings clears the bits and rewrites the text only when the item changed or everything
 * was invalidated. A tap on the text view goes through ViewClickListener to onPositionClick, which
 * gives the current item to the listener.
 */
package com.norvador.sjhw.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.SubtitleItem;
import com.norvador.sjhw.listener.ViewClickListener;

public class TextItemBinding extends StateBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        includedLayouts = null;
        viewIds = null;
    }

    @NonNull
    private final TextView textView;
    private final View.OnClickListener clickListener2;
    private long dirtyFlags = -1L;

    public TextItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There is one slot: the root view itself is the TextView, so bindings[0] is both the root
        // and the text view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includedLayouts, viewIds));
    }
    private TextItemBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No views are passed up, and a local field count of 0 means no observable fields are
        // watched, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
        );
        this.textView = (TextView) bindings[0];
        this.textView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener2 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 drives listener attachment. Combined with the item bit 0x2 it forms the 0x6
                // mask that rewrites the text.
                dirtyFlags = 0x4L;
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
            // Id 2 is the listener and 3 is the item. Any other id returns false.
            if (2 == variableId) {
                setListener((ItemClickListener) variable);
            }
            else if (3 == variableId) {
                setItem((SubtitleItem) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setListener(@Nullable ItemClickListener Listener) {
        // The 0x1 bit triggers no view write, because the listener is read only when a tap
        // arrives.
        this.clickListener = Listener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setItem(@Nullable SubtitleItem Item) {
        // A null item later sets null text, because executeBindings then leaves the subtitle null
        // and still passes it to setText.
        this.model = Item;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the bits under the lock keeps a setter call that lands mid-pass
        // flagged for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SubtitleItem item = this.model;
        String itemSubtitle2 = null;

        if ((dirtyFlags & 0x6L) != 0) {

                if (item != null) {
                    // read item.subtitle
                    itemSubtitle2 = item.subtitle;
                }
        }
        // The click listener is attached only on a full refresh, not on each item change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.textView.setOnClickListener(this.clickListener2);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.textView, itemSubtitle2);
        }
    }

    @Override
    public final void onPositionClick(int position, View view) {
        ItemClickListener listener = this.clickListener;
        SubtitleItem item = this.model;
        boolean listener1 = (listener) != (null);

            // A null listener makes the tap a no-op.
            if (listener1) {
                    listener.onItemClick(view, item);
            }
    }
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): item
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
