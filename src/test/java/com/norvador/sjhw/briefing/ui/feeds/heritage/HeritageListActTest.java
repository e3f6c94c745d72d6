/*
 * Robolectric tests of the heritage screens (the list with its region filter, the audio list, the
 * video list, an item's page and a company page) against the test server's seed data. They reuse
 * ExpertListActTest's idle and find, log in first, and read started activities from the shadow.
 * Two helpers of their own drive the UI like a user: tap finds a row by its text and clicks the
 * view that handles it, and pick sets a label on the latest wheel picker dialog and confirms it.
 * Picks are chained, each field's click opening the dialog that the next pick reads.
 */
package com.norvador.sjhw.briefing.ui.feeds.heritage;

import com.norvador.sjhw.briefing.ui.feeds.expert.ExpertListActTest;
import com.norvador.sjhw.briefing.ui.my.MyFragmentTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lornelio.malt.api.model.FeedInfo;
import com.lornelio.malt.api.model.HeritageInfo;
import com.lornelio.malt.api.service2.ContentApi;
import com.norvador.sjhw.audio.AudioPlayer;
import com.norvador.sjhw.briefing.video.TheLandscapeVideoAct;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.lornelio.malt.api.model.LoginInfoRsp;
import com.lornelio.malt.api.model.UserInfo;
import com.lornelio.malt.api.service2.MemberApi;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.ServiceHolder;
import com.norvador.sjhw.R;
import com.norvador.sjhw.briefing.ui.login.LoginWithMobileActTest;
import com.norvador.sjhw.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.user.UserSession;

/** Heritage: the list (Beijing by default, empty in the seed) opens the audio list; an item's page shows it with its tabs. */
@RunWith(RobolectricTestRunner.class)
public class HeritageListActTest {

    @Test
    public void listOpensAudioAndTheItemPageShowsItsTabs() throws Exception {
        MyFragmentTest.logIn();
        HeritageListAct list = Robolectric.buildActivity(HeritageListAct.class).setup().get();
        ExpertListActTest.idle();
        View root = list.getWindow().getDecorView();
        // Without a pick the list is set to the default region, and the seed holds nothing there,
        // so the empty message shows.
        assertNotNull(ExpertListActTest.find(root, "北京市"));
        assertNotNull(ExpertListActTest.find(root, list.getString(R.string.empty_heritage)));
        // The audio button only starts the audio list; the test checks the intent's target.
        list.findViewById(R.id.btn_audio).performClick();
        Intent audio = shadowOf(list).getNextStartedActivity();
        assertEquals(HeritageMusicAct.class.getName(), audio.getComponent().getClassName());

        // The item page reads its uuid from the "uuid" extra.
        Intent item = new Intent(RuntimeEnvironment.getApplication(), HeritageIndexAct.class).putExtra("uuid", "H001");
        HeritageIndexAct page = Robolectric.buildActivity(HeritageIndexAct.class, item).setup().get();
        ExpertListActTest.idle();
        View pageRoot = page.getWindow().getDecorView();
        // The item's name and two of its section labels must appear once its data has loaded.
        assertNotNull(ExpertListActTest.find(pageRoot, "汾酒酿制技艺"));
        assertNotNull(ExpertListActTest.find(pageRoot, "传承单位"));
        assertNotNull(ExpertListActTest.find(pageRoot, "特色产品"));
    }


    /** The list filtered by province, city and area shows the matching item and opens it. */
    @Test
    public void listFiltersByRegionAndOpensTheItem() throws Exception {
        MyFragmentTest.logIn();
        HeritageListAct list = Robolectric.buildActivity(HeritageListAct.class).setup().get();
        ExpertListActTest.idle();
        View root = list.getWindow().getDecorView();
        // Province, city and area are picked in that order, each from the dialog the field's click
        // opens; pick always reads the latest dialog, so a click must come right before its pick.
        list.findViewById(R.id.tv_province).performClick();
        pick("山西省");
        list.findViewById(R.id.tv_city).performClick();
        pick("吕梁市");
        list.findViewById(R.id.tv_area).performClick();
        pick("汾阳市");
        assertNotNull(ExpertListActTest.find(root, "汾阳市"));
        // The filter drops items from other regions: this seed item must no longer be listed.
        assertNull(ExpertListActTest.find(root, "西湖龙井茶制作技艺"));
        View item = ExpertListActTest.find(root, "汾酒酿制技艺");
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(HeritageIndexAct.class.getName(), open.getComponent().getClassName());
        // The row passes its item's uuid under "uuid".
        assertEquals("H001", open.getStringExtra("uuid"));
    }

    /** The audio list of a picked province plays a track through AudioPlayer; a second tap pauses it. */
    @Test
    public void audioListPlaysATrack() throws Exception {
        MyFragmentTest.logIn();
        String track = TestServer.get().baseUrl() + "/jjsimg/media/md001.mp3";
        // Registers the track's URL with ShadowMediaPlayer so the player can prepare it; 60000 ms
        // long, no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track), new ShadowMediaPlayer.MediaInfo(60000, 0));
        HeritageMusicAct act = Robolectric.buildActivity(HeritageMusicAct.class).setup().get();
        ExpertListActTest.idle();
        act.findViewById(R.id.province_tv).performClick();
        pick("山西省");
        tap(act.getWindow().getDecorView(), "酿酒号子");
        ExpertListActTest.idle();
        // Playback runs through the shared AudioPlayer instance, so its state is read there rather
        // than from the screen.
        assertTrue("playing", AudioPlayer.getInstance().isPlaying());
        // The row's icon switches to the stop drawable while playing; the shadow reports which
        // resource the drawable came from.
        assertEquals(R.drawable.icon_stop, shadowOf(((ImageView) act.findViewById(R.id.play_icon)).getDrawable()).getCreatedFromResId());
        // A second tap on the same track pauses it, and the check follows at once with no idle.
        tap(act.getWindow().getDecorView(), "酿酒号子");
        assertFalse("paused", AudioPlayer.getInstance().isPlaying());
    }

    /** The video list of a picked province plays a video and opens it full screen. */
    @Test
    public void videoListPlaysAndOpensFullScreen() throws Exception {
        MyFragmentTest.logIn();
        String video = TestServer.get().baseUrl() + "/jjsimg/media/md002.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(60000, 0));
        HeritageVideoAct act = Robolectric.buildActivity(HeritageVideoAct.class).setup().get();
        ExpertListActTest.idle();
        // On this screen the province picker opens from the view with id city_text.
        act.findViewById(R.id.city_text).performClick();
        pick("山西省");
        tap(act.getWindow().getDecorView(), "清蒸二次清");
        ExpertListActTest.idle();
        // The tapped row plays in the screen's single video view, so the check reads that view.
        assertTrue("playing", ((PLVideoTextureView) act.findViewById(R.id.video_view)).isPlaying());
        act.findViewById(R.id.fullscreen_button).performClick();
        Intent full = shadowOf(act).getNextStartedActivity();
        assertEquals(TheLandscapeVideoAct.class.getName(), full.getComponent().getClassName());
        assertEquals(video, ((FeedInfo) full.getSerializableExtra("feed_key")).videoUrl);
    }

    /** An item's page takes a like and a favourite, shows its share card and detail preview, lists a new comment and its goods, and opens an inheritor's page. */
    @Test
    public void itemPageLikesFavouritesCommentsAndOpensTheInheritor() throws Exception {
        MyFragmentTest.logIn();
        Intent item = new Intent(RuntimeEnvironment.getApplication(), HeritageIndexAct.class).putExtra("uuid", "H002");
        HeritageIndexAct page = Robolectric.buildActivity(HeritageIndexAct.class, item).setup().get();
        ExpertListActTest.idle();
        View root = page.getWindow().getDecorView();
        // Two taps, one on slot_4 and one on like_button2; the server check after them expects one
        // like and the favourite set.
        page.findViewById(R.id.slot_4).performClick();
        ExpertListActTest.idle();
        page.findViewById(R.id.like_button2).performClick();
        ExpertListActTest.idle();
        // The state is read from the server by uuid, not from the page's views.
        HeritageInfo now = ServiceHolder.getInstance().create(ContentApi.class).getHeritage("H002").blockingFirst().model;
        assertEquals(1, now.likeCount);
        assertTrue(now.isFavourite);

        page.findViewById(R.id.share_button).performClick();
        assertNotNull("the share card", ExpertListActTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "西湖龙井茶制作技艺"));
        com.norvador.sjhw.briefing.ui.good.GoodsDetailActTest.assertSharesTheCardOnly(ShadowDialog.getLatestDialog().findViewById(R.id.share_wx_friend),
                ExpertListActTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "西湖龙井茶制作技艺"));
        // Closing the share card first makes the next latest dialog the detail preview, not this
        // one.
        ShadowDialog.getLatestDialog().dismiss();
        page.findViewById(R.id.all_comment_view).performClick();
        // all_comment_view opens the detail preview as a dialog.
        assertTrue("the detail preview", ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        page.findViewById(R.id.comment_button).performClick();
        ExpertListActTest.idle();
        // The comment box is a DialogFragment tagged "comment"; its text field has the id nick.
        View dialog = ((androidx.fragment.app.DialogFragment) page.getSupportFragmentManager().findFragmentByTag("comment"))
                .getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.nick)).setText("手艺真好");
        dialog.findViewById(R.id.sendButton).performClick();
        ExpertListActTest.idle();
        ((ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(2);
        // The pager's pages are checked by index: 2 lists comments, 1 the goods, 0 holds the
        // inheritor.
        ExpertListActTest.idle();
        assertNotNull("the comment tab lists it", ExpertListActTest.find(root, "手艺真好"));

        ((ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(1);
        ExpertListActTest.idle();
        assertNotNull("the goods tab", ExpertListActTest.find(root, "明前狮峰龙井"));

        ((ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(0);
        // Page 0 loads when shown, so this polls until the inheritor's name appears.
        LoginWithMobileActTest.waitFor(() -> ExpertListActTest.find(root, "梅雨晴") != null);
        // The inheritor's row opens the company page, which lists the company and its goods.
        tap(root, "梅雨晴");
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(HeritageCompanyAct.class.getName(), open.getComponent().getClassName());
        HeritageCompanyAct companyPage = Robolectric.buildActivity(HeritageCompanyAct.class, open).setup().get();
        ExpertListActTest.idle();
        assertNotNull(ExpertListActTest.find(companyPage.getWindow().getDecorView(), "西湖龙井茶社"));
        assertNotNull("its goods", ExpertListActTest.find(companyPage.getWindow().getDecorView(), "明前狮峰龙井"));
    }

    /** Taps the list row showing text as a user does: the nearest view holding the text that takes clicks. */
    public static View tap(View root, String text) {
        // The text must be shown: find returns null otherwise and the climb fails. The climb stops
        // at a view with a listener or at the RecyclerView's direct child, whichever comes first.
        View v = ExpertListActTest.find(root, text);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        v.performClick();
        return v;
    }

    /** Picks label on the latest picker's first wheel and confirms. */
    public static void pick(String label) throws Exception {
        // The latest dialog is the picker the caller's last click opened.
        View frame = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker wheel = wheel(frame);
        // The label's index in the displayed values is used as the value, which matches when the
        // wheel's minimum is 0.
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(label));
        // The dialog's confirm button is found by its label "确定"; the idle then lets the new
        // region's data load.
        ExpertListActTest.find(frame, "确定").performClick();
        ExpertListActTest.idle();
    }

    /**
     * Depth-first search for the first visible NumberPicker; hidden wheels are skipped, so "first
     * wheel" means the first one shown.
     */
    private static NumberPicker wheel(View v) {
        if (v instanceof NumberPicker && v.getVisibility() == View.VISIBLE) return (NumberPicker) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker w = wheel(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        return null;
    }
}
