/*
 * A bottom sheet with two actions and a cancel button, reporting the chosen action to a
 * ShareActionListener. show builds and shows the dialog from a layout resource, then attaches
 * click handlers that dismiss first and call the listener afterwards. setListener can come before
 * or after show, since each handler reads the field at click time.
 */
package com.norvador.sjhw.briefing.ui.dialogs;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import common.framework.app.dialog.BaseDialog;

import com.norvador.sjhw.R;

public class ShareOptionsDialog extends BaseDialog {

    /**
     * May be null; the click handlers check it before calling.
     */
    private ShareActionListener listener;
    private boolean cancelable;

    public ShareOptionsDialog(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show(final Context context) {
        if (!canShow()) return;

        // The activity field is filled from the context passed to show, because the constructor
        // takes none.
        this.activity = context;
        // The layout is given as a resource id, so its views exist only after show and are looked
        // up from the dialog.
        dialog = new AlertDialog.Builder(context, com.norvador.sjhw.R.style.ActionSheetDialogStyle)
                .setView(com.norvador.sjhw.R.layout.dialog_layout_feed_share)
                .setCancelable(cancelable)
                .create();
        dialog.setCanceledOnTouchOutside(cancelable);

        dialog.show();

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.findViewById(com.norvador.sjhw.R.id.share_wx_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share_wx_friend button maps to onShare.
                dialog.dismiss();
                if (listener != null) {
                    listener.onShare();
                }
            }
        });

        dialog.findViewById(com.norvador.sjhw.R.id.share_wx_friend_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share_wx_friend_circle button maps to onSave.
                dialog.dismiss();
                if (listener != null) {
                    listener.onSave();
                }
            }
        });

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public ShareOptionsDialog setListener(ShareActionListener listener) {
        this.listener = listener;

        return this;
    }

    /**
     * Callbacks run after the dialog has been dismissed.
     */
    public interface ShareActionListener {
        void onShare();

        void onSave();
    }
}
