/*
 * Checks that starting CountDownTextView again cancels the timer already running. It also checks
 * that ticks report whole seconds left, and that onFinish2 fires once for the countdown that
 * completes.
 */
package com.solnorio.android.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The SMS code countdown of the login screens. */
@RunWith(RobolectricTestRunner.class)
public class CountDownTextViewTest {

    @Test
    public void restartCancelsTheRunningTimerAndTicksInWholeSeconds() {
        CountDownTextView view = new CountDownTextView(RuntimeEnvironment.getApplication());
        List<Long> ticks = new ArrayList<>();
        // A one-element array, so the anonymous callback can increment the count.
        int[] finished = {0};
        view.setCallback(new CountDownTextView.Callback() {
            @Override
            public void onFinish2(CountDownTextView textView) {
                finished[0]++;
            }

            @Override
            public void onTick2(CountDownTextView textView, long secondsUntilFinished) {
                ticks.add(secondsUntilFinished);
            }
        });
        view.startCountDown(60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Drops the ticks of the first countdown, so the list holds only ticks from the restart.
        ticks.clear();
        view.startCountDown(3);
        // 70 s is longer than the 50 s the first countdown had left. If it were still running it
        // would tick and finish again, making finished 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        // The first tick after the restart must report 3 whole seconds left.
        assertEquals(Long.valueOf(3), ticks.get(0));
        assertEquals(1, finished[0]);
    }
}
