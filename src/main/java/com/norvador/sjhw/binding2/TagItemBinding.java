/*
 * Binds a TitleItem to a tag row, showing the item's text with a leading "#" in the title view.
 * Setting the item or the click listener marks a dirty bit and requests a rebind. executeBindings
 * rewrites the text only when the item changed or everything was invalidated. A tap on the title
 * view reaches onPositionClick through ViewClickListener, which passes the current item to the
 * listener.
 */
package com.norvador.sjhw.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.TitleItem;
import com.norvador.sjhw.listener.ViewClickListener;

public class TagItemBinding extends TitleBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        includedLayouts = null;
        viewIds = null;
    }

    @NonNull
    private final LinearLayout layout;
    private final View.OnClickListener clickListener3;
    private long dirtyFlags = -1L;

    public TagItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are two slots: 0 is the root LinearLayout and 1 is the title TextView. Both are
        // found by binding tag, since viewIds is null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewIds));
    }
    private TagItemBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]
            );
        this.layout = (LinearLayout) bindings[0];
        this.layout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener3 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. Together with the item bit it forms the 0x6 mask
                // used in executeBindings.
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
            // Id 2 is the listener and 3 is the item. Anything else returns false.
            if (2 == variableId) {
                setListener((ItemClickListener) variable);
            }
            else if (3 == variableId) {
                setItem((TitleItem) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setListener(@Nullable ItemClickListener Listener) {
        // The 0x1 bit updates no view, because onPositionClick reads this field when the tap
        // happens.
        this.clickListener = Listener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setItem(@Nullable TitleItem Item) {
        this.title = Item;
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TitleItem item = this.title;
        String itemText5 = null;

        // Example: item text "music" gives "#music". A null item or null text still runs the
        // concatenation and gives "#null", because Java turns a null operand into the string
        // "null".
        if ((dirtyFlags & 0x6L) != 0) {

                if (item != null) {
                    // read item.text
                    itemText5 = item.text;
                }

                    // read ("#") + (item.text)
                    itemText5 = "#" + itemText5;
        }
        // Listeners are attached only on a full refresh, so this happens once after construction
        // unless invalidateAll is called again.
        if ((dirtyFlags & 0x4L) != 0) {
            this.titleView.setOnClickListener(this.clickListener3);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, itemText5);
        }
    }

    @Override
    public final void onPositionClick(int position, View view) {
        ItemClickListener listener = this.clickListener;
        TitleItem item = this.title;
        boolean listener1 = (listener) != (null);

            // A null listener makes the tap do nothing.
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
