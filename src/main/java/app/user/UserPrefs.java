package app.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.user.model.Persistable;

import com.lornelio.malt.api.json.GsonHelper;
import com.lornelio.malt.api.model.UserInfo;

/**
 * Stores the logged-in user as JSON (Persistable.toJson) in its own SharedPreferences file, so the
 * session survives a restart. UserSession.init opens it.
 */
public final class UserPrefs {

    private static final String FILE_NAME = "user_session";
    private static final String KEY_USER = "user";

    /**
     * Stays null until init runs. Until then save does nothing and load returns null.
     */
    private static SharedPreferences preferences;

    private UserPrefs() {
    }

    static void init(Context context) {
        // Uses the application context, so this static field never holds on to a screen.
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Writes user to disk at once (null removes the stored user). Does nothing before
     * UserSession.init.
     */
    public static void save(Persistable user) {
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        // A null from toJson is treated like a null user: the stored entry is removed.
        String json = user == null ? null : user.toJson();
        if (json == null) {
            editor.remove(KEY_USER);
        } else {
            editor.putString(KEY_USER, json);
        }
        // commit writes synchronously on the caller's thread, so the change is on disk when save
        // returns.
        editor.commit();
    }

    /**
     * The stored user, or null when none is stored or the stored JSON cannot be read.
     */
    static UserInfo load() {
        if (preferences == null) {
            return null;
        }
        String json = preferences.getString(KEY_USER, null);
        // An empty stored string counts as no user, like a missing one.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Malformed JSON makes Gson throw a RuntimeException. It is caught here, so bad stored
            // data means "logged out" instead of a crash at start.
            return GsonHelper.getGson().fromJson(json, UserInfo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
