/*
 * Binds the settlement page layout, which has no bindable variables: the constructor locates 26
 * views once and hands them to the ActivitySettlementPageBinding parent, and after that the
 * binding only tracks whether a rebind is pending. Views are found through sViewsWithIds, which
 * maps each layout id to its slot in the array that mapBindings fills, with the root in slot 0. No
 * expression reads data, so executeBindings only clears the dirty flag. The only mutable state is
 * mDirtyFlags, which is always read and written while synchronized on this.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class EditFormBinding extends ActivitySettlementPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots 1 to 25 are all taken here and
     * the root occupies slot 0, so the size of 26 passed to mapBindings is exact. Adding a view
     * means adding an entry here and raising that size to match.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_main, 1);
        sViewsWithIds.put(R.id.settlement_page_card_2, 2);
        sViewsWithIds.put(R.id.settlement_page_iv_3, 3);
        sViewsWithIds.put(R.id.tv_label_name, 4);
        sViewsWithIds.put(R.id.settlement_page_tv_5, 5);
        sViewsWithIds.put(R.id.settlement_page_tv_6, 6);
        sViewsWithIds.put(R.id.settlement_page_tv_7, 7);
        sViewsWithIds.put(R.id.settlement_page_card_8, 8);
        sViewsWithIds.put(R.id.recycler_view, 9);
        sViewsWithIds.put(R.id.settlement_page_view_10, 10);
        sViewsWithIds.put(R.id.settlement_page_card_11, 11);
        sViewsWithIds.put(R.id.settlement_page_tv_12, 12);
        sViewsWithIds.put(R.id.settlement_page_tv_13, 13);
        sViewsWithIds.put(R.id.settlement_page_tv_14, 14);
        sViewsWithIds.put(R.id.settlement_page_tv_15, 15);
        sViewsWithIds.put(R.id.settlement_page_tv_16, 16);
        sViewsWithIds.put(R.id.settlement_page_tv_17, 17);
        sViewsWithIds.put(R.id.settlement_page_iv_18, 18);
        sViewsWithIds.put(R.id.settlement_page_tv_19, 19);
        sViewsWithIds.put(R.id.settlement_page_card_20, 20);
        sViewsWithIds.put(R.id.tv_remark_label, 21);
        sViewsWithIds.put(R.id.et_remark, 22);
        sViewsWithIds.put(R.id.settlement_page_tv_23, 23);
        sViewsWithIds.put(R.id.settlement_page_tv_24, 24);
        sViewsWithIds.put(R.id.settlement_page_tv_25, 25);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1, so a pending-bindings check sees work before the first pass; the constructor's
     * invalidateAll then sets it to 0x1, the only bit this binding uses.
     */
    private long mDirtyFlags = -1L;

    public EditFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private EditFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the order of the parent constructor's parameters, not in slot order,
        // so each slot's cast must match the type of the parameter it lands in. The 0 declares
        // that no observable fields will be registered.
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
        // Clearing the tag removes the marker mapBindings used to find the root, and setRootTag
        // then links the root view to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Returns false because no observable is ever registered: the constructor declared zero local
     * fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing is bound from data here. Resetting the flag under the lock is what makes
     * hasPendingBindings return false after this pass.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
