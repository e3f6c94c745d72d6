package core.foundation.app.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.norvador.sjhw.R;

/**
 * Starts the app's confirm dialogs: a material-dialogs builder with the confirm and cancel buttons
 * set, to which the caller adds title, content and the positive callback.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    /**
     * Returned unshown. The caller adds title, content and the positive callback, then calls
     * show().
     */
    public static MaterialDialog.Builder newBuilder(Context context) {
        return new MaterialDialog.Builder(context)
                .positiveText(R.string.dialog_helper_confirm)
                .negativeText(R.string.dialog_helper_cancel);
    }
}
