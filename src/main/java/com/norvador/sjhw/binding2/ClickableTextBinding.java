/*
 * Binds a keyword item to a single clickable TextView. setModel and setClickHandler store their
 * values, set a dirty bit and request a rebind; executeBindings then copies the keyword into the
 * text and, when a full invalidation is pending, attaches the click callback. A click goes through
 * ViewClickListener to onPositionClick, which reads the current handler and model at click time
 * and passes the model on. The dirty bits are 0x1 for the handler, 0x2 for the model and 0x4 for a
 * full invalidation.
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
import com.norvador.sjhw.adapter.item.KeywordItem;
import com.norvador.sjhw.listener.ViewClickListener;

public class ClickableTextBinding extends ItemBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final TextView textView;

    private long mDirtyFlags = -1L;

    public ClickableTextBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // The layout has one bound view and no includes or id-only views, so mapBindings returns a
        // one-slot array whose slot 0 is the text view, which is also the root.
        this(component, root, ViewDataBinding.mapBindings(component, root, 1, sIncludes, sViewsWithIds));
    }
    private ClickableTextBinding(DataBindingComponent component, View rootBindings, Object[] components) {
        super(component, rootBindings, 0);
        this.textView = ((TextView) components[0]);
        this.textView.setTag(null);
        this.setRootTag(rootBindings);
        // The listener must exist before invalidateAll, because the first executeBindings attaches
        // it to the text view.
        this.clickCallback = new ViewClickListener(this, 1);
        invalidateAll();
    }

    public void setClickHandler(@Nullable ItemClickListener clickHandler) {
        this.presenter = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 2 and 3 are the same ids the setters pass to notifyPropertyChanged; any other id
        // returns false, which tells the caller the variable was not handled.
        if (2 == variableId) {
            setClickHandler((ItemClickListener) variable);
        } else if (3 == variableId) {
            setModel((KeywordItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable KeywordItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onPositionClick(int position, View __internal_view) {
        // localize variables for thread safety
        final ItemClickListener clickHandlerj2 = presenter;

        final KeywordItem modelj3 = viewModel;

        // A null handler turns the click into a no-op. The model is passed on as is, so the
        // handler can receive null if no model was set.
        boolean clickHandlerJavaLangObjectNull = false;

        clickHandlerJavaLangObjectNull = (clickHandlerj2) != (null);
        if (clickHandlerJavaLangObjectNull) {

            clickHandlerj2.onItemClick(__internal_view, modelj3);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelKeyword = null;
        KeywordItem model = viewModel;

        // Example: after the constructor the flags are 0x4, and setModel adds 0x2 to give 0x6, so
        // both this block and the listener block run. A later setModel alone gives 0x2, which
        // updates the text but does not attach the listener again.
        if ((dirtyFlags & 0x6L) != 0) {

                if (model != null) {
                    // read model.keyword
                    modelKeyword = model.keyword;
                }
        }
        // The handler bit 0x1 is never tested, because the handler is read at click time and
        // changing it needs no view update.
        if ((dirtyFlags & 0x4L) != 0) {

            this.textView.setOnClickListener(clickCallback);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.textView, modelKeyword);
        }
    }

    // forwards clicks on the text view to onPositionClick
    private  final View.OnClickListener clickCallback;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

}
