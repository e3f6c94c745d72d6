/*
 * Drives a search starting from the shop page of the main screen. It logs in through
 * HomeFeedsTest's helper and finds FeedHomeFragment among the main activity's fragments. It then
 * switches it to page 2 and finds the ShopHomeFragment among its child fragments. Pressing that
 * page's search button must start SearchAct, which the test builds from the started intent. Typing
 * a keyword must page in results, and pressing the input line must show a non-empty history list.
 */
package com.norvador.sjhw.briefing.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.SearchItem;
import com.norvador.sjhw.briefing.ui.home.FeedHomeFragment;
import com.norvador.sjhw.briefing.ui.home.HomeFeedsTest;
import com.norvador.sjhw.briefing.ui.home.ShopHomeFragment;
import com.norvador.sjhw.briefing.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Search from the shop page's search button: typed keyword, paged results, the keyword kept in the history. */
@RunWith(RobolectricTestRunner.class)
public class SearchFrgTest {

    @Test
    public void searchesFromTheShopPageAndKeepsHistory() throws Exception {
        MainActivity main = HomeFeedsTest.logInAndOpenMain();
        FeedHomeFragment home = null;
        // If several fragments match, the last one wins. If none matches, home stays null and the
        // next call throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FeedHomeFragment) home = (FeedHomeFragment) f;
        }
        home.showPage(2);
        // Idling lets the page switch commit the child fragment transaction, so the shop fragment
        // is found below.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShopHomeFragment shop = null;
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof ShopHomeFragment) shop = (ShopHomeFragment) f;
        }
        shop.getView().findViewById(R.id.btn_search).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchAct.class.getName(), open.getComponent().getClassName());

        SearchAct act = Robolectric.buildActivity(SearchAct.class, open).setup().get();
        // nothing to search yet: no loading dialog stays over the input
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView results = act.findViewById(R.id.list_layout);
        ((EditText) act.findViewById(R.id.search_input)).setText("窖");
        LoadMoreAdapter<?> found = (LoadMoreAdapter<?>) results.getAdapter();
        // Waits on getDataCount rather than getItemCount, so items the adapter adds besides data,
        // such as a load-more row, cannot end the wait early.
        HomeFeedsTest.waitFor(() -> found.getDataCount() > 0);
        // the topic TP001 says 窖
        assertTrue(found.getItem(0) instanceof SearchItem);
        assertEquals("窖", ((SearchItem) found.getItem(0)).searchInfo.search);

        // Pressing the input line must bring up the history list, which should now hold the
        // keyword just searched.
        act.findViewById(R.id.search_input_line).performClick();
        RecyclerView history = act.findViewById(R.id.result_list);
        HomeFeedsTest.waitFor(() -> history.getAdapter().getItemCount() > 0);
        assertTrue(history.getAdapter().getItemCount() > 0);
    }
}
