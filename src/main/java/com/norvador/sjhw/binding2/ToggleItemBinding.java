/*
 * Binds a ToggleItem to a row with a date text, a count view whose text reflects the item's
 * checked flag, and a label view whose text follows its enabled flag and whose visibility follows
 * its visible flag. Those three flags are ObservableBooleans watched in observer slots 0 to 2, so
 * a set() on any of them marks its own dirty bit and schedules a rebind that refreshes only the
 * views depending on it. Replacing the item or invalidating sets higher bits that pull in every
 * view. Taps on the count and label views reach onPositionClick, which passes the item to the
 * listener.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.ToggleItem;
import com.norvador.sjhw.binding.BindingAdapters3;
import com.norvador.sjhw.listener.ViewClickListener;

public class ToggleItemBinding extends CountBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        includedLayouts = null;
        // These two views are found by resource id rather than binding tag, in slots 3 and 4 of
        // the five-slot array.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.tv_date_count, 3);
        viewIds.put(R.id.tv_date_label, 4);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /** The day's date (the item's label), which no binding expression fills. */
    private final TextView dateView;
    private final View.OnClickListener clickCallbackOne;
    private final View.OnClickListener clickCallbackTwo;
    private long dirtyFlags = -1L;

    public ToggleItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIds));
    }
    private ToggleItemBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 reserves one observer slot for each ObservableBoolean
        // registered in executeBindings.
        super(bindingComponent, root, 3
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // This is the same slot-3 view the superclass receives first. Keeping it here lets
        // executeBindings write the item's label into it.
        this.dateView = (TextView) bindings[3];
        this.rootLayout.setTag(null);
        this.countView.setTag(null);
        this.labelView.setTag(null);
        setRootTag(root);
        // listeners
        clickCallbackOne = new ViewClickListener(this, 1);
        clickCallbackTwo = new ViewClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-refresh bit. Every data mask in executeBindings includes it, so
                // one pass after construction fills all views and attaches the listeners.
                dirtyFlags = 0x20L;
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
            if (2 == variableId) {
                setListener((ItemClickListener) variable);
            }
            else if (3 == variableId) {
                setItem((ToggleItem) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setListener(@Nullable ItemClickListener Listener) {
        this.clickListener = Listener;
        synchronized(this) {
            // 0x8 is in none of the masks in executeBindings. The listener is read only when a tap
            // happens, so changing it needs no view update.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setItem(@Nullable ToggleItem Item) {
        // The item bit 0x10 appears in every data mask, so a new item recomputes all three flags
        // and moves their observers to the new item.
        this.count = Item;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 is checked, 1 is enabled and 2 is
        // visible.
        switch (localFieldId) {
            case 0 :
                return onFlagOneChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onFlagTwoChanged((ObservableBoolean) object, fieldId);
            case 2 :
                return onFlagThreeChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onFlagOneChanged(ObservableBoolean FlagOne, int fieldId) {
        // Only fieldId 0, the whole-object change an ObservableBoolean reports on set(), marks the
        // bit. Returning true tells ViewDataBinding to schedule a rebind.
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
    private boolean onFlagTwoChanged(ObservableBoolean FlagTwo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onFlagThreeChanged(ObservableBoolean FlagThree, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ToggleItem item = this.count;
        String countText = null;
        String labelText = null;
        boolean labelHidden = false;

        // 0x37 is the union of the three flag bits, the item bit and full refresh. A listener-only
        // change (0x8) skips all of this.
        if ((dirtyFlags & 0x37L) != 0) {

            if ((dirtyFlags & 0x31L) != 0) {
                ObservableBoolean flagOne = null;
                boolean flagOneGet = false;

                    // With a null item the observable stays null, the slot-0 registration is
                    // dropped, and the count reads as unchecked.
                    if (item != null) {
                        // read item.flagOne
                        flagOne = item.checked;
                    }
                    // Moves the slot-0 observer onto the current item's flag, so a set() on a
                    // previous item's flag no longer reaches this binding.
                    updateRegistration(0, flagOne);

                    if (flagOne != null) {
                        // read flagOne.get()
                        flagOneGet = flagOne.get();
                    }
                if((dirtyFlags & 0x31L) != 0) {
                    if(flagOneGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // Example: checked.set(true) marks only 0x1. That bit matches 0x31 here but
                // neither 0x32 nor 0x34, so only the count text is recomputed, as the
                // toggle_enabled string.
                countText = this.countView.getResources().getString(flagOneGet ? R.string.toggle_enabled : R.string.toggle_disabled);
            }
            if ((dirtyFlags & 0x32L) != 0) {
                ObservableBoolean flagTwo = null;
                boolean flagTwoGet = false;

                    if (item != null) {
                        // read item.flagTwo
                        flagTwo = item.enabled;
                    }
                    updateRegistration(1, flagTwo);

                    if (flagTwo != null) {
                        // read flagTwo.get()
                        flagTwoGet = flagTwo.get();
                    }
                if((dirtyFlags & 0x32L) != 0) {
                    if(flagTwoGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // When enabled is true the label shows the toggle_unselect string, and when it is
                // false it shows toggle_select.
                labelText = this.labelView.getResources().getString(flagTwoGet ? R.string.toggle_unselect : R.string.toggle_select);
            }
            if ((dirtyFlags & 0x34L) != 0) {
                ObservableBoolean flagThree = null;

                    if (item != null) {
                        // read item.flagThree
                        flagThree = item.visible;
                    }
                    updateRegistration(2, flagThree);

                // A missing item or a missing flag counts as not visible, so labelHidden becomes
                // true.
                labelHidden = !(flagThree != null ? flagThree.get() : false);
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The date text is reloaded only when the item changes or on full refresh. With a null
            // item it is set to null.
            TextViewBindingAdapter.setText(this.dateView, item != null ? item.label : null);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            this.countView.setOnClickListener(this.clickCallbackOne);
            this.labelView.setOnClickListener(this.clickCallbackTwo);
        }
        // Each write reuses the mask of the value it depends on, so the null defaults of skipped
        // computations never reach a view.
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.countView, countText);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // The label stays in the layout but is invisible while the visible flag is false or
            // missing.
            BindingAdapters3.setInvisible(this.labelView, labelHidden);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.labelView, labelText);
        }
    }

    @Override
    public final void onPositionClick(int position, View view) {
        // Both positions pass the item, so the view argument is what tells a count tap from a
        // label tap. A null listener makes the tap a no-op.
        ItemClickListener listener = this.clickListener;
        ToggleItem item = this.count;
        boolean listener1 = (listener) != (null);

        if (position == 1) {
            if (listener1) {
                    listener.onItemClick(view, item);
            }
        }
        else if (position == 2) {
            if (listener1) {
                    listener.onItemClick(view, item);
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): item.flagOne
        flag 1 (0x2L): item.flagTwo
        flag 2 (0x4L): item.flagThree
        flag 3 (0x8L): listener
        flag 4 (0x10L): item
        flag 5 (0x20L): invalidate all
        flag 6 (0x40L): item.flagTwo.get() == false
        flag 7 (0x80L): item.flagTwo.get() == true
        flag 8 (0x100L): item.flagOne.get() == false
        flag 9 (0x200L): item.flagOne.get() == true
    flag mapping end*/
}
