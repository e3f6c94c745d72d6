/*
 * Robolectric tests that drive the message screens reached from the My tab against TestServer.
 * They cover a friend conversation opened from the friend list and replied to, system notices that
 * load once a failed fetch is followed by a refresh, the customer-service chat, and paging back
 * through a twelve-message chat. The helpers start the logged-in main screen, tap a My-tab entry
 * and return the intent it started, and lay a RecyclerView out at a fixed size so its rows are
 * created. chatWith reads a conversation back from the server through MemberApi. Each test first
 * calls MyFragmentTest.logIn and reuses that session.
 */
package com.norvador.sjhw.briefing.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lornelio.malt.api.model.SysMsgInfo;
import com.lornelio.malt.api.service2.MemberApi;
import com.norvador.sjhw.R;
import com.norvador.sjhw.briefing.ui.feeds.expert.ExpertListActTest;
import com.norvador.sjhw.TestServer;
import com.norvador.sjhw.binding2.MyFragmentBinding;
import com.norvador.sjhw.briefing.ui.good.GoodsDetailActTest;
import com.norvador.sjhw.briefing.ui.login.LoginWithMobileActTest;
import com.norvador.sjhw.briefing.ui.main.MainActivity;
import com.norvador.sjhw.briefing.ui.message.SysMsgListFragment;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.ServiceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** Messages from the My tab: friend messages open a chat where a reply is sent; system notices; customer service. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /** Taps the entry on the logged-in main screen's My tab; returns the screen it starts. */
    static Intent fromMyTab(Function<MyFragmentBinding, View> entry) throws Exception {
        // setup() runs the activity through create, start and resume and makes it visible, so its
        // tabs and fragments exist before one is selected.
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab index 3 is selected, then the fragment is found by type among all attached
        // fragments; if several match, the last one wins.
        act.selectTab(3);
        MyFragment my = null;
        for (Fragment f : act.getSupportFragmentManager().getFragments()) if (f instanceof MyFragment) my = (MyFragment) f;
        // Copied to a final local so the lambda below can capture it.
        final MyFragment frg = my;
        // getBinding below reads the binding from the fragment's view, so the test waits until
        // that view exists.
        LoginWithMobileActTest.waitFor(() -> frg.getView() != null);
        // Empties Robolectric's record of started activities, so the intent read after the click
        // is the one the click caused and not one started while the main screen came up.
        while (shadowOf(act).getNextStartedActivity() != null) { }
        // The caller chooses which bound view to click, for example b -> b.messageView.
        entry.apply(androidx.databinding.DataBindingUtil.getBinding(frg.getView())).performClick();
        // Null if the click started nothing.
        return shadowOf(act).getNextStartedActivity();
    }

    /** The list laid out at phone size, so its rows exist. */
    static RecyclerView laidOut(RecyclerView list) {
        // RecyclerView creates row views only during layout; an exact 1080 by 4000 pass binds as
        // many rows as fit in that height, so getChildAt can reach them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** A user's tap: a second after the last one (taps closer together count as one). */
    static void tap(View v) {
        // Moves the main looper clock on by a second before clicking, so a guard that drops taps
        // too close together accepts this one; any work posted within that second runs too.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        v.performClick();
    }

    /** The list's row that shows this text. */
    static View row(RecyclerView list, String text) {
        // Only rows attached as children are searched, so the list must be laid out first; the
        // first matching row wins.
        for (int i = 0; i < list.getChildCount(); i++)
            if (GoodsDetailActTest.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        // The failure message includes all of the list's text, to show what was there instead.
        throw new AssertionError("no row shows " + text + ": " + GoodsDetailActTest.texts(list));
    }

    /**
     * Covers friend messages: the friend list and its refresh, the system tab, and a reply sent
     * from the chat, checked on screen and on the server.
     */
    @Test
    public void friendMessageOpensTheChatWhereAReplyIsSent() throws Exception {
        MyFragmentTest.logIn();
        Intent open = fromMyTab(b -> b.messageView);
        assertEquals(MyMessageAct.class.getName(), open.getComponent().getClassName());
        // Built from the exact intent the tap started, so any extras it carries reach the
        // activity.
        MyMessageAct act = Robolectric.buildActivity(MyMessageAct.class, open).setup().get();
        FriendMsgFragment friends = null;
        for (Fragment f : act.getSupportFragmentManager().getFragments()) if (f instanceof FriendMsgFragment) friends = (FriendMsgFragment) f;
        RecyclerView list = friends.getView().findViewById(R.id.mRecyclerView);
        // Laying the list out inside the condition binds the rows again on every check, so text
        // from data that arrives later is seen.
        LoginWithMobileActTest.waitFor(() -> GoodsDetailActTest.texts(laidOut(list)).contains("新窖开了"));
        assertTrue(GoodsDetailActTest.texts(list), GoodsDetailActTest.texts(list).contains("匠心老李"));
        // The count before a second load; an equal count afterwards shows that a refresh replaces
        // the rows instead of appending duplicates.
        int rows = list.getAdapter().getItemCount();
        friends.requestData(); // a pull to refresh lists each message once
        // Runs pending work so the reload finishes before the counts are compared.
        ExpertListActTest.idle();
        assertEquals(rows, list.getAdapter().getItemCount());

        // the system tab lists the system notices
        ((ViewPager) MyPagesTest.getField(act, "viewPager")).setCurrentItem(1);
        // The pager is read by reflection through MyPagesTest.getField and moved to page 1; the
        // test then waits for the seeded notice text anywhere in the activity.
        LoginWithMobileActTest.waitFor(() -> GoodsDetailActTest.texts(act).contains("欢迎来到杏花村"));
        assertTrue(GoodsDetailActTest.texts(act).contains("欢迎来到杏花村，完善资料可获积分。"));

        // tapping the friend's row opens the chat with them
        row(list, "匠心老李").performClick();
        // The click on the friend row starts the chat; relationId carries that member's number.
        Intent chatIntent = shadowOf(act).getNextStartedActivity();
        assertEquals(ChatListAct.class.getName(), chatIntent.getComponent().getClassName());
        assertEquals("M10002", chatIntent.getStringExtra("relationId"));
        // Built from that intent, so the chat opens the conversation with M10002.
        ChatListAct chat = Robolectric.buildActivity(ChatListAct.class, chatIntent).setup().get();
        RecyclerView history = chat.findViewById(R.id.recyclerView);
        // The seeded history with this member holds one message.
        LoginWithMobileActTest.waitFor(() -> history.getAdapter().getItemCount() == 1);
        assertTrue(GoodsDetailActTest.texts(laidOut(history)).contains("新窖开了，有空来尝尝。"));
        assertTrue(GoodsDetailActTest.texts(chat), GoodsDetailActTest.texts(chat).contains("匠心老李")); // the partner's name heads the chat

        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("好的，周末就去");
        // Sending grows the history from 1 to 2 and empties the input box.
        chat.findViewById(R.id.button_send).performClick();
        LoginWithMobileActTest.waitFor(() -> history.getAdapter().getItemCount() == 2);
        assertEquals("", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
        assertTrue(GoodsDetailActTest.texts(laidOut(history)).contains("好的，周末就去"));
        // chatWith returns the server's copy newest first, so index 0 is the reply just sent.
        assertEquals("好的，周末就去", chatWith("M10002").get(0).content);
    }

    /** The system tab opened while the server is down, and a pull-up there, fail; once it is back a refresh shows the notices. */
    @Test
    public void systemNoticesRefreshAfterAFailedLoadMore() throws Exception {
        MyFragmentTest.logIn();
        // Built without an intent. The wait for the friend row's text makes sure the friend tab's
        // load is answered before the server goes into maintenance.
        MyMessageAct act = Robolectric.buildActivity(MyMessageAct.class).setup().get();
        LoginWithMobileActTest.waitFor(() -> GoodsDetailActTest.texts(act).contains("匠心老李"));
        SysMsgListFragment sys = null;
        for (Fragment f : act.getSupportFragmentManager().getFragments()) if (f instanceof SysMsgListFragment) sys = (SysMsgListFragment) f;
        final SysMsgListFragment notices = sys;
        // The finally block turns maintenance off even if a wait or call throws, so the rest of
        // the test and later tests get a working server.
        TestServer.get().setMaintaining(true);
        try {
            ((ViewPager) MyPagesTest.getField(act, "viewPager")).setCurrentItem(1);
            // A toast is taken as the sign that the system tab's first load failed.
            LoginWithMobileActTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            // Asks for the page after the current pageIndex with 10 per page, as a pull-up would;
            // this request also fails while maintenance is on.
            notices.onLoadMore(notices.pageIndex + 1, 10);
            // loading becomes false once the failed request has finished.
            LoginWithMobileActTest.waitFor(() -> !notices.loading);
        } finally {
            TestServer.get().setMaintaining(false);
        }
        // Neither failed load showed the notice.
        assertFalse(GoodsDetailActTest.texts(act).contains("欢迎来到杏花村，完善资料可获积分。"));

        // After maintenance ends, a refresh must succeed even though the last load-more failed.
        notices.onRefresh();
        LoginWithMobileActTest.waitFor(() -> GoodsDetailActTest.texts(act).contains("欢迎来到杏花村，完善资料可获积分。"));
        assertTrue(GoodsDetailActTest.texts(act), GoodsDetailActTest.texts(act).contains("欢迎来到杏花村，完善资料可获积分。"));
    }

    /**
     * Covers customer service: copying the service account id to the clipboard, then sending a
     * message in the in-station chat.
     */
    @Test
    public void customerServiceCopiesTheWeChatIdAndOpensTheServiceChat() throws Exception {
        MyFragmentTest.logIn();
        Intent open = fromMyTab(b -> b.serviceView);
        assertEquals(ContactService.class.getName(), open.getComponent().getClassName());
        ContactService act = Robolectric.buildActivity(ContactService.class, open).setup().get();
        // The expected clipboard text is read from the same string resource the screen uses.
        act.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(act.getString(R.string.service_wechat_id), clip.getPrimaryClip().getItemAt(0).getText().toString());

        // The in-station button starts a chat whose relationId is the fixed service account id,
        // not a member number.
        act.findViewById(R.id.btn_in_station).performClick();
        Intent chatIntent = shadowOf(act).getNextStartedActivity();
        assertEquals("11111111", chatIntent.getStringExtra("relationId"));
        ChatListAct chat = Robolectric.buildActivity(ChatListAct.class, chatIntent).setup().get();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("礼品什么时候发货？");
        chat.findViewById(R.id.button_send).performClick();
        RecyclerView history = chat.findViewById(R.id.recyclerView);
        // The history was empty before, so a single item means the message was sent.
        LoginWithMobileActTest.waitFor(() -> history.getAdapter().getItemCount() == 1);
        assertEquals("礼品什么时候发货？", chatWith("11111111").get(0).content);
    }

    /**
     * Covers a long chat: the first page shows the newest ten messages, and a pull loads the two
     * older ones above them.
     */
    @Test
    public void aLongChatShowsItsNewestTenAndAPullBringsTheOlderOnesAbove() throws Exception {
        MyFragmentTest.logIn();
        // Seeds twelve messages to M10003 directly through the API, numbered 1 to 12 in send
        // order.
        for (int i = 1; i <= 12; i++) {
            Map<String, Object> msg = new HashMap<>();
            msg.put("reciver", "M10003");
            msg.put("content", "第" + i + "条");
            ServiceHolder.getInstance().create(MemberApi.class).sendUserMessage(RequestBodies.toJsonBody(msg)).blockingFirst();
            // The pause keeps successive sends from falling in the same millisecond.
            Thread.sleep(2);
        }
        // Opens the chat directly with the relationId extra, the same key the friend list and the
        // service screen put on their intents.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatListAct.class).putExtra("relationId", "M10003");
        ChatListAct chat = Robolectric.buildActivity(ChatListAct.class, intent).setup().get();
        RecyclerView history = chat.findViewById(R.id.recyclerView);
        // The first page holds the newest ten, messages 3 to 12; 12 minus 10 leaves messages 1 and
        // 2 unloaded.
        LoginWithMobileActTest.waitFor(() -> history.getAdapter().getItemCount() == 10);
        // Child 0 is the top row, the oldest one loaded, so it shows message 3.
        assertTrue(GoodsDetailActTest.texts(laidOut(history).getChildAt(0)).contains("第3条"));

        // A pull on the refresh layout loads the older page above the others: 10 plus 2 gives 12.
        TopicActTest.pullToRefresh(chat.findViewById(R.id.refreshLayout));
        LoginWithMobileActTest.waitFor(() -> history.getAdapter().getItemCount() == 12);
        // Laid out, scrolled to the top and laid out again, because the scroll takes effect only
        // on the next layout pass.
        laidOut(history).scrollToPosition(0);
        laidOut(history);
        // The top row is now the oldest message, number 1.
        assertTrue(GoodsDetailActTest.texts(history.getChildAt(0)).contains("第1条"));
    }

    /** The chat with this member on the server, newest first. */
    static List<SysMsgInfo> chatWith(String relationId) {
        // Queries messages by relationId; blockingFirst blocks the test thread until the first
        // response arrives, and its model field is the list returned.
        Map<String, Object> ask = new HashMap<>();
        ask.put("relationId", relationId);
        return ServiceHolder.getInstance().create(MemberApi.class).searchRelationMessages(RequestBodies.toJsonBody(ask)).blockingFirst().model;
    }
}
