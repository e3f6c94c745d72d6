/*
 * Member number with its points balance, filled from JSON.
 */
package com.lornelio.malt.api.model;

public class MemberInfo extends BaseModel {
    public String memberNo;
    public int points;
}
