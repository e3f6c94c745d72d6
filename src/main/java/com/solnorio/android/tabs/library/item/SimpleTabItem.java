/*
 * Plain TabItem that holds a fixed pair of title and fragment.
 */
package com.solnorio.android.tabs.library.item;

import androidx.fragment.app.Fragment;

public class SimpleTabItem implements TabItem {
    public String title;
    public Fragment fragment;

    /**
     * fragment must be non-null: the constructor calls getClass on it and throws
     * NullPointerException otherwise.
     */
    public SimpleTabItem(String title, Fragment fragment) {
        this.fragment = fragment;
        this.title = title;
        String name = fragment.getClass().getSimpleName() + title;
    }


    @Override
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
