/*
 * Wraps one invitation code record for the invitation-code row layout; getViewType returns that
 * layout id as the adapter view type.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.InvitationCodeInfo;
import com.norvador.sjhw.R;

public class InvitationCodeItem extends BaseItem {

    public InvitationCodeInfo invitation;
    public InvitationCodeItem(InvitationCodeInfo invitation){
        this.invitation = invitation;
    }


    @Override
    public int getViewType() {
        return R.layout.rv_invitation_code;
    }
}
