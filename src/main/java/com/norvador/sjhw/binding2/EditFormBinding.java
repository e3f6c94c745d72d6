package com.norvador.sjhw.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Form layout binding with no variables; all 25 child views are found by id and handed to the base
 * class.
 */
public class EditFormBinding extends ActivitySettlementPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Keys are view ids and values are slots in the bindings array of 26; slot 0 is the root.
        sViewsWithIds.put(2131297319, 1);
        sViewsWithIds.put(2131296893, 2);
        sViewsWithIds.put(2131296829, 3);
        sViewsWithIds.put(2131297515, 4);
        sViewsWithIds.put(2131297538, 5);
        sViewsWithIds.put(2131297491, 6);
        sViewsWithIds.put(2131297446, 7);
        sViewsWithIds.put(2131296892, 8);
        sViewsWithIds.put(2131297145, 9);
        sViewsWithIds.put(2131297680, 10);
        sViewsWithIds.put(2131296895, 11);
        sViewsWithIds.put(2131297616, 12);
        sViewsWithIds.put(2131297543, 13);
        sViewsWithIds.put(2131297435, 14);
        sViewsWithIds.put(2131297615, 15);
        sViewsWithIds.put(2131297542, 16);
        sViewsWithIds.put(2131297433, 17);
        sViewsWithIds.put(2131296801, 18);
        sViewsWithIds.put(2131297432, 19);
        sViewsWithIds.put(2131296896, 20);
        sViewsWithIds.put(2131297563, 21);
        sViewsWithIds.put(2131296627, 22);
        sViewsWithIds.put(2131297350, 23);
        sViewsWithIds.put(2131297349, 24);
        sViewsWithIds.put(2131297533, 25);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public EditFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private EditFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order here follows the base constructor's parameters, not slot order; swapping two
        // entries of the same type still compiles but wires the wrong view.
        super(bindingComponent, root, 0
                , (android.widget.EditText) bindings[22]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.ImageView) bindings[3]
                , (com.google.android.material.card.MaterialCardView) bindings[8]
                , (com.google.android.material.card.MaterialCardView) bindings[2]
                , (com.google.android.material.card.MaterialCardView) bindings[11]
                , (com.google.android.material.card.MaterialCardView) bindings[20]
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
                , (com.solnorio.android.tabbar.TitleToolbar) bindings[1]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[12]
                , (android.view.View) bindings[10]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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
            // 0x1 is the only dirty bit; executeBindings clears it without touching any view.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts any id and reports success while storing nothing.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
