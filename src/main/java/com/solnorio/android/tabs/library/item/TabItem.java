/*
 * One pager tab: the title it shows and the fragment it displays.
 */
package com.solnorio.android.tabs.library.item;

import androidx.fragment.app.Fragment;

public interface TabItem {
    String getTitle();

    Fragment getFragment();
}
