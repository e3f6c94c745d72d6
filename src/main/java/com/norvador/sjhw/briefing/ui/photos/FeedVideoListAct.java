/*
 * An activity that shows a four-column grid list with pull-to-refresh and load-more on a refresh
 * layout. The refresh, load-more and paging state come from the inherited list activity.
 * initContent inflates the layout and builds the grid and adapter. It then sends the refresh
 * layout's two callbacks to the inherited onRefresh and onLoadMore. onSetupComplete runs after
 * that: it looks up the empty view and shows a waiting label.
 */
package com.norvador.sjhw.briefing.ui.photos;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.norvador.sjhw.R;
import com.lorrivex.sunflower.uniqueadapter.library.AdapterItem;
import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.solnorio.android.ui.BaseEnjoyListActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvador.sjhw.adapter.item.BaseItem;

import java.util.ArrayList;
import java.util.HashMap;

public class FeedVideoListAct extends BaseEnjoyListActivity<BaseItem> implements ItemClickListener<AdapterItem> {

    public FeedVideoListAct() {
        // Leftover collections that are never read.
        new ArrayList<>();
        new ArrayList<>();
        new HashMap<>();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.feed_video_list_act);
        // Runs after setContentView because it looks up the recycler view that the layout
        // provides, and it assigns the inherited recyclerView and adapter fields used later.
        registerAdapterObserver();
        refreshLayout = (RefreshLayout) findViewById(R.id.mRefreshLayout2);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                FeedVideoListAct.this.onRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after the current one, 50 items per page; for example, with
                // pageIndex 2 this requests page 3.
                FeedVideoListAct.this.onLoadMore(pageIndex + 1, 50);
            }
        });
    }

    private void registerAdapterObserver() {

        recyclerView = findViewById(R.id.recycler_view);
        // Four cells per row.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new LoadMoreAdapter<BaseItem>() {};
        // Taps on grid cells are sent to this activity's onItemClick.
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.app_name);
    }

    @Override
    public void requestData() {
        // Only resets the inherited page counter to the first page; it starts no request itself.
        pageIndex = 0;
    }


    @Override
    public void onSetupComplete() {
        emptyView = findViewById(R.id.empty_view);
        TextView textView = findViewById(R.id.post_percentage);
        textView.setVisibility(View.VISIBLE);
        textView.setText(R.string.publish_waiting);
        // Called after emptyView is assigned, so the inherited ensureAdapterObserver runs with the
        // empty view already in place.
        ensureAdapterObserver();
    }


    @Override
    public void loadPage(int targetPageIndex) {

    }


    @Override
    public void onItemClick(View view, AdapterItem realItem) {

    }
}
