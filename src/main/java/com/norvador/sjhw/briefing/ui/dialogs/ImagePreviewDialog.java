/*
 * Opens a full-screen, white-backed dialog whose layout is bound to an image URL, with a close
 * icon wired to onClick for dismissal.
 */
package com.norvador.sjhw.briefing.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import common.framework.app.dialog.BaseDialog;

import com.norvador.sjhw.R;
import com.norvador.sjhw.binding2.WebBinding;

public class ImagePreviewDialog extends BaseDialog implements View.OnClickListener {

    /**
     * The URL bound into the long-content layout in show.
     */
    private String imageUrl;
    private boolean cancelable;

    public ImagePreviewDialog(Activity activity, boolean cancelable, String imageUrl) {
        this.activity = activity;
        this.cancelable = cancelable;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        // Only a view whose id is share_cancel dismisses; the close icon is the only view given
        // this listener.
        switch (v.getId()) {
            case R.id.share_cancel:
                dialog.dismiss();
                break;
        }
    }

    /**
     * Does nothing when canShow fails. The window is sized to match the parent in both directions,
     * so the Gravity.BOTTOM setting has no visible effect on where it sits.
     */
    public void show(Context context) {
        if (!canShow()) return;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WebBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.share_long_content_layout, null, false);
        // Set before the dialog is created so the inflated layout already holds the URL.
        binding.setUrl(this.imageUrl);
        dialog = new AlertDialog.Builder(context, R.style.ActionSheetDialogStyle)
                .setView(binding.getRoot())
                .setCancelable(cancelable)
                .create();
        // cancelable covers both back press and outside touches, though a full-screen window
        // leaves little outside to touch.
        dialog.setCanceledOnTouchOutside(cancelable);

        dialog.show();
        // Applies the URL binding at once instead of waiting for the next frame.
        binding.executePendingBindings();

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // A solid white window background replaces whatever background the dialog style supplies.
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        binding.closeIcon.setOnClickListener(this);
    }
}
