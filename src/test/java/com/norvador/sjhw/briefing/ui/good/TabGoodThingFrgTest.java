/*
 * Checks the good-things tab inside MainActivity against the test server: the goods list, category
 * filtering, the cart badge after returning from the cart, and the brand search activity with its
 * history chips. Each test logs in through GoodsDetailActTest.logIn, selects tab 2 and waits until
 * the list adapter has more than one item before acting. The private search and chips helpers
 * count rows with LoadMoreAdapter.getDataCount, which leaves out the footer that getItemCount
 * includes.
 */
package com.norvador.sjhw.briefing.ui.good;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.norvador.sjhw.briefing.ui.feeds.expert.ExpertListActTest;
import com.norvador.sjhw.briefing.ui.order.SettlementPageActTest;
import com.norvador.sjhw.briefing.ui.order.ShopCartAct;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;

import com.norvador.sjhw.R;
import com.norvador.sjhw.briefing.ui.login.LoginWithMobileActTest;
import com.norvador.sjhw.briefing.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The good-things tab (job 1): all goods first, then a category tab lists only its goods. */
@RunWith(RobolectricTestRunner.class)
public class TabGoodThingFrgTest {

    @Test
    public void categoryTabsFilterTheGoods() throws Exception {
        GoodsDetailActTest.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.selectTab(2);
        RecyclerView list = main.findViewById(R.id.goods_list);
        // More than one item is required because the footer alone makes the count 1.
        LoginWithMobileActTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // The full count is kept so that returning to the all tab can be compared with it; for
        // instance, 7 goods plus the footer gives 8.
        int all = list.getAdapter().getItemCount();
        ExpertListActTest.idle();
        assertTrue(list.getHeight() > 0 && list.getChildCount() > 0);   // the goods show on the default screen
        assertFalse(GoodsDetailActTest.texts(main).contains("SmartRefreshLayout"));   // load-more wraps the list

        main.findViewById(R.id.slot_4).performClick();   // everyday use: the seed's one tea set ("USE")
        LoginWithMobileActTest.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(1 + 1, list.getAdapter().getItemCount());   // one goods row + the footer

        main.findViewById(R.id.slot_2).performClick();   // back to all
        LoginWithMobileActTest.waitFor(() -> list.getAdapter().getItemCount() == all);
        assertEquals(all, list.getAdapter().getItemCount());
    }

    /** Job 1: the cart badge recounts on coming back from the cart; the brand search keeps its history across visits. */
    @Test
    public void cartBadgeAndBrandSearchWithHistory() throws Exception {
        GoodsDetailActTest.logIn();
        SettlementPageActTest.freshClicks();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.selectTab(2);
        RecyclerView list = main.findViewById(R.id.goods_list);
        LoginWithMobileActTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        TextView badge = main.findViewById(R.id.slot_1);
        // Not VISIBLE covers both GONE and INVISIBLE.
        assertNotEquals(View.VISIBLE, badge.getVisibility());   // empty cart

        // The goods page is a separate activity. Adding G001 there is what the badge must pick up
        // once the cart result reaches main.
        Activity page = Robolectric.buildActivity(GoodsDetailAct.class, new Intent().putExtra("item_id", "G001")).setup().get();   // a goods added to the cart
        LoginWithMobileActTest.waitFor(() -> GoodsDetailActTest.texts(page).contains("¥"));
        page.findViewById(R.id.tv_action).performClick();
        LoginWithMobileActTest.waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        main.findViewById(R.id.tab_good_thing_view_12).performClick();   // the cart, then back
        Intent cart = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopCartAct.class.getName(), cart.getComponent().getClassName());
        // receiveResult delivers RESULT_OK for the cart intent to main. After idling, the badge
        // shows 1 for the single goods added.
        shadowOf(main).receiveResult(cart, Activity.RESULT_OK, null);
        ExpertListActTest.idle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        main.findViewById(R.id.tv_search).performClick();   // brand search
        Intent search = shadowOf(main).getNextStartedActivity();
        // The same search intent builds GoodThingAct twice, so the history has to outlive the
        // first instance.
        ActivityController<GoodThingAct> first = Robolectric.buildActivity(GoodThingAct.class, search).setup().visible();
        // Each brand search lists two goods. The chips put the newest search first, so searching
        // 狮峰 and then 杏花村 gives [杏花村, 狮峰].
        assertEquals(2, search(first.get(), "狮峰").getDataCount());
        RecyclerView found = first.get().findViewById(R.id.recycler);
        assertTrue(found.isShown() && found.getChildCount() > 0);   // the results show
        assertEquals(2, search(first.get(), "杏花村").getDataCount());   // only that brand's listed goods
        assertEquals("[杏花村, 狮峰]", chips(first.get()));
        // Pausing, stopping and destroying the first instance runs its full teardown before the
        // second visit.
        first.pause().stop().destroy();

        GoodThingAct again = Robolectric.buildActivity(GoodThingAct.class, search).setup().visible().get();
        assertEquals("[杏花村, 狮峰]", chips(again));   // kept from the last visit
        RecyclerView history = again.findViewById(R.id.recycler_view);
        // Row 1 is the older search, 狮峰. Tapping it fills the box and searches again, which the
        // two results confirm.
        SettlementPageActTest.row(history, 1).performClick();   // tap a past search
        assertEquals("狮峰", ((TextView) again.findViewById(R.id.et_search)).getText().toString());
        RecyclerView results = again.findViewById(R.id.recycler);
        LoginWithMobileActTest.waitFor(() -> ((LoadMoreAdapter<?>) results.getAdapter()).getDataCount() == 2);
        assertEquals(2, ((LoadMoreAdapter<?>) results.getAdapter()).getDataCount());
        ((TextView) again.findViewById(R.id.et_search)).setText("");
        again.findViewById(R.id.slot_3).performClick();   // with the box empty, clear the history, then search anew
        assertEquals(2, search(again, "杏花村").getDataCount());
        // After clearing, the new search is the only chip.
        assertEquals("[杏花村]", chips(again));
    }

    /**
     * Types the brand into the box, taps search, idles the main looper and returns the results
     * adapter for the caller to count.
     */
    private static LoadMoreAdapter<?> search(Activity act, String brand) throws Exception {
        ((TextView) act.findViewById(R.id.et_search)).setText(brand);
        act.findViewById(R.id.tv_search).performClick();
        ExpertListActTest.idle();
        return (LoadMoreAdapter<?>) ((RecyclerView) act.findViewById(R.id.recycler)).getAdapter();
    }

    /** The history chips' texts, as shown. */
    private static String chips(Activity act) {
        // Reads each history row's text through SettlementPageActTest.row for data positions 0 up
        // to getDataCount, and returns the list's toString form, such as [a, b].
        RecyclerView history = act.findViewById(R.id.recycler_view);
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < ((LoadMoreAdapter<?>) history.getAdapter()).getDataCount(); i++)
            out.add(((TextView) SettlementPageActTest.row(history, i)).getText().toString());
        return out.toString();
    }
}
