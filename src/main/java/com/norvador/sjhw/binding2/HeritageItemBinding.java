/*
 * Binds a heritage entry to a MaterialCardView card with three TextViews for type, level and name.
 * setItemModel sets bit 0x2, setClickHandler sets 0x1 and invalidateAll sets 0x4. executeBindings
 * reads ItemModel.heritage into the views, using custom adapters for type and level. Card clicks
 * go through mCallback4, a ViewClickListener created with this binding as callback, and
 * onPositionClick passes the view and the current item to the handler when one is set.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.norvador.sjhw.listener.ViewClickListener;

public class HeritageItemBinding extends TwoTextBindingBase implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;

    @NonNull
    private final android.widget.TextView mboundView3;

    /**
     * Fixed at construction and attached to the card only on a full refresh.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    private long mDirtyFlags = -1L;

    public HeritageItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four view slots: the card at 0, the type TextView at 3, and slots 2 and 1 passed in that
        // order to the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HeritageItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 re-attaches the listener, and it also passes the 0x6 mask, so every
                // text is refreshed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 3 and 2 map to the item and the click handler; anything else returns false.
        boolean variableSet = true;
        if (3 == variableId) {
            setItemModel((com.norvador.sjhw.adapter.item.HeritageItem) variable);
        }
        else if (2 == variableId) {
            setClickHandler((com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemModel(@Nullable com.norvador.sjhw.adapter.item.HeritageItem ItemModel) {
        this.mItemModel = ItemModel;
        synchronized(this) {
            // 0x2 falls in the 0x6 mask, so a new item rewrites all three TextViews.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setClickHandler(@Nullable com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // 0x1 is in neither mask, so a new handler triggers an empty pass; it still takes
            // effect because onPositionClick reads mClickHandler at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            java.lang.String itemModelHeritageType = null;
            java.lang.String modelLevel = null;
            com.norvador.sjhw.adapter.item.HeritageItem ItemModel = mItemModel;
            java.lang.String modelName = null;
            com.lornelio.malt.api.model.HeritageInfo heritageInfo = null;

        // Runs for a new item or a full refresh; flags of 0x1 alone skip it.
        if ((dirtyFlags & 0x6L) != 0) {
                        if (ItemModel != null) {
                            heritageInfo = ItemModel.heritage;
                        }


                        // With no heritage, type, name and level stay null and are passed on to
                        // the views as null.
                        if (heritageInfo != null) {
                            // read ItemModel.heritage.type
                            itemModelHeritageType = heritageInfo.type;
                            // read ItemModel.heritage.name
                            modelName = heritageInfo.name;
                            // read ItemModel.heritage.level
                            modelLevel = heritageInfo.level;
                        }
        }

        if ((dirtyFlags & 0x4L) != 0) {
            // The listener never changes, so setting it once per full refresh is enough.
            this.mboundView0.setOnClickListener(mCallback4);
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // Type goes to the third TextView, level to titleView, and the name to subtitleView as
            // plain text.
            com.norvador.sjhw.binding.BindingAdapters3.setHeritageType(this.mboundView3, itemModelHeritageType);
            com.norvador.sjhw.binding.BindingAdapters3.setHeritageLevel(this.titleView, modelLevel);
            TextViewBindingAdapter.setText(this.subtitleView, modelName);
        }
    }

    @Override
    public final void onPositionClick(int item, android.view.View view) {
        // localize variables for thread safety
        com.norvador.sjhw.adapter.item.HeritageItem ItemModel = mItemModel;
        // ClickHandler != null
        boolean ClickHandlerJavaLangObjectNull = false;
        // Locals capture the item and handler once, so both come from the same moment even if
        // setters run meanwhile.
        com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener ClickHandler = mClickHandler;

        ClickHandlerJavaLangObjectNull = (ClickHandler) != (null);
        // With no handler the click is dropped; a null item is still passed when a handler exists.
        if (ClickHandlerJavaLangObjectNull) {
            ClickHandler.onItemClick(view, ItemModel);
        }
    }
}
