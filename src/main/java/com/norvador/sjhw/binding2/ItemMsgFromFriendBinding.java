/*
 * Binds a received-message item layout to typed view references. The public constructor fills a
 * four-slot array with mapBindings, the private constructor casts the slots into the base class,
 * and invalidateAll requests the first pass. The layout has no variables or observed fields, so a
 * pass only clears the pending flag.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemMsgFromFriendBinding extends AbstractProfileHeaderBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdToIndex;
    /**
     * A nonzero value means a pass is pending; every bit starts set and invalidateAll sets it to
     * 1.
     */
    private long dirtyBits = -1L;

    public ItemMsgFromFriendBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root ConstraintLayout; slots 1 to 3 come from viewIdToIndex.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdToIndex));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyBits = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyBits != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyBits = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and ignores the value, because no variable is declared.
        return true;
    }

    private ItemMsgFromFriendBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in slot 0 goes to the base class with the other views, so this class keeps no
        // root field of its own.
        super(bindingComponent, root, 0, (CircleImageView) bindings[2], (ConstraintLayout) bindings[0], (TextView) bindings[3], (TextView) bindings[1]);
        this.containerLayout.setTag(null);
        // Clears the base container's tag before setRootTag links the root view to this binding.
        setRootTag(root);
        invalidateAll();
    }

    static {
        includedLayouts = null;
        viewIdToIndex = new SparseIntArray();
        // The slot numbers set here decide which cast in the private constructor receives each
        // view.
        viewIdToIndex.put(R.id.tv_msg_info, 1);
        viewIdToIndex.put(R.id.iv_avatar, 2);
        viewIdToIndex.put(R.id.tv_msg_name, 3);
    }
}
