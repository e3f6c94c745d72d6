/*
 * Tests the video tab of the main screen. It logs in and selects item_news in the bottom
 * navigation, finds VideoListFragment among the main activity's fragments, and waits for its list
 * to hold the two seeded videos. It lays the list out at 1080×1920 and taps the first video, which
 * must start TheLandscapeVideoAct. Built from that intent with a MediaPlayer shadow that reports
 * 10 s of media, the player must start playing, toggle play and pause on taps of its root view,
 * and finish after the video ends.
 */
package com.norvador.sjhw.briefing.ui.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvador.sjhw.R;
import com.norvador.sjhw.briefing.ui.home.HomeFeedsTest;
import com.norvador.sjhw.briefing.ui.main.MainActivity;
import com.norvador.sjhw.briefing.video.TheLandscapeVideoAct;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** The video tab: the videos in two columns; a tap plays one full screen, a tap there pauses, the end closes it. */
@RunWith(RobolectricTestRunner.class)
public class VideoListFragmentTest {

    @Test
    public void videoTabListsVideosAndATapPlaysOneFullScreen() throws Exception {
        MainActivity main = HomeFeedsTest.logInAndOpenMain();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.item_news);
        // Idling lets the tab switch commit, so the video fragment and its view exist before they
        // are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        VideoListFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoListFragment) tab = (VideoListFragment) f;
        }
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        // HomeFeedsTest.waitFor polls until the list gets its first items; the next assertion then
        // requires exactly two.
        HomeFeedsTest.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount()); // the seed's two videos
        // EXACTLY specs give the list a real size, so layout creates view holders and the first
        // item can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Drains every activity started so far, so the next getNextStartedActivity returns only
        // the one started by the tap.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(TheLandscapeVideoAct.class.getName(), open.getComponent().getClassName());
        // the host's MediaPlayer decodes nothing: it is told each source is a 10 s video, as a phone would find
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // The provider must be set before setup, because playback starts while the activity is
        // being created.
        TheLandscapeVideoAct player = Robolectric.buildActivity(TheLandscapeVideoAct.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The player's root is the first child of the content view, and the video view is the
        // root's first child; a change to that layout breaks these casts.
        ViewGroup root = (ViewGroup) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        PLVideoTextureView video = (PLVideoTextureView) root.getChildAt(0);
        assertTrue(video.isPlaying());
        root.performClick(); // a tap pauses
        assertFalse(video.isPlaying());
        root.performClick();
        assertTrue(video.isPlaying());
        // 11 s passes the 10000 ms duration given to the shadow, so completion fires and the page
        // must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11)); // the end closes the page
        assertTrue(player.isFinishing());
    }
}
