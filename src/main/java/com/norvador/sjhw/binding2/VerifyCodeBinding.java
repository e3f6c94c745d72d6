/*
 * Binding base for a phone verification form with mobile and code inputs, a countdown view, an
 * agreement text and a submit area, all driven by one bindable ObservableBoolean. Of the nine
 * views passed in, only passwordLayout, agreementText and submitLayout are kept as fields.
 * setAgreed, implemented by VerifyCodeBindingImpl, registers the observable and schedules a
 * rebind.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.solnorio.android.tabbar.TitleToolbar;
import com.solnorio.android.views.CountDownTextView;

public abstract class VerifyCodeBinding extends ViewDataBinding {
  /**
   * May be null; VerifyCodeBindingImpl then treats it as false.
   */
  @Bindable
  protected ObservableBoolean agreed;

  @NonNull
  public final LinearLayout passwordLayout;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final LinearLayout submitLayout;

  protected VerifyCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edtMobile, EditText edtVerifyCode, LinearLayout llCode, LinearLayout passwordLayout,
      TitleToolbar tbTitle, TextView tvAgreeTitle, TextView agreementText,
      LinearLayout submitLayout, CountDownTextView tvCountdown) {
    super(_bindingComponent, _root, _localFieldCount);
    this.passwordLayout = passwordLayout;
    this.agreementText = agreementText;
    this.submitLayout = submitLayout;
  }

  public abstract void setAgreed(@Nullable ObservableBoolean agreed);
}
