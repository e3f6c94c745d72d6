/*
 * Follows a coupon from the new-user dialog on MainActivity into the My coupons screen. hasSprog
 * is set to "Y" and the user is saved again so MainActivity offers the alert. Tapping the alert
 * opens the coupon-list dialog, and the first coupon is then claimed twice, with the server's two
 * answers checked as toasts. MyCouponAct holds CouponListFragment pages, one per position
 * argument; list and page find a page's RecyclerView and its text. Using a usable coupon starts
 * MainActivity with toWhere 1.
 */
package com.norvador.sjhw.briefing.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norvador.sjhw.R;
import com.norvador.sjhw.briefing.ui.good.GoodsDetailActTest;
import com.norvador.sjhw.briefing.ui.login.LoginWithMobileActTest;
import com.norvador.sjhw.briefing.ui.main.MainActivity;
import com.norvador.sjhw.briefing.ui.order.SettlementPageActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.user.UserSession;

/**
 * Coupons (job 7): a new user claims a coupon from the new-user list the main screen offers, and
 * my coupons list it as usable, the expired one apart; a usable coupon leads to shopping.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCouponActTest {

    @Test
    public void newUserCouponIsClaimedAndMyCouponsListItUsable() throws Exception {
        GoodsDetailActTest.logIn();
        SettlementPageActTest.freshClicks();
        UserSession.getUser().hasSprog = "Y";
        // Saving the same user object again through setUser keeps the changed flag for the
        // activity to read.
        UserSession.setUser(UserSession.getUser());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettlementPageActTest.dialogWith(R.id.view_focus_region).findViewById(R.id.view_focus_region).performClick();
        // The coupon dialog appears only after the alert's request answers, so each poll looks it
        // up again.
        LoginWithMobileActTest.waitFor(() -> SettlementPageActTest.dialogWith(R.id.recycler_view_coupons) != null);
        RecyclerView newer = SettlementPageActTest.dialogWith(R.id.recycler_view_coupons).findViewById(R.id.recycler_view_coupons);
        assertTrue(com.norvador.sjhw.briefing.ui.feeds.expert.ExpertListActTest.find(SettlementPageActTest.row(newer, 0), "新人券").getWidth() > 0);   // beside its amount
        SettlementPageActTest.row(newer, 0).performClick();   // claim it
        String drawn = main.getString(R.string.coupon_drawn);
        LoginWithMobileActTest.waitFor(() -> drawn.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(drawn, ShadowToast.getTextOfLatestToast());
        SettlementPageActTest.row(newer, 0).performClick();   // a second claim: the server's answer
        // The wait ends on any change of toast; the assertion then checks that it is the server's
        // refusal text.
        LoginWithMobileActTest.waitFor(() -> !drawn.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已经领取过了~", ShadowToast.getTextOfLatestToast());

        MyCouponAct mine = Robolectric.buildActivity(MyCouponAct.class).setup().visible().get();
        // Each page fills its list from its own request, so the wait covers both. Position 0 holds
        // the usable coupons and position 1 the expired ones.
        LoginWithMobileActTest.waitFor(() -> page(mine, 0).contains("满100使用") && page(mine, 1).contains("满800使用"));
        assertTrue(page(mine, 0), page(mine, 0).contains("¥15"));   // the new-user coupon, usable
        assertFalse(page(mine, 0).contains("满800使用"));
        assertFalse(page(mine, 1).contains("¥15"));

        RecyclerView usable = (RecyclerView) list(mine, 0);
        SettlementPageActTest.clickable(SettlementPageActTest.row(usable, 0)).performClick();   // use it: off to the goods
        Intent shop = shadowOf(mine).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(1, shop.getIntExtra("toWhere", -1));
    }

    private static android.view.View list(MyCouponAct act, int position) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            // Pages are matched by their position argument, not by their order in the fragment
            // manager.
            if (f instanceof CouponListFragment && f.getArguments().getInt("position") == position) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        return null;
    }

    private static String page(MyCouponAct act, int position) {
        android.view.View v = list(act, position);
        // A page that does not exist yet reads as an empty string, so page can be polled safely
        // inside waitFor.
        return v == null ? "" : GoodsDetailActTest.texts(v);
    }
}
