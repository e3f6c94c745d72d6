package com.lorrivex.sunflower.uniqueadapter.library;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The data-binding mapper of this library, collected by the app's mapper. The library has no
 * binding layouts of its own: the item layouts it inflates belong to the app, so every lookup
 * here answers "not mine" (null / 0) and the merged mapper asks the app's mapper instead.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Null tells MergedDataBinderMapper to try the next mapper.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * 0 means the tag names no layout known here.
     */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    /**
     * The library declares no binding ids of its own, so there is nothing to name.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
