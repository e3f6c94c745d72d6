/*
 * Drives publishing from MainActivity: selecting the publish navigation item starts
 * PublishFeedAct, which the test then builds from that intent. The text test submits empty and
 * then filled content and expects the page to finish with RESULT_OK. The photo test feeds a picker
 * result back, runs the TaskIntentService started on submit by hand, waits for the page to finish,
 * then searches the server for the topic to check its text, scope, place and uploaded picture URL.
 */
package com.norvador.sjhw.briefing.ui.feeds.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lornelio.malt.api.content.ContentConstants;
import com.lornelio.malt.api.model.FeedInfo;
import com.lornelio.malt.api.model.FeedType;
import com.lornelio.malt.api.model.MaltMediaMO;
import com.lornelio.malt.api.service2.ContentApi;
import com.luck.picture.lib.PictureSelector;
import com.norvador.sjhw.R;
import com.norvador.sjhw.briefing.tasks.TaskIntentService;
import com.norvador.sjhw.briefing.ui.home.HomeFeedsTest;
import com.norvador.sjhw.briefing.ui.main.MainActivity;
import com.norvador.sjhw.briefing.ui.order.SettlementPageActTest;
import com.norvador.sjhw.briefing.ui.photos.SelectPhotosOrVideoAct;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.ServiceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Publishing from the main screen's publish button: a text topic (one without text is refused), and a topic
 * with a photo from the picker, uploaded by the upload service, with its visibility scope and place. */
@RunWith(RobolectricTestRunner.class)
public class PublishFeedActTest {

    @Test
    public void publishesATextTopicAndRefusesAnEmptyOne() throws Exception {
        MainActivity main = HomeFeedsTest.logInAndOpenMain();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.item_doodoo);
        // Selecting the publish item starts an activity rather than showing a tab here, so its
        // intent is taken from the started-activity queue.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PublishFeedAct.class.getName(), open.getComponent().getClassName());
        ActivityController<PublishFeedAct> c = Robolectric.buildActivity(PublishFeedAct.class, open).setup();
        PublishFeedAct act = c.get();

        act.findViewById(R.id.btn_submit).performClick();
        assertEquals(act.getString(R.string.prompt_feed_content_null), ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());

        ((EditText) act.findViewById(R.id.content)).setText("#品酒# 新酒开坛");
        act.findViewById(R.id.btn_submit).performClick();
        HomeFeedsTest.waitFor(act::isFinishing);
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals("发布成功~", ShadowToast.getTextOfLatestToast());
        c.destroy(); // a finished page leaves EventBus
    }

    @Test
    public void publishesAPickedPhotoWithScopeAndPlace() throws Exception {
        MainActivity main = HomeFeedsTest.logInAndOpenMain();
        SettlementPageActTest.freshClicks();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.item_doodoo);
        // Takes the publish intent straight from the main page's queue, as the first test does
        // after checking its class.
        ActivityController<PublishFeedAct> c = Robolectric.buildActivity(PublishFeedAct.class, shadowOf(main).getNextStartedActivity()).setup();
        PublishFeedAct act = c.get();
        ((EditText) act.findViewById(R.id.content)).setText("#茶器# 新到的建盏");
        ((RadioButton) act.findViewById(R.id.scope_friend)).setChecked(true);
        ((EditText) act.findViewById(R.id.address)).setText("杭州.西湖区文三路1号");

        // the add cell, "select photo" in the media dialog, and one photo back from the picker
        RecyclerView strip = act.findViewById(R.id.recycler);
        // Idling lets the RecyclerView lay out, so child 0, the add cell, exists to be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        strip.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        // The media dialog starts SelectPhotosOrVideoAct for a result; its intent is the key
        // receiveResult uses below to route the reply back to the page.
        ShadowActivity.IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(SelectPhotosOrVideoAct.class.getName(), pick.intent.getComponent().getClassName());
        File f = new File(act.getFilesDir(), "cup.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MaltMediaMO photo = new MaltMediaMO();
        photo.path = f.getAbsolutePath();
        photo.type = FeedType.IMAGE.code;
        // PictureSelector.putIntentResult packs the one photo into the result intent in the form
        // the page reads back from the picker.
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(Collections.singletonList(photo)));

        Robolectric.buildService(TaskIntentService.class).create().destroy();   // one an earlier test left running
        // Submitting with a photo starts the upload service, which Robolectric only records, so it
        // is built from that intent and run here.
        act.findViewById(R.id.btn_submit).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TaskIntentService.class.getName(), started.getComponent().getClassName());
        ServiceController<TaskIntentService> sc = Robolectric.buildService(TaskIntentService.class, started).create().startCommand(0, 1);
        // Each waitFor round polls for a while; up to three rounds give the upload more time
        // before the assert reports the latest toast.
        for (int i = 0; i < 3 && !act.isFinishing(); i++) HomeFeedsTest.waitFor(act::isFinishing);
        sc.destroy();
        assertTrue(ShadowToast.getTextOfLatestToast(), act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        c.pause().stop().destroy();   // the finished screen stops listening for uploads

        Map<String, String> ask = new HashMap<>();
        // The search asks for topics by M10001 under the tag 茶器, the text between the #s of the
        // content written above; exactly one must match.
        ask.put("userId", "M10001");
        ask.put("topic", "茶器");
        List<FeedInfo> mine = ServiceHolder.getInstance().create(ContentApi.class).searchTopics(RequestBodies.toJsonBody(ask)).blockingFirst().model;
        assertEquals(1, mine.size());
        FeedInfo t = mine.get(0);
        assertEquals("#茶器# 新到的建盏", t.description);
        // The checked friend radio button must be stored as ContentConstants.VISIBLE_FRIEND.
        assertEquals(ContentConstants.VISIBLE_FRIEND, t.scope);
        assertEquals("杭州.西湖区文三路1号", t.address);
        assertEquals(1, t.picUrls.size());
        // The picture URL must be an http address with the user_upload prefix and the .jpg suffix
        // the upload gives its object keys.
        assertTrue(t.picUrls.get(0), t.picUrls.get(0).matches("http.*/user_upload/.+\\.jpg"));
    }
}
