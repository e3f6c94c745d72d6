/*
 * Marker base class for fragments; it adds nothing to WeLazyFragment.
 */
package com.solnorio.android.ui;

import com.solnorio.android.support.library.WeLazyFragment;

public abstract class BaseEnjoyFragment extends WeLazyFragment {
}
