// Stand-in for the app's PictureSelector fork (no registry serves it): only what this app calls.
package com.luck.picture.lib.model;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.lornelio.malt.api.model.FeedType;
import com.lornelio.malt.api.model.MaltMediaMO;
import com.solnorio.android.photos.AlbumInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's albums and media from MediaStore (images and videos tables) through the
 * ContentResolver. Blocking: callers run it off the main thread. A missing provider or column
 * gives fewer results, never an error.
 */
public final class LocalMediaLoader {
    private static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private static final Uri VIDEOS = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    private static final String BUCKET_ID = MediaStore.MediaColumns.BUCKET_ID;
    private static final String BUCKET_NAME = MediaStore.MediaColumns.BUCKET_DISPLAY_NAME;
    private static final String SORT = MediaStore.MediaColumns.DATE_MODIFIED + " DESC";

    private LocalMediaLoader() {
    }

    /** Every bucket that holds images or videos, most recently changed first. */
    public static List<AlbumInfo> loadAlbums(Context context) {
        final Map<String, String> names = new LinkedHashMap<>();
        final Map<String, Long> latest = new LinkedHashMap<>();
        for (Uri table : new Uri[]{IMAGES, VIDEOS}) {
            Cursor c = query(context, table, new String[]{BUCKET_ID, BUCKET_NAME, MediaStore.MediaColumns.DATE_MODIFIED},
                    null, null);
            if (c == null) {
                continue;
            }
            try {
                while (c.moveToNext()) {
                    String id = string(c, BUCKET_ID);
                    if (TextUtils.isEmpty(id)) {
                        continue;
                    }
                    long modified = number(c, MediaStore.MediaColumns.DATE_MODIFIED);
                    Long known = latest.get(id);
                    if (known == null || modified > known) {
                        latest.put(id, modified);
                    }
                    if (names.get(id) == null) {
                        names.put(id, string(c, BUCKET_NAME));
                    }
                }
            } finally {
                c.close();
            }
        }
        List<String> ids = new ArrayList<>(latest.keySet());
        Collections.sort(ids, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Long.compare(latest.get(b), latest.get(a));
            }
        });
        List<AlbumInfo> albums = new ArrayList<>();
        for (String id : ids) {
            AlbumInfo album = new AlbumInfo();
            album.bucketId = id;
            album.name = names.get(id) != null ? names.get(id) : id;
            albums.add(album);
        }
        return albums;
    }

    /** All images and videos of one bucket, newest first. */
    public static List<MaltMediaMO> loadMedia(Context context, String bucketId) {
        return loadMedia(context, bucketId, 0, false);
    }

    /**
     * The media of one bucket, newest first. selectType: 0 images and videos, 1 images only,
     * 2 videos only. skipEmpty drops entries whose recorded size is 0.
     */
    public static List<MaltMediaMO> loadMedia(Context context, String bucketId, int selectType, boolean skipEmpty) {
        List<MaltMediaMO> result = new ArrayList<>();
        if (selectType != 2) {
            readBucket(context, IMAGES, false, bucketId, skipEmpty, result);
        }
        if (selectType != 1) {
            readBucket(context, VIDEOS, true, bucketId, skipEmpty, result);
        }
        Collections.sort(result, new Comparator<MaltMediaMO>() {
            @Override
            public int compare(MaltMediaMO a, MaltMediaMO b) {
                return Long.compare(b.getTimeMillis(), a.getTimeMillis());
            }
        });
        return result;
    }

    private static void readBucket(Context context, Uri table, boolean video, String bucketId, boolean skipEmpty,
                                   List<MaltMediaMO> out) {
        Cursor c = query(context, table, null, BUCKET_ID + "=?", new String[]{bucketId});
        if (c == null) {
            return;
        }
        try {
            int bucketColumn = c.getColumnIndex(BUCKET_ID);
            int sizeColumn = c.getColumnIndex(MediaStore.MediaColumns.SIZE);
            while (c.moveToNext()) {
                // The selection is checked again, for providers that ignore it.
                if (bucketColumn >= 0 && bucketId != null && !bucketId.equals(c.getString(bucketColumn))) {
                    continue;
                }
                if (skipEmpty && sizeColumn >= 0 && !c.isNull(sizeColumn) && c.getLong(sizeColumn) <= 0) {
                    continue;
                }
                out.add(readMedia(c, table, video));
            }
        } finally {
            c.close();
        }
    }

    /**
     * One MediaStore row as the app's media model. The path is the file path (DATA) when the row
     * has one, otherwise the row's content URI. Durations are stored in seconds.
     */
    public static MaltMediaMO readMedia(Cursor c, Uri table, boolean video) {
        MaltMediaMO media = new MaltMediaMO();
        long id = number(c, MediaStore.MediaColumns._ID);
        media.localId = id;
        String data = string(c, MediaStore.MediaColumns.DATA);
        media.path = !TextUtils.isEmpty(data) ? data
                : (table != null ? ContentUris.withAppendedId(table, id).toString() : null);
        media.name = string(c, MediaStore.MediaColumns.DISPLAY_NAME);
        String mime = string(c, MediaStore.MediaColumns.MIME_TYPE);
        if (mime != null && (mime.startsWith("video/") || mime.startsWith("image/"))) {
            video = mime.startsWith("video/");
        }
        media.mediaType = mime != null ? mime : (video ? "video/mp4" : "image/jpeg");
        media.type = video ? FeedType.VIDEO.code : FeedType.IMAGE.code;
        media.size = number(c, MediaStore.MediaColumns.SIZE);
        media.fileSize = media.size;
        media.width = (int) number(c, MediaStore.MediaColumns.WIDTH);
        media.height = (int) number(c, MediaStore.MediaColumns.HEIGHT);
        if (video) {
            media.duration = Math.round(number(c, MediaStore.Video.VideoColumns.DURATION) / 1000f);
        }
        long taken = number(c, MediaStore.MediaColumns.DATE_TAKEN);
        long modified = number(c, MediaStore.MediaColumns.DATE_MODIFIED) * 1000L;
        long added = number(c, MediaStore.MediaColumns.DATE_ADDED) * 1000L;
        long imageTime = taken > 0 ? taken : modified;
        if (imageTime > 0) {
            media.imageTime = new Date(imageTime);
        }
        if (added > 0) {
            media.createTime = new Date(added);
        } else if (imageTime > 0) {
            media.createTime = new Date(imageTime);
        }
        return media;
    }

    private static Cursor query(Context context, Uri uri, String[] projection, String selection, String[] args) {
        ContentResolver resolver = context.getContentResolver();
        try {
            return resolver.query(uri, projection, selection, args, SORT);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String string(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return index < 0 || c.isNull(index) ? null : c.getString(index);
    }

    private static long number(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        if (index < 0 || c.isNull(index)) {
            return 0;
        }
        try {
            return c.getLong(index);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
