/*
 * Holds a RecommendUserMO with an observable following flag that starts false, and reports
 * rv_iv_recommend_user as its view type.
 */
package com.norvador.sjhw.adapter.item;

import androidx.databinding.ObservableBoolean;

import com.lornelio.malt.api.model.RecommendUserMO;
import com.norvador.sjhw.R;

public class RecommendUserItem extends BaseItem {
    public RecommendUserMO recommendUser;
    public ObservableBoolean following = new ObservableBoolean();

    /**
     * Returns the field's own instance, so a change made through the getter is seen through the
     * field too.
     */
    public ObservableBoolean getFollowing() {
        return following;
    }

    public RecommendUserItem(RecommendUserMO recommendUser) {
        this.recommendUser = recommendUser;
    }

    @Override
    public int getViewType() {
        return R.layout.rv_iv_recommend_user;
    }
}
