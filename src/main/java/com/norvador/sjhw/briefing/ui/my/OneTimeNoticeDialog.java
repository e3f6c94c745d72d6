/*
 * Shows a full-width notice dialog pinned to the bottom of the screen, naming a single item with a
 * content line, and reports the user's choice through Listener. The constructor and setContent
 * only store texts; show(Context) builds and displays the AlertDialog, then fills its views and
 * wires five close controls. Each control dismisses the dialog, and four of them also call
 * onCancel or onConfirm when a listener is set. getDialogView returns the root view found during
 * the latest show, so it stays null until show has run.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import common.framework.app.dialog.BaseDialog;

import com.norvador.sjhw.R;

public class OneTimeNoticeDialog extends BaseDialog {
    /**
     * Called from the click that dismissed the dialog; which method fires depends on the control
     * tapped, as wired in show.
     */
    public interface Listener {
        void onCancel();
        void onConfirm();
    }
    private AlertDialog dialog;
    private View dialogView;

    private String content;
    private boolean cancelable;
    /**
     * Read at click time, so setListener may be called before or after show; while it is null,
     * clicks only dismiss.
     */
    Listener listener;
    private String itemName;

    public OneTimeNoticeDialog(boolean cancelable, String content, String itemName) {
        this.cancelable = cancelable;
        this.content = content;
        this.itemName = itemName;
    }

    public View getDialogView() {
        return dialogView;
    }

    /**
     * Only affects the next show call, because the text is copied into the view inside show.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void show(Context context) {
        // Returns without building or showing anything when canShow() from BaseDialog reports
        // false.
        if(!canShow()) {
            return;
        }
        // The cancelable flag controls both back-button cancelling here and outside-touch
        // dismissal on the next line.
        dialog = new AlertDialog.Builder(context, R.style.myDialog)
                .setView(R.layout.dialog_view_one_time_notice)
                .setCancelable(cancelable)
                .create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        // The window layout and every findViewById below come after show(), because the view given
        // to setView is only installed once the dialog is shown.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialogView = dialog.findViewById(R.id.notice_dialog_root);
        ImageView icon = dialog.findViewById(R.id.iv_the_goods);
        TextView title = dialog.findViewById(R.id.tv_credit);
        title.setText(itemName);
        TextView tip = dialog.findViewById(R.id.tv_tip);
        // String concatenation turns a null itemName into the literal text null in this line.
        tip.setText("该" + itemName + "为一次性");
        TextView subTitle = dialog.findViewById(R.id.tv_credit_reward);
        subTitle.setText(content);
        TextView btnCancel = dialog.findViewById(R.id.tv_cancel);
        // This control only dismisses the dialog and calls no listener method.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView btnRead = dialog.findViewById(R.id.tv_confirm);
        btnRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then reports onCancel to the listener if one is set.
                dialog.dismiss();
                if(listener != null) {
                    listener.onCancel();
                }
            }
        });
         ImageView ivOk=dialog.findViewById(R.id.iv_close);
        ivOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(listener != null) {
                    listener.onCancel();
                }
            }
        });
        TextView Remove= dialog.findViewById(R.id.tv_confirm_h);
        Remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses, then reports onConfirm; the close icon below does the same.
                dialog.dismiss();
                if(listener != null) {
                    listener.onConfirm();
                }
            }
        });
        ImageView cancel= dialog.findViewById(R.id.iv_close_h);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(listener != null) {
                    listener.onConfirm();
                }

            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
