/*
 * Base binding for a form layout. It keeps three text inputs, a switch, a location icon and three
 * text views out of a long view list, and leaves binding the enabled flag to the abstract
 * setEnabled.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.solnorio.android.tabbar.TitleToolbar;

public abstract class AbstractSettingsBinding extends ViewDataBinding {
  @NonNull
  public final EditText emailInput;

  @NonNull
  public final EditText receiverInput;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final Switch defaultSwitch;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final TextView footerText;

  /**
   * saveButton becomes locationText, textView4 saveButton and textView5 footerText; the other
   * views are accepted but not stored, so the argument order must match the layout slots.
   */
  protected AbstractSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, View divider1, View divider2, EditText emailEditText, EditText nameEditText,
      EditText phoneEditText, ImageView avatarView, Switch clipboardSwitch, TitleToolbar
      titleToolbar, TextView saveButton, TextView textView, TextView textView1, TextView textView2,
      TextView textView3, TextView textView4, TextView textView5, TextView textView6, View
      toolbarBg, View view, View view1, View view2, View view3) {
    // emailEditText, nameEditText and phoneEditText become the email, receiver and phone inputs,
    // clipboardSwitch becomes defaultSwitch and avatarView becomes locationIcon; the dividers, the
    // toolbar and the remaining text views are ignored.
    super(_bindingComponent, _root, _localFieldCount);
    this.emailInput = emailEditText;
    this.receiverInput = nameEditText;
    this.phoneInput = phoneEditText;
    this.defaultSwitch = clipboardSwitch;
    this.locationIcon = avatarView;
    this.locationText = saveButton;
    this.saveButton = textView4;
    this.footerText = textView5;
  }

  public abstract void setEnabled(@Nullable ObservableBoolean enabled);
}
