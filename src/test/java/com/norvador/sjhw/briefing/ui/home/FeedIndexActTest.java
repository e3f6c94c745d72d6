package com.norvador.sjhw.briefing.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.norvador.sjhw.R;
import com.norvador.sjhw.TestServer;
import com.norvador.sjhw.adapter.item.FeedItemBase;
import com.norvador.sjhw.briefing.ui.login.LoginWithMobileAct;
import com.solnorio.android.tabbar.TitleToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import app.user.UserSession;

/** A topic's page: the topic and its replies, a comment, a like, and its author deleting it. */
@RunWith(RobolectricTestRunner.class)
public class FeedIndexActTest {

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Logs in through the app's phone login with the code the server sent. */
    public static void logIn(String phone) throws Exception {
        stubserver.StubServer server = TestServer.get();
        LoginWithMobileAct act = Robolectric.buildActivity(LoginWithMobileAct.class).setup().get();
        ((EditText) act.findViewById(R.id.et_login_mobile)).setText(phone);
        act.findViewById(R.id.tv_send_code).performClick();
        waitFor(() -> server.verifyCode(phone) != null);
        ((EditText) act.findViewById(R.id.et_login_code)).setText(server.verifyCode(phone));
        act.findViewById(R.id.btn_login).performClick();
        waitFor(UserSession::isLoggedIn);
    }

    static FeedIndexFragment open(String uuid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedIndexAct.class).putExtra("uuid", uuid);
        FeedIndexAct act = Robolectric.buildActivity(FeedIndexAct.class, intent).setup().get();
        FeedIndexFragment page = (FeedIndexFragment) act.getSupportFragmentManager().findFragmentById(R.id.feed_index_container);
        waitFor(() -> page.adapter.getDataCount() > 0);
        return page;
    }

    @Test
    public void showsTopicWithRepliesThenItsAuthorLikesAndDeletesIt() throws Exception {
        logIn("13800000001");
        FeedIndexFragment other = open("TP001");
        assertEquals(2, other.adapter.getDataCount()); // the topic, then its one reply

        other.getView().findViewById(R.id.feedComment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment box = (DialogFragment) other.getParentFragmentManager().findFragmentByTag("comment");
        ((EditText) box.getDialog().findViewById(R.id.commentEditText)).setText("好酒！");
        box.getDialog().findViewById(R.id.sendButton).performClick();
        waitFor(() -> other.adapter.getDataCount() == 3);
        assertEquals(3, other.adapter.getDataCount()); // the new reply is listed

        FeedIndexFragment own = open("TP003");
        FeedItemBase topic = (FeedItemBase) own.adapter.getItem(own.adapter.getHeaderCount());
        own.getView().findViewById(R.id.feedLike).performClick();
        waitFor(topic.liked::get);
        assertEquals(1, topic.feedInfo.likeCount);

        TitleToolbar bar = own.getActivity().findViewById(R.id.toolbar_main);
        assertTrue(bar.getToolbar().getMenu().findItem(R.id.delete).isVisible()); // shown to the author
        shadowOf(own.getActivity()).clickMenuItem(R.id.delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(own.getActivity()::isFinishing);
        assertTrue(own.getActivity().isFinishing());
    }
}
