// Stand-in for Android-PickerView 4.x (no registry serves it): only what this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Called when the user confirms a time picker; v is the view passed to show(View), if any. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
