/*
 * Followed or following member with nick, avatar and an integer concern status.
 */
package com.lornelio.malt.api.model;

public class ConcernInfo extends CommonResponse {

    public String memberNo;
    public String nick;
    public String avatar;
    public int concernStatus;
}
