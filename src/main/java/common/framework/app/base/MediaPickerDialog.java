package common.framework.app.base;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.norvador.sjhw.R;

import java.util.ArrayList;
import java.util.List;

import common.framework.app.dialog.BaseDialog;
import lib.common.core.media.MediaPickActions;

/**
 * The list of ways to add media to a post. Which ways are offered follows what the post holds
 * (MediaPickActions.MEDIA_*): nothing yet - all four; photos - the photo ways; a video - the video
 * ways. The picked way goes to the listener.
 */
public class MediaPickerDialog extends BaseDialog {

    private final MediaPickActions.ActionListener listener;

    public MediaPickerDialog(MediaPickActions.ActionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity, int mediaType) {
        // Set before canShow(), which checks this screen.
        this.activity = activity;
        if (!canShow()) {
            return;
        }
        final List<Runnable> actions = new ArrayList<>();
        List<CharSequence> labels = new ArrayList<>();
        // MEDIA_NONE passes both tests and gets all four ways, video ways first. So does any value
        // other than MEDIA_PHOTO or MEDIA_VIDEO.
        if (mediaType != MediaPickActions.MEDIA_PHOTO) {
            labels.add(activity.getString(R.string.media_picker_record_video));
            actions.add(listener::onRecordClick);
            labels.add(activity.getString(R.string.media_picker_select_video));
            actions.add(listener::onSelectVideo);
        }
        if (mediaType != MediaPickActions.MEDIA_VIDEO) {
            labels.add(activity.getString(R.string.media_picker_take_photo));
            // The take-photo item goes to onPreview.
            actions.add(listener::onPreview);
            labels.add(activity.getString(R.string.media_picker_select_photo));
            actions.add(listener::onSelectPhoto);
        }
        // Closing without a pick calls nothing on the listener.
        dialog = new AlertDialog.Builder(activity)
                .setItems(labels.toArray(new CharSequence[0]), (d, which) -> actions.get(which).run())
                .setNegativeButton(R.string.media_picker_cancel, null)
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
