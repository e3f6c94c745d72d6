/*
 * Login response carrying the session token and the user data read from the key data.
 */
package com.lornelio.malt.api.model;

import com.google.gson.annotations.SerializedName;

public class LoginInfoRsp extends CommonResponse {

    @SerializedName(value = "token")
    public String token;
    @SerializedName(value = "data")
    public UserInfo userInfo;
}
