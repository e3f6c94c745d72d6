/*
 * One topic entry with text, up to four image addresses, a video flag and the display flags isLast
 * and showGrayBg.
 */
package com.lornelio.malt.api.model;

public class TopicItemInfo extends CommonResponse {
    public String content;
    public String imageUrl0;
    public String imageUrl1;
    public String imageUrl2;
    public String imageUrl3;

    public boolean isLast;
    public boolean isVideo;
    public String topicId;
    public boolean showGrayBg;

}
