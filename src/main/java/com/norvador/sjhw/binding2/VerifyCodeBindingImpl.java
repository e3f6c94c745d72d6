/*
 * Binds one ObservableBoolean, agreed, to the verification form: its value picks the agreement
 * text and toggles two containers through BindingAdapters3. setAgreed and the observable's own
 * change callback both set bit 0x1, and invalidateAll sets the full-rebind bit 0x2.
 * executeBindings reads and clears the bits under one lock before touching the views. Because the
 * observable is registered as local field 0, flipping it after setAgreed redraws without another
 * setter call.
 */
package com.norvador.sjhw.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.norvador.sjhw.R;

public class VerifyCodeBindingImpl extends VerifyCodeBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Ids for slots 4 to 10; slots 0 to 3 are the root, the inner container, passwordLayout and
   * agreementText.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final LinearLayout mboundView1;

  static {
      sViewsWithIds.put(R.id.tbTitle, 4);
      sViewsWithIds.put(R.id.edtMobile, 5);
      sViewsWithIds.put(R.id.edtVerifyCode, 6);
      sViewsWithIds.put(R.id.tvCountdown, 7);
      sViewsWithIds.put(R.id.passwordLayout, 8);
      sViewsWithIds.put(R.id.tvAgreeTitle, 9);
      sViewsWithIds.put(R.id.agreementText, 10);
  }

  // bit 0: agreed changed, bit 1: full rebind
  private long mDirtyFlags = -1L;
  public VerifyCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private VerifyCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slot 2 becomes passwordLayout and slot 3 becomes agreementText; slot 8, the view
      // registered as R.id.passwordLayout, is passed as llCode.
      super(bindingComponent, root, 1
          , (android.widget.EditText) bindings[5]
          , (android.widget.EditText) bindings[6]
          , (android.widget.LinearLayout) bindings[8]
          , (android.widget.LinearLayout) bindings[2]
          , (com.solnorio.android.tabbar.TitleToolbar) bindings[4]
          , (android.widget.TextView) bindings[9]
          , (android.widget.TextView) bindings[3]
          , (android.widget.LinearLayout) bindings[10]
          , (com.solnorio.android.views.CountDownTextView) bindings[7]
          );
      this.mboundView0 = (android.widget.LinearLayout) bindings[0];
      this.mboundView0.setTag(null);
      // mboundView1 is the container that executeBindings passes to setVisible.
      this.mboundView1 = (android.widget.LinearLayout) bindings[1];
      this.mboundView1.setTag(null);
      this.passwordLayout.setTag(null);
      this.agreementText.setTag(null);
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
          // 0x2 falls inside the 0x3 mask, so the first pass writes all three views even when
          // agreed is null.
          mDirtyFlags = 0x2L;
      }
      requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
      synchronized(this) {
          if (mDirtyFlags != 0) {
              return true;
          }
      }
      return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
      // Id 30 is agreed, the same id setAgreed notifies.
      if (30 == variableId) {
          setAgreed((androidx.databinding.ObservableBoolean) variable);
      }
      else {
          variableSet = false;
      }
          return variableSet;
  }

  @Override
  public void setAgreed(@Nullable androidx.databinding.ObservableBoolean Agreed) {
      // Registering before storing moves the listener from the previous observable to the new one;
      // a null value drops it.
      updateRegistration(0, Agreed);
      this.agreed = Agreed;
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(30);
      super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
          case 0 :
              return onAgreedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
      }
      return false;
  }
  private boolean onAgreedChanged(androidx.databinding.ObservableBoolean Agreed, int fieldId) {
      // fieldId 0 marks a value change; returning true lets the base class schedule the rebind.
      if (fieldId == 0) {
          synchronized(this) {
              mDirtyFlags |= 0x1L;
          }
          return true;
      }
      return false;
  }

  @Override
  protected void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
          dirtyFlags = mDirtyFlags;
          mDirtyFlags = 0;
      }
      boolean agreedGet = false;
      String agreementTextValue = null;
      ObservableBoolean agreed = this.agreed;
      long agreedDirty = dirtyFlags & 0x3L;
      // Example: agreed set to true gives agreedGet true and R.string.agreement_agreed; a null
      // agreed keeps the false default and gives R.string.agreement_tip.
      if (agreedDirty != 0) {
          if (agreed != null) {
              agreedGet = agreed.get();
          }
          if (agreedDirty != 0) {
              // Records the branch in the local flags only: 0x8 for true, 0x4 for false.
              dirtyFlags |= agreedGet ? 0x8L : 0x4L;
          }
          agreementTextValue = agreementText.getResources().getString(agreedGet ? R.string.agreement_agreed : R.string.agreement_tip);
      }
      if ((dirtyFlags & 0x3L) != 0) {
          // The same boolean goes to setVisible for mboundView1 and to setGone for passwordLayout,
          // so both follow agreed together.
          com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.mboundView1, agreedGet);
          com.norvador.sjhw.binding.BindingAdapters3.setGone(this.passwordLayout, agreedGet);
          TextViewBindingAdapter.setText(this.agreementText, agreementTextValue);
      }
  }
}
