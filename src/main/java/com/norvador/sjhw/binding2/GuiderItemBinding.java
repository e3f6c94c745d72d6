/*
 * Binds a guide row. A GuideItem's description goes into the inherited button, its showEnter flag
 * goes to BindingAdapters3.setVisible for that button, and its image URL is loaded into the avatar
 * ImageView. setGuider records bit 1 and requests a rebind; executeBindings takes a snapshot of
 * the flags and rewrites all three properties whenever the item changed or a full rebind is
 * pending.
 */
package com.norvador.sjhw.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.norvador.sjhw.briefing.guider.GuideItem;
import com.norvador.sjhw.binding.BindingAdapters2;
import com.norvador.sjhw.binding.BindingAdapters3;

public class GuiderItemBinding extends ButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    /**
     * Bit 1 marks the guider and bit 2 a full rebind; the constructor's invalidateAll sets this to
     * 2.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final RelativeLayout guiderLayout;
    @NonNull
    private final ImageView avatarView;

    public GuiderItemBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, includedLayouts, viewsWithIds));
    }

    @Override
    public void setGuider(@Nullable GuideItem item){
        this.guider = item;

        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        GuideItem guide = this.guider;
        // Mask 3 covers both bits, so either a new guider or a full rebind rewrites every view.
        // For example, flags of 1 give 1 & 3 = 1.
        long item = dirtyFlags & 3L;
        String description = null;
        boolean showEnter = false;
        String imageUrl = null;

        // A null guider leaves description and imageUrl null and showEnter false, and those
        // defaults are still written to the views below.
        if (item != 0L && guide != null) {
            description = guide.description;
            imageUrl = guide.imageUrl;
            showEnter = guide.showEnter;
        }

        if (item != 0L) {
            TextViewBindingAdapter.setText(this.button, description);
            BindingAdapters3.setVisible(this.button, showEnter);
            BindingAdapters2.loadImageUrl(this.avatarView, imageUrl);
        }
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 3, the same id that setGuider announces, is accepted; any other id returns
        // false.
        if (3 == variableId) {
            this.setGuider((GuideItem) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    private GuiderItemBinding(DataBindingComponent bindingComponent, View root,
                              Object[] bindings) {
        // Slot 2 is the button and goes to the superclass first, because the super call must come
        // before the field assignments; slots 0 and 1 are the layout and the avatar.
        super(bindingComponent, root, 0, (Button)bindings[2]);
        this.button.setTag(null);
        this.guiderLayout = (RelativeLayout)bindings[0];
        this.guiderLayout.setTag(null);
        this.avatarView = (ImageView)bindings[1];
        this.avatarView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
