/*
 * Holds a user's profile and token, with JSON keys mapped through Gson's SerializedName. The field
 * _id reads and writes the key "id", and userId the key "userid".
 */
package com.norvador.sjhw.briefing.model;

import app.user.model.Persistable;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class DUserInfo implements Persistable {
    @SerializedName("id")
    public String _id;

    @SerializedName("account")
    public String account;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("token")
    public String token;

    @SerializedName("userid")
    public String userId;

    /**
     * Serialises this whole object with Gson, token included.
     */
    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }
}
