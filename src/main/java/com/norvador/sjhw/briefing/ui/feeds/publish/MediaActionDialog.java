/*
 * Shows a cancelable popup with move-to-first, delete and cancel actions for one media item and
 * reports the chosen action to a MediaActionListener. The constructor decides whether the move
 * action is visible, and showDialog builds, shows and wires the dialog in one call.
 */
package com.norvador.sjhw.briefing.ui.feeds.publish;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.norvador.sjhw.R;

import common.framework.app.dialog.BaseDialog;

public class MediaActionDialog extends BaseDialog {

    private AlertDialog dialog;

    private MediaActionListener listener;

    /**
     * When false, the move-to-first row is hidden (GONE), so it takes no space and cannot be
     * clicked.
     */
    private boolean canMoveToFirst;

    public MediaActionDialog(MediaActionListener listener, boolean canMoveToFirst) {
        this.listener = listener;
        this.canMoveToFirst = canMoveToFirst;
    }

    public void showDialog(Context context){
        // canShow comes from BaseDialog; when it returns false, nothing is built and no listener
        // method runs for this call.
        if (!canShow()) return;

        dialog = new AlertDialog.Builder(context).setView(R.layout.dialog_media_action).setCancelable(true).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // The rows are looked up only after show(), because an AlertDialog installs its custom
        // view when it is shown.
        if (canMoveToFirst) {
            dialog.findViewById(R.id.action_move_first).setVisibility(View.VISIBLE);
        } else {
            dialog.findViewById(R.id.action_move_first).setVisibility(View.GONE);
        }

        dialog.findViewById(R.id.action_move_first).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMoveToFirst();
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.action_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete();
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.action_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
                dialog.dismiss();
            }
        });
    }

    /**
     * Each callback runs before the dialog is dismissed.
     */
    public interface MediaActionListener{
        void onMoveToFirst();
        void onDelete();
        void onCancel();
    }
}
