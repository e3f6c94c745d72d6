/*
 * Wraps one user detail record for the user-info row layout, whose resource id serves as the view
 * type.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.UserDetailInfo;
import com.norvador.sjhw.R;

public class UserDetailItem extends BaseItem {

    public UserDetailInfo user;

    public UserDetailItem(UserDetailInfo user) {
        this.user = user;
    }

    @Override
    public int getViewType() {
        return R.layout.rv_iv_user_info;
    }
}
