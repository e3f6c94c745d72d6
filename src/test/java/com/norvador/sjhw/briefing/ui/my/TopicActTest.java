/*
 * Robolectric tests that open TopicAct for a user id passed in the "user_info" extra, after a
 * login through FeedIndexActTest. The first test checks that row 0 of the adapter is a
 * UserDetailItem header and row 1 a UserTopicItem. It then fires a refresh by calling the layout's
 * stored listener directly, taps a topic's text with raw touch events and reads the Intent that
 * the activity started. The second test lays the list out, clicks the header's slot_3 and checks
 * WebaseManager's alias and the header's user flags. It then clicks slot_4 and checks the
 * ChatListAct Intent.
 */
package com.norvador.sjhw.briefing.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.UserDetailItem;
import com.norvador.sjhw.adapter.item.UserTopicItem;
import com.norvador.sjhw.briefing.ui.home.FeedIndexActTest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.solnorio.android.library.webase.core.WebaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A user's profile page: the header, then their topics by day; a refresh shows them once; a tap on a topic opens it; follow. */
@RunWith(RobolectricTestRunner.class)
public class TopicActTest {

    @Test
    public void showsHeaderAndTopicsByDayAndRefreshShowsThemOnce() throws Exception {
        FeedIndexActTest.logIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicAct.class).putExtra("user_info", "M10002");
        TopicAct act = Robolectric.buildActivity(TopicAct.class, intent).setup().get();
        // More than one row means the header and at least one topic have arrived, because the
        // header alone makes the count 1.
        FeedIndexActTest.waitFor(() -> act.adapter.getDataCount() > 1);
        assertTrue(act.adapter.getItem(0) instanceof UserDetailItem);
        assertTrue(act.adapter.getItem(1) instanceof UserTopicItem);
        int rows = act.adapter.getDataCount();
        // The header is kept by reference so that a reload shows up as a different object even
        // when its content is equal. The count is kept to show that the reload replaced the rows
        // and did not append them.
        Object header = act.adapter.getItem(0);

        pullToRefresh((SmartRefreshLayout) act.refreshLayout);
        // Row 0's identity is the sign of a reload, because the row count is expected to stay the
        // same.
        FeedIndexActTest.waitFor(() -> act.adapter.getDataCount() > 1 && act.adapter.getItem(0) != header);
        assertTrue(act.adapter.getItem(0) != header); // reloaded
        assertEquals(rows, act.adapter.getDataCount());

        // a finger on a topic's text opens the topic's page
        View text = com.norvador.sjhw.briefing.ui.feeds.expert.ExpertListActTest.find(MessagesTest.laidOut(act.recyclerView), "今天开新窖，满屋清香。");
        // The drawing rect starts in the text view's own coordinates, and the offset call below
        // moves it into the RecyclerView's coordinates, which are the ones dispatchTouchEvent on
        // the list uses.
        android.graphics.Rect at = new android.graphics.Rect();
        text.getDrawingRect(at);
        act.recyclerView.offsetDescendantRectToMyCoords(text, at);
        // A DOWN and an UP at one point with the same (zero) time read as a tap, not a drag, and
        // the list hands them to the child under that point.
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP})
            act.recyclerView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, at.centerX(), at.centerY(), 0));
        // Idling the main looper runs any work posted by the UP, so the started Intent exists
        // before it is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent open = org.robolectric.Shadows.shadowOf(act).getNextStartedActivity();
        assertEquals(com.norvador.sjhw.briefing.ui.home.FeedIndexAct.class.getName(), open.getComponent().getClassName());
        assertEquals("TP001", open.getStringExtra("uuid"));
    }

    /** What the layout calls when a pull-down is released (its animation does not run here). */
    static void pullToRefresh(SmartRefreshLayout layout) throws Exception {
        // mRefreshListener is private, so it is read by reflection and invoked as a release would
        // invoke it. If no listener was set, the call on the null value throws
        // NullPointerException.
        java.lang.reflect.Field listener = SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
        listener.setAccessible(true);
        ((OnRefreshListener) listener.get(layout)).onRefresh(layout);
    }

    @Test
    public void followsTheUserFromTheHeader() throws Exception {
        FeedIndexActTest.logIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicAct.class).putExtra("user_info", "M10003");
        TopicAct act = Robolectric.buildActivity(TopicAct.class, intent).setup().get();
        FeedIndexActTest.waitFor(() -> act.adapter.getDataCount() > 1);
        // The alias is checked as false before the click, so the later true result can only come
        // from the follow.
        assertFalse(WebaseManager.hasAlias("M10003"));

        RecyclerView list = act.recyclerView;
        // Exact 1080 by 4000 specs give the list room to bind position 0, so
        // findViewHolderForAdapterPosition(0) does not return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.slot_3).performClick();
        FeedIndexActTest.waitFor(() -> WebaseManager.hasAlias("M10003"));
        assertTrue(WebaseManager.hasAlias("M10003"));
        assertTrue(((UserDetailItem) act.adapter.getItem(0)).user.isConcerned);

        // they follow back, so the header now offers a chat with them
        FeedIndexActTest.waitFor(() -> ((UserDetailItem) act.adapter.getItem(0)).user.showChat);
        // Laid out again so that the header row's views reflect the item after showChat turned
        // true.
        list.layout(0, 0, 1080, 4000);
        View chat = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.slot_4);
        assertEquals(View.VISIBLE, chat.getVisibility());
        MyFragmentTest.pastRepeatGuard();
        chat.performClick();
        Intent open = org.robolectric.Shadows.shadowOf(act).getNextStartedActivity();
        assertEquals(ChatListAct.class.getName(), open.getComponent().getClassName());
        assertEquals("M10003", open.getStringExtra("relationId"));
    }
}
