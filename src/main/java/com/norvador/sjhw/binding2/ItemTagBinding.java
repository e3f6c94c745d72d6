/*
 * Binds a tag filter item to one TextView, which shows the tag after a # sign and is marked
 * selected when the tag is current. A ViewClickListener created in the constructor handles clicks
 * on the text and leads to onPositionClick, which forwards the view and item to the bound
 * ItemClickListener. setItem and setListener set dirty bits and request a rebind. executeBindings
 * applies text and selection after a new item or invalidateAll, and attaches the click callback
 * only on invalidateAll.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.listener.ViewClickListener;

public class ItemTagBinding extends ItemSelectionBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.TextView textView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener callback;

    // dirty flag
    private  long mDirtyFlags = -1L;
    public ItemTagBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public void setListener(@Nullable ItemClickListener listener){
        this.handler = listener;
        synchronized(this) {
            // Bit 0x1 leads to no view update in executeBindings. A new handler still takes effect
            // because onPositionClick reads this.handler on every click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public final void onPositionClick(int position, android.view.View view) {
        com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener handler = this.handler;

        com.norvador.sjhw.adapter.item.TagFilterItem item = this.item;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {



            handler.onItemClick(view, item);
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemCurrentTag = false;
        java.lang.String itemTag = null;
        java.lang.String itemTagText = null;
        com.norvador.sjhw.adapter.item.TagFilterItem item = this.item;

        // The mask 0x6 covers a new item (0x2) and invalidateAll (0x4). For example, the tag music
        // gives the label #music.
        if ((dirtyFlags & 0x6L) != 0) {



                if (item != null) {
                    // read item.currentTag
                    itemCurrentTag = item.isCurrentTag();
                    // read item.tag
                    itemTag = item.tag;
                }


                // read ("#") + (item.tag)
                itemTagText = ("#") + (itemTag);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Selection follows isCurrentTag, and it stays false when the item is null.
            com.norvador.sjhw.binding.BindingAdapters3.setSelectedFlag(this.textView, itemCurrentTag);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, itemTagText);
        }
        // The callback object is fixed at construction, so it is attached only on the
        // invalidateAll pass that the constructor starts.
        if ((dirtyFlags & 0x4L) != 0) {

            this.textView.setOnClickListener(callback);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setListener((com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener) variable);
        }
        else if (3 == variableId) {
            setItem((com.norvador.sjhw.adapter.item.TagFilterItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.norvador.sjhw.adapter.item.TagFilterItem Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    private ItemTagBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // mapBindings found only the root, so index 0 is the text view itself, and no observable
        // fields are tracked (count 0).
        super(bindingComponent, root, 0
            );
        this.textView = (android.widget.TextView) bindings[0];
        this.textView.setTag(null);
        setRootTag(root);
        // listeners
        callback = new com.norvador.sjhw.listener.ViewClickListener(this, 1);                invalidateAll();
    }

}
