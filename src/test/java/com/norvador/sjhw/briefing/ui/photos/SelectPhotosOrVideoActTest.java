/*
 * Tests the photo picker against a fake media store registered under the "media" authority, which
 * returns three images from one bucket: a.jpg on one day, and b.jpg and c.jpg on a later day.
 * openPicker registers the provider, grants storage permission and launches the picker for photos
 * with a maximum count. It waits until the grid adapter holds at least five items, then lays the
 * list out so view holders exist. click and clickCheck repeat that layout before pressing a child
 * view of the holder at an adapter position. The tests check day grouping, the result intent, the
 * preview round trip and the selection limit. They read the static
 * SelectPhotosOrVideoAct.selectedMedia, so each test acts on whatever that shared list holds.
 */
package com.norvador.sjhw.briefing.ui.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornelio.malt.api.model.MaltMediaMO;
import com.luck.picture.lib.PictureSelector;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.MediaItem2;
import com.norvador.sjhw.adapter.item.ToggleItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Picking photos for a post from the device's media (what the test puts in the media store). */
@RunWith(RobolectricTestRunner.class)
public class SelectPhotosOrVideoActTest {

    /** The device's media store: three photos in one album, taken on two days. */
    public static class Media extends ContentProvider {
        /**
         * Times are in seconds, as DATE_MODIFIED expects. DAY2 is 3 × 86400 = 259200 s after DAY1,
         * so a.jpg and the other two fall on different days.
         */
        static final long DAY1 = 1_700_000_000L, DAY2 = DAY1 + 3 * 86400L;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Each row below gives its values in exactly this column order.
            String[] cols = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT};
            MatrixCursor c = new MatrixCursor(cols);
            // Only URIs containing "images" get rows. Any other query gets an empty cursor with
            // the same columns, so a picker that also asks for other media finds none.
            if (uri.toString().contains("images")) {
                c.addRow(new Object[]{1, "cam", "Camera", DAY1, "/sdcard/DCIM/a.jpg", "a.jpg", "image/jpeg", 1000, 40, 30});
                c.addRow(new Object[]{2, "cam", "Camera", DAY2, "/sdcard/DCIM/b.jpg", "b.jpg", "image/jpeg", 1000, 40, 30});
                // c.jpg is 60 s newer than b.jpg, which is why it sorts first within the newer
                // day.
                c.addRow(new Object[]{3, "cam", "Camera", DAY2 + 60, "/sdcard/DCIM/c.jpg", "c.jpg", "image/jpeg", 1000, 40, 30});
            }
            return c;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Polls at most 100 times with a 50 ms sleep each, about 5 s of real time. After each sleep it
     * idles the main looper so results posted from background work get delivered. On timeout it
     * returns without failing, so the caller's assertions report the problem.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the picker as the publish screen's "photo" choice does, and waits for the grid. */
    static SelectPhotosOrVideoAct openPicker(int maxSize) throws Exception {
        // "media" is the MediaStore authority, so the picker's MediaStore queries reach the Media
        // class above.
        Robolectric.setupContentProvider(Media.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPhotosOrVideoAct.class)
                .putExtra("photo_select_type", 1).putExtra("photo_select_max_size", maxSize);
        ActivityController<SelectPhotosOrVideoAct> c = Robolectric.buildActivity(SelectPhotosOrVideoAct.class, intent).setup();
        SelectPhotosOrVideoAct act = c.get();
        RecyclerView list = act.findViewById(R.id.list);
        // Five items means two day headers plus three photos, so the wait ends only once every
        // photo has been bound into the adapter.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 5);
        // Without a measure and a layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null. measure(0, 0) passes UNSPECIFIED
        // specs, and the 4000 px height is tall enough for all five rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return act;
    }

    /**
     * The view with id slot_3 inside a photo row is what these tests press to check or uncheck
     * that photo.
     */
    static void clickCheck(SelectPhotosOrVideoAct act, int position) {
        click(act, position, R.id.slot_3);
    }

    static void click(SelectPhotosOrVideoAct act, int position, int viewId) {
        RecyclerView list = act.findViewById(R.id.list);
        // Idles first so pending adapter changes from an earlier click are applied. Then it lays
        // out again so the holder at the position exists and shows the current state.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }

    @Test
    public void photosAreGroupedByDayAndTheCheckedOnesReturnToThePost() throws Exception {
        SelectPhotosOrVideoAct act = openPicker(4);
        assertEquals(act.getString(R.string.tit_select_photos), ((TextView) act.findViewById(R.id.text_toolbar_title)).getText().toString());
        RecyclerView list = act.findViewById(R.id.list);
        com.lorrivex.sunflower.view.LoadMoreAdapter<?> adapter = (com.lorrivex.sunflower.view.LoadMoreAdapter<?>) list.getAdapter();
        // newest day first: header, c, b; then header, a
        assertTrue(adapter.getItem(0) instanceof ToggleItem);
        assertEquals("/sdcard/DCIM/c.jpg", ((MediaItem2) adapter.getItem(1)).mediaInfo.path);
        assertTrue(adapter.getItem(3) instanceof ToggleItem);
        // the day header shows its date
        TextView day = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_date_count);
        // The header at 3 must show the same text that getDateTime gives for a.jpg, the only photo
        // of its day.
        assertEquals(((MediaItem2) adapter.getItem(4)).mediaInfo.getDateTime(), day.getText().toString());

        // Checking c.jpg and then a.jpg fixes the order of the result: picks come back in the
        // order they were checked, not the order of the grid.
        clickCheck(act, 1);
        clickCheck(act, 4);
        act.findViewById(R.id.convert_confirm).performClick();

        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        // PictureSelector.obtainMultipleResult reads the picked media back out of the intent the
        // picker set with setResult.
        List<MaltMediaMO> picked = PictureSelector.obtainMultipleResult(shadowOf(act).getResultIntent());
        assertEquals(2, picked.size());
        assertEquals("/sdcard/DCIM/c.jpg", picked.get(0).path);
        assertEquals("/sdcard/DCIM/a.jpg", picked.get(1).path);
    }

    /** Tapping a photo opens the preview at it; checking it there selects it in the picker. */
    @Test
    public void thePreviewChecksThePhotoItShows() throws Exception {
        SelectPhotosOrVideoAct act = openPicker(4);
        ((RecyclerView) act.findViewById(R.id.list)).findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent preview = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(PicturePreviewActivity2.class.getName(), preview.getComponent().getClassName());
        PicturePreviewActivity2 p = Robolectric.buildActivity(PicturePreviewActivity2.class, preview).setup().get();
        p.findViewById(R.id.check).performClick();
        p.finish();
        // The result carries null data. The picker can only learn of the check made in the preview
        // through state the two activities share.
        shadowOf(act).receiveResult(preview, Activity.RESULT_OK, null);
        act.findViewById(R.id.convert_confirm).performClick();
        List<MaltMediaMO> picked = PictureSelector.obtainMultipleResult(shadowOf(act).getResultIntent());
        assertEquals(1, picked.size());
        assertEquals("/sdcard/DCIM/b.jpg", picked.get(0).path);
    }

    @Test
    public void aFullSelectionRefusesMoreAndADayToggleStopsAtTheLimit() throws Exception {
        // With a maximum of 1, checking a.jpg at position 4 fills the selection, and the check on
        // c.jpg at position 1 must be refused.
        SelectPhotosOrVideoAct act = openPicker(1);
        clickCheck(act, 4);
        clickCheck(act, 1);
        assertEquals(1, SelectPhotosOrVideoAct.selectedMedia.size());
        assertEquals("/sdcard/DCIM/a.jpg", SelectPhotosOrVideoAct.selectedMedia.get(0).path);
        // unchecking frees the place; the day's toggle then takes what the limit allows
        clickCheck(act, 4);
        click(act, 0, R.id.slot_1);
        assertEquals(1, SelectPhotosOrVideoAct.selectedMedia.size());
    }
}
