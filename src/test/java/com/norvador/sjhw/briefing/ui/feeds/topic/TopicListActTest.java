/*
 * Tests TopicListAct, opened with a hashtag in the keywords extra, and TopicGroupIndexAct, opened
 * with a group uuid; each hosts a fragment in fragment_container whose adapter, loading flag and
 * refresh and load-more calls the tests drive directly. FeedIndexActTest.waitFor polls until a
 * condition holds. The group tests lay the RecyclerView out by hand at a fixed size so that rows
 * have view holders, then click buttons inside them and check the item, WebaseManager aliases and
 * RemoteApi categories.
 */
package com.norvador.sjhw.briefing.ui.feeds.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norvador.sjhw.R;
import com.norvador.sjhw.TestServer;
import com.norvador.sjhw.adapter.item.FeedItemBase;
import com.norvador.sjhw.adapter.item.TopicGroupItem;
import com.lornelio.malt.api.service.RemoteApi;
import com.norvador.sjhw.briefing.ui.feeds.expert.ExpertListActTest;
import com.norvador.sjhw.briefing.ui.home.FeedIndexActTest;
import com.solnorio.android.library.webase.core.WebaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Topics of one hashtag and a topic group's page: their lists, a refresh that shows them once, a tag filter, follow, share. */
@RunWith(RobolectricTestRunner.class)
public class TopicListActTest {

    @Test
    public void hashtagListsItsTopicsAndRefreshShowsThemOnce() throws Exception {
        TestServer.get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicListAct.class).putExtra("keywords", "#品酒#");
        TopicListAct act = Robolectric.buildActivity(TopicListAct.class, intent).setup().get();
        TopicListFragment list = (TopicListFragment) act.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Waits for the first page before counting, so the count compares two full loads.
        FeedIndexActTest.waitFor(() -> list.adapter.getDataCount() > 0);
        int shown = list.adapter.getDataCount();

        // A refresh reloads the first page; an unchanged count shows the new rows replace the old
        // ones rather than being appended after them.
        list.onRefresh();
        FeedIndexActTest.waitFor(() -> !list.loading);
        assertEquals(shown, list.adapter.getDataCount());
    }

    /** A pull-up that fails (the server is down) keeps the hashtag's topics already shown. */
    @Test
    public void hashtagListKeepsItsTopicsWhenALoadMoreFails() throws Exception {
        StubServer server = TestServer.get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicListAct.class).putExtra("keywords", "#品酒#");
        TopicListAct act = Robolectric.buildActivity(TopicListAct.class, intent).setup().get();
        TopicListFragment list = (TopicListFragment) act.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Waiting for loading to clear as well keeps the load-more below from overlapping the
        // first load.
        FeedIndexActTest.waitFor(() -> list.adapter.getDataCount() > 0 && !list.loading);
        int shown = list.adapter.getDataCount();

        server.setMaintaining(true);
        try {
            // Asks for the page after the current one with a page size of 10 while the server
            // refuses requests; the finally block restores it even if the call throws.
            list.onLoadMore(list.pageIndex + 1, 10);
            FeedIndexActTest.waitFor(() -> !list.loading);
        } finally {
            server.setMaintaining(false);
        }
        assertEquals(shown, list.adapter.getDataCount());
        assertEquals("获取内容失败，请重试~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hashtagPageWithoutKeywordsSaysSoAndCloses() {
        TopicListAct act = Robolectric.buildActivity(TopicListAct.class).setup().get();
        assertEquals(act.getString(R.string.text_invalid_param), ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
    }

    @Test
    public void groupPageShowsHeaderAndItsTopicsOnceAfterRefreshAndLikesFromARow() throws Exception {
        FeedIndexActTest.logIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicGroupIndexAct.class).putExtra("uuid", "TG001");
        TopicGroupIndexAct act = Robolectric.buildActivity(TopicGroupIndexAct.class, intent).setup().get();
        TopicGroupIndexFragment group = (TopicGroupIndexFragment) act.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        FeedIndexActTest.waitFor(() -> group.adapter.getDataCount() > 0);
        // Position 0 of a group page is its header item, so topic rows start at 1.
        assertTrue(group.adapter.getItem(0) instanceof TopicGroupItem);
        int shown = group.adapter.getDataCount();

        group.onRefresh();
        FeedIndexActTest.waitFor(() -> !group.loading);
        assertEquals(shown, group.adapter.getDataCount());

        FeedItemBase row = (FeedItemBase) group.adapter.getItem(2); // TP003, not yet liked
        // Drains every activity started so far, so the assertNull at the end sees only what the
        // like click starts.
        while (shadowOf(act).getNextStartedActivity() != null) { } // the login's home page
        RecyclerView list = group.recyclerView;
        // Measuring and laying the list out at 1080 by 8000 pixels binds enough rows for position
        // 2 to have a view holder; with no layout findViewHolderForAdapterPosition would return
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        assertTrue(ExpertListActTest.find(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.collect_btn), "收藏").isShown());
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.like_btn).performClick();
        // Waits on the row item's own liked flag, then checks its like count is 1.
        FeedIndexActTest.waitFor(row.liked::get);
        assertEquals(1, row.feedInfo.likeCount);
        assertNull(shadowOf(act).getNextStartedActivity()); // a like, not the topic's page
    }
    /** A group of two hashtags: a tag filters its topics and a second tap shows all again; a row follows its author and shares. */
    @Test
    public void groupPageFiltersByATagFollowsAndShares() throws Exception {
        FeedIndexActTest.logIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicGroupIndexAct.class).putExtra("uuid", "TG003");
        TopicGroupIndexAct act = Robolectric.buildActivity(TopicGroupIndexAct.class, intent).setup().get();
        TopicGroupIndexFragment group = (TopicGroupIndexFragment) act.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Waits for more than 3 rows before recording the full count, which later shows the filter
        // has been undone.
        FeedIndexActTest.waitFor(() -> group.adapter.getDataCount() > 3);
        int all = group.adapter.getDataCount(); // the header, then the topics of 品酒 and of 喝茶

        // The tag's text view may not carry the listener itself, so the loop after this walks up
        // to the first ancestor that does.
        View tea = ExpertListActTest.find(row(group, 0), "#喝茶");
        while (!tea.hasOnClickListeners()) tea = (View) tea.getParent();
        tea.performClick();
        // Filtering to 喝茶 leaves the header and one topic, TP002.
        FeedIndexActTest.waitFor(() -> group.adapter.getDataCount() == 2);
        FeedItemBase only = (FeedItemBase) group.adapter.getItem(1);
        assertEquals("TP002", only.feedInfo.feedId);
        // Looked up afresh from row 0 before the second tap, which clears the filter.
        tea = ExpertListActTest.find(row(group, 0), "#喝茶");
        while (!tea.hasOnClickListeners()) tea = (View) tea.getParent();
        tea.performClick();
        FeedIndexActTest.waitFor(() -> group.adapter.getDataCount() == all);
        assertEquals(all, group.adapter.getDataCount());

        // Finds TP002's position in the unfiltered list, starting at 1 to skip the header; if it
        // appears more than once the last match wins.
        int at = -1;
        for (int i = 1; i < group.adapter.getDataCount(); i++) {
            if ("TP002".equals(((FeedItemBase) group.adapter.getItem(i)).feedInfo.feedId)) at = i;
        }
        // Records the follow state as found, so the first click is checked as a toggle either way
        // and the second click restores it.
        boolean followed = WebaseManager.hasAlias("M10003"); // the author, TP002's
        row(group, at).findViewById(R.id.follow_btn).performClick();
        FeedIndexActTest.waitFor(() -> WebaseManager.hasAlias("M10003") != followed);
        // Following is checked in two places: the WebaseManager alias is polled, then RemoteApi's
        // categories must agree with it.
        assertEquals(!followed, RemoteApi.getCategories().contains("M10003"));
        row(group, at).findViewById(R.id.follow_btn).performClick();
        FeedIndexActTest.waitFor(() -> WebaseManager.hasAlias("M10003") == followed);
        assertEquals(followed, RemoteApi.getCategories().contains("M10003"));

        row(group, at).findViewById(R.id.share_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Lays the list out 1080 by 20000 pixels, taller than in the like test, so rows further down
     * bind too, then returns the item view at that adapter position.
     */
    private static View row(TopicGroupIndexFragment group, int position) {
        RecyclerView list = group.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
