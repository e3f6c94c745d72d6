/*
 * Describes one picture, video or voice item, either as a local file (path, compressPath, cutPath)
 * or as an uploaded object (url, or bucketName plus objectKey on OSS). Gson maps the JSON key
 * "type" to type, and the isImage, isVideo and isVoice checks compare that field against FeedType
 * codes. getUrl prefers an explicit url and otherwise builds one from the bucket fields through
 * resolveOssUrl and buildOssUrl; getDisplayUrl and hasUrl rely on it. Dates come from imageTime
 * first, then createTime.
 */
package com.lornelio.malt.api.model;

import android.text.TextUtils;

import com.solnorio.android.common.DateUtils2;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class MaltMediaMO extends BaseModel {
	public static final String DURATION = "duration";
	public int id;

	@SerializedName("type")
	public String type;
	/**
	 * Explicit address, read through getUrl, which falls back to one built from the bucket fields
	 * when this is empty.
	 */
	private String url;

	public String path;
	public long duration;
	public int height;
	public int width;
	public long fileSize;
	public String cachePath;

	public String name;
	public long size;
	public String compressPath;
	public String cutPath;

	public boolean compressed;
	public boolean isSelected;

	public boolean isCut;
	public boolean compressInApp = false;

	public Date imageTime;
	public Date createTime;

	/**
	 * Preset date text; while it stays empty, getDateTime derives the text from the Date fields.
	 */
	public String mDateTime = "";
	public Double latitude;
	public Double longitude;

	public String exif;
	public String address;

	public String cover;
	public String poster;
	public boolean isProhibitDelete;
	public long localId;
	public String feedId;
    public String uploadkey;
    public String endPoint;
    public String bucketName;
    public String objectKey;
	public long allTime;
	public String mediaType;
	public long cropBeginTime;
	public long cropEndTime;
	public boolean mIsCover;
	public boolean isDate = false;
	public String model;
	public String device;
	public int num;
	public String compressTool;
	/**
	 * Starts at 1 and isPending treats only 0 as pending, so a freshly built object is not
	 * pending.
	 */
	public int status = 1;
	public int orgSts;
	public int processStatus;

	public int sourcePageType;

	public void setCompressed(boolean compressed) {
		this.compressed = compressed;
	}

	public String getCutPath() {
		return cutPath;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * 获取该媒体内容可供显示的网络地址，在图片任务型个中即为 getUrl()
	 * 在视频任务中为 getCover()
	 */
	public String getDisplayUrl() {
		// For videos the cover is shown instead of the media address, so a video with no cover
		// yields null.
		return isVideo()?cover : getUrl();
	}

	/**
	 * imageTime wins over createTime, and 0 means neither is set.
	 */
	public long getTimeMillis() {
		if (imageTime != null) return imageTime.getTime();
		if (createTime != null) return createTime.getTime();
		return 0;
	}

	/**
	 * Order of choice: a non-empty url as is; else, with both bucketName and objectKey set, an OSS
	 * address; else url itself, which may be null or empty.
	 */
	public String getUrl(){
	    if(!TextUtils.isEmpty(url)){
	    	return url;
	    }

		if(TextUtils.isEmpty(url) && !TextUtils.isEmpty(bucketName) && !TextUtils.isEmpty(objectKey)){
			return resolveOssUrl();
	    }

	    return url;
    }
	public boolean hasUrl() {
		return !TextUtils.isEmpty(getUrl());
	}
	/**
	 * Matches both voice constants; since they share the code "VOICE", isHomeworkVoice is also
	 * true for any voice item.
	 */
	public boolean isVoice() {
		return FeedType.VOICE.code.equals(type)
				|| FeedType.HOMEWORK_VOICE.code.equals(type);
	}
	public boolean isCompressed() {
		return compressed;
	}

	public boolean isCut() {
		return isCut;
	}

	public boolean isPending(){
		return status == 0;
	}

	public boolean isImage(){
		return FeedType.IMAGE.code.equals(type)
				|| FeedType.HOMEWORK_IMAGE.code.equals(type);
	}
	public boolean hasPath(){
		return !TextUtils.isEmpty(path);
	}

	public boolean isVideo(){
		return FeedType.VIDEO.code.equals(type)
				|| FeedType.HOMEWORK_VIDEO.code.equals(type);
	}
	public boolean isHomeworkVoice(){
		return FeedType.HOMEWORK_VOICE.code.equals(type);
	}

	public String getCompressPath() {
		return compressPath;
	}

	public void setCutPath(String cutPath) {
		this.cutPath = cutPath;


	}

	public String getDateTime() {
	    if(!TextUtils.isEmpty(mDateTime)){
	        return mDateTime;
        }
		// Falls back to the current moment when neither imageTime nor createTime is set, and the
		// chosen date is formatted by DateUtils2 with the pattern yyyy-MM-dd.
		Date bindDate = new Date();
		if (null != imageTime) {
			bindDate = imageTime;
		} else if(null != createTime){
			bindDate = createTime;
		}
		String returnDateText = DateUtils2.format2(bindDate, "yyyy-MM-dd");
		return returnDateText;
	}

	public void setCompressPath(String compressPath) {
		this.compressPath = compressPath;
	}

	public void setCut(boolean isCut) {
		this.isCut = isCut;
	}

	public MaltMediaMO() {
    }

	public static String buildBucketUrl(String bucketName, String objectKey) {
		String url = "http://";
		if(!TextUtils.isEmpty(bucketName)){
			url += (bucketName + ".");
		}
		url += "oss-cn-hangzhou.aliyuncs.com";
		url += "/";
		url += objectKey;

		return url;
	}

	/**
	 * Plain concatenation with one slash and no trimming, so "a/" and "b" give "a//b".
	 */
	public String joinPath(String first, String second) {
		return first + "/" + second;
	}

	/**
	 * Builds a local item; url and the bucket fields stay unset, so getUrl returns null until one
	 * of them is set.
	 */
	public MaltMediaMO(String path, long duration, String type, String mediaType, int width, int height) {
		this.path = path;
		this.duration = duration;
		this.type = type;
		this.mediaType = mediaType;
		this.width = width;
		this.height = height;
	}

	public MaltMediaMO(String path, long duration) {
		this.path = path;
		this.duration = duration;
	}

    /**
     * Rechecks both bucket fields so it also holds when called on its own; without them the raw
     * url is returned.
     */
    private String resolveOssUrl() {
        if(TextUtils.isEmpty(bucketName) || TextUtils.isEmpty(objectKey)){
            return url;
        }
        return buildOssUrl(endPoint, bucketName, objectKey);
    }

    public static String buildOssUrl(String endPoint, String bucketName, String objectKey) {
        String url = "http://";
        if(TextUtils.isEmpty(endPoint)){
            url += "oss-cn-hangzhou";
        }else{
            url += endPoint;
        }
        url += ".aliyuncs.com";
        if(!TextUtils.isEmpty(bucketName)){
            url = "http://" + bucketName + "." + url.substring(7);
        }
        url += ("/" + objectKey);

        return url;
    }
}
