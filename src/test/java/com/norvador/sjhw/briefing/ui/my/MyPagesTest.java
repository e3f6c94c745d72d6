/*
 * Drives screens reached from the My tab against the test server: nickname editing, daily sign-in,
 * settings with logout, cache clearing and agreement links, and the collection list. Each test
 * logs in through MyFragmentTest, builds the screen with Robolectric, and clicks views reached
 * through the screen's private binding field, which binding reads by reflection. Outcomes are
 * checked on UserSession, on started intents, on dialogs or on the server's data. binding and
 * getField are package-visible so MySidePagesTest reuses them.
 */
package com.norvador.sjhw.briefing.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.norvador.sjhw.R;
import com.norvador.sjhw.briefing.ui.login.LoginWithMobileActTest;
import com.norvador.sjhw.briefing.ui.user.MangerNickAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.user.UserSession;

/** Pages the My tab opens: the nickname editor, the daily sign-in, settings and logout. */
@RunWith(RobolectricTestRunner.class)
public class MyPagesTest {

    @Test
    public void nicknameIsSavedOnTheServerAndReturned() throws Exception {
        MyFragmentTest.logIn();
        MangerNickAct act = Robolectric.buildActivity(MangerNickAct.class).setup().get();
        EditText input = act.findViewById(R.id.nick_input);
        assertEquals(UserSession.getNickName(), input.getText().toString());
        // An empty nickname leaves the screen open; only a non-empty one is saved and closes it.
        input.setText("");
        act.findViewById(R.id.nick_save).performClick();
        assertTrue(!act.isFinishing());
        input.setText("新昵称");
        act.findViewById(R.id.nick_save).performClick();
        // The save goes to the server, so the finish comes only after its answer.
        LoginWithMobileActTest.waitFor(act::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals("新昵称", UserSession.getNickName());
    }

    @Test
    public void signInShowsTheRewardOnce() throws Exception {
        MyFragmentTest.logIn();
        SignAct act = Robolectric.buildActivity(SignAct.class).setup().get();
        // A condition that is never true runs waitFor for its full five seconds, letting the
        // screen's opening requests answer before the button is pressed.
        LoginWithMobileActTest.waitFor(() -> false);
        com.norvador.sjhw.binding2.SignInBindingBase b = binding(act);
        b.signInButton.performClick();
        LoginWithMobileActTest.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // On failure, the message shows the latest toast and signedToday (an ObservableBoolean
        // unwrapped by getField).
        assertTrue("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " signed: " + getField(act, "signedToday"), ShadowDialog.getLatestDialog() != null);
        TextView reward = ShadowDialog.getLatestDialog().findViewById(R.id.tv_reward);
        assertTrue(reward.getText().toString().startsWith("恭喜获得"));
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        // the points-mall link opens the mall
        b.pointsMallButton.performClick();
        assertEquals(PointsMallAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsBackAndLogout() throws Exception {
        MyFragmentTest.logIn();
        SettingAct act = Robolectric.buildActivity(SettingAct.class).setup().get();
        com.norvador.sjhw.binding2.ActivitySettingBinding b = binding(act);
        b.logoutBtn.performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the positive button of the logout dialog ends the session and opens login.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        LoginWithMobileActTest.waitFor(act::isFinishing);
        assertEquals(com.norvador.sjhw.briefing.ui.login.LoginWithMobileAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        UserSession.init(act); // the next start reads the stored user: none, so the login screen opens
        // This asserts that the splash now routes to login, so no stored user survived the logout.
        LoginWithMobileActTest.openLoginFromLauncher();

        SettingAct again = Robolectric.buildActivity(SettingAct.class).setup().get();
        com.norvador.sjhw.binding2.ActivitySettingBinding b2 = binding(again);
        b2.backView.performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void settingsClearTheCacheAndOpenTheAgreements() throws Exception {
        MyFragmentTest.logIn();
        // A 4096-byte file makes the cache size shown before clearing something other than 0KB.
        java.io.File junk = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        SettingAct act = Robolectric.buildActivity(SettingAct.class).setup().get();
        com.norvador.sjhw.binding2.ActivitySettingBinding b = binding(act);
        assertTrue(!"0KB".contentEquals(b.cacheSizeView.getText()));
        b.cacheSizeView.performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Advancing the main looper by one second of simulated time lets delayed work posted by
        // the clear run before the label is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("0KB", b.cacheSizeView.getText().toString());
        assertTrue(!junk.exists());

        b.xieyiView.performClick();
        android.content.Intent agreement = shadowOf(act).getNextStartedActivity();
        assertEquals(com.solnorio.android.library.webase.web.WebViewAct.class.getName(), agreement.getComponent().getClassName());
        assertEquals("用户协议", agreement.getStringExtra("title_key"));
        b.privacyView.performClick();
        android.content.Intent privacy = shadowOf(act).getNextStartedActivity();
        assertEquals("隐私协议", privacy.getStringExtra("title_key"));
        assertTrue(privacy.getStringExtra("webUrl").startsWith("http"));
    }

    @Test
    public void collectionsOpenByTypeShowOnceAfterARefreshAndDeleteOnLongPress() throws Exception {
        MyFragmentTest.logIn();
        com.lornelio.malt.api.service2.ContentApi content = com.solnorio.android.retrofit.ServiceHolder.getInstance().create(com.lornelio.malt.api.service2.ContentApi.class);
        // Creates one collection of each type directly through ContentApi, blocking until each is
        // stored so the screen's first load sees both.
        for (String[] c : new String[][]{{"H001", "CULTURAL"}, {"EX001", "EXPERT"}}) {
            java.util.Map<String, Object> body = new java.util.HashMap<>();
            body.put("bizId", c[0]);
            body.put("type", c[1]);
            content.createCollection(com.solnorio.android.retrofit.RequestBodies.toJsonBody(body)).blockingFirst();
        }
        MyCollectionAct act = Robolectric.buildActivity(MyCollectionAct.class).setup().get();
        MyCollectionFrg frg = (MyCollectionFrg) act.getSupportFragmentManager().getFragments().get(0);
        LoginWithMobileActTest.waitFor(() -> frg.adapter.getDataCount() == 2);
        // A pull-to-refresh must replace the two rows rather than append to them, so the count
        // stays 2.
        TopicActTest.pullToRefresh((com.scwang.smart.refresh.layout.SmartRefreshLayout) frg.refreshLayout);
        com.norvador.sjhw.briefing.ui.feeds.expert.ExpertListActTest.idle();
        assertEquals(2, frg.adapter.getDataCount());

        // The server's order is not assumed: the CULTURAL row is index 0 if the first item is
        // CULTURAL, otherwise 1.
        int heritage = "CULTURAL".equals(frg.adapter.getItems().get(0).feed.type) ? 0 : 1;
        MyFragmentTest.rowOf(frg.recyclerView, heritage).performClick();
        android.content.Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(com.norvador.sjhw.briefing.ui.feeds.heritage.HeritageIndexAct.class.getName(), open.getComponent().getClassName());
        assertEquals("H001", open.getStringExtra("uuid"));

        // Each pass long-presses the first row and confirms the delete, taking the count from 2 to
        // 1, then from 1 to 0. n copies left because the lambda needs an effectively final value.
        for (int left = 1; left >= 0; left--) {
            MyFragmentTest.rowOf(frg.recyclerView, 0).performLongClick();
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            final int n = left;
            LoginWithMobileActTest.waitFor(() -> frg.adapter.getDataCount() == n);
            assertEquals(left, frg.adapter.getDataCount());
        }
        java.util.Map<String, Object> all = new java.util.HashMap<>();
        all.put("current", 1);
        all.put("pageSize", 10);
        // Also checks the server side: a search of the first ten collections returns none.
        assertEquals(0, content.searchCollections(com.solnorio.android.retrofit.RequestBodies.toJsonBody(all)).blockingFirst().model.size());
    }

    /** The screen's binding, to reach the views it set listeners on. */
    @SuppressWarnings("unchecked")
    static <T> T binding(Object screen) throws Exception {
        // getDeclaredField searches only the object's own class, so a field declared in a
        // superclass throws NoSuchFieldException.
        java.lang.reflect.Field f = screen.getClass().getDeclaredField("binding");
        f.setAccessible(true);
        return (T) f.get(screen);
    }

    static Object getField(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        Object v = f.get(o);
        // An ObservableBoolean is unwrapped to its boolean so that failure messages show the
        // value.
        return v instanceof androidx.databinding.ObservableBoolean ? ((androidx.databinding.ObservableBoolean) v).get() : v;
    }
}
