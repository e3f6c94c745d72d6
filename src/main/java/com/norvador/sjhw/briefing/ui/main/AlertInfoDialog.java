/*
 * Shows a modal image dialog for a promotion described by an AlertInfoMO and reports the user's
 * choice through AlertDialogListener. show builds the dialog and sizes the image view to 80% of
 * the screen width, keeping the model's aspect ratio. It then wires three click targets: the close
 * region reports onDismissed, while the image and the focus region report onClick. The flags
 * closedByButton and handled, and nulling the listener, are shared with the dismiss listener so
 * that each path is reported by its own handler rather than again on dismissal.
 */
package com.norvador.sjhw.briefing.ui.main;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.solnorio.android.common.CommonInit;
import com.norvador.sjhw.R;

/**
 * 展示活动广告信息
 */
public class AlertInfoDialog implements View.OnClickListener {


    /**
     * The dialog built by the latest show call; every click handler below dismisses this instance.
     */
    private AlertDialog dialog;
    private AlertInfoMO alertInfo;


    private MultipleTypeDisplayView imageView;
    private ViewGroup closeArea;

    /**
     * closedByButton is set by the close region and handled by the image and focus regions; the
     * dismiss listener reads both to decide what is still unreported.
     */
    private boolean closedByButton;
    private boolean handled;
    private AlertDialogListener listener;

    public AlertInfoDialog(AlertInfoMO alertInfoMO, AlertDialogListener listener) {
        this.alertInfo = alertInfoMO;
        this.listener = listener;
    }

    /**
     * Forwards a click to the listener's onClick, the same report the image and focus regions
     * give.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick();
        }
    }

    private AlertDialog buildDialog(Context context) {
        // Not cancelable and not closed by outside touches, so the dialog ends only through one of
        // the click handlers or a programmatic dismiss.
        dialog = new AlertDialog.Builder(context, R.style.AlertDialogStyle)
                .setView(R.layout.layout_mult_type_display_wrapper)
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        // Shown before the lookups below, since the views of a layout given to setView are only
        // found once the dialog has been shown.
        dialog.show();

        imageView = (MultipleTypeDisplayView) dialog.findViewById(R.id.container_display);
        closeArea = (ViewGroup) dialog.findViewById(R.id.view_close_region);
        imageView.setVisibility(View.VISIBLE);

        // Width is 80% of the screen and height keeps the image's aspect ratio, so imageWidth must
        // be positive; e.g. a 1080 screen with a 932 by 1062 image gives 864 wide and 1062*864/932
        // = 984.5, truncated to 984 high.
        int width = (int) (CommonInit.screenWidth * 0.8);
        int height = (int) ((alertInfo.imageHeight * width * 1f) / alertInfo.imageWidth);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        imageView.setLayoutParams(params);
        imageView.setImage(alertInfo.resId);

        // INVISIBLE hides the close region while keeping its layout space.
        if (!alertInfo.isCanClose()) {
            dialog.findViewById(R.id.view_close_region).setVisibility(View.INVISIBLE);
        } else {
            dialog.findViewById(R.id.view_close_region).setVisibility(View.VISIBLE);
        }

        // closedByButton is set before dismiss, so the dismiss listener skips onDismissed for this
        // path, which is already reported here.
        closeArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismissed();
                }
                closedByButton = true;
                dialog.dismiss();
            }
        });


        if (imageView != null) {
            //设置点击区域跟点击按钮一样的响应
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick();
                    }
                    // After reporting onClick the listener is nulled, so the dismiss listener
                    // reports nothing more for this path.
                    listener = null;
                    dialog.dismiss();
                    handled = true;
                }
            });
        }

        dialog.findViewById(R.id.view_focus_region).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The focus region closes the dialog only when the model allows closing; otherwise
                // it reports onClick and the dialog stays open.
                if (alertInfo.isCanClose()) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onClick();
                }
                handled = true;
            }
        });



        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismissal not from the close button reports onDismissed; one that was also
                // not marked handled is reported as a click as well.
                if (listener != null && !closedByButton) {
                    listener.onDismissed();
                }
                if (listener != null && !handled && !closedByButton) {
                    listener.onClick();
                    handled = false;
                    closedByButton = false;
                }
            }
        });


        return dialog;
    }

    /**
     * Each call builds and shows a new dialog and returns it.
     */
    public AlertDialog show(Context context) {
        AlertDialog dialog = buildDialog(context);
        return dialog;
    }

    public interface AlertDialogListener {
        void onDismissed();

        void onClick();
    }


}
