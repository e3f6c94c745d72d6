package com.norvador.sjhw.briefing.model;

import app.user.model.a_2;
import c.h.a.f_2;
import c.h.a.x.c_2;

/**
 * User profile; each field maps to the JSON key named in its annotation.
 */
public class DUserInfo implements a_2 {
    @c_2("id")
    public String _id;

    @c_2("account")
    public String account;

    @c_2("avatar")
    public String avatar;

    @c_2("nickname")
    public String nickname;

    @c_2("token")
    public String token;

    @c_2("userid")
    public String userId;

    /**
     * Serialises this whole object with f_2, token included.
     */
    @Override
    public String U() {
        return new f_2().a(this);
    }
}
