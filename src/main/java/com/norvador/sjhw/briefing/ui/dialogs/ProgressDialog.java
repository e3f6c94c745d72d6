/*
 * A non-cancellable, centred dialog showing a progress bar and a message built from the
 * progress_tip string; callers push values in through setProgressValue and must dismiss it
 * themselves.
 */
package com.norvador.sjhw.briefing.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norvador.sjhw.R;

public class ProgressDialog extends Dialog {

    private ProgressBar progressBar;
    private TextView messageView;

    public ProgressDialog(@NonNull Context context) {
        super(context);
        // The content and window settings are built in the constructor, so they are ready before
        // the first show.
        setUp();
    }

    private void setUp() {

        getWindow().setBackgroundDrawableResource(
                R.color.default_background_color);

        View dialogView = (View) View.inflate(getContext(),
                R.layout.loading_view, null);
        progressBar = dialogView.findViewById(R.id.progressBar);
        messageView = dialogView.findViewById(R.id.progress_msg);
        // The bar's range is 0 to 100, starting empty.
        progressBar.setMax(100);
        progressBar.setProgress(0);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // Zero decor padding keeps the wrap-content window tight around the loading view.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
        getWindow().setContentView(dialogView);
        // Back press and outside touches cannot close it.
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
    }

    public void setProgressValue(int progress) {
        // The text shows the raw value while ProgressBar clamps to 0..100: 150 reads as 150 with a
        // full bar.
        messageView.setText(getContext().getString(R.string.progress_tip, progress));
        progressBar.setProgress(progress);
    }
}
