/*
 * Shows one feed image and turns touches on it into single-tap and double-tap actions.
 * onViewCreated reads the media from the fragment arguments, loads its url into the cover view and
 * routes every touch on the cover to a GestureDetector. A single tap goes to the optional external
 * click listener, falling back to this fragment's own onClick. A double tap is forwarded to the
 * optional TouchCallback.
 */
package com.norvador.sjhw.briefing.ui.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.view.touch.TouchCallback;

import com.lornelio.malt.api.model.FeedInfo;
import com.lornelio.malt.api.model.MediaInfo;
import com.solnorio.android.library.webase.util.RepeatClickGuard;
import com.solnorio.android.support.library.BaseWeFragment;
import com.norvador.sjhw.R;
import com.norvador.sjhw.binding.ImageUtils;

public class InstantGramFragment extends BaseWeFragment implements View.OnClickListener, View.OnTouchListener {

    private MediaInfo media;

    private ImageView coverView;

    private TouchCallback doubleTapListener;
    private View.OnClickListener clickListener;

    private GestureDetector gestureDetector;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_instant_gram_item, container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FeedInfo feed = (FeedInfo) getArgument("feed_key");
        // Auto-unboxing means both position arguments must be present: a missing Integer throws
        // NullPointerException here.
        int feedPosition = (Integer) getArgument("feed_position_key");
        int imagePosition = (Integer) getArgument("img_position_key");
        media = (MediaInfo) getArgument("feed_image_key");

        coverView = view.findViewById(R.id.cover_view);
        // The media argument must be set, since its url is read directly.
        ImageUtils.loadImage(coverView, media.url);

        coverView.setOnTouchListener(this);

        // onSingleTapConfirmed fires only after the double-tap timeout passes with no second tap,
        // so a double tap never also runs the click path.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (clickListener != null) {
                    clickListener.onClick(coverView);
                } else {
                    onClick(coverView);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleTapListener != null) {
                    doubleTapListener.onTouch2(coverView, e);
                }

                RepeatClickGuard.isRapidRepeat();

                return true;
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the initial ACTION_DOWN, which Android requires for the rest of
        // the gesture to reach this listener and so the detector.
        gestureDetector.onTouchEvent(event);

        return true;
    }
}
