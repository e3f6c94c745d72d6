package com.solnorio.android.library.webase.user;

import android.text.TextUtils;

/**
 * WeBase's view of the session: whether an id is the logged-in user's (app.user.UserSession).
 */
public final class UserSession {

    private UserSession() {
    }

    public static boolean isCurrentUser(String userId) {
        return !TextUtils.isEmpty(userId) && userId.equals(app.user.UserSession.getUserId());
    }
}
