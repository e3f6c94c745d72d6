// Stand-in for BadgeView (no registry serves it): only what this app calls.
package q.rorbin.badgeview;

/** A badge attached to a view. */
public interface Badge {
    /** Removes the badge, with or without its dismiss animation. */
    void hide(boolean animate);
}
