/*
 * Binds one observable boolean to the background of the message view on a form screen. setFlag
 * registers the boolean in observable slot 0, so later changes to its value reach onFieldChange.
 * That path, setFlag itself and invalidateAll each mark mDirtyFlags and request a rebind.
 * executeBindings then picks the gray drawable when the flag is true and the accent drawable when
 * it is false or unset. The private constructor takes the form views from the array built by
 * mapBindings.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

public class FormBinding2 extends FormBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Starts with all bits set, so the binding counts as pending until the first pass. Bit 1 means
   * the flag changed and bit 2 means a full invalidate; mask 3 covers both.
   */
  private long mDirtyFlags = -1L;

  static {
    // Slots 2 through 9 are found by id, while slots 0 and 1 (the root and the message view) come
    // from layout tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar_main, 2);
    sViewsWithIds.put(R.id.want_buy_update_left_code, 3);
    sViewsWithIds.put(R.id.et_brand, 4);
    sViewsWithIds.put(R.id.tv_label_name, 5);
    sViewsWithIds.put(R.id.et_name, 6);
    sViewsWithIds.put(R.id.want_buy_update_left_code2, 7);
    sViewsWithIds.put(R.id.et_content, 8);
    sViewsWithIds.put(R.id.bottom_layout, 9);
  }

  public FormBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Slot count 10 matches the highest index used, which is 9.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  public void setFlag(@Nullable ObservableBoolean Flag) {
    // Must run before the field is replaced, because it moves the change listener from the old
    // observable to the new one in slot 0; passing null only unregisters.
    updateRegistration(0, Flag);
    this.flag = Flag;
    synchronized(this) {
      mDirtyFlags |= 1L;
    }
    // Uses the same id that setVariable accepts.
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }
    ObservableBoolean flag = this.flag;

    Drawable Background=null;
    boolean dirtyFlag0 = false;
    // Example: flag.get() true leads to bg_round_gray, and false or a null flag leads to
    // bg_round_accent.
    if ((dirtyFlags & 3)!=0) {


      if (flag != null) {
        // read flag.get()
        dirtyFlag0 = flag.get();
      }
      if((dirtyFlags & 3) != 0) {
        if(dirtyFlag0) {
		dirtyFlags |= 8;
	}else {
		dirtyFlags |= 4;
	}
      }
        // background depends on the flag state
        Background = getDrawableFromResource(this.messageView, dirtyFlag0 ? R.drawable.bg_round_gray : R.drawable.bg_round_accent);


    }
    // The background is written only on passes caused by the flag or by invalidateAll.
    if ((dirtyFlags & 3)!=0) {
        ViewBindingAdapter.setBackground(this.messageView, Background);

    }
  }

  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void invalidateAll() {
    synchronized(this) {
      // Replaces any pending bits with bit 2, which still falls inside mask 3, so the background
      // is rebound.
      mDirtyFlags = 2;
    }
    requestRebind();
  }

  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (13 == variableId) {
      setFlag((ObservableBoolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  private FormBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    // The count of 1 reserves the single observable slot that setFlag registers into.
    super(bindingComponent, root, 1
        , (android.view.View) bindings[9]
        , (android.widget.EditText) bindings[4]
        , (android.widget.EditText) bindings[8]
        , (android.widget.EditText) bindings[6]
        , (com.solnorio.android.tabbar.TitleToolbar) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the mapping tag on the message view now that the field holds a reference to it.
    this.messageView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the only registered observable, and its changes are routed to handleFlag.
        return handleFlag((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean handleFlag(ObservableBoolean FlagVal, int fieldId) {
    switch (fieldId) {
      // Only field id 0 marks the flag dirty and returns true so that a rebind follows. Any other
      // field id is ignored.
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 1L;
        }
        return true;
      }
    }
    return false;
  }
}
