// Stand-in for Android-PickerView 4.x (no registry serves it): only what this app calls.
package com.bigkoo.pickerview.listener;

import java.util.Date;

/** Called each time the user turns a wheel of a time picker, with the date now shown. */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
