/*
 * Wraps one user topic record for the user topic row layout; the constructor only stores the
 * reference in a public field.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.UserTopicInfo;
import com.norvador.sjhw.R;

public class UserTopicItem extends BaseItem {

    public UserTopicInfo userTopic;

    public UserTopicItem(UserTopicInfo userTopic) {
        this.userTopic = userTopic;
    }

    @Override
    public int getViewType() {
        return R.layout.rv_iv_user_topic;
    }
}
