/*
 * Video with cover, size, duration and location, whose play address may come from OSS bucket
 * fields.
 */
package com.lornelio.malt.api.model;

import android.text.TextUtils;

public class VideoMO extends BaseModel {
    public double latitude;
    public double longitude;
    public String cover;
    public long duration;
    private String url;
    public String bucketName;
    public String objectKey;

    public int width;
    public int height;

    /**
     * Builds the address only when url is empty and both bucket fields are set, using
     * MaltMediaMO.buildBucketUrl with its fixed region host; otherwise it returns url, which may
     * be null.
     */
    public String getPlayUrl(){
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(bucketName) && !TextUtils.isEmpty(objectKey)) {
            return MaltMediaMO.buildBucketUrl(bucketName, objectKey);
        }
        return url;
    }

}
