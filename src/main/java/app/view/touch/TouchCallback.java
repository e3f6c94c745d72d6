package app.view.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch gesture recognised on a view (InstantGramFragment reports a double tap on its cover
 * through it).
 */
public interface TouchCallback {
    /**
     * view is the view the gesture happened on; event is its MotionEvent.
     */
    void onTouch2(View view, MotionEvent event);
}
