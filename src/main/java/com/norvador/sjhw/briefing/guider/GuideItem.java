/*
 * Data holder for one guide page, made of an image url, a description and a showEnter flag, and
 * passed to each page's binding.
 */
package com.norvador.sjhw.briefing.guider;

/**
 * 功能描述: 导航页实体类
 */

public class GuideItem {
    public String imageUrl;
    public String description;
    public boolean showEnter;

    @SuppressWarnings("unused")
    public GuideItem() {
    }

    public GuideItem(String url, String desc, boolean showEnter) {
        this.imageUrl = url;
        this.description = desc;
        this.showEnter = showEnter;
    }
}
