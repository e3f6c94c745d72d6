/*
 * Exercises the topic page, FeedIndexAct hosting FeedIndexFragment, with members who log in
 * through the phone login screen using codes read from the test server. open builds the activity
 * for a topic uuid and waits until the fragment's adapter holds data. Tests then click the bottom
 * bar, the menu and reply items, waiting on adapter counts, item flags or WebaseManager's block
 * state. Tests that like, collect or delete first create their own topic through
 * ContentApi.createTopic. topicsBy asks the server for a member's topics to confirm blocking from
 * the server side.
 */
package com.norvador.sjhw.briefing.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norvador.sjhw.R;
import com.norvador.sjhw.TestServer;
import com.lornelio.malt.api.model.FeedInfo;
import com.lornelio.malt.api.model.FeedMO;
import com.lornelio.malt.api.service2.ContentApi;
import com.norvador.sjhw.adapter.item.FeedInfoItem;
import com.norvador.sjhw.adapter.item.FeedItemBase;
import com.norvador.sjhw.briefing.ui.login.LoginWithMobileAct;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.tabbar.TitleToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.user.UserSession;

/** A topic's page: the topic and its replies, a comment, a like, its author deleting it, blocking a reply's author. */
@RunWith(RobolectricTestRunner.class)
public class FeedIndexActTest {

    /**
     * Polls up to 100 times with 50 ms sleeps, about five seconds, idling the main looper each
     * round so posted callbacks run. It returns silently on timeout, so callers assert the
     * condition afterwards where it matters.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Logs in through the app's phone login with the code the server sent. */
    public static void logIn(String phone) throws Exception {
        stubserver.StubServer server = TestServer.get();
        LoginWithMobileAct act = Robolectric.buildActivity(LoginWithMobileAct.class).setup().get();
        ((EditText) act.findViewById(R.id.et_login_mobile)).setText(phone);
        act.findViewById(R.id.tv_send_code).performClick();
        // The code can only be read once the send request has reached the server, so the test
        // waits for it before filling the code box.
        waitFor(() -> server.verifyCode(phone) != null);
        ((EditText) act.findViewById(R.id.et_login_code)).setText(server.verifyCode(phone));
        act.findViewById(R.id.btn_login).performClick();
        // Returns once UserSession reports a login, or after the wait runs out.
        waitFor(UserSession::isLoggedIn);
    }

    /**
     * The uuid extra selects the topic, and the fragment is found by its container id. The
     * returned page has at least one data row unless the wait timed out.
     */
    static FeedIndexFragment open(String uuid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedIndexAct.class).putExtra("uuid", uuid);
        FeedIndexAct act = Robolectric.buildActivity(FeedIndexAct.class, intent).setup().get();
        FeedIndexFragment page = (FeedIndexFragment) act.getSupportFragmentManager().findFragmentById(R.id.feed_index_container);
        waitFor(() -> page.adapter.getDataCount() > 0);
        return page;
    }

    @Test
    public void showsTopicWithRepliesThenItsAuthorLikesAndDeletesIt() throws Exception {
        logIn("13800000001");
        FeedIndexFragment other = open("TP001");
        assertEquals(2, other.adapter.getDataCount()); // the topic, then its one reply

        assertTrue(other.getView().findViewById(R.id.feedComment).getHeight() > 0); // the bottom bar's buttons show
        assertTrue(other.getView().findViewById(R.id.feedLike).getHeight() > 0);
        other.getView().findViewById(R.id.feedComment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The comment box is a DialogFragment added under the tag "comment" in the parent fragment
        // manager. The looper idle before this lets that transaction commit.
        DialogFragment box = (DialogFragment) other.getParentFragmentManager().findFragmentByTag("comment");
        ((EditText) box.getDialog().findViewById(R.id.commentEditText)).setText("好酒！");
        box.getDialog().findViewById(R.id.sendButton).performClick();
        // After sending, the list holds three rows: the topic, the existing reply and the new one.
        waitFor(() -> other.adapter.getDataCount() == 3);
        assertEquals(3, other.adapter.getDataCount()); // the new reply is listed

        FeedMO mine = new FeedMO(); // a topic of its own, so the seed's stay for the other tests
        mine.content = "试新茶";
        // createTopic blocks until the server answers, and model holds the new topic's uuid.
        FeedIndexFragment own = open(ServiceHolder.getInstance().create(ContentApi.class).createTopic(mine).blockingFirst().model);
        // The topic is data row 0, so its adapter position equals the header count.
        FeedItemBase topic = (FeedItemBase) own.adapter.getItem(own.adapter.getHeaderCount());
        own.getView().findViewById(R.id.feedLike).performClick();
        // liked and collected are flags on the item, and waitFor polls their get.
        waitFor(topic.liked::get);
        assertEquals(1, topic.feedInfo.likeCount);
        assertNotNull(com.norvador.sjhw.briefing.ui.feeds.expert.ExpertListActTest.find(own.getView().findViewById(R.id.icCollect), "收藏"));
        own.getView().findViewById(R.id.icCollect).performClick();
        waitFor(topic.collected::get);
        // The collect icon is reached through the data binding of the fragment's root view, and
        // its shadow reports which drawable resource it was made from.
        android.widget.ImageView star = ((com.norvador.sjhw.binding2.FeedListBinding) androidx.databinding.DataBindingUtil.getBinding(own.getView())).collectIcon;
        assertEquals(R.drawable.ic_favourite_selected, shadowOf(star.getDrawable()).getCreatedFromResId());

        TitleToolbar bar = own.getActivity().findViewById(R.id.toolbar_main);
        assertTrue(bar.getToolbar().getMenu().findItem(R.id.delete).isVisible()); // shown to the author
        // clickMenuItem fires the delete item, which asks for confirmation in an AlertDialog;
        // pressing the positive button leads to the activity finishing.
        shadowOf(own.getActivity()).clickMenuItem(R.id.delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(own.getActivity()::isFinishing);
        assertTrue(own.getActivity().isFinishing());
    }

    /** Like and collect tapped while the topic's page has not loaded do nothing; a pull then loads it and takes a like. */
    @Test
    public void likeAndCollectBeforeTheTopicLoadsAreIgnored() throws Exception {
        logIn("13800000001");
        FeedMO mine = new FeedMO();
        mine.content = "早到的赞";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedIndexAct.class)
                .putExtra("uuid", ServiceHolder.getInstance().create(ContentApi.class).createTopic(mine).blockingFirst().model);
        FeedIndexFragment page;
        try {
            // With maintenance on, the page is built without its topic loaded. The finally block
            // turns maintenance off even if a step throws.
            TestServer.get().setMaintaining(true);
            FeedIndexAct act = Robolectric.buildActivity(FeedIndexAct.class, intent).setup().get();
            page = (FeedIndexFragment) act.getSupportFragmentManager().findFragmentById(R.id.feed_index_container);
            com.norvador.sjhw.briefing.ui.feeds.expert.ExpertListActTest.idle();
            page.getView().findViewById(R.id.feedLike).performClick();
            page.getView().findViewById(R.id.icCollect).performClick();
        } finally {
            TestServer.get().setMaintaining(false);
        }
        // autoRefresh starts the pull-to-refresh load now that the server answers, and idling lets
        // it finish.
        page.refreshLayout.autoRefresh();
        com.norvador.sjhw.briefing.ui.feeds.expert.ExpertListActTest.idle();
        assertEquals(1, page.adapter.getDataCount()); // the topic, no replies yet
        FeedItemBase topic = (FeedItemBase) page.adapter.getItem(page.adapter.getHeaderCount());
        page.getView().findViewById(R.id.feedLike).performClick();
        waitFor(topic.liked::get);
        // The count of 1 matches this single tap.
        assertEquals(1, topic.feedInfo.likeCount);
    }

    /** A reply's author blocked from the topic's page: his topics leave the server's lists; a second tap unblocks him. */
    @Test
    public void blocksAndUnblocksAReplysAuthor() throws Exception {
        // A second member opens TP001, so the reply by M10001 belongs to someone else.
        logIn("13800000002");
        FeedIndexFragment page = open("TP001");
        // at becomes the adapter position of the last FeedInfoItem by M10001, which is its data
        // index plus the headers. It stays -1 if no such reply is listed.
        int at = -1;
        for (int i = 0; i < page.adapter.getDataCount(); i++) {
            FeedItemBase item = (FeedItemBase) page.adapter.getItem(i);
            if (item instanceof FeedInfoItem && "M10001".equals(item.feedInfo.userId)) at = i + page.adapter.getHeaderCount();
        }
        RecyclerView list = page.recyclerView;
        // Measuring and laying out at 1080 by 8000 pixels by hand gives the list room to bind its
        // rows, so a holder exists for the reply's position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        View reply = list.findViewHolderForAdapterPosition(at).itemView;
        assertTrue(((android.widget.TextView) reply.findViewById(R.id.menu_item)).length() > 0); // the menu can be read

        reply.findViewById(R.id.menu_item).performClick();
        // The wait checks WebaseManager's block state, and topicsBy then checks the server side.
        waitFor(() -> WebaseManager.isBlockedUser("M10001"));
        assertTrue(topicsBy("M10001").isEmpty());
        // The same menu item toggles the block, so a second tap unblocks.
        reply.findViewById(R.id.menu_item).performClick();
        waitFor(() -> !WebaseManager.isBlockedUser("M10001"));
        assertFalse(topicsBy("M10001").isEmpty());
    }

    /**
     * Asks searchTopics for the first page of up to ten topics with this userId and blocks for the
     * answer. An empty list means none are listed for the member.
     */
    private static List<FeedInfo> topicsBy(String memberNo) {
        Map<String, Object> q = new HashMap<>();
        q.put("userId", memberNo);
        q.put("current", 1);
        q.put("pageSize", 10);
        return ServiceHolder.getInstance().create(ContentApi.class).searchTopics(RequestBodies.toJsonBody(q)).blockingFirst().model;
    }
}
