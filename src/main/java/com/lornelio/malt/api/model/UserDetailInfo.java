/*
 * User profile summary with three flags that all start false: showConcern, showChat and
 * isConcerned.
 */
package com.lornelio.malt.api.model;

public class UserDetailInfo extends CommonResponse {
    public String userId;
    public String userNick;
    public String avatar;
    public boolean showConcern = false;
    public boolean showChat = false;
    public boolean isConcerned = false;//是否关注
}
