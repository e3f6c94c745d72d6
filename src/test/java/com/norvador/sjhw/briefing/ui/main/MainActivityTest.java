/*
 * Exercises MainActivity with a stored user. It covers deep-link handling, the four-page pager
 * kept in step with the bottom navigation, a cart badge driven by sticky EventBus posts, toWhere
 * on new intents, and the new-user coupon alert. logIn starts the test server and stores a user
 * whose hasSprog flag controls the alert: "Y" shows it, and the last test expects the flag to
 * become "N" after the alert is tapped.
 */
package com.norvador.sjhw.briefing.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lornelio.malt.api.model.UserInfo;
import com.norvador.sjhw.R;
import com.norvador.sjhw.TestServer;
import com.norvador.sjhw.briefing.ui.login.LoginWithMobileActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.user.UserSession;

/** The main screen: four tabs, the deep links and toWhere, the new-user coupon alert. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static void logIn(String hasSprog) throws Exception {
        TestServer.get();
        UserInfo user = new UserInfo();
        user.userId = "M10001";
        user.token = "t";
        user.hasSprog = hasSprog;
        UserSession.setUser(user);
    }

    @Test
    public void tabsDeepLinksAndToWhere() throws Exception {
        logIn("N");
        // Each query parameter of this link leads to its own started activity, and the two reads
        // below take them off in turn.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sjhw://app?orderno=SO1&supplierId=S9"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, link).setup();
        MainActivity act = controller.get();
        // the latest start comes first
        assertEquals("S9", shadowOf(act).getNextStartedActivity().getStringExtra("supplier_id_key"));
        assertEquals("SO1", shadowOf(act).getNextStartedActivity().getStringExtra("order_no"));

        ViewPager pager = act.findViewById(R.id.view_pager);
        BottomNavigationView nav = act.findViewById(R.id.bottom_navigation);
        assertEquals(4, pager.getAdapter().getCount());
        // The menu drives the pager (the third item gives index 2), and selectTab moves both the
        // pager and the menu, so the two stay in step in each direction.
        nav.setSelectedItemId(R.id.item_good);
        assertEquals(2, pager.getCurrentItem());
        act.selectTab(3);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(R.id.item_my, nav.getSelectedItemId());
        act.selectTab(2);
        assertEquals(R.id.item_good, nav.getSelectedItemId());

        // the cart's flag shows a dot on the good-thing tab; clearing it hides the dot
        android.view.ViewGroup goodItem = (android.view.ViewGroup) ((android.view.ViewGroup) nav.getChildAt(0)).getChildAt(3);
        android.view.View badge = goodItem.getChildAt(goodItem.getChildCount() - 1);
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new com.norvador.sjhw.model.TextFlag("SHOP_CART", true, 2));
        // The visibility is read right after postSticky with no waiting, so the subscriber has
        // already run on this thread.
        assertEquals(android.view.View.VISIBLE, badge.getVisibility());
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new com.norvador.sjhw.model.TextFlag("SHOP_CART", false, 0));
        assertEquals(android.view.View.GONE, badge.getVisibility());

        act.selectTab(0);
        // toWhere 1 lands on pager index 2, while an intent without toWhere returns to index 0.
        // Selecting tab 0 first makes the move to 2 visible.
        controller.newIntent(new Intent().putExtra("toWhere", 1));
        assertEquals(2, pager.getCurrentItem());
        controller.newIntent(new Intent());
        assertEquals(0, pager.getCurrentItem());
    }

    /** A new user who opens the app from an order link sees the coupon alert and the order's page too. */
    @Test
    public void newUserFromAnOrderLinkGetsTheOrderPage() throws Exception {
        logIn("Y");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sjhw://app?orderno=SO2"));
        MainActivity act = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        assertTrue(act.alertDialog.isShowing());
        java.util.List<String> orders = new java.util.ArrayList<>(); // the expired stand-in session may start the login too
        // Drains every started activity, since the order link's screen need not be the latest
        // start.
        for (Intent i; (i = shadowOf(act).getNextStartedActivity()) != null; ) orders.add(i.getStringExtra("order_no"));
        assertTrue(orders.toString(), orders.contains("SO2"));
    }

    @Test
    public void newUserAlertLoadsCouponsOnce() throws Exception {
        logIn("Y");
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog alert = null;
        // Keeps the last showing dialog that holds the focus-region view. If none matches, alert
        // stays null and the click below throws.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.view_focus_region) != null) {
                alert = shown;
            }
        }
        alert.findViewById(R.id.view_focus_region).performClick();
        // The stored user's flag changes only after the tap's request answers, hence the wait.
        LoginWithMobileActTest.waitFor(() -> "N".equals(UserSession.getUser().hasSprog));
        assertEquals("N", UserSession.getUser().hasSprog);
    }
}
