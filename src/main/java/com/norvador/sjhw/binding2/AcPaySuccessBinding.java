/*
 * Binds the pay-success screen layout to typed view references. The public constructor collects
 * the views by id through mapBindings, the private constructor casts each array slot and passes it
 * to the base class, and invalidateAll then schedules a first binding pass. The layout declares no
 * variables and observes no fields, so a binding pass only clears the pending flag.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnorio.android.tabbar.TitleToolbar;
import com.youth.banner.Banner;

public class AcPaySuccessBinding extends AbstractBannerBinding2 {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdToIndex;
    /**
     * A nonzero value means a binding pass is pending; it starts with every bit set, and
     * invalidateAll replaces it with 1.
     */
    private long dirtyBits = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public AcPaySuccessBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: slot 0 holds the root layout and slots 1 to 7 are filled from
        // viewIdToIndex, so the size must stay one above the highest index in that table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIdToIndex));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag under the lock is the whole pass, because no view in this layout
            // depends on data.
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
        // Reports success for any id and ignores the value, since there is no variable to hold it.
        return true;
    }

    private AcPaySuccessBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed; each cast must match the view type placed
        // at that index by the static table, for example slot 7 is the view with id banner.
        super(bindingComponent, root, 0, (Banner) bindings[7], (ImageView) bindings[2], (TitleToolbar) bindings[1], (TextView) bindings[6], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, so the first scheduled pass sees a fully built
        // binding.
        invalidateAll();
    }

    static {
        includedLayouts = null;
        // Maps layout ids to array slots; numbering starts at 1 because slot 0 is taken by the
        // root.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.toolbar_main, 1);
        viewIdToIndex.put(R.id.pay_success_more_view, 2);
        viewIdToIndex.put(R.id.pay_success_description_view, 3);
        viewIdToIndex.put(R.id.pay_success_action_view, 4);
        viewIdToIndex.put(R.id.pay_success_subtitle_view, 5);
        viewIdToIndex.put(R.id.pay_success_title_view, 6);
        viewIdToIndex.put(R.id.banner, 7);
    }
}
