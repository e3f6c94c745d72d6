/*
 * Robolectric tests of the full-screen preview for picked photos, plus two sibling viewers, each
 * reached the way the app reaches it: a plain caller activity calls the screen's static start, the
 * test reads back the intent the shadow recorded, and builds the screen from that intent. The
 * screen therefore reads exactly the extras that start wrote. The first test deletes the shown
 * photo and reads the result list, the second rebuilds three viewers as a rotation does and checks
 * their titles, and the third checks that an empty list starts nothing.
 */
package com.norvador.sjhw.briefing.medias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lornelio.malt.api.model.FeedType;
import com.lornelio.malt.api.model.MaltMediaMO;
import com.lornelio.malt.api.model.album.FeedPhotoMO;
import com.norvador.sjhw.briefing.ui.photos.PicturePreviewActivity;
import com.norvador.sjhw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Full-screen preview of picked photos, with delete, as the publish and order-review screens open it. */
@RunWith(RobolectricTestRunner.class)
public class MediaPreviewFullScreenActTest {

    /**
     * Builds a picked image: a path, the image type code and a fixed 40 by 30 size, so no test
     * depends on decoding a real file.
     */
    private static MaltMediaMO photo(String path) {
        MaltMediaMO m = new MaltMediaMO();
        m.path = path;
        m.type = FeedType.IMAGE.code;
        m.width = 40;
        m.height = 30;
        return m;
    }

    @Test
    public void deletingThePhotoShownReturnsTheRestToTheCaller() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        List<MaltMediaMO> picked = new ArrayList<>();
        picked.add(photo("/sdcard/DCIM/a.jpg"));
        picked.add(photo("/sdcard/DCIM/b.jpg"));
        Bundle extras = new Bundle();
        // Positions are zero-based, so 1 opens on the second of the two photos and the title reads
        // "2/2".
        extras.putInt("position", 1);
        MediaPreviewFullScreenAct.start(caller, picked, extras, 701);
        // The shadow keeps the started intent instead of launching it, so the test can check its
        // target and replay it.
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(MediaPreviewFullScreenAct.class.getName(), started.getComponent().getClassName());

        ActivityController<MediaPreviewFullScreenAct> c = Robolectric.buildActivity(MediaPreviewFullScreenAct.class, started).setup();
        MediaPreviewFullScreenAct act = c.get();
        // Runs the main-thread work the screen posts during setup before the title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", act.getTitleText());

        // Delete only asks first: the photo goes only after the dialog's positive button, and the
        // idle lets the removal and any reposition run.
        shadowOf(act).clickMenuItem(R.id.delete_picture);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Back is what hands the list to the caller; finishing alone, without the back press, is
        // not what this test checks.
        act.onBackPressed();

        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        // With "b.jpg" at position 1 deleted, one photo is left, "a.jpg", returned under the
        // "selectList" extra with RESULT_OK.
        @SuppressWarnings("unchecked")
        List<MaltMediaMO> left = (List<MaltMediaMO>) shadowOf(act).getResultIntent().getSerializableExtra("selectList");
        assertEquals(1, left.size());
        assertEquals("/sdcard/DCIM/a.jpg", left.get(0).path);
    }

    /** A rotation rebuilds each viewer over the same photos; only leaving the screen lets them go. */
    @Test
    public void theViewersKeepTheirPhotosThroughARotation() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        List<MaltMediaMO> picked = new ArrayList<>();
        picked.add(photo("/sdcard/DCIM/a.jpg"));
        picked.add(photo("/sdcard/DCIM/b.jpg"));
        MediaPreviewFullScreenAct.start(caller, picked, new Bundle(), 701);
        ActivityController<MediaPreviewFullScreenAct> preview = Robolectric.buildActivity(MediaPreviewFullScreenAct.class, shadowOf(caller).getNextStartedActivity()).setup();
        // recreate tears the activity down and builds it again from its saved state, which is the
        // path a rotation takes.
        preview.recreate();
        assertFalse(preview.get().isFinishing());
        // Without a "position" extra the screen opens on the first photo, so "1/2".
        assertEquals("1/2", preview.get().getTitleText());

        List<FeedPhotoMO> photos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            FeedPhotoMO p = new FeedPhotoMO();
            p.image = new com.lornelio.malt.api.model.ImageMO();
            p.image.url = "/sdcard/DCIM/" + i + ".jpg";
            photos.add(p);
        }
        // This viewer takes FeedPhotoMO items and a start index; index 1 of two photos gives "2/2"
        // after the rebuild.
        MediaFullScreenAct.start(caller, photos, 1);
        ActivityController<MediaFullScreenAct> full = Robolectric.buildActivity(MediaFullScreenAct.class, shadowOf(caller).getNextStartedActivity()).setup();
        full.recreate();
        assertFalse(full.get().isFinishing());
        assertEquals("2/2", full.get().getTitleText());

        PicturePreviewActivity.start(caller, photos, 0);
        ActivityController<PicturePreviewActivity> pictures = Robolectric.buildActivity(PicturePreviewActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        pictures.recreate();
        assertFalse(pictures.get().isFinishing());
        assertEquals("1/2", pictures.get().getTitleText());
    }

    @Test
    public void anEmptyListOpensNoScreen() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty list must not open a screen at all, so no intent is recorded and the next
        // started activity is null.
        MediaPreviewFullScreenAct.start(caller, new ArrayList<>(), new Bundle(), 701);
        assertEquals(null, shadowOf(caller).getNextStartedActivity());
    }
}
