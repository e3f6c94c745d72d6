/*
 * Opens the topic share sheet on a bare FragmentActivity and on a heritage item's page, clicks a
 * share target, then polls the main looper until a toast appears and checks its text and that the
 * sheet has closed. A second sheet on the same activity is checked with a helper from
 * GoodsDetailActTest.
 */
package com.norvador.sjhw.briefing.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.lornelio.malt.api.model.FeedInfo;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.FeedCardItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Sharing a topic as a picture; the host has no WeChat app, so the app says it can't. */
@RunWith(RobolectricTestRunner.class)
public class FeedShareDialogTest {

    @Test
    public void sharingToWeChatWithoutTheAppTellsTheUser() throws Exception {
        FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The dialog is built from this activity, so setting the app theme first gives its views
        // the app's style.
        act.setTheme(R.style.AppTheme);
        FeedInfo info = new FeedInfo();
        info.title = "春酒";
        info.picUrls = new ArrayList<>();
        new FeedShareDialog(act, true, new FeedCardItem(info)).show(act);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Running the main looper completes layout, so the button's height has been measured
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.findViewById(R.id.share_wx_friend).getHeight() > 0); // the sheet's buttons show
        dialog.findViewById(R.id.share_wx_friend).performClick();
        // Up to 100 polls 50 ms apart, about 5 seconds, idling the main looper each time so the
        // share's outcome reaches the toast.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(act.getString(R.string.share_wechat_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        new FeedShareDialog(act, true, new FeedCardItem(info)).show(act);   // with WeChat: the picture is the topic card alone
        shadowOf(Looper.getMainLooper()).idle();
        com.norvador.sjhw.briefing.ui.good.GoodsDetailActTest.assertSharesTheCardOnly(
                ShadowDialog.getLatestDialog().findViewById(R.id.share_wx_friend), ShadowDialog.getLatestDialog().findViewById(R.id.slot_2));
    }

    /** A heritage item's page shares its card to Weibo; with no Weibo app the user is told and the sheet closes. */
    @Test
    public void aHeritageCardSharedToWeiboWithoutTheAppTellsTheUser() throws Exception {
        // The page opens with uuid H001 after a login from MyFragmentTest; idling lets its detail
        // load before the share button is clicked.
        com.norvador.sjhw.briefing.ui.my.MyFragmentTest.logIn();
        android.content.Intent item = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.norvador.sjhw.briefing.ui.feeds.heritage.HeritageIndexAct.class).putExtra("uuid", "H001");
        FragmentActivity page = Robolectric.buildActivity(com.norvador.sjhw.briefing.ui.feeds.heritage.HeritageIndexAct.class, item).setup().get();
        com.norvador.sjhw.briefing.ui.feeds.expert.ExpertListActTest.idle();
        page.findViewById(R.id.share_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.share_hc).performClick();
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Unlike the WeChat case, the expected text is a literal string rather than a resource.
        assertEquals("微博分享失败", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }
}
