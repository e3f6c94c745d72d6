/*
 * Base binding for a filter panel layout with an observable loading flag. Of the many views the
 * constructor receives, only the left and right panels and the title are kept, and subclasses bind
 * the loading state through setLoading.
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

import com.solnorio.android.views.CountDownTextView;

public abstract class AbstractFilterPanelBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final TextView title;

  @Bindable
  protected ObservableBoolean mLoading;

  /**
   * Only leftPanel, rightPanel and titleView are stored, with titleView becoming title; every
   * other view argument is accepted and dropped, so the argument order must still match the
   * layout.
   */
  protected AbstractFilterPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText firstInput, EditText secondInput, LinearLayout topToolbar, LinearLayout leftPanel,
      LinearLayout rightPanel, TextView firstText, TextView titleView, TextView secondText,
      TextView thirdText, LinearLayout content, LinearLayout gridLayout, CountDownTextView time,
      TextView backButton, LinearLayout firstGrid, LinearLayout secondGrid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.title = titleView;
  }

  public abstract void setLoading(@Nullable ObservableBoolean loading);
}
