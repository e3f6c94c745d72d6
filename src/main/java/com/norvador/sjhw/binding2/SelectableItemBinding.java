/*
 * Binds a ModelItem to a cell with two images: executeBindings takes the item's LabelFlag, loads
 * its label as the cover image URL and sets the cover's visibility from its enabled flag. Setters
 * store the click handler, long-click handler or item, set bit 1, 2 or 4 under the instance lock
 * and request a rebind. invalidateAll sets bit 8, which attaches the listeners. The action image
 * gets click listener id 1, the cover image gets click id 2 and long-click id 3. Both click ids
 * lead to the same handler call with the current item.
 */
package com.norvador.sjhw.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.uniqueadapter.library.ItemLongClickListener;
import com.lornelio.malt.api.model.LabelFlag;
import com.norvador.sjhw.adapter.item.ModelItem;
import com.norvador.sjhw.binding.BindingAdapters2;
import com.norvador.sjhw.binding.BindingAdapters3;
import com.norvador.sjhw.listener.ViewClickListener;

public class SelectableItemBinding extends TwoImageItemBinding implements ViewClickListener.ClickCallback,
        com.norvador.sjhw.listener.ViewLongClickListener.LongClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null, so the three views are found by tag alone.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Becomes 8 once the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private final View.OnClickListener firstClickListener;
    @Nullable
    private final View.OnClickListener secondClickListener;
    @Nullable
    private final View.OnLongClickListener longClickListener;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SelectableItemBinding(@Nullable DataBindingComponent bindingComp, @NonNull View root) {
        this(bindingComp, root, ViewDataBinding.mapBindings(bindingComp, root, 3, sIncludes, sViewsWithIds));
    }

    public void setFirstClickHandler(@Nullable ItemClickListener handler) {
        this.clickHandler = handler;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Same variable id that setVariable maps to this handler.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void onPositionClick(int index, View view) {
        ItemClickListener handler;
        ModelItem item;
        byte hasHandler;
        // Id 1 comes from the action image and id 2 from the cover image; both run the same steps,
        // and any other id is ignored.
        switch (index) {
            case 1:
                handler = this.clickHandler;
                item = this.modelItem;
                // Set to 1 only when a handler exists, so a tap with no handler does nothing.
                hasHandler = 0;

                if (handler != null) {
                    hasHandler = 1;
                }

                if (hasHandler != 0) {
                    handler.onItemClick(view, item);
                }

                return;
            case 2:
                handler = this.clickHandler;
                item = this.modelItem;
                hasHandler = 0;

                if (handler != null) {
                    hasHandler = 1;
                }

                if (hasHandler != 0) {
                    handler.onItemClick(view, item);
                }

                return;
            default:
        }
    }


    @Override
    protected void executeBindings() {
        long flag;
        // Reading and clearing under the lock keeps bits set by a concurrent setter for the next
        // bind.
        synchronized (this) {
            flag = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ModelItem mediaItem = this.modelItem;
        boolean ifVideo = false;
        String imageUrl = null;
        // Mask 12 covers bit 4 from setOption and bit 8 from invalidateAll; a flag of 3 from the
        // two handler setters gives 0 and skips the image update.
        long flag2 = 12L & flag;
        LabelFlag label = null;

        if (flag2 != 0L) {
            if (mediaItem != null) {
                label = mediaItem.modelInfo;
            }

            // When the item or its label is null, the loader gets a null URL and the visibility
            // call gets false.
            if (label != null) {
                imageUrl = label.label;
                ifVideo = label.enabled;
            }
        }

        // Listeners are attached before the image is loaded, and only on a full invalidate, since
        // the listener objects never change.
        if ((8L & flag) != 0L) {
            this.coverImage.setOnClickListener(this.secondClickListener);
            this.coverImage.setOnLongClickListener(this.longClickListener);
            this.actionImage.setOnClickListener(this.firstClickListener);
        }

        if (flag2 != 0L) {
            BindingAdapters2.loadImageUrl(this.coverImage, imageUrl);
            BindingAdapters3.setVisible(this.coverImage, ifVideo);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean result = true;
        if (2 == variableId) {
            this.setFirstClickHandler((ItemClickListener) variable);
        } else if (1 == variableId) {
            this.setLongClickHandler((ItemLongClickListener) variable);
        } else if (3 == variableId) {
            this.setOption((ModelItem) variable);
        } else {
            result = false;
        }

        return result;
    }

    private SelectableItemBinding(DataBindingComponent bc, View root, Object[] bindings) {
        // Slot 0 is the root layout; slots 1 and 2 are the two images passed to the parent.
        super(bc, root, 0, (ImageView) bindings[2], (ImageView) bindings[1]);
        // Clears the tags that mapBindings used to locate the views.
        this.coverImage.setTag(null);
        this.actionImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.firstClickListener = new ViewClickListener(this, 1);
        this.secondClickListener = new ViewClickListener(this, 2);
        // Ids 1 and 2 select the branch in onPositionClick; id 3 is passed to onItemLongClick,
        // which ignores it.
        this.longClickListener = new com.norvador.sjhw.listener.ViewLongClickListener(this, 3);
        // Bit 8 makes the first bind attach all three listeners and load the cover.
        this.invalidateAll();
    }

    public void setLongClickHandler(@Nullable ItemLongClickListener longHandler) {
        this.longClickHandler = longHandler;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        // Bit 2 is outside the mask executeBindings tests, as the handler is only read when a long
        // press arrives.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setOption(@Nullable ModelItem option) {
        this.modelItem = option;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean onItemLongClick(int index, View view) {
        ItemLongClickListener longHandler = this.longClickHandler;
        ModelItem modelItem = this.modelItem;
        boolean handled = false;
        boolean longNull = longHandler != null;

        // False when no long-click handler is set, leaving the press unhandled; otherwise the
        // handler's result.
        return longNull ? longHandler.onItemLongClick(view, modelItem) : handled;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


}
