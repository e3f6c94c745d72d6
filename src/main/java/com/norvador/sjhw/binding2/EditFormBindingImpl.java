/*
 * Binds an edit form made of EditText fields, TextView labels and a TitleToolbar, and reads no
 * variables. The constructor maps nine views into slots and hands eight of them to TestAppBinding.
 * invalidateAll sets the full-rebind bit and executeBindings only clears it, so a bind changes no
 * view content.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.norvador.sjhw.R;

public class EditFormBindingImpl extends TestAppBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers fix where each view lands. R.id.phone maps to 7, so bindings[7] is the
        // first EditText passed to the superclass.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.titleText, 3);
        sViewsWithIds.put(R.id.content, 4);
        sViewsWithIds.put(R.id.contentText, 5);
        sViewsWithIds.put(R.id.nameText, 6);
        sViewsWithIds.put(R.id.phone, 7);
        sViewsWithIds.put(R.id.phoneText, 8);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // bit 0x1: full rebind
    private long dirtyFlags = -1;

    public EditFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Nine slots: index 0 holds the root LinearLayout and indices 1 to 8 hold the IDs listed
        // above.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }
    private EditFormBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (com.solnorio.android.tabbar.TitleToolbar) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is ever set after construction, so a pending bind is always a full
                // one.
                dirtyFlags = 0x1L;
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
        // Returns true for every variableId and stores nothing. executeBindings reads no variable
        // either.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all a bind does here. The EditText contents are not touched.
            this.dirtyFlags = 0;
        }
    }
}
