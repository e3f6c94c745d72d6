/*
 * Binding for a settings screen whose layout has no data expressions. The static table maps 22
 * view ids to slots 1 to 22 of a 23-slot array, with slot 0 holding the root. The private
 * constructor hands those views to the parent and keeps only the root. One observable-boolean slot
 * is reserved, and a change in it marks bit 0x1. setEnabled and executeBindings set no view, so a
 * binding pass only clears the flags.
 */
package com.norvador.sjhw.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvador.sjhw.R;

public class SettingsBindingImpl extends AbstractSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id here belongs to a view with no binding tag. mapBindings looks the view up by id
        // and stores it at the slot number given.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.textAvatar, 2);
        sViewsWithIds.put(R.id.adAvatar, 3);
        sViewsWithIds.put(R.id.textNick, 4);
        sViewsWithIds.put(R.id.adNick, 5);
        sViewsWithIds.put(R.id.actionSelectLogo, 6);
        sViewsWithIds.put(R.id.textLogo, 7);
        sViewsWithIds.put(R.id.logo, 8);
        sViewsWithIds.put(R.id.textHint, 9);
        sViewsWithIds.put(R.id.actionSelectHint, 10);
        sViewsWithIds.put(R.id.textID, 11);
        sViewsWithIds.put(R.id.textIdValue, 12);
        sViewsWithIds.put(R.id.actionEditPasswordTitle, 13);
        sViewsWithIds.put(R.id.adPassword, 14);
        sViewsWithIds.put(R.id.divide, 15);
        sViewsWithIds.put(R.id.actionEditPassword, 16);
        sViewsWithIds.put(R.id.textSpace, 17);
        sViewsWithIds.put(R.id.actionToggleOffline, 18);
        sViewsWithIds.put(R.id.textOffline, 19);
        sViewsWithIds.put(R.id.textTips, 20);
        sViewsWithIds.put(R.id.viewAbout, 21);
        sViewsWithIds.put(R.id.textVersion, 22);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The number 23 is the array size: the root at index 0 plus the 22 views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private SettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go to the parent in the order of its constructor parameters, not in slot order, so
        // each cast must stay matched to its slot if either list changes. For example, slot 21,
        // the about view, is the first view argument. The 1 reserves one observable local field
        // slot.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[15]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.Switch) bindings[20]
            , (com.solnorio.android.tabbar.TitleToolbar) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[12]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 marks a full refresh, which here only makes hasPendingBindings true
                // until the next pass.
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
        // Id 13 selects the enabled flag; any other id returns false.
        if (13 == variableId) {
            setEnabled((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEnabled(@Nullable androidx.databinding.ObservableBoolean Enabled) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the reserved observable boolean. Only its field id 0 sets bit 0x1 and asks
            // the runtime for another pass.
            case 0 :
                return onBooleanChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onBooleanChanged(androidx.databinding.ObservableBoolean Boolean, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view reads a variable, so the pass just resets every flag to zero.
            dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): enabled
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
