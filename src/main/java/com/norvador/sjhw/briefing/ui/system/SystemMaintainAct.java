package com.norvador.sjhw.briefing.ui.system;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solnorio.android.support.library.BaseWeActivity;

/**
 * The maintenance notice (ARouter path /system/maintain). GsonResponseBodyConverter opens it when
 * the server answers the maintenance code, with the server's message in extra system_maintain_key.
 * It shows that message (a default one when it is missing); its button and the back key close it.
 */
@Route(path = "/system/maintain")
public class SystemMaintainAct extends BaseWeActivity {
    /**
     * The key under which GsonResponseBodyConverter puts the server's message.
     */
    public static final String EXTRA_MESSAGE = "system_maintain_key";

    private static final String DEFAULT_MESSAGE = "系统维护中，请稍后再试";

    @Override
    public void initViews(Bundle savedInstanceState) {
        // 32 dp in pixels, used around the page and, halved, above the message.
        int padding = Math.round(32 * getResources().getDisplayMetrics().density);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        // The same text as the screen title.
        title.setText(getTitleText());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setGravity(Gravity.CENTER);
        page.addView(title);

        TextView message = new TextView(this);
        String text = getExtra(String.class, EXTRA_MESSAGE);
        // A missing or empty message falls back to the default.
        message.setText(TextUtils.isEmpty(text) ? DEFAULT_MESSAGE : text);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        message.setGravity(Gravity.CENTER);
        // Half the padding above the message and the full padding below it, before the button.
        message.setPadding(0, padding / 2, 0, padding);
        page.addView(message);

        Button close = new Button(this);
        close.setText("知道了");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this notice; it does not retry anything.
                finish();
            }
        });
        page.addView(close);

        setContentView(page);
    }

    @Override
    public String getTitleText() {
        return "系统维护";
    }
}
