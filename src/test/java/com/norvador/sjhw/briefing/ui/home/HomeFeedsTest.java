/*
 * Robolectric tests of the home tab's feeds, run after a real login through the login screen
 * against the test server, so every request carries member M10001's session. logInAndOpenMain
 * builds the main screen, find reaches a feed fragment inside the home fragment's child manager,
 * and the tests then act on the fragment's adapter, recycler view and callbacks directly or click
 * laid-out rows. Waiting is done by polling: waitFor only drains the main looper, while settle
 * also moves the clock on so delayed animations and callbacks run. Results of started activities
 * are fed back with receiveResult, and the server is queried afterwards to check what was stored.
 */
package com.norvador.sjhw.briefing.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lornelio.malt.api.model.CommentMO;
import com.lornelio.malt.api.model.FeedMO;
import com.lornelio.malt.api.service.RemoteApi;
import com.lornelio.malt.api.service2.ContentApi;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.norvador.sjhw.R;
import com.norvador.sjhw.TestServer;
import com.norvador.sjhw.adapter.item.FeedItemBase;
import com.norvador.sjhw.adapter.item.RecommendUserItem;
import com.norvador.sjhw.adapter.item.SupplierGridItem;
import com.norvador.sjhw.briefing.ui.feeds.expert.ExpertListActTest;
import com.norvador.sjhw.briefing.ui.login.LoginWithMobileAct;
import com.norvador.sjhw.briefing.ui.main.MainActivity;
import com.norvador.sjhw.briefing.ui.my.MyFriendListAct;
import com.norvador.sjhw.briefing.ui.shop.ShopIndexAct;
import com.norvador.sjhw.briefing.video.FeedVideoControllerView;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.library.webase.util.RepeatClickGuard;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.ServiceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The home tab's feeds, logged in through the app's own login: loads, pages, like, collect, comment with an @mention,
 * follow and unfollow, the recommended users, delete from a topic's page, the shop page, video play. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedsTest {

    /**
     * Polls up to 100 times, a 50 ms real sleep then a run of the main looper's due tasks,
     * stopping as soon as done holds; after about 5 s it gives up without failing, leaving the
     * assert that follows to fail.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** From the launcher, logs in as member M10001 (13800000001) and opens the main screen. */
    public static MainActivity logInAndOpenMain() throws Exception {
        stubserver.StubServer server = TestServer.get();
        // Opens the login screen the way the launcher does, so the login runs through the app's
        // own flow.
        LoginWithMobileAct login = com.norvador.sjhw.briefing.ui.login.LoginWithMobileActTest.openLoginFromLauncher();
        String phone = "13800000001";
        ((EditText) login.findViewById(R.id.et_login_mobile)).setText(phone);
        login.findViewById(R.id.tv_send_code).performClick();
        // The code is sent in the background; this waits until the server has recorded one for the
        // phone.
        waitFor(() -> server.verifyCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_login_code)).setText(server.verifyCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        // Login finishes its own screen, and the main screen's intent is recorded on the
        // application's shadow.
        waitFor(login::isFinishing);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, home).setup().get();
    }

    /**
     * Looks only in the child fragments of the FeedHomeFragment and returns the first of the given
     * type; null until the home fragment and that child exist, which is why callers wait on it.
     */
    static <T extends Fragment> T find(MainActivity act, Class<T> type) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof FeedHomeFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(c)) {
                        return type.cast(c);
                    }
                }
            }
        }
        return null;
    }

    /**
     * A bare view with only an id, for onItemClick, which picks the action from the id of the view
     * it is handed.
     */
    private static View button(int id) {
        View v = new View(RuntimeEnvironment.getApplication());
        v.setId(id);
        return v;
    }

    @Test
    public void recommendedFeedLoadsPagesLikesAndCollects() throws Exception {
        MainActivity act = logInAndOpenMain();
        waitFor(() -> find(act, RecommendFeedFragment.class) != null);
        RecommendFeedFragment feed = find(act, RecommendFeedFragment.class);
        waitFor(() -> feed.adapter != null && feed.adapter.getDataCount() > 0);
        // the checked topics (the seed's three, and any a test published), the most liked first
        int shown = feed.adapter.getDataCount();
        assertTrue(shown >= 3);
        assertEquals("TP001", ((FeedItemBase) feed.adapter.getItem(0)).feedInfo.feedId);
        // The rows are not only counted in the adapter but also laid out in the list.
        assertTrue(feed.recyclerView.getChildCount() > 0);

        // a pull-up asks for page 2: an empty page, taken as read; the list stays as it was
        feed.onLoadMore(feed.pageIndex + 1, 10);
        waitFor(() -> feed.pageIndex == 2);
        // After the empty page the page index has moved to 2 while the item count is unchanged.
        assertEquals(2, feed.pageIndex);
        assertEquals(shown, feed.adapter.getDataCount());

        FeedItemBase tp002 = null; // not yet liked by M10001
        for (int i = 0; i < shown; i++) {
            FeedItemBase item = (FeedItemBase) feed.adapter.getItem(i);
            if ("TP002".equals(item.feedInfo.feedId)) tp002 = item;
        }
        // Copied into a final local so the lambdas below may use it.
        FeedItemBase topic = tp002;
        int likes = topic.feedInfo.likeCount;
        feed.onItemClick(button(R.id.like_btn), topic);
        // The like toggles liked and the item's count; waiting on the flag and then checking the
        // count shows both changed, for example 3 likes become 4 and back to 3.
        waitFor(topic.liked::get);
        assertEquals(likes + 1, topic.feedInfo.likeCount);
        // a second tap takes the like back
        feed.onItemClick(button(R.id.like_btn), topic);
        waitFor(() -> !topic.liked.get());
        assertEquals(likes, topic.feedInfo.likeCount);

        // Collect sets the item's collected flag the same way.
        feed.onItemClick(button(R.id.collect_btn), topic);
        waitFor(topic.collected::get);
        assertTrue(topic.collected.get());
    }

    /** Like waitFor, letting the clock run too (the refresh layout animates before it calls back). */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of a 50 ms sleep and 200 ms of looper clock, so up to 20 s of simulated
        // time for animations and delayed finishes.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
    }

    /** A pull on the feed, once the last load's refresh layout has settled (its finish is delayed). */
    private static void pull(FeedListFragment feed) {
        // Moves the clock on 1 s so the previous load's delayed finish has run, then starts a
        // refresh as a pull would.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        feed.refreshLayout.autoRefresh();
    }

    /**
     * Measures and lays the list out 1080 px wide and 20000 px tall so rows far down are bound
     * too, then returns the row at that adapter position; a position still not bound has no
     * holder, and the call fails.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the adapter position, not the data index: with one header, data item 0 is at 1.
     * Returns -1 when the feed does not hold the id.
     */
    private static int indexOf(FeedListFragment feed, String feedId) {
        for (int i = 0; i < feed.adapter.getDataCount(); i++) {
            int at = i + feed.adapter.getHeaderCount();
            if (feedId.equals(((FeedItemBase) feed.adapter.getItem(at)).feedInfo.feedId)) return at;
        }
        return -1;
    }

    /** 关注: the followed authors' topics; unfollowing them empties the feed for the recommended users, following one there brings his topics back. */
    @Test
    public void followedFeedUnfollowsThenFollowsFromTheRecommendedUsers() throws Exception {
        MainActivity act = logInAndOpenMain();
        waitFor(() -> find(act, AttentionFeedFragment.class) != null);
        // The fragment is fetched, then its parent shows page 0 so this feed is the one on screen
        // and loading.
        AttentionFeedFragment feed = find(act, AttentionFeedFragment.class);
        ((FeedHomeFragment) feed.getParentFragment()).showPage(0);
        waitFor(() -> feed.adapter != null && indexOf(feed, "TP001") >= 0); // M10001 follows M10002
        // The row is found by position after layout, and its follow button must read "followed"
        // for an author M10001 follows.
        TextView follow = row(feed.recyclerView, indexOf(feed, "TP001")).findViewById(R.id.follow_btn);
        assertEquals(act.getString(R.string.followed), follow.getText().toString());
        assertTrue(follow.isShown() && follow.getWidth() > 0); // the row's author header shows, its button has room

        // Walks the data positions, which start after the headers; authors with no alias are not
        // followed and are skipped, and each click on a followed author's button unfollows him,
        // waiting until his alias is gone.
        for (int i = feed.adapter.getHeaderCount(); i < feed.adapter.getHeaderCount() + feed.adapter.getDataCount(); i++) {
            FeedItemBase topic = (FeedItemBase) feed.adapter.getItem(i); // unfollow each author shown
            if (!WebaseManager.hasAlias(topic.feedInfo.userId)) continue;
            row(feed.recyclerView, i).findViewById(R.id.follow_btn).performClick();
            waitFor(() -> !WebaseManager.hasAlias(topic.feedInfo.userId));
        }
        // The server's list read through getCategories no longer holds M10002, and the row's
        // button now reads "follow".
        assertFalse(RemoteApi.getCategories().contains("M10002"));
        assertEquals(act.getString(R.string.follow), ((TextView) row(feed.recyclerView, indexOf(feed, "TP001")).findViewById(R.id.follow_btn)).getText().toString());

        pull(feed); // nobody with topics followed: the recommended users show
        // With no followed topics the feed empties and shows the recommended users' container
        // instead.
        settle(() -> feed.userListContainer.getVisibility() == View.VISIBLE);
        assertEquals(0, feed.adapter.getDataCount());
        RecyclerView users = feed.recyclerView2;
        int at = -1;
        // Finds the recommended user M10002's position; at stays -1 if he is not listed.
        for (int i = 0; i < users.getAdapter().getItemCount(); i++) {
            if ("M10002".equals(((RecommendUserItem) ((LoadMoreAdapter<?>) users.getAdapter()).getItem(i)).recommendUser.userId)) at = i;
        }
        row(users, at).findViewById(R.id.follow_btn).performClick();
        waitFor(() -> WebaseManager.hasAlias("M10002"));
        // Following from the recommended list registers the alias and reaches the server.
        assertTrue(RemoteApi.getCategories().contains("M10002"));

        pull(feed);
        // A second pull brings his topics back and hides the recommended users.
        settle(() -> indexOf(feed, "TP001") >= 0);
        assertEquals(View.GONE, feed.userListContainer.getVisibility());
    }

    /** 关注: a pull-up that fails keeps the followed topics shown. */
    @Test
    public void followedFeedKeepsItsTopicsWhenALoadMoreFails() throws Exception {
        MainActivity act = logInAndOpenMain();
        waitFor(() -> find(act, AttentionFeedFragment.class) != null);
        AttentionFeedFragment feed = find(act, AttentionFeedFragment.class);
        ((FeedHomeFragment) feed.getParentFragment()).showPage(0);
        waitFor(() -> feed.adapter != null && indexOf(feed, "TP001") >= 0 && !feed.loading);
        int shown = feed.adapter.getDataCount();

        // Maintenance makes the server refuse requests, so the load-more fails; finally turns it
        // off even when the wait throws, so later tests get a working server.
        TestServer.get().setMaintaining(true);
        try {
            feed.onLoadMore(feed.pageIndex + 1, 10);
            waitFor(() -> !feed.loading);
        } finally {
            TestServer.get().setMaintaining(false);
        }
        // The failed page leaves the topics already shown in place.
        assertEquals(shown, feed.adapter.getDataCount());
    }

    /** A reply from the feed, with an @mention picked in the friend list, reaches the topic with its target. */
    @Test
    public void commentsFromTheFeedWithAMentionPickedFromFriends() throws Exception {
        MainActivity act = logInAndOpenMain();
        waitFor(() -> find(act, RecommendFeedFragment.class) != null);
        RecommendFeedFragment feed = find(act, RecommendFeedFragment.class);
        waitFor(() -> feed.adapter != null && feed.adapter.getDataCount() > 0);
        int at = indexOf(feed, "TP002"); // no replies yet: the reply button opens the comment box
        FeedItemBase topic = (FeedItemBase) feed.adapter.getItem(at);
        // Drains intents left from login and setup so the next one read is the picker's.
        while (shadowOf(act).getNextStartedActivity() != null) { }
        View replyButton = row(feed.recyclerView, at).findViewById(R.id.reply_btn);
        assertTrue(replyButton.getHeight() > 0); // shown, with its word and count
        replyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The comment box is a DialogFragment tagged "comment" in the feed's parent fragment
        // manager; its views are in the dialog's window.
        View box = ((DialogFragment) feed.getParentFragmentManager().findFragmentByTag("comment")).getDialog().getWindow().getDecorView();
        ((EditText) box.findViewById(R.id.input_text)).setText("同去 @");
        Intent pick = shadowOf(act).getNextStartedActivity();
        assertEquals(MyFriendListAct.class.getName(), pick.getComponent().getClassName());

        // The picker is built from its own intent, so it runs with the extras the feed gave it.
        MyFriendListAct friends = Robolectric.buildActivity(MyFriendListAct.class, pick).setup().get();
        waitFor(() -> ExpertListActTest.find(friends.getWindow().getDecorView(), "匠心老李") != null);
        View friend = ExpertListActTest.find(friends.getWindow().getDecorView(), "匠心老李");
        while (!friend.hasOnClickListeners()) friend = (View) friend.getParent();
        // The guard keeps its last accepted time in a static field across tests; setting it to
        // minus one interval means a clock reading of 0 or more is already a full interval later,
        // so this click is not dropped.
        java.lang.reflect.Field last = RepeatClickGuard.class.getDeclaredField("lastAccepted"); // the guard outlives a test's clock
        last.setAccessible(true);
        last.setLong(null, -RepeatClickGuard.MIN_INTERVAL_MS);
        friend.performClick();
        assertTrue(friends.isFinishing());
        // The friend list's own result code and intent are handed back to the main screen, as the
        // system would on finishing.
        shadowOf(act).receiveResult(pick, shadowOf(friends).getResultCode(), shadowOf(friends).getResultIntent());
        // The picked nick is written after the typed "@", followed by two spaces.
        assertEquals("同去 @匠心老李  ", ((EditText) box.findViewById(R.id.input_text)).getText().toString());

        box.findViewById(R.id.send_button).performClick();
        // The feed item's reply count moving to 1 shows the send has come back; the server's reply
        // carries the picked friend as target.
        waitFor(() -> topic.feedInfo.replyCount == 1);
        Map<String, Object> q = new HashMap<>();
        q.put("bizId", "TP002");
        List<CommentMO> replies = ServiceHolder.getInstance().create(ContentApi.class).searchReplies(RequestBodies.toJsonBody(q)).blockingFirst().model;
        assertEquals("M10002", replies.get(0).targetId);
        assertEquals("匠心老李", replies.get(0).targetName);
    }

    /** One's own topic opened from the feed and deleted there is gone from the feed on return. */
    @Test
    public void ownTopicDeletedFromItsPageLeavesTheFeed() throws Exception {
        MainActivity act = logInAndOpenMain();
        FeedMO mine = new FeedMO();
        mine.content = "试新壶";
        // The topic is created straight through the API as M10001; the call's model is the new
        // topic's uuid.
        String uuid = ServiceHolder.getInstance().create(ContentApi.class).createTopic(mine).blockingFirst().model;
        waitFor(() -> find(act, RecommendFeedFragment.class) != null);
        RecommendFeedFragment feed = find(act, RecommendFeedFragment.class);
        waitFor(() -> feed.adapter != null && feed.adapter.getDataCount() > 0);
        pull(feed); // a pull shows the new topic
        settle(() -> indexOf(feed, uuid) >= 0);
        while (shadowOf(act).getNextStartedActivity() != null) { }
        // The row's body, not a button in it, opens the topic's page.
        row(feed.recyclerView, indexOf(feed, uuid)).performClick(); // the topic's body opens its page
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(FeedIndexAct.class.getName(), open.getComponent().getClassName());

        FeedIndexAct page = Robolectric.buildActivity(FeedIndexAct.class, open).setup().get();
        // The topic's page shows its content in a fragment in feed_index_container; its adapter
        // filling means the topic has loaded.
        FeedIndexFragment topic = (FeedIndexFragment) page.getSupportFragmentManager().findFragmentById(R.id.feed_index_container);
        waitFor(() -> topic.adapter.getDataCount() > 0);
        shadowOf(page).clickMenuItem(R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmed delete finishes the page; the extra second of clock lets its delayed work
        // run before the result is passed on.
        waitFor(page::isFinishing);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Only the result code is handed back, with no data intent.
        shadowOf(act).receiveResult(open, shadowOf(page).getResultCode(), null);
        // Waits for the feed to refill without the deleted topic, so an empty list between reloads
        // does not pass.
        settle(() -> indexOf(feed, uuid) < 0 && feed.adapter.getDataCount() > 0);
        assertEquals(-1, indexOf(feed, uuid));
    }

    /** 店铺: the merchants under the advert banner; a merchant opens his shop, back returns to 推荐. */
    @Test
    public void shopPageListsMerchantsOpensOneAndGoesBack() throws Exception {
        MainActivity act = logInAndOpenMain();
        waitFor(() -> find(act, RecommendFeedFragment.class) != null);
        FeedHomeFragment home = (FeedHomeFragment) find(act, RecommendFeedFragment.class).getParentFragment();
        // Page 2 of the home pager holds the shop page with its merchant list fragment.
        home.showPage(2);
        shadowOf(Looper.getMainLooper()).idle();
        ShopHomeFragment shop = find(act, ShopHomeFragment.class);
        ShopListFragment list = null;
        for (Fragment f : shop.getChildFragmentManager().getFragments()) {
            if (f instanceof ShopListFragment) list = (ShopListFragment) f;
        }
        ShopListFragment merchants = list;
        // The banner is the adapter's one header, so the two merchants sit at positions 1 and 2.
        waitFor(() -> merchants.adapter.getDataCount() == 2 && merchants.adapter.getHeaderCount() == 1);
        assertEquals(2, merchants.adapter.getDataCount()); // the two merchants, under the banner
        while (shadowOf(act).getNextStartedActivity() != null) { }
        // Position 1 is both the first merchant's adapter position and his getItem index, so the
        // name found in that row is his.
        View name = ExpertListActTest.find(row(merchants.recyclerView, 1), ((SupplierGridItem) merchants.adapter.getItem(1)).supplier.name);
        while (!name.hasOnClickListeners()) name = (View) name.getParent();
        name.performClick();
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(ShopIndexAct.class.getName(), open.getComponent().getClassName());
        // The shop page gets the merchant's member number under "supplier_id_key".
        assertEquals(((SupplierGridItem) merchants.adapter.getItem(1)).supplier.memberNo, open.getStringExtra("supplier_id_key"));
        View card = row(merchants.recyclerView, 1), desc = ExpertListActTest.find(card, ((SupplierGridItem) merchants.adapter.getItem(1)).supplier.desc);
        while (!desc.hasOnClickListeners()) desc = (View) desc.getParent();
        // The description's first clickable ancestor is the binding's container, so a tap on the
        // text opens the shop as well.
        assertEquals(((com.norvador.sjhw.binding2.SupplierItemBinding) androidx.databinding.DataBindingUtil.getBinding(card)).container, desc);
        desc.performClick();   // the description sits in its clickable container
        assertEquals(ShopIndexAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        shop.getView().findViewById(R.id.btn_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Back leaves the shop page and sets the home pager to page 1.
        assertEquals(1, ((ViewPager) home.getView().findViewById(R.id.view_pager)).getCurrentItem());
    }

    /** A video topic in the feed plays on a tap, and stops once the feed is scrolled away from it. */
    @Test
    public void feedVideoPlaysOnATapAndStopsScrolledAway() throws Exception {
        // the host's MediaPlayer decodes nothing: it is told each source is a 60 s video
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        MainActivity act = logInAndOpenMain();
        waitFor(() -> find(act, RecommendFeedFragment.class) != null);
        RecommendFeedFragment feed = find(act, RecommendFeedFragment.class);
        // Waits until TP005 is loaded and below position 1, so scrolling to it and back later
        // moves the list.
        waitFor(() -> feed.adapter != null && indexOf(feed, "TP005") > 1); // the oldest topic, below the others
        int at = indexOf(feed, "TP005");
        feed.recyclerView.scrollToPosition(at);
        // Scrolling binds the row only after layout, so this waits until its holder exists.
        settle(() -> feed.recyclerView.findViewHolderForAdapterPosition(at) != null);
        FeedVideoControllerView player = ((FeedMultiTypeAdapter.VideoViewHolder) feed.recyclerView.findViewHolderForAdapterPosition(at)).player;
        player.performClick();
        settle(player::isPlaying);
        assertTrue(player.isPlaying());

        // Scrolling back to the top takes the video row away from view; settle runs the scroll's
        // frames until the player has stopped.
        feed.recyclerView.smoothScrollToPosition(0);
        settle(() -> !player.isPlaying());
        assertFalse(player.isPlaying());
    }
}
