/*
 * A lazily loaded fragment whose data loading, visibility callback and lazy-load hook are all left
 * empty.
 */
package com.norvador.sjhw.briefing.ui.photos.fragment;

import com.solnorio.android.support.library.WeLazyFragment;

public class AlbumFullFragment extends WeLazyFragment {

    @Override
    public void loadData() {
    }

    @Override
    public void onUserVisibleChanged(boolean visible) {

    }

    @Override
    public void lazyLoad() {
    }
}
