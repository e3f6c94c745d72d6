/*
 * Drives LoadMoreAdapter inside a real RecyclerView on a Robolectric activity and records the data
 * count at each onLoadMore request. The listener answers each request by appending a page whose
 * size comes from a queue of 10, 3 and 3. Scrolling to the end asks for more until a short page
 * arrives. After clearItems and resetLoadMore, paging starts over from the first page.
 */
package com.lorrivex.sunflower.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivex.sunflower.uniqueadapter.library.AdapterItem;
import com.lorrivex.sunflower.view.listener.OnLoadMoreListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/** The paging every list screen runs on. */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreAdapterTest {

    /**
     * Minimal item that uses a platform layout id as its view type, so the test needs no layout of
     * its own.
     */
    static class Row implements AdapterItem {
        @Override
        public int getViewType() {
            return android.R.layout.simple_list_item_1;
        }
    }

    private final List<Integer> asked = new ArrayList<>();
    /**
     * Consumed in order by onLoadMore. A fourth request would make removeFirst throw
     * NoSuchElementException, so the test also fails if the adapter asks too often.
     */
    private final Deque<Integer> pageSizes = new ArrayDeque<>(List.of(10, 3, 3));
    private LoadMoreAdapter<Row> adapter;
    private RecyclerView list;

    private static List<Row> rows(int n) {
        List<Row> rows = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            rows.add(new Row());
        }
        return rows;
    }

    /**
     * Idles the main looper before and after the scroll so that pending layout and posted work run
     * before the next step.
     */
    private void scrollToEnd() {
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(adapter.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsAtTheEndStopsOnAShortPageAndStartsOverOnRefresh() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new LoadMoreAdapter<>();
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(int currentCount, int rangeCount) {
                // Records the data count the adapter reports at the moment it asks.
                asked.add(currentCount);
                adapter.addItems(rows(pageSizes.removeFirst()));
            }

            @Override
            public void onIdle() {
            }
        });
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.addItems(rows(10));
        // Three scrolls. The first asks at 10 and gets 10, and the second asks at 20 and gets 3.
        // The third asks nothing because the 3-row page ended paging, which leaves 23 rows.
        scrollToEnd();
        scrollToEnd();
        scrollToEnd();
        assertEquals(List.of(10, 20), asked);
        assertEquals(23, adapter.getDataCount());

        adapter.clearItems();
        // With paging re-armed, the next request again comes at count 10 and takes the last queued
        // size of 3, giving 13.
        adapter.resetLoadMore();
        adapter.addItems(rows(10));
        scrollToEnd();
        assertEquals(List.of(10, 20, 10), asked);
        assertEquals(13, adapter.getDataCount());
    }
}
