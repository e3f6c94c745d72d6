// Stand-in for the app's PictureSelector fork (no registry serves it): only what this app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.lornelio.malt.api.model.FeedType;
import com.lornelio.malt.api.model.MaltMediaMO;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.model.LocalMediaLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The picker screen started by PictureSelectionModel.forResult. It hands the choice to the
 * system (document picker, or camera for openCamera), turns the returned items into MaltMediaMO
 * with local file paths, crops / compresses pictures as configured, and returns them as
 * PictureSelector.putIntentResult. Needs an &lt;activity&gt; entry in the app manifest.
 */
public class PictureSelectorActivity extends Activity {
    private static final int REQUEST_SYSTEM = 909;
    private static final String STATE_CONFIG = "PictureSelectorConfig";
    private static final String STATE_CAPTURE = "CameraPath";

    private PictureSelectionConfig config;
    private Uri captureUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            PictureSelectionConfig.restore((PictureSelectionConfig) savedInstanceState.getSerializable(STATE_CONFIG));
            captureUri = savedInstanceState.getParcelable(STATE_CAPTURE);
            config = PictureSelectionConfig.getInstance();
            return;
        }
        config = PictureSelectionConfig.getInstance();
        launchSystemPicker();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(STATE_CONFIG, config);
        outState.putParcelable(STATE_CAPTURE, captureUri);
    }

    /**
     * In this stub the choice goes to the system's document picker (ACTION_GET_CONTENT) or to a
     * camera app, unlike PictureSelector, whose PictureSelectorActivity shows its own in-app grid
     * of the device's media with a folder list and preview.
     */
    private void launchSystemPicker() {
        Intent intent;
        boolean video = config.mimeType == PictureMimeType.ofVideo();
        if (config.camera) {
            intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
            captureUri = createCaptureUri(video);
            if (captureUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (config.mimeType == PictureMimeType.ofImage()) {
                intent.setType("image/*");
            } else if (video) {
                intent.setType("video/*");
            } else {
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            }
            if (config.selectionMode == PictureSelectionConfig.MULTIPLE && config.maxSelectNum > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
        try {
            startActivityForResult(intent, REQUEST_SYSTEM);
        } catch (ActivityNotFoundException e) {
            cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SYSTEM) {
            return;
        }
        if (resultCode != RESULT_OK) {
            cancel();
            return;
        }
        List<MaltMediaMO> picked = new ArrayList<>();
        for (Uri uri : resultUris(data)) {
            if (config.maxSelectNum > 0 && picked.size() >= config.maxSelectNum) {
                break;
            }
            MaltMediaMO media = resolve(uri);
            if (media != null) {
                picked.add(media);
            }
        }
        if (captureUri == null && config.camera && data != null && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            // Camera apps without an output URI return a small picture in the "data" extra.
            File file = newCacheFile("IMG_", ".jpg");
            if (writeJpeg((Bitmap) data.getExtras().get("data"), file, 95)) {
                picked.add(fromFile(file, "image/jpeg"));
            }
        }
        for (int i = 0; i < picked.size(); i++) {
            MaltMediaMO media = picked.get(i);
            if (media.isVideo()) {
                continue;
            }
            if (config.enableCrop) {
                crop(media, i);
            }
            if (config.isCompress) {
                compress(media, i);
            }
        }
        setResult(RESULT_OK, PictureSelector.putIntentResult(picked));
        finish();
    }

    private void cancel() {
        if (captureUri != null) {
            try {
                getContentResolver().delete(captureUri, null, null);
            } catch (RuntimeException ignored) {
                // the empty capture entry may already be gone
            }
            captureUri = null;
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    private List<Uri> resultUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (config.camera) {
            if (captureUri != null) {
                uris.add(captureUri);
            } else if (data != null && data.getData() != null) {
                uris.add(data.getData());
            }
            return uris;
        }
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private Uri createCaptureUri(boolean video) {
        ContentValues values = new ContentValues();
        long now = System.currentTimeMillis();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, (video ? "VID_" : "IMG_") + now + (video ? ".mp4" : ".jpg"));
        values.put(MediaStore.MediaColumns.MIME_TYPE, video ? "video/mp4" : "image/jpeg");
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera");
        }
        try {
            return getContentResolver().insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** One returned item as media with a readable local path (copied into the cache if need be). */
    private MaltMediaMO resolve(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            return file.isFile() ? fromFile(file, mimeOf(uri, file.getName())) : null;
        }
        ContentResolver resolver = getContentResolver();
        String mime = resolver.getType(uri);
        MaltMediaMO media = null;
        Cursor c = null;
        try {
            c = resolver.query(uri, null, null, null, null);
            if (c != null && c.moveToFirst()) {
                media = LocalMediaLoader.readMedia(c, null, mime != null && mime.startsWith("video/"));
            }
        } catch (RuntimeException ignored) {
            // providers that refuse the query still let the stream be read below
        } finally {
            if (c != null) {
                c.close();
            }
        }
        if (media != null && !TextUtils.isEmpty(media.path) && new File(media.path).canRead()) {
            completeFromFile(media, new File(media.path));
            return media;
        }
        String name = media != null && media.name != null ? media.name : uri.getLastPathSegment();
        if (mime == null) {
            mime = mimeOf(uri, name);
        }
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        File copy = newCacheFile(mime.startsWith("video/") ? "VID_" : "IMG_", "." + (ext != null ? ext : "jpg"));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[16 * 1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | RuntimeException e) {
            copy.delete();
            return null;
        }
        MaltMediaMO copied = fromFile(copy, mime);
        if (media != null) {
            copied.name = media.name != null ? media.name : copied.name;
            copied.imageTime = media.imageTime != null ? media.imageTime : copied.imageTime;
            copied.localId = media.localId;
        }
        return copied;
    }

    private MaltMediaMO fromFile(File file, String mime) {
        MaltMediaMO media = new MaltMediaMO();
        media.path = file.getAbsolutePath();
        media.name = file.getName();
        media.mediaType = mime;
        media.type = mime != null && mime.startsWith("video/") ? FeedType.VIDEO.code : FeedType.IMAGE.code;
        completeFromFile(media, file);
        return media;
    }

    /** Fills size, dimensions, duration and times that the provider did not give. */
    private void completeFromFile(MaltMediaMO media, File file) {
        if (media.size <= 0) {
            media.size = file.length();
            media.fileSize = media.size;
        }
        if (media.isVideo()) {
            if (media.width <= 0 || media.height <= 0 || media.duration <= 0) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(file.getAbsolutePath());
                    media.width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    media.height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    media.duration = Math.round(parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000f);
                } catch (RuntimeException ignored) {
                    // unreadable video: the fields stay as they are
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                        // nothing to release
                    }
                }
            }
        } else if (media.width <= 0 || media.height <= 0) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
            media.width = Math.max(bounds.outWidth, 0);
            media.height = Math.max(bounds.outHeight, 0);
        }
        if (media.imageTime == null && file.lastModified() > 0) {
            media.imageTime = new Date(file.lastModified());
        }
        if (media.createTime == null) {
            media.createTime = media.imageTime != null ? media.imageTime : new Date();
        }
    }

    /** Centre-crops the upright picture to the configured aspect ratio; sets cutPath. */
    private void crop(MaltMediaMO media, int index) {
        // In this stub cropping is a fixed centre crop to aspectRatioX:aspectRatioY with no screen
        // shown, unlike PictureSelector, which opens an interactive crop screen where the user
        // frames the picture.
        Bitmap bitmap = decodeUpright(media.path, 2048);
        if (bitmap == null) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int x = config.aspectRatioX;
        int y = config.aspectRatioY;
        Bitmap cropped = bitmap;
        if (x > 0 && y > 0) {
            int cw = w;
            int ch = (int) ((long) w * y / x);
            if (ch > h) {
                ch = h;
                cw = (int) ((long) h * x / y);
            }
            cropped = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, Math.max(cw, 1), Math.max(ch, 1));
        }
        int quality = config.cropCompressQuality > 0 && config.cropCompressQuality <= 100 ? config.cropCompressQuality : 90;
        File out = newCacheFile("CROP_" + index + "_", ".jpg");
        if (writeJpeg(cropped, out, quality)) {
            media.cutPath = out.getAbsolutePath();
            media.isCut = true;
        }
    }

    /** Re-encodes pictures above minimumCompressSize KB; sets compressPath. */
    private void compress(MaltMediaMO media, int index) {
        String source = media.isCut && media.cutPath != null ? media.cutPath : media.path;
        if (new File(source).length() <= config.minimumCompressSize * 1024L) {
            return;
        }
        Bitmap bitmap = decodeUpright(source, 1920);
        File out = newCacheFile("COMPRESS_" + index + "_", ".jpg");
        if (bitmap != null && writeJpeg(bitmap, out, 80)) {
            media.compressPath = out.getAbsolutePath();
            media.compressed = true;
        }
    }

    private static Bitmap decodeUpright(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > maxSide || options.outHeight / sample > maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException ignored) {
            // no EXIF: keep as decoded
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static boolean writeJpeg(Bitmap bitmap, File file, int quality) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    private File newCacheFile(String prefix, String suffix) {
        File base = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File dir = new File(base, "PictureSelector");
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + suffix);
    }

    private static String mimeOf(Uri uri, String name) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(name != null ? name : uri.toString());
        String mime = ext != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase()) : null;
        return mime != null ? mime : "image/jpeg";
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
