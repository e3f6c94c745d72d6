// Stand-in for Android-PickerView 4.x (no registry serves it): only what this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Called when the user confirms an options picker; the indexes are per wheel (0 when unused). */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
