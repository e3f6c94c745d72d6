// Stand-in for BadgeView (no registry serves it): only what this app calls.
package q.rorbin.badgeview;

/** A badge attached to a view. */
public interface Badge {
    /** Removes the badge, with or without its dismiss animation. */
    void hide(boolean animate);

    /** Shows the number on the badge; a negative number shows a plain dot, 0 hides it. */
    Badge setBadgeNumber(int badgeNum);

    /** Puts the badge over target (a ViewGroup, e.g. a bottom-navigation item). */
    Badge bindTarget(android.view.View target);
}
