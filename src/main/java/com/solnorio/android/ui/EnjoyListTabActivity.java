/*
 * Tab activity that shows the loading indicator and calls requestData once creation completes,
 * sending toolbar titles to a TitleToolbar field.
 */
package com.solnorio.android.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lorrivex.sunflower.uniqueadapter.library.AdapterItem;
import com.lornelio.malt.api.content.ContentConstants;
import com.solnorio.android.tabbar.TitleToolbar;

public abstract class EnjoyListTabActivity<T extends AdapterItem> extends EnjoyTabActivity {
    protected TitleToolbar titleToolbar;

    /**
     * Overrides the parent version, so the title applied in initViews goes to titleToolbar, and
     * nothing happens while titleToolbar is null.
     */
    @Override
    public void setToolbarTitle(CharSequence title) {
        if (titleToolbar != null && !TextUtils.isEmpty(title)) {
            titleToolbar.setTitle(title);
        }
    }

    public abstract void requestData();

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        showLoading(ContentConstants.DEFAULT_PAGE_SIZE);
        requestData();
    }
}
