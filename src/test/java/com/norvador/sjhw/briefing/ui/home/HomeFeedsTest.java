package com.norvador.sjhw.briefing.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.norvador.sjhw.R;
import com.norvador.sjhw.TestServer;
import com.norvador.sjhw.adapter.item.FeedItemBase;
import com.norvador.sjhw.briefing.ui.login.LoginWithMobileAct;
import com.norvador.sjhw.briefing.ui.login.SplashActivity;
import com.norvador.sjhw.briefing.ui.main.MainActivity;
import com.solnorio.android.common.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The home tab's recommended feed, logged in through the app's own login: loads, pages, like and collect. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedsTest {

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** From the launcher, logs in as member M10001 (13800000001) and opens the main screen. */
    public static MainActivity logInAndOpenMain() throws Exception {
        stubserver.StubServer server = TestServer.get();
        PreferenceUtils.put("sp_has_show_guide_key_20191018", true);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        LoginWithMobileAct login = Robolectric.buildActivity(LoginWithMobileAct.class, next).setup().get();
        String phone = "13800000001";
        ((EditText) login.findViewById(R.id.et_login_mobile)).setText(phone);
        login.findViewById(R.id.tv_send_code).performClick();
        waitFor(() -> server.verifyCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_login_code)).setText(server.verifyCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, home).setup().get();
    }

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
        assertTrue(feed.recyclerView.getChildCount() > 0);

        // a pull-up asks for page 2: an empty page, taken as read; the list stays as it was
        feed.onLoadMore(feed.pageIndex + 1, 10);
        waitFor(() -> feed.pageIndex == 2);
        assertEquals(2, feed.pageIndex);
        assertEquals(shown, feed.adapter.getDataCount());

        FeedItemBase tp002 = null; // not yet liked by M10001
        for (int i = 0; i < shown; i++) {
            FeedItemBase item = (FeedItemBase) feed.adapter.getItem(i);
            if ("TP002".equals(item.feedInfo.feedId)) tp002 = item;
        }
        FeedItemBase topic = tp002;
        int likes = topic.feedInfo.likeCount;
        feed.onItemClick(button(R.id.like_btn), topic);
        waitFor(topic.liked::get);
        assertEquals(likes + 1, topic.feedInfo.likeCount);
        // a second tap takes the like back
        feed.onItemClick(button(R.id.like_btn), topic);
        waitFor(() -> !topic.liked.get());
        assertEquals(likes, topic.feedInfo.likeCount);

        feed.onItemClick(button(R.id.collect_btn), topic);
        waitFor(topic.collected::get);
        assertTrue(topic.collected.get());
    }
}
