package common.foundation.app.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.norvador.sjhw.R;

import java.util.ArrayList;
import java.util.List;

import common.framework.app.dialog.BaseDialog;

/**
 * The list of ways to get an image: take a photo or pick from the album, optionally also record
 * or pick a video. The picked way goes to the listener; closing the list without a pick calls
 * onPickerCancel.
 */
public class ImagePickerDialog extends BaseDialog {

    /**
     * Told which way was picked. The video ways are offered only when asked for, so their handlers
     * are optional.
     */
    public interface ImagePickerListener {
        void onTakePhoto();

        void onPickFromAlbum();

        void onPickerCancel();

        default void onRecordVideo() {
        }

        default void onPickVideo() {
        }
    }

    private final ImagePickerListener listener;

    public ImagePickerDialog(ImagePickerListener listener) {
        this.listener = listener;
    }

    /**
     * @param recordVideo also offer recording a video
     * @param pickVideo   also offer picking a video
     */
    public void show(Activity activity, boolean recordVideo, boolean pickVideo) {
        // Set before canShow(), which checks this screen.
        this.activity = activity;
        if (!canShow()) {
            return;
        }
        // actions is kept index for index with labels, because the item click's which indexes
        // both. Each label must be added together with its action.
        final List<Runnable> actions = new ArrayList<>();
        List<CharSequence> labels = new ArrayList<>();
        labels.add(activity.getString(R.string.image_picker_take_photo));
        actions.add(listener::onTakePhoto);
        labels.add(activity.getString(R.string.image_picker_from_album));
        actions.add(listener::onPickFromAlbum);
        if (recordVideo) {
            labels.add(activity.getString(R.string.image_picker_record_video));
            actions.add(listener::onRecordVideo);
        }
        if (pickVideo) {
            labels.add(activity.getString(R.string.image_picker_pick_video));
            actions.add(listener::onPickVideo);
        }
        // An array, so the click lambda and the dismiss lambda share one flag. The click sets it
        // before the list dismisses itself.
        final boolean[] picked = {false};
        dialog = new AlertDialog.Builder(activity)
                .setItems(labels.toArray(new CharSequence[0]), (d, which) -> {
                    picked[0] = true;
                    actions.get(which).run();
                })
                .setNegativeButton(R.string.image_picker_cancel, null)
                .create();
        // An outside tap, Back and the cancel button all dismiss without a pick, and so all end in
        // onPickerCancel.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(d -> {
            if (!picked[0]) {
                listener.onPickerCancel();
            }
        });
        dialog.show();
    }
}
