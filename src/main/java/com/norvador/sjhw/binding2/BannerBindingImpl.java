/*
 * Binds a banner layout that reads no variables. The constructor maps the views into slots and
 * passes them to BannerBinding, and executeBindings only clears the pending flag. setVariable
 * accepts id 2 and hands it to setBannerData, and refuses any other id. dirtyFlags is read and
 * written only under the instance lock.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.norvador.sjhw.R;

public class BannerBindingImpl extends BannerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the bindings array. Slot 0 is kept for the root
        // LinearLayout read in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.indicator, 1);
        sViewsWithIds.put(R.id.masker, 2);
        sViewsWithIds.put(R.id.viewLine, 3);
        sViewsWithIds.put(R.id.banner, 4);
        sViewsWithIds.put(R.id.subtitle, 5);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // bit 0x2: full rebind
    private long dirtyFlags = -1;

    public BannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings walks the view tree and fills a 6-slot array, one entry for each index from
        // 0 to 5 used here.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }
    private BannerBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
            , (com.youth.banner.Banner) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag on the root before setRootTag stores this binding on the view.
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Marks everything dirty and requests the first bind, so the layout is bound even if no
        // variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier flags, including the initial -1, with the full-rebind bit
                // alone.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still pending, so the initial -1 and 0x2 both count.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the only accepted variable. For example, setVariable(5, x) returns false and
        // changes nothing.
        if (2 == variableId) {
            setBannerData((com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    // the variable is not used by this layout, so it is not stored
    public void setBannerData(@Nullable com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener bannerData) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing under the lock makes hasPendingBindings report false once this bind has run.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
