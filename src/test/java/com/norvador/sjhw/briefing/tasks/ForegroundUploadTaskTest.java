/*
 * Drives a background media upload end to end: a user logs in against TestServer, JPEG files are
 * written to app storage, ForegroundUploadTask.startUpload queues a TaskIntentService, and the
 * test runs that service by hand while an EventBus subscriber collects TextRange progress events.
 * The main looper is idled between polls so events posted to it are delivered. The first test
 * checks the bucket, the object keys, the served content and the final percentage; the second
 * checks that a missing file fails the whole batch.
 */
package com.norvador.sjhw.briefing.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.lornelio.malt.api.model.LoginInfoRsp;
import com.lornelio.malt.api.model.MaltMediaMO;
import com.lornelio.malt.api.model.UserInfo;
import com.lornelio.malt.api.service2.MemberApi;
import com.norvador.sjhw.TestServer;
import com.norvador.sjhw.model.TextRange;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.ServiceHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.user.UserSession;

/** Background upload of picked media to the stand-in server's OSS store, as the publish screens start it. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundUploadTaskTest {

    /**
     * Logs in the way the app does: requests a code, reads that code back from TestServer, logs in
     * with it, and copies the returned token onto the user before storing it in UserSession, so
     * later upload calls carry it.
     */
    private static void logIn() throws Exception {
        String phone = "13800000001";
        MemberApi api = ServiceHolder.getInstance().create(MemberApi.class);
        Map<String, Object> ask = new HashMap<>();
        ask.put("phone", phone);
        api.sendLoginVerifyCode(RequestBodies.toJsonBody(ask)).blockingFirst();
        Map<String, Object> login = new HashMap<>();
        login.put("phone", phone);
        login.put("verifyCode", TestServer.get().verifyCode(phone));
        LoginInfoRsp rsp = api.loginWithPhoneVerify(RequestBodies.toJsonBody(login)).blockingFirst();
        UserInfo user = rsp.userInfo;
        user.token = rsp.token;
        UserSession.setUser(user);
    }

    private static MaltMediaMO photo(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File f = new File(app.getFilesDir(), name);
        // The picture's content doesn't matter; any decodable 64 by 48 JPEG gives the upload a
        // real file with a nonzero length.
        Bitmap bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MaltMediaMO m = new MaltMediaMO();
        m.path = f.getAbsolutePath();
        m.type = com.lornelio.malt.api.model.FeedType.IMAGE.code;
        return m;
    }

    /**
     * Polls up to 200 times, 50 ms apart, so for about 10 seconds at most; on timeout it returns
     * quietly and leaves the caller's assertions to fail.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Running pending main-looper tasks is what delivers events posted to the main thread;
            // sleeping alone would never let them arrive.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /** Records every TextRange as it is posted: a screen left registered by an earlier test consumes the sticky one. */
    public static class Events {
        final List<TextRange> seen = new java.util.concurrent.CopyOnWriteArrayList<>();

        @Subscribe
        public void on(TextRange r) {
            seen.add(r);
        }
    }

    /** Starts the upload as the app does and runs the service it starts; returns the last event. */
    private static TextRange upload(List<MaltMediaMO> media) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Events events = new Events();
        // Registered before the upload starts so that no progress event is missed.
        EventBus.getDefault().register(events);
        ForegroundUploadTask.startUpload("jjsimg", "user_upload", media);
        // Under Robolectric startUpload only records the service start, so the intent is taken
        // from that queue and the service is built and started from it below.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(TaskIntentService.class.getName(), started.getComponent().getClassName());
        org.robolectric.android.controller.ServiceController<TaskIntentService> service =
                Robolectric.buildService(TaskIntentService.class, started).create().startCommand(0, 1);
        waitFor(() -> {
            TextRange r = events.seen.isEmpty() ? null : events.seen.get(events.seen.size() - 1);
            // Waits for the last event to carry start 8888 or 4444, the two values the tests below
            // expect when a batch succeeds or fails.
            return r != null && (r.start == 8888 || r.start == 4444);
        });
        service.destroy();
        EventBus.getDefault().unregister(events);
        return events.seen.get(events.seen.size() - 1);
    }

    @Test
    public void picturesGoToTheOssStoreAndTheBatchEndsDone() throws Exception {
        TestServer.get();
        logIn();
        List<MaltMediaMO> media = new ArrayList<>();
        media.add(photo("a.jpg"));
        media.add(photo("b.jpg"));
        // Marked VOICE though its bytes are a JPEG; its object key must still end in .mp3.
        MaltMediaMO voice = photo("v.mp3");
        voice.type = com.lornelio.malt.api.model.FeedType.VOICE.code;
        media.add(voice);
        TextRange last = upload(media);
        assertEquals(8888, last.start);
        for (MaltMediaMO m : media) {
            assertEquals("jjsimg", m.bucketName);
            assertTrue(m.objectKey, m.objectKey.startsWith("user_upload/") && m.objectKey.endsWith(m == voice ? ".mp3" : ".jpg"));
            // the URL the app shows it from loads from the server that stores it
            java.net.HttpURLConnection get = (java.net.HttpURLConnection) new java.net.URL(m.getUrl()).openConnection();
            assertEquals(200, get.getResponseCode());
            if (m == voice) assertEquals(new File(voice.path).length(), get.getContentLengthLong()); // put as it is
        }
        // both images (1 unit each) and the voice (29) counted toward the progress (base 1)
        assertEquals(100 * 31 / 32, ForegroundUploadTask.getPercent());
    }

    @Test
    public void aFailedItemEndsTheBatchAsFailed() throws Exception {
        TestServer.get();
        logIn();
        List<MaltMediaMO> media = new ArrayList<>();
        MaltMediaMO gone = photo("gone.jpg");
        // Deleting the file leaves a path that can't be read, so the first item fails; the asserts
        // then require that the second item also ends without a URL.
        new File(gone.path).delete();
        media.add(gone);
        media.add(photo("c.jpg"));
        TextRange last = upload(media);
        assertEquals(4444, last.start);
        assertFalse(gone.hasUrl());
        assertFalse(media.get(1).hasUrl());
    }
}
