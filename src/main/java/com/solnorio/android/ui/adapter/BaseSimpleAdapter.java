/*
 * Base for BaseQuickAdapter lists that routes binding to convertItem and keeps dataList pointing
 * at the adapter's mData. getData creates an empty list on first use, and the addData overloads
 * turn a null collection into an empty one before calling the base adapter.
 */
package com.solnorio.android.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnorio.android.views.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseSimpleAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private CustomLoadMoreView loadMoreView;
    protected List<T> dataList;

    protected BaseSimpleAdapter() {
        super(0);
    }

    @Override
    protected void convert(K helper, T item) {
        convertItem(helper, item);
    }

    protected abstract void convertItem(K helper, T item);

    @Override
    public void setNewData(@Nullable List data) {
        super.setNewData(data);
        // Re-read after each replacement so dataList and mData stay the same list object.
        dataList = mData;
    }

    @Override
    public List<T> getData() {
        // With no data yet, an empty list is installed as mData and pushed through setNewData, so
        // later edits to the returned list reach the adapter; any exception from that call is only
        // printed.
        if (mData == null) {
            mData = new ArrayList<>();
            dataList = mData;
            try {
                setNewData(dataList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dataList;
    }

    @Override
    public void addData(int position, @NonNull Collection<? extends T> newData) {
        // A null argument becomes an empty list, so the base adapter receives a collection and
        // adds nothing.
        super.addData(position, newData != null ? newData : new ArrayList<>());
    }

    @Override
    public void addData(@NonNull Collection<? extends T> newData) {
        super.addData(newData != null ? newData : new ArrayList<T>());
    }

    public View initLoadMoreView() {
        // Returns null while loadMoreView is unset, and inflates a new view on every call
        // otherwise.
        return loadMoreView != null ? loadMoreView.createLoadingView(mContext) : null;
    }

    @Override
    public void notifyLoadMoreToLoading() {
        super.notifyLoadMoreToLoading();
        initLoadMoreView();
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        super.onBindViewHolder(holder, position);
    }
}
