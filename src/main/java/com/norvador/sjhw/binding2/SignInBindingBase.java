/*
 * Declares the views and two bindable variables of a data-binding class for a daily sign-in page.
 * The page has a calendar, seven day images, the points total, a sign-in button, a points-mall
 * button and a back button. A concrete subclass passes the views to the constructor and implements
 * setContinuousDays and setSignedToday. These take an ObservableInt and an ObservableBoolean typed
 * like mSignCount and mSigned.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import com.applandeo.materialcalendarview.CalendarView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the sign-in calendar screen binding (ac_sign).
 */
public abstract class SignInBindingBase extends ViewDataBinding {
  @NonNull
  public final CalendarView calendarView;

  /**
   * day1 to day7 are separate fields rather than an array, so code that marks progress across the
   * week has to address each one by name.
   */
  @NonNull
  public final ImageView day1;

  @NonNull
  public final ImageView day2;

  @NonNull
  public final ImageView day3;

  @NonNull
  public final ImageView day4;

  @NonNull
  public final ImageView day5;

  @NonNull
  public final ImageView day6;

  @NonNull
  public final ImageView day7;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final TextView pointsMallButton;

  @NonNull
  public final TextView signInButton;

  /**
   * An ObservableInt, so a change to the count can reach the layout through set() without calling
   * the setter again; null until a value is supplied.
   */
  @Bindable
  protected ObservableInt mSignCount;

  @Bindable
  protected ObservableBoolean mSigned;

  protected SignInBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView vSignTitle,
      CalendarView calendarView,
      View layoutSignRule,
      ImageView day1,
      ImageView day2,
      ImageView day3,
      ImageView day4,
      ImageView day5,
      ImageView day6,
      ImageView day7,
      ImageView layoutTitle,
      ConstraintLayout lvDay,
      View vwStatus,
      TextView backButton,
      TextView pointsText,
      TextView pointsMallButton,
      TextView signInButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarView = calendarView;
    this.day1 = day1;
    this.day2 = day2;
    this.day3 = day3;
    this.day4 = day4;
    this.day5 = day5;
    this.day6 = day6;
    this.day7 = day7;
    this.backButton = backButton;
    this.pointsText = pointsText;
    this.pointsMallButton = pointsMallButton;
    this.signInButton = signInButton;
  }

  public abstract void setContinuousDays(@Nullable ObservableInt mSignCount);

  public abstract void setSignedToday(@Nullable ObservableBoolean mSigned);
}
