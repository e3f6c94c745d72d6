/*
 * Shows a product's detail images as a list. onCreateView keeps the "images" URL list from the
 * arguments, and onViewCreated builds the RecyclerView with one TitleItem2 per URL, in order. A
 * null or empty list leaves the list empty. The data, refresh and load-more hooks do nothing, so
 * the list is filled only once.
 */
package com.norvador.sjhw.briefing.ui.good;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.solnorio.android.ui.BaseEnjoyFragment;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.TitleItem2;

import java.util.List;

/**
 * 商品详情
 */

public class GoodsDetailImgFrg extends BaseEnjoyFragment {
    protected LinearLayoutManager layoutManager;
    private LoadMoreAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Set in onCreateView from the "images" argument, which GoodsDetailFrg fills from
     * goodsInfo.detailImages.
     */
    private List<String> imageUrls;

    /**
     * 设置List
     */
    public void setupRecycler(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycler_view);

        // The factory's result is cast, so it must return a LinearLayoutManager.
        layoutManager = (LinearLayoutManager) LayoutManagerFactory.getInstance().create(this.getActivity());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new LoadMoreAdapter<TitleItem2>() {
        };
        recyclerView.setAdapter(adapter);

        if (imageUrls != null && imageUrls.size() > 0) {
            for (String imageUrl : imageUrls) {
                adapter.addItem(new TitleItem2(imageUrl));
            }
        }
        // Called once, after all items are added, so the list draws them in a single pass.
        adapter.notifyDataSetChanged();

    }


    /**
     * Empty; the list is filled from the arguments in setupRecycler instead.
     */
    @Override
    public void loadData() {
    }

    public void refreshData() {

    }

    public void loadMoreData() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         Bundle arguments = getArguments();
         // Read here, before onViewCreated calls setupRecycler, which depends on it.
         imageUrls = arguments.getStringArrayList("images");
        View inflate = inflater.inflate(R.layout.tab_detail_info, container, false);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecycler(view);
    }
}
