// Stand-in for BadgeView's QBadgeView (no registry serves it): only what this app calls.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A red badge (dot or number) drawn in the top-right corner of the view it is bound to. */
public class QBadgeView extends View implements Badge {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int badgeNum;

    public QBadgeView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public int getBadgeNumber() {
        return badgeNum;
    }

    @Override
    public Badge bindTarget(View target) {
        // Only the badge is added, inside the target itself, so a target that is not a ViewGroup
        // gets no badge. The library instead puts the target and the badge together in its own
        // container, whatever the target's type.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target instanceof ViewGroup) {
            int size = (int) (18 * getResources().getDisplayMetrics().density);
            ((ViewGroup) target).addView(this, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        }
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        this.badgeNum = badgeNum;
        setVisibility(badgeNum == 0 ? GONE : VISIBLE);
        invalidate();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // The animate flag is ignored here and the badge just disappears, unlike the library,
        // which can play a dismiss animation.
        setBadgeNumber(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        if (badgeNum < 0) {
            r = r / 2f;
        }
        paint.setColor(Color.RED);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        if (badgeNum > 0) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(r * 1.2f);
            paint.setTextAlign(Paint.Align.CENTER);
            String text = badgeNum > 99 ? "99+" : String.valueOf(badgeNum);
            canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
        }
    }
}
