/*
 * Load-more view for BaseQuickAdapter whose layout and state view ids come from the overrides
 * below, and which can inflate its layout as a standalone view.
 */
package com.solnorio.android.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return 0;
    }

    @Override
    protected int getLoadFailViewId() {
        return 0;
    }

    @Override
    protected int getLoadEndViewId() {
        return 0;
    }

    public View createLoadingView(Context context) {
        // With a null parent the inflated view is not attached to anything.
        return LayoutInflater.from(context).inflate(getLayoutId(), null);
    }
}
