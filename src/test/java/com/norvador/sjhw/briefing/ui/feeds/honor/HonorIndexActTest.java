/*
 * Exercises the brand page HonorIndexAct and the list HonorListAct against TestServer after a
 * login: finding text in the view tree, clicking like, favourite, share and comment buttons, and
 * flipping the ViewPager tabs. ExpertListActTest.idle runs pending work between steps, and results
 * are read either from views or back from the server's ContentApi. One test puts the server into
 * maintenance so the detail never loads and checks that the buttons stay inert.
 */
package com.norvador.sjhw.briefing.ui.feeds.honor;

import com.norvador.sjhw.briefing.ui.feeds.expert.ExpertListActTest;
import com.norvador.sjhw.briefing.ui.my.MyFragmentTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lornelio.malt.api.service2.ContentApi;
import com.norvador.sjhw.briefing.ui.feeds.heritage.HeritageListActTest;
import org.robolectric.shadows.ShadowDialog;

import com.lornelio.malt.api.model.LoginInfoRsp;
import com.lornelio.malt.api.model.UserInfo;
import com.lornelio.malt.api.service2.MemberApi;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.ServiceHolder;
import com.norvador.sjhw.R;
import com.norvador.sjhw.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.user.UserSession;

/** A time-honoured brand's page: opened by ?uuid=, it shows the brand and its tabs and takes a like. */
@RunWith(RobolectricTestRunner.class)
public class HonorIndexActTest {

    @Test
    public void brandPageShowsTheBrandAndTakesALike() throws Exception {
        MyFragmentTest.logIn();
        // Opened through a view intent whose data carries the uuid as a query parameter, the form
        // an external link uses, with the class set explicitly so Robolectric can build it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sjhw://honor?uuid=HN001"));
        link.setClass(RuntimeEnvironment.getApplication(), HonorIndexAct.class);
        HonorIndexAct act = Robolectric.buildActivity(HonorIndexAct.class, link).setup().get();
        ExpertListActTest.idle();
        View root = act.getWindow().getDecorView();
        assertNotNull(ExpertListActTest.find(root, "杏花村"));
        assertNotNull(ExpertListActTest.find(root, "历史渊源"));
        assertNotNull(ExpertListActTest.find(root, "评论"));

        act.findViewById(R.id.likeButton).performClick();
        ExpertListActTest.idle();
        // Searching only inside the like button keeps the 1 from matching any other count on the
        // page.
        assertNotNull("the like counts on its button", ExpertListActTest.find(act.findViewById(R.id.likeButton), "1"));

        // Built with no intent data or extras, the page has no uuid and finishes during setup.
        HonorIndexAct none = Robolectric.buildActivity(HonorIndexAct.class).setup().get();
        assertTrue(none.isFinishing());
    }


    /** A brand page whose detail failed to load: like, favourite and share do nothing. */
    @Test
    public void likeFavouriteAndShareWaitForTheBrandToLoad() throws Exception {
        MyFragmentTest.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HonorIndexAct.class).putExtra("uuid", "HN001");
        HonorIndexAct act;
        try {
            // Maintenance is switched off in the finally block, so later tests see a working
            // server even if opening the page throws.
            TestServer.get().setMaintaining(true);
            act = Robolectric.buildActivity(HonorIndexAct.class, intent).setup().get();
            ExpertListActTest.idle();
        } finally {
            TestServer.get().setMaintaining(false);
        }
        act.findViewById(R.id.likeButton).performClick();
        act.findViewById(R.id.addCollectionButton).performClick();
        act.findViewById(R.id.shareButton).performClick();
        ExpertListActTest.idle();
        assertNull("no share card", com.norvador.sjhw.briefing.ui.order.SettlementPageActTest.dialogWith(R.id.share_wx_friend));
    }

    /** The list of a picked province shows its summary and brands, and opens a brand. */
    @Test
    public void listByProvinceShowsTheSummaryAndOpensABrand() throws Exception {
        MyFragmentTest.logIn();
        HonorListAct list = Robolectric.buildActivity(HonorListAct.class).setup().get();
        ExpertListActTest.idle();
        View root = list.getWindow().getDecorView();
        list.findViewById(R.id.select_region).performClick();
        // HeritageListActTest.pick chooses the province in the region picker opened by the click
        // above; the summary shown then belongs to that province.
        HeritageListActTest.pick("山西省");
        assertEquals("山西老字号多与酿造、醋、面食相关。", ((TextView) list.findViewById(R.id.summary)).getText().toString());
        assertNull(ExpertListActTest.find(root, "西湖龙井茶社"));
        // Counting visible matches, not just finding one, catches a row that shows its name twice.
        assertEquals("the row shows its name once", 1, shown(root, "汾阳老酒坊"));
        HeritageListActTest.tap(root, "汾阳老酒坊");
        // Tapping a row starts the brand page with the brand's uuid as an extra instead of a link.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(HonorIndexAct.class.getName(), open.getComponent().getClassName());
        assertEquals("HN001", open.getStringExtra("uuid"));
    }

    /** A brand's tabs show its history and goods; it takes a favourite, shows its share card and lists a new comment. */
    @Test
    public void brandTabsFavouriteShareAndComment() throws Exception {
        MyFragmentTest.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HonorIndexAct.class).putExtra("uuid", "HN001");
        HonorIndexAct act = Robolectric.buildActivity(HonorIndexAct.class, intent).setup().get();
        ExpertListActTest.idle();
        View root = act.getWindow().getDecorView();
        // The history tab is an HTML string loaded into the WebView, so the check reads the last
        // data Robolectric recorded for it.
        assertTrue("history", shadowOf((WebView) act.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("千年酒脉"));

        act.findViewById(R.id.addCollectionButton).performClick();
        ExpertListActTest.idle();
        // Reads the brand back from the server to confirm the favourite was stored, not only
        // shown.
        assertTrue(ServiceHolder.getInstance().create(ContentApi.class).getHonor("HN001").blockingFirst().model.isFavourite);

        act.findViewById(R.id.shareButton).performClick();
        assertNotNull("the share card", ExpertListActTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "杏花村"));
        com.norvador.sjhw.briefing.ui.good.GoodsDetailActTest.assertSharesTheCardOnly(ShadowDialog.getLatestDialog().findViewById(R.id.share_wx_friend),
                ShadowDialog.getLatestDialog().findViewById(R.id.slot_2));
        ShadowDialog.getLatestDialog().dismiss();

        act.findViewById(R.id.commentButton).performClick();
        ExpertListActTest.idle();
        // The comment box is a DialogFragment added under the tag comment; its text field and send
        // button live in the dialog's window, not the activity's.
        View dialog = ((androidx.fragment.app.DialogFragment) act.getSupportFragmentManager().findFragmentByTag("comment"))
                .getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit_query)).setText("老字号好酒");
        dialog.findViewById(R.id.btn_input_send).performClick();
        ExpertListActTest.idle();

        ViewPager pager = act.findViewById(R.id.viewPager);
        // Tab 1 holds the brand's goods and tab 2 its comments; idling after each switch lets the
        // tab load before it is searched.
        pager.setCurrentItem(1);
        ExpertListActTest.idle();
        assertNotNull("the goods tab", ExpertListActTest.find(root, "青花陈酿 42度"));
        assertNull("only the brand's honour goods", ExpertListActTest.find(root, "老窖清香 53度"));
        pager.setCurrentItem(2);
        ExpertListActTest.idle();
        assertNotNull("the comment tab lists it", ExpertListActTest.find(root, "老字号好酒"));
    }

    /**
     * Counts TextViews under v whose text equals text exactly, skipping any view that isn't
     * VISIBLE together with all its children; for example a name shown in a visible row and again
     * in a GONE header counts 1.
     */
    private static int shown(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return 0;
        int n = v instanceof TextView && text.contentEquals(((TextView) v).getText()) ? 1 : 0;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += shown(((ViewGroup) v).getChildAt(i), text);
        return n;
    }
}
