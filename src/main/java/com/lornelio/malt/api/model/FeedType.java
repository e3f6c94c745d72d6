/*
 * Media and feed kinds, each holding the wire code that MaltMediaMO compares against its type
 * string.
 */
package com.lornelio.malt.api.model;

/**
 * 消息来源类型
 */
public enum FeedType {
	IMAGE("image-text", "图文"),
	VIDEO("video", "视频"),
	VOICE("VOICE", "音频"),
	TXT("text", "纯文本"),
	LIVE("LIVE", "直播"),
	UIMAGE("uimage", "纯文本图片"),
	LONG_IMAGE_TXT("long-image-text", "长文"),
	LINK("LINK", "链接"),
	HOMEWORK_IMAGE("IMAGE", "图片"),
	HOMEWORK_VIDEO("VIDEO", "视频"),
	/**
	 * This constant shares the code "VOICE" with VOICE, so comparing codes cannot tell the two
	 * apart.
	 */
	HOMEWORK_VOICE("VOICE", "音频"),
	GIF("GIF","GIF");

	public String code;

	private FeedType(String code, String label) {
		this.code = code;
	}

}
