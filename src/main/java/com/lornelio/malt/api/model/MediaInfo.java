/*
 * Media entry as received in JSON: id, owning feed, type string, cover and url, size and duration.
 */
package com.lornelio.malt.api.model;

import com.google.gson.annotations.SerializedName;

public class MediaInfo extends BaseModel {
	public int id;
	public String feedId;
	@SerializedName("type")
	public String type;
	public String cover;
	public String url;
	public int width;
	public int height;
	public long duration;
}
