/*
 * Shows the about screen. It colours the status and navigation bars, binds a fixed title and the
 * current year as the subtitle, and turns the URL spans already in the subtitle view's text into
 * clickable spans. A click on one of those spans goes through ARouter to the "/web/html5" page,
 * carrying the span's URL and a title chosen from that URL. ClickableUrlSpan and SpanClickListener
 * carry the click from the span back to the activity's routing code.
 */
package com.norvador.sjhw.briefing.ui.my;

import com.norvador.sjhw.R;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solnorio.android.ui.BaseEnjoyActivity;
import com.norvador.sjhw.binding2.ArticleHeaderBinding;

import java.util.Calendar;

public class AboutUsAct extends BaseEnjoyActivity {
    /**
     * Set once in initContent by DataBindingUtil.setContentView; every later view lookup in this
     * activity goes through it.
     */
    private ArticleHeaderBinding binding;

    @Override
    public void initContent(Bundle bundle) {
        com.leaf.library.StatusBarUtil.setColor(this, Color.parseColor("#FADD18"));
        // setNavigationBarColor exists only from API 21, so older devices keep their default
        // navigation bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.parseColor("#FBAB29"));
        }

        binding = DataBindingUtil.setContentView(this, R.layout.ac_about_us);

        // Concatenating with an empty string turns the int year into the String that the binding
        // setter takes, e.g. 7 becomes "7".
        binding.setSubtitle(Calendar.getInstance().get(Calendar.YEAR) + "");
        binding.setTitle("1.0.4");

        binding.backIcon.setOnClickListener(view -> finish());

        TextView textView = binding.subtitleView;
        // LinkMovementMethod makes the view pass touches to ClickableSpan.onClick; without it the
        // spans set below would draw but never fire.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = textView.getText();

        // Text without spans skips the rewrite, so the view keeps its text and has no clickable
        // links.
        if (text instanceof Spannable) {
            Spannable sp = (Spannable) text;
            URLSpan[] spans =
                    sp.getSpans(0, sp.length(), URLSpan.class);

            // The builder copies both characters and spans, and clearSpans then drops every span,
            // the original URLSpans included, so only the replacements below remain; start and end
            // positions are still read from sp, whose spans are untouched.
            SpannableStringBuilder style = new SpannableStringBuilder(sp);
            style.clearSpans();
            for (URLSpan urlSpan : spans) {
                // Each URLSpan is replaced over the same range by a ClickableUrlSpan that holds
                // its URL, so a click routes inside the app instead of using URLSpan's default
                // handling.
                style.setSpan(new ClickableUrlSpan(urlSpan.getURL(), new SpanClickListener() {
                    @Override
                    public void onSpanClick(ClickableUrlSpan span) {
                        // Any URL containing the substring "privacy" gets the first title; every
                        // other link, wherever it points, gets the second.
                        String title = span.url.contains("privacy") ? "隐私政策" : "服务条款";
                        ARouter.getInstance()
                                .build("/web/html5")
                                .withString("webUrl", span.url)
                                .withString("title_key", title)
                                .navigation(AboutUsAct.this, new NavigationCallback() {
                                    @Override
                                    public void onFound(Postcard postcard) {
                                        System.out.println("jdoe->onFound->" + postcard.toString());
                                    }

                                    @Override
                                    public void onLost(Postcard postcard) {
                                        System.out.println("jdoe->onLost->" + postcard.toString());
                                    }

                                    @Override
                                    public void onArrival(Postcard postcard) {
                                        System.out.println("jdoe->onArrival->" + postcard.toString());
                                    }

                                    @Override
                                    public void onInterrupt(Postcard postcard) {
                                        System.out.println("jdoe->onInterrupt->" + postcard.toString());
                                    }
                                });
                    }
                }), sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A background span in this colour is also laid over each link's range.
                style.setSpan(new BackgroundColorSpan(Color.parseColor("#ffffff")), sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Setting the builder replaces the view's text, so the original URLSpans no longer
            // exist in it.
            textView.setText(style);
        }
    }

    /**
     * Hands its click to a SpanClickListener and passes itself, so the listener can read url; the
     * private field is readable because both types sit inside the same top-level class.
     */
    class ClickableUrlSpan extends ClickableSpan {
        private final String url;
        private final SpanClickListener listener;

        public ClickableUrlSpan(String url, SpanClickListener listener) {
            this.url = url;
            this.listener = listener;
        }

        @Override
        public void onClick(@NonNull View widget) {
            listener.onSpanClick(this);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // The base style (link colour and underline) is applied first and the underline is
            // then turned off, so links show only by colour and the background span.
            ds.setUnderlineText(false);
        }
    }

    /**
     * Callback from ClickableUrlSpan.onClick back into the activity.
     */
    interface SpanClickListener {
        void onSpanClick(ClickableUrlSpan span);
    }


    @Override
    public String getTitleText() {
        // Returns null, so this activity supplies no title text to its base class.
        return null;
    }
}
