/*
 * Image or media record that Gson fills and Android passes between components as a Parcelable.
 * getUrl falls back to a bucket URL built from bucketName and objectKey when url is empty. Writing
 * and reading the parcel must keep the same field order; name, size and fileSize are not
 * parcelled.
 */
package com.lornelio.malt.api.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Date;


public class ImageMO extends BaseModel  implements Parcelable{

    public ImageMO() {
    }

    public String url;
    public String name;

    public int width;
    public int height;
    public long size;
    public double latitude;
    public double longitude;
    public Date imageTime;
    public String cover;
    public String bucketName;

    public String objectKey;
    public String exif;

    public long fileSize;

    /**
     * Read from the JSON key type.
     */
    @SerializedName(value = "type")
    public int mediaType;

    public int total;

    public String getUrl() {
        // Applies only when url is empty and both bucket parts are present; otherwise url is
        // returned as it is, which may be null.
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(bucketName) && !TextUtils.isEmpty
                (objectKey)) {
            return MaltMediaMO.buildBucketUrl(bucketName, objectKey);
        }

        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        // A null imageTime is written as -1, which the reader turns back into null; a Date of
        // exactly -1 ms would also come back as null.
        dest.writeLong(this.imageTime != null ? this.imageTime.getTime() : -1);
        dest.writeString(this.bucketName);
        dest.writeString(this.objectKey);
        dest.writeString(this.exif);
        dest.writeString(this.cover);
        dest.writeInt(this.mediaType);
        dest.writeInt(this.total);
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them; a new field must go at the
     * same place in both.
     */
    protected ImageMO(Parcel in) {
        this.url = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        long tmpImageTime = in.readLong();
        this.imageTime = tmpImageTime == -1 ? null : new Date(tmpImageTime);
        this.bucketName = in.readString();
        this.objectKey = in.readString();
        this.exif = in.readString();
        this.cover = in.readString();
        this.mediaType = in.readInt();
        this.total = in.readInt();
    }

    public static final Creator<ImageMO> CREATOR = new Creator<ImageMO>() {
        @Override
        public ImageMO createFromParcel(Parcel source) {
            return new ImageMO(source);
        }

        @Override
        public ImageMO[] newArray(int size) {
            return new ImageMO[size];
        }
    };
}
