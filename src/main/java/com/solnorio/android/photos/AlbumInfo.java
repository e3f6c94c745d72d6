package com.solnorio.android.photos;

/** One album (media bucket) of the device, as the photo pickers list them. */
public class AlbumInfo {
    /** MediaStore bucket id of the album. */
    public String bucketId;
    /** Display name of the album. */
    public String name;
}
