/*
 * Describes one page tab by title, pageType and bizId, plus red-dot and selection flags. Only the
 * title has a getter, and isSelected is a public field set directly.
 */
package com.norvador.sjhw.briefing.model;

import com.lornelio.malt.api.model.BaseModel;

public class PageTabInfo extends BaseModel {

    private String title;
    private String pageType;
    private long bizId;

    private boolean hasRedDot = false;

    public boolean isSelected = false;

    public PageTabInfo(String title, String pageType, long bizId) {
        this.title = title;
        this.pageType = pageType;
        this.bizId = bizId;
    }

    public String getTitle() {
        return title;
    }
}
