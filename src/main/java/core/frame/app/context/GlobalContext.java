package core.frame.app.context;

import app.user.UserSession;

/**
 * The current user's id, nickname and avatar, read from UserSession.
 */
public final class GlobalContext {

    private GlobalContext() {
    }

    /**
     * Each call reads UserSession anew, so the values follow a login or logout. Nothing is cached
     * here.
     */
    public static String getUserId() {
        return UserSession.getUserId();
    }

    public static String getNick() {
        return UserSession.getNickName();
    }

    public static String getUserIcon() {
        return UserSession.getAvatar();
    }
}
