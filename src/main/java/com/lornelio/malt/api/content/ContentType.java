/*
 * Enumerates content kinds, each exposing its wire code through the public code field; codes
 * differ in case, as in video versus VIDEO.
 */
package com.lornelio.malt.api.content;

public enum ContentType {

    IMAGE("image-text", "图文"),VIDEO("video", "视频"),VOICE("VOICE", "音频"),TXT("text", "纯文本"),
    LIVE("LIVE", "直播"),UIMAGE("uimage", "纯文本图片"),LONG_IMAGE_TXT("long-image-text", "长文"),LINK("LINK", "链接"),
    HOMEWORK_IMAGE("IMAGE", "图片"), HOMEWORK_VIDEO("VIDEO", "视频"), HOMEWORK_VOICE("VOICE", "音频"), GIF("GIF", "GIF");
    public String code;

    ContentType(String code, String text) {
        this.code = code;
    }
}
