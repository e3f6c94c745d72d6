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
import com.norvador.sjhw.briefing.ui.home.FeedIndexActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Topics of one hashtag and a topic group's page: their lists, and a refresh that shows them once. */
@RunWith(RobolectricTestRunner.class)
public class TopicListActTest {

    @Test
    public void hashtagListsItsTopicsAndRefreshShowsThemOnce() throws Exception {
        TestServer.get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicListAct.class).putExtra("keywords", "#品酒#");
        TopicListAct act = Robolectric.buildActivity(TopicListAct.class, intent).setup().get();
        TopicListFragment list = (TopicListFragment) act.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        FeedIndexActTest.waitFor(() -> list.adapter.getDataCount() > 0);
        int shown = list.adapter.getDataCount();

        list.onRefresh();
        FeedIndexActTest.waitFor(() -> !list.loading);
        assertEquals(shown, list.adapter.getDataCount());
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
        assertTrue(group.adapter.getItem(0) instanceof TopicGroupItem);
        int shown = group.adapter.getDataCount();

        group.onRefresh();
        FeedIndexActTest.waitFor(() -> !group.loading);
        assertEquals(shown, group.adapter.getDataCount());

        FeedItemBase row = (FeedItemBase) group.adapter.getItem(2); // TP003, not yet liked
        while (shadowOf(act).getNextStartedActivity() != null) { } // the login's home page
        RecyclerView list = group.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.like_btn).performClick();
        FeedIndexActTest.waitFor(row.liked::get);
        assertEquals(1, row.feedInfo.likeCount);
        assertNull(shadowOf(act).getNextStartedActivity()); // a like, not the topic's page
    }
}
