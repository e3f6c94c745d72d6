package app.user;

import android.content.Context;
import android.text.TextUtils;

import com.lornelio.malt.api.model.UserInfo;

/**
 * The logged-in user. AndroidApp calls init at start, which reads the user stored by the last
 * setUser (UserPrefs), so a login survives a restart. getUser is null while nobody is logged in;
 * the static getters then return null.
 */
public final class UserSession {

    /**
     * All state is static. The instance exists only for getOpenId, which is an instance method.
     */
    private static final UserSession INSTANCE = new UserSession();

    /**
     * volatile because setUser may run on any thread. Each getter copies the field to a local, so
     * its null check and its field read see the same user.
     */
    private static volatile UserInfo user;

    private UserSession() {
    }

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        // Must come before load: without open preferences, load returns null and the stored login
        // is lost for this run.
        UserPrefs.init(context);
        user = UserPrefs.load();
    }

    /**
     * Makes user the session's user and stores it (null logs out and removes the stored user).
     * Callers that change fields of getUser() call setUser(getUser()) to store the change.
     */
    public static void setUser(UserInfo newUser) {
        // Memory is updated even before init, when save cannot store anything yet.
        user = newUser;
        UserPrefs.save(newUser);
    }

    public static UserInfo getUser() {
        return user;
    }

    /**
     * A user with a token is logged in (a login succeeds only when the server sends one).
     */
    public static boolean isLoggedIn() {
        UserInfo current = user;
        return current != null && !TextUtils.isEmpty(current.token);
    }

    /** The server's memberNo of the user. */
    public static String getUserId() {
        UserInfo current = user;
        return current == null ? null : current.userId;
    }

    public static String getNickName() {
        UserInfo current = user;
        return current == null ? null : current.nickName;
    }

    /** The avatar as the server sent it (it may be a path relative to the API host). */
    public static String getAvatar() {
        UserInfo current = user;
        return current == null ? null : current.avatar;
    }

    /** The session token from the login response; TokenInterceptor sends it. */
    public static String getToken() {
        UserInfo current = user;
        return current == null ? null : current.token;
    }

    /** The user's WeChat openId (sent with payments), or null. */
    public String getOpenId() {
        UserInfo current = user;
        return current == null ? null : current.getOpenId();
    }
}
