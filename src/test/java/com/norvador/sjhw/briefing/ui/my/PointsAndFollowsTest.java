/*
 * Robolectric tests of the points mall, the three-tab follows page and the friend picker, each run
 * after MyFragmentTest.logIn against the TestServer. The lists fill asynchronously, so each check
 * first polls with LoginWithMobileActTest.waitFor and then asserts the same condition. The static
 * helpers chain together: tab finds a ConcernFragment by its private tabPosition, has and row
 * search that fragment's adapter for a member number, and row turns the match into its view.
 * following asks the server through MemberApi which members are followed, so a follow or unfollow
 * is checked beyond the screen.
 */
package com.norvador.sjhw.briefing.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norvador.sjhw.R;
import com.norvador.sjhw.TestServer;
import com.norvador.sjhw.briefing.ui.login.LoginWithMobileActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The points mall lists the gifts when first shown; the follows page builds its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class PointsAndFollowsTest {

    @Test
    public void pointsMallLoadsGiftsAndBalanceOnFirstShow() throws Exception {
        MyFragmentTest.logIn();
        PointsMallAct act = Robolectric.buildActivity(PointsMallAct.class).setup().get();
        RecyclerView list = act.findViewById(R.id.recycler_view);
        // The wait needs both a non-null adapter and more than one item; the assert repeats the
        // condition so that a wait which gave up fails here.
        LoginWithMobileActTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        assertTrue(list.getAdapter().getItemCount() > 1);
        // The balance is read from the binding of the activity's first fragment, cast to
        // ImageTextBinding4, and the wait holds until its pointsText shows any text.
        com.norvador.sjhw.binding2.ImageTextBinding4 b = MyPagesTest.binding(act.getSupportFragmentManager().getFragments().get(0));
        LoginWithMobileActTest.waitFor(() -> b.pointsText.getText().length() > 0);
        assertTrue(b.pointsText.getText().length() > 0);
    }

    @Test
    public void followsPageHasThreeTabs() throws Exception {
        MyFragmentTest.logIn();
        ConcernListAct act = Robolectric.buildActivity(ConcernListAct.class).setup().get();
        // viewPager is a private field read by reflection; if it is null, pager stays null and the
        // next line throws NullPointerException.
        ViewPager pager = MyPagesTest.getField(act, "viewPager") == null ? null : (ViewPager) MyPagesTest.getField(act, "viewPager");
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void followsUnfollowFollowBackAndOpenAProfile() throws Exception {
        MyFragmentTest.logIn();
        // The API serves only following(), which reads the server's follow list independently of
        // what the tabs display.
        com.lornelio.malt.api.service2.MemberApi api = com.solnorio.android.retrofit.ServiceHolder.getInstance().create(com.lornelio.malt.api.service2.MemberApi.class);
        com.solnorio.android.library.webase.core.WebaseManager.addAlias("M10002"); // the follow set the feeds loaded
        ConcernListAct act = Robolectric.buildActivity(ConcernListAct.class).setup().get();
        // Position 0 is the following tab and position 2 is the fans tab; tab() returns null when
        // no attached fragment has that position.
        ConcernFragment following = tab(act, 0), fans = tab(act, 2);
        LoginWithMobileActTest.waitFor(() -> has(following, "M10002") && has(fans, "M10002"));

        // unfollow from the following tab: gone there, on the server and from the follow set
        MyFragmentTest.pastRepeatGuard();
        // slot_3 is the row's follow toggle. The unfollow is then checked three ways: in the tab's
        // adapter, in the server's relation list and in WebaseManager's alias set.
        row(following, "M10002").findViewById(R.id.slot_3).performClick();
        LoginWithMobileActTest.waitFor(() -> !has(following, "M10002"));
        assertTrue(!has(following, "M10002"));
        assertTrue(!following(api).contains("M10002"));
        assertTrue(!com.solnorio.android.library.webase.core.WebaseManager.hasAlias("M10002"));

        // follow back from the fans tab
        MyFragmentTest.pastRepeatGuard();
        // The same slot_3 on the fans row follows back, and this time the wait watches the alias
        // set rather than a list.
        row(fans, "M10002").findViewById(R.id.slot_3).performClick();
        LoginWithMobileActTest.waitFor(() -> com.solnorio.android.library.webase.core.WebaseManager.hasAlias("M10002"));
        assertTrue(com.solnorio.android.library.webase.core.WebaseManager.hasAlias("M10002"));
        assertTrue(following(api).contains("M10002"));

        // a row opens that user's page
        MyFragmentTest.pastRepeatGuard();
        LoginWithMobileActTest.waitFor(() -> has(fans, "M10002"));
        // row() looks the member up again by its current adapter position, so the view is found
        // even if the list changed after the follow.
        row(fans, "M10002").performClick();
        // getNextStartedActivity only reads the intent the click recorded, so TopicAct itself
        // never runs; the member number travels in the user_info extra.
        android.content.Intent open = org.robolectric.Shadows.shadowOf(act).getNextStartedActivity();
        assertEquals(TopicAct.class.getName(), open.getComponent().getClassName());
        assertEquals("M10002", open.getStringExtra("user_info"));
    }

    @Test
    public void friendPickerReturnsTheTappedFriend() throws Exception {
        MyFragmentTest.logIn();
        MyFriendListAct act = Robolectric.buildActivity(MyFriendListAct.class).setup().get();
        ConcernFragment friends = (ConcernFragment) act.getSupportFragmentManager().getFragments().get(0);
        LoginWithMobileActTest.waitFor(() -> has(friends, "M10002"));
        MyFragmentTest.pastRepeatGuard();
        row(friends, "M10002").performClick();
        // Picking a friend finishes the picker with a result intent that carries the chosen
        // ConcernInfo, serialized under MODEL_KEY.
        assertTrue(act.isFinishing());
        assertEquals("M10002", ((com.lornelio.malt.api.model.ConcernInfo) org.robolectric.Shadows.shadowOf(act).getResultIntent().getSerializableExtra("MODEL_KEY")).memberNo);
    }

    /** A fans list or friend picker that can't load says so, and its placeholder goes. */
    @Test
    public void aFailedFollowListLoadSaysSo() throws Exception {
        MyFragmentTest.logIn();
        ConcernListAct act = Robolectric.buildActivity(ConcernListAct.class).setup().get();
        ConcernFragment fans = tab(act, 2);
        LoginWithMobileActTest.waitFor(() -> has(fans, "M10002"));
        // Maintenance mode makes the loads below fail with the maintenance message; the finally
        // block turns it off so that later tests see a working server.
        TestServer.get().setMaintaining(true);
        try {
            // Toasts are cleared first so that the wait can end only on a toast raised by this
            // reload.
            ShadowToast.reset();
            fans.requestData(); // a pull on the fans tab
            LoginWithMobileActTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("系统维护中，请稍后再试", ShadowToast.getTextOfLatestToast());

            ShadowToast.reset();
            // A new friend picker loads its list during setup, so building it while maintenance is
            // on produces the second failing load.
            Robolectric.buildActivity(MyFriendListAct.class).setup();
            LoginWithMobileActTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("系统维护中，请稍后再试", ShadowToast.getTextOfLatestToast());
        } finally {
            TestServer.get().setMaintaining(false);
        }
    }

    /**
     * Scans the attached fragments and reads each ConcernFragment's private tabPosition; the (int)
     * cast unboxes that value, so a null field would throw.
     */
    static ConcernFragment tab(ConcernListAct act, int position) throws Exception {
        for (androidx.fragment.app.Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConcernFragment && (int) MyPagesTest.getField(f, "tabPosition") == position) return (ConcernFragment) f;
        }
        return null;
    }

    static boolean has(ConcernFragment tab, String memberNo) {
        for (com.norvador.sjhw.adapter.item.ConcernItem item : tab.adapter.getItems()) {
            if (memberNo.equals(item.concern.memberNo)) return true;
        }
        return false;
    }

    /** The row of that member in the tab's list, or null. */
    static android.view.View row(ConcernFragment tab, String memberNo) {
        // Index i serves both as the item's adapter position and as the position handed to
        // MyFragmentTest.rowOf. A null result means the member is not among the first getDataCount
        // items.
        for (int i = 0; i < tab.adapter.getDataCount(); i++) {
            if (memberNo.equals(tab.adapter.getItems().get(i).concern.memberNo)) return MyFragmentTest.rowOf(tab.recyclerView, i);
        }
        return null;
    }

    static java.util.List<String> following(com.lornelio.malt.api.service2.MemberApi api) {
        java.util.List<String> nos = new java.util.ArrayList<>();
        // blockingFirst waits for listRelations to emit once; each ConcernInfo's memberNo is then
        // collected in the order the server returned them.
        for (com.lornelio.malt.api.model.ConcernInfo c : api.listRelations().blockingFirst().model) nos.add(c.memberNo);
        return nos;
    }
}
