package common.framework.app.dialog;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Base of the app's AlertDialog wrappers (share sheets, pickers, bottom sheets). A subclass builds
 * its AlertDialog in its own show method, after asking canShow(); activity is the screen it is
 * shown over, dialog the AlertDialog it shows.
 */
public abstract class BaseDialog {

    /** The screen the dialog is shown over (may be set only when it is shown). */
    protected Context activity;

    /** The dialog shown, once it has been built. */
    protected AlertDialog dialog;

    /**
     * Whether the dialog may be shown now: not while it is already showing, and not over a screen
     * that is finishing or gone.
     */
    public boolean canShow() {
        // dialog is null until the first show builds it. A built but dismissed dialog does not
        // block a new show.
        if (dialog != null && dialog.isShowing()) {
            return false;
        }
        // A plain Context or a null activity is not checked and always passes.
        if (activity instanceof Activity) {
            Activity screen = (Activity) activity;
            return !screen.isFinishing() && !screen.isDestroyed();
        }
        return true;
    }
}
