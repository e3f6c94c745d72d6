/*
 * Declares the views of a data-binding class for a test page with three text inputs, one each for
 * a browser address, a web view address and a token. Each input has a button beside it, and the
 * page has a back toolbar. There are no bindable variables, so screens read the inputs and attach
 * clicks through the public fields alone.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import android.widget.EditText;
import android.widget.TextView;
import com.solnorio.android.tabbar.TitleToolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the test screen binding (act_test_app).
 */
public abstract class TestAppBinding extends ViewDataBinding {
  @NonNull
  public final EditText browserUrlInput;

  @NonNull
  public final EditText webUrlInput;

  @NonNull
  public final EditText tokenInput;

  /**
   * backButton is typed as a TitleToolbar, not a button.
   */
  @NonNull
  public final TitleToolbar backButton;

  @NonNull
  public final TextView browserButton;

  @NonNull
  public final TextView webViewButton;

  @NonNull
  public final TextView tokenButton;

  protected TestAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText browserUrlInput,
      EditText webUrlInput,
      EditText tokenInput,
      TitleToolbar backButton,
      TextView browserButton,
      TextView webViewButton,
      TextView nameText,
      TextView tokenButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.browserUrlInput = browserUrlInput;
    this.webUrlInput = webUrlInput;
    this.tokenInput = tokenInput;
    this.backButton = backButton;
    this.browserButton = browserButton;
    this.webViewButton = webViewButton;
    this.tokenButton = tokenButton;
  }
}
