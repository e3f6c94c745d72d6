/*
 * Holds one FeedCulturalMO in a public field and reports the rv_iv_cultural_article layout
 * resource as its view type.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.FeedCulturalMO;
import com.norvador.sjhw.R;

public class CulturalItem extends BaseItem {
    public FeedCulturalMO culturalInfo;

    public CulturalItem(FeedCulturalMO culturalInfo) {
        this.culturalInfo = culturalInfo;
    }

    @Override
    public int getViewType() {
        return R.layout.rv_iv_cultural_article;
    }
}
