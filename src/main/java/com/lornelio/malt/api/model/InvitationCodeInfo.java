/*
 * Invitation code with a status and flags marking title rows, activation and position in a list.
 */
package com.lornelio.malt.api.model;

public class InvitationCodeInfo extends ModelBase {
    public String code;
    public String status;

    public boolean isTitle ;
    public boolean isTopTitle ;
    public boolean isActivation ;
    public boolean isFirst ;
    public boolean isLast ;

}
