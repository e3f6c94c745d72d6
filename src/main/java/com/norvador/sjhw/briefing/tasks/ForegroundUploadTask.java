/*
 * Uploads a list of media items to OSS on a background task. Each uploaded item gets its bucket,
 * object key, endpoint and URL, and progress and errors go out as sticky EventBus TextRange
 * events. startTask loads the ffmpeg binary first and, on each outcome, builds a task with or
 * without ffmpeg and hands it to submit, which enqueues it on TaskIntentService. run calls
 * uploadAll, which walks the list and sends each item through handleMedia to uploadImage or
 * uploadVideo. Images are decoded upright, resized or re-encoded into a private cache directory,
 * then uploaded, and progress is kept in two static counters shared by every instance.
 */
package com.norvador.sjhw.briefing.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import app.user.UserSession;
import app.util.FileExtensionUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lornelio.malt.api.model.MaltMediaMO;
import com.solnorio.android.common.Logger;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.norvador.sjhw.model.TextRange;
import com.norvador.sjhw.briefing.app.AndroidApp;
import com.norvador.sjhw.briefing.tasks.oss.OssClientHelper;
import com.norvador.sjhw.briefing.video.util.VideoFileUtil;
import com.yalantis.ucrop.util.ImageHeaderParser;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 设计目标：<br/>
 * 1、上传前检测文件绝对路径：如果文件不存在，媒体对象不做任何处理;
 * 2、使用oss上传；在后台进行上传(子线程);通过消息，通知UI上传进度;
 *
 * 当媒体资源为视频文件时：上传；
 * 当媒体资源为图片文件时：压缩(有尺寸要求)；上传；
 * 当媒体资源为音频文件时：上传
 */
public class ForegroundUploadTask extends Task {
    private Context context;
    /**
     * True only when startTask's loadBinary succeeded; together with a non-null ffmpeg it sends
     * image compression to rotateImage instead of compressImage.
     */
    private boolean useFfmpeg;
    private FFmpeg ffmpeg;
    /**
     * Absolute path of the private "compress" directory from createCacheDir; it holds temporary
     * image files and is emptied before and after each uploadAll run.
     */
    private String cacheDir;
    private String bucket;
    private String endPoint;
    private String folder;//上传到oss的父路径
    private List<MaltMediaMO> mediaList;

    /**
     * Progress units for the current run; it starts at 1 so the divisions in percentWithStep and
     * getPercent never divide by zero. Because it is static, every instance shares it, and the OSS
     * progress callback reads it from its own thread.
     */
    private static int progressTotal = 1;
    /**
     * Units completed so far; uploadAll resets it, and uploadVideo and handleMedia add to it as
     * items finish.
     */
    private static int progressDone = 0;

    /**
     * Percentage that includes step extra units still in flight, floored at 1. Example: total 32,
     * done 18, step 6 gives 24*100/32 = 75.
     */
    public static int percentWithStep(int step) {
        return Math.max((int) ((progressDone + step) * 100d / progressTotal), 1);
    }

    /**
     * Same percentage without the extra step; with nothing done the max still makes it report 1
     * rather than 0.
     */
    public static int getPercent() {
        return Math.max((int) ((progressDone) * 100d / progressTotal), 1);
    }

    /**
     * An empty bucket or endPoint falls back to the built-in defaults, and a null folder becomes
     * "". A non-empty folder gets a trailing slash so it can be prefixed straight onto a generated
     * key, e.g. "a/b" becomes "a/b/".
     */
    public ForegroundUploadTask(Context context, boolean useFfmpeg, String endPoint, String bucket, String folder, List<MaltMediaMO> mediaList) {
        this.context = context;
        this.cacheDir = createCacheDir(this.context);
        this.useFfmpeg = useFfmpeg;
        // The ffmpeg instance is fetched only when useFfmpeg is set; otherwise the field stays
        // null and uploadImage never reaches rotateImage.
        if (useFfmpeg) {
            ffmpeg = FFmpeg.getInstance(context);
        }
        if (TextUtils.isEmpty(bucket)) {
            this.bucket = "jjsimg";
        } else {
            this.bucket = bucket;
        }
        if (!TextUtils.isEmpty(endPoint)) {
            this.endPoint = endPoint;
        } else {
            this.endPoint = "oss-cn-hangzhou";
        }
        this.mediaList = mediaList;
        if (folder == null) {
            folder = "";
        }
        this.folder = folder;
        if (!TextUtils.isEmpty(this.folder) && !this.folder.endsWith("/")) {
            this.folder += "/";
        }
    }

    /**
     * Units of progress: a video or voice counts 29, an image counts 1, and the base of 1
     * keeps progressTotal above zero. Items already pending or already holding a URL start out as
     * done, so the percentage picks up from where earlier runs stopped.
     */
    private void uploadAll() {
        // Both counters are reset here because they are static and still hold the last run's
        // values. Example: one video and two images, one image already holding a URL, gives total
        // 1+29+1+1 = 32 and done 1.
        progressDone = 0;
        progressTotal = 1;
        for (MaltMediaMO item : mediaList) {
            if (item.isVideo() || item.isVoice()) {
                progressTotal += 29;
                if (item.isPending() || item.hasUrl()) {
                    progressDone += 29;
                }
            } else if (item.isImage() || item.isHomeworkVoice()) {
                progressTotal++;
                if (item.isPending() || item.hasUrl()) {
                    progressDone++;
                }
            }
        }

        //全部处理完或已取消时为true，出现异常时为false
        boolean bFinished = true;
        // The cache is cleared before the loop so leftovers from an earlier run don't mix with
        // this run's files.
        VideoFileUtil.clearDir(new File(cacheDir));
        if (mediaList.size() > 0) {
            // An initial percentage is posted before any upload so the UI shows the resume point,
            // e.g. 1*100/32 = 3.
            EventBus.getDefault().postSticky(new TextRange(getPercent()));
            for (MaltMediaMO item : mediaList) {
                // Cancellation is only checked between items; an item already uploading returns
                // through its own cancel checks.
                if (isCancelled()) {
                    break;
                } else {
                    // Pending items and items with a URL are skipped, matching the units already
                    // counted as done above.
                    if (item.isPending() || item.hasUrl()) {
                        continue;
                    } else {
                        // handleMedia returns false for a missing path, an unknown type, a failed
                        // upload (reported by its own event) or a cancelled image upload.
                        if (!handleMedia(item)) {
                            //出现异常，就不再继续了
                            bFinished = false;
                            break;
                        }
                    }
                }
            }

            // The final event's first code tells a finished or cancelled run apart from one
            // stopped by a failure, which also ends at 99 instead of 100.
            if (bFinished) {
                EventBus.getDefault().postSticky(new TextRange(8888, 100, 100));
            } else {
                EventBus.getDefault().postSticky(new TextRange(4444, 100, 99));
            }
            VideoFileUtil.clearDir(new File(cacheDir));
        } else {
            // An empty list skips the loop and the second cache clear and posts 100 directly.
            EventBus.getDefault().postSticky(new TextRange(100));
        }
    }

    /**
     * 上传视频，也可以用来上传音频
     */
    public MaltMediaMO uploadVideo(MaltMediaMO mediaMO) {
        // A missing path or file returns the item unchanged and without a URL, which handleMedia
        // then reads as a failure.
        if (TextUtils.isEmpty(mediaMO.path)) {
            EventBus.getDefault().postSticky(new TextRange(4444, "视频文件读取错误～"));
            return mediaMO;
        }
        File file2 = new File(mediaMO.path);
        if (!file2.exists()) {
            EventBus.getDefault().postSticky(new TextRange(4444, "视频文件不存在了～"));
            return mediaMO;
        }
        String videoFilePath;
        try {
            videoFilePath = mediaMO.path;
            // 18 of the video's 29 units are counted before the upload starts. The progress
            // callback adds up to 11 more on top of that for display, and the 11 are added once
            // the upload succeeds.
            progressDone += 18;
        } catch (Exception ex) {
            ex.printStackTrace();
            EventBus.getDefault().postSticky(new TextRange(4444, "视频处理失败～"));
            return mediaMO;
        }
        try {
            // A task cancelled here returns before the upload, and the 18 pre-counted units stay
            // in progressDone.
            if (isCancelled()) {
                return mediaMO;
            }

            File file = null;
            String objectKey = null;
            if (!TextUtils.isEmpty(videoFilePath)) {
                file = new File(videoFilePath);
            } else {
                EventBus.getDefault().postSticky(new TextRange(4444, "视频处理失败～"));
            }

            if (file != null) {
                if (!TextUtils.isEmpty(folder)) {
                    // The key is the folder prefix (already ending in "/"), a generated key and
                    // the extension of the local path.
                    objectKey = folder + OssClientHelper.generateFileKey() + FileExtensionUtils.getFileExtension(mediaMO.path);
                } else {
                    objectKey = OssClientHelper.generateFileKey() + FileExtensionUtils.getFileExtension(mediaMO.path);
                }

                //构造上传请求
                PutObjectRequest request = new PutObjectRequest(bucket, objectKey, file.getAbsolutePath());
                // A new OSS client is created for each upload.
                OSSClient client = OssClientHelper.createOssClient(context);

                // 设置回调上传进度
                request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        // Maps the uploaded fraction to 1..11 extra units: half the file gives 5+1
                        // = 6, the whole file gives 11. These are added only for display, on top
                        // of the 18 pre-counted units, without changing progressDone.
                        int percent = (int) (currentSize * 10L / totalSize + 1L);
                        EventBus.getDefault().postSticky(new TextRange(percentWithStep(percent)));
                    }
                });

                // putObject blocks this worker thread until the upload finishes or throws
                // ClientException or ServiceException.
                PutObjectResult result = client.putObject(request);
                // A task cancelled during the upload returns without recording the key or URL, so
                // the item stays without a URL.
                if (isCancelled()) {
                    return mediaMO;
                }

                Logger.info("PutObject", "UploadSuccess");

                Logger.info("ETag", result.getETag());
                Logger.info("RequestId", result.getRequestId());
                // The item records where the object lives; the URL joins the media host with the
                // object key, and handleMedia later checks hasUrl to judge success.
                mediaMO.bucketName = bucket;
                mediaMO.objectKey = objectKey;
                mediaMO.endPoint = endPoint;
                mediaMO.setUrl(mediaMO.joinPath(OssClientHelper.getMediaHost(), objectKey));

                // The remaining 11 units complete the video's 29, and the percentage posted here
                // replaces the callback's estimate.
                progressDone += 11;
                EventBus.getDefault().postSticky(new TextRange(getPercent()));

                //判断是不是生成了新的压缩文件，判断是否删除临时文件:控制点
                if (!mediaMO.path.equals(videoFilePath) && !TextUtils.isEmpty(videoFilePath) && videoFilePath.contains("com.norvador.sjhw")) {
                    //这是Android私有路径，可以删除
                    file.delete();
                }
            }

        } catch (ClientException e) {//oss异常
            // Each OSS exception posts an error event and falls through to return the item without
            // a URL, so handleMedia reports a failure.
            EventBus.getDefault().postSticky(new TextRange(4444, "视频上传到云端失败～"));
        } catch (ServiceException e) {
            EventBus.getDefault().postSticky(new TextRange(4444, "视频上传到云端，服务端失败～"));
            // 服务异常
            Logger.error("RequestId", e.getRequestId());
            Logger.error("ErrorCode", e.getErrorCode());
            Logger.error("HostId", e.getHostId());
            Logger.error("RawMessage", e.getRawMessage());
        }
        return mediaMO;
    }

    @Override
    public boolean run() {
        // Upload results are reported only through events; run returns true in every case.
        uploadAll();
        return true;
    }

    private boolean handleMedia(MaltMediaMO item) {
        // hasPath is checked first so every type branch below has a path to work with.
        if (!item.hasPath()) { //不应该出现
            EventBus.getDefault().postSticky(new TextRange(4444, "文件读取错误～"));
            return false;
        }

        if (item.isImage()) {
            // The return value of uploadImage is not used; success is read from the URL it sets on
            // the item in place.
            uploadImage(item);
            // An uploaded image counts its one unit, and the new percentage is posted.
            if (item.hasUrl()) {
                progressDone++;
                EventBus.getDefault().postSticky(new TextRange(getPercent()));
            }

            // A cancelled task or a failed upload returns false, which makes uploadAll stop and
            // report the run as not finished.
            return !isCancelled() && item.hasUrl();
        } else if (item.isVideo()) {
            // Video and voice uploads report their own errors.
            uploadVideo(item);
        } else if (item.isVoice()) {
            uploadVideo(item);//MP3格式可以不需要压缩
        } else {
            // An item that is none of image, video or voice ends the whole batch.
            EventBus.getDefault().postSticky(new TextRange(4444, "文件类型错误～"));
            return false;
        }
        // A failed upload (reported by its own event) stops the batch; a cancelled one ends it.
        return item.hasUrl() || isCancelled();
    }

    /**
     * 按需压缩图片，然后上传
     */
    public MaltMediaMO uploadImage(MaltMediaMO mediaMO) {
        String orifinPath = mediaMO.path;

        File file2 = new File(orifinPath);
        if (!file2.exists()) {
            EventBus.getDefault().postSticky(new TextRange(4444, "图片文件不存在了～"));
            return mediaMO;
        }

        try {
            boolean needCompress = true;
            File file = null;
            // The bitmap is decoded upright, so width and height follow the displayed orientation;
            // a landscape-stored photo tagged for 90 degrees gives swapped dimensions.
            Bitmap bitmap = decodeRotated(orifinPath);
            if (bitmap == null) {
                // A null return leaves the item without a URL, so handleMedia counts it as a
                // failure.
                return null;
            }
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            //像素数超过5200000时，按比例缩小尺寸
            boolean bUploadFile = w * h > 5200000;
            double rate = 1d;
            if (bUploadFile) {
                rate = Math.sqrt(w * h / 5200000d);
            }
            w = (int) (w / rate);
            h = (int) (h / rate);

            double fileSize = new File(orifinPath).length();
            // A scaled area above 5,000,000 takes the else branch, as every image scaled above
            // does (2633x1974 = 5,197,542); it stores the scaled size and keeps needCompress true.
            // Smaller images keep their decoded size.
            if (w * h <= 5000000) {
                needCompress = false;

                if (fileSize > 0) {
                    double actSize = w * h;
                    // Recompression is skipped only when the file holds more than 8000 pixels per
                    // byte; for 3,000,000 pixels that means a file under 375 bytes. A zero-length
                    // file leaves needCompress false.
                    if (actSize / fileSize < 8000) {
                        needCompress = true;
                    }
                }
                mediaMO.width = bitmap.getWidth();
                mediaMO.height = bitmap.getHeight();
            } else {
                mediaMO.width = w;
                mediaMO.height = h;
            }

            // The cache name comes from the source name, and compressImage and rotateImage both
            // receive it as their destination name in cacheDir.
            String fileName = encodeFileName(orifinPath);
            if (needCompress) {
                // rotateImage falls back to compressImage by itself when reading EXIF or running
                // ffmpeg fails.
                if (useFfmpeg && ffmpeg != null) {
                    file = rotateImage(mediaMO, cacheDir, fileName);
                } else {
                    file = compressImage(mediaMO, 85, cacheDir, fileName);
                }
            } else {
                //将文件transfer进，避免任何转码
                file = new File(cacheDir, fileName);
                // Uncompressed images are still copied so the uploaded file always sits in
                // cacheDir, and the EXIF step below never writes to the original.
                copyFile(new File(orifinPath), file);
            }
            if (file != null) {
                // copyExif takes the source path, the width and height chosen above and the cache
                // file; it runs on every branch, the plain copy included.
                ImageHeaderParser.copyExif(orifinPath, mediaMO.width, mediaMO.height, 0,
                        file.getAbsolutePath());

                String object = null;
                if (!TextUtils.isEmpty(folder)) {
                    object = folder + OssClientHelper.generateFileKey() + FileExtensionUtils.getFileExtension(orifinPath);
                } else {
                    object = OssClientHelper.generateFileKey() + FileExtensionUtils.getFileExtension(orifinPath);
                }

                PutObjectRequest request = new PutObjectRequest(bucket, object, file.getAbsolutePath());
                OSSClient client = OssClientHelper.createOssClient(context);
                // Unlike video, image uploads have no progress callback; handleMedia adds the
                // image's single unit after this returns.
                PutObjectResult result = client.putObject(request);
                Logger.info("PutObject", "UploadSuccess");
                Logger.info("ETag", result.getETag());
                Logger.info("RequestId", result.getRequestId());

                mediaMO.bucketName = bucket;
                mediaMO.objectKey = object;
                mediaMO.endPoint = endPoint;
                mediaMO.setUrl(mediaMO.joinPath(OssClientHelper.getMediaHost(), object));

                //判断是不是生成了新的压缩文件，判断是否删除临时文件:控制点
                String compressPath = file.getAbsolutePath();
                // Deletion requires a path different from the source and containing the package
                // name, so the source file itself is not deleted.
                if (!mediaMO.path.equals(compressPath) && !TextUtils.isEmpty(compressPath) && compressPath.contains("com.norvador.sjhw")) {
                    //这是Android私有路径，可以删除
                    file.delete();
                }
            }
        } catch (ClientException e) {//oss异常
            // Every failure branch posts an error and returns the item without a URL; the final
            // catch also covers runtime errors from decoding or copying.
            e.printStackTrace();
            EventBus.getDefault().postSticky(new TextRange(4444, "图片上传到云端失败～"));
        } catch (ServiceException e) {
            // 服务异常
            Logger.error("RequestId", e.getRequestId());
            Logger.error("ErrorCode", e.getErrorCode());
            Logger.error("HostId", e.getHostId());
            Logger.error("RawMessage", e.getRawMessage());
            EventBus.getDefault().postSticky(new TextRange(4444, "图片上传到云端，服务端失败～"));
        } catch (IOException iox) {
            iox.printStackTrace();
            EventBus.getDefault().postSticky(new TextRange(4444, "图片上传到云端，文件读取失败～"));
        } catch (Exception ex) {
            ex.printStackTrace();
            EventBus.getDefault().postSticky(new TextRange(4444, "图片上传到云端，出现异常～"));
        }
        return mediaMO;
    }

    /**
     * 调用ffmpeg，压缩/保持原来的图片
     */
    public File rotateImage(MaltMediaMO mediaMO, final String fPath, String destName) {
        String fileName = destName;
        File target = null;
        try {
            // An unreadable EXIF header throws IOException, and the image then goes through
            // compressImage instead.
            ExifInterface sourceExif = new ExifInterface(mediaMO.path);
            final int orientation = sourceExif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            // A non-normal orientation is first redrawn upright by decodeRotated and saved as a
            // full-quality JPEG named with the "orientation_" prefix, and that copy becomes the
            // ffmpeg input. If saving fails, the original path is used.
            if (orientation != ExifInterface.ORIENTATION_NORMAL) {
                //先将图片旋转到正确的位置
                Bitmap sourceBitmap = decodeRotated(mediaMO.path);
                if (sourceBitmap != null) {
                    target = saveBitmap(fPath, "orientation_" + fileName, sourceBitmap);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return compressImage(mediaMO, 85, fPath, fileName);
        }

        // The one-element array lets the callbacks assign the result and also serves as the lock
        // for wait and notify.
        final File[] result = {null};
        //持有锁直到wait，避免在wait之前错过ffmpeg的回调通知
        synchronized (result) {
            String sourcePath;
            if (target != null) {
                sourcePath = target.getAbsolutePath();
            } else {
                sourcePath = mediaMO.path;
            }
            String compressPath = fPath + File.separator + fileName;
            // -s scales to the width and height chosen by uploadImage, -qscale:v 1 asks for the
            // highest quality, and -y overwrites a cache file of the same name.
            String[] cmd = new String[]{"-i", sourcePath,
                    "-s", mediaMO.width + "x" + mediaMO.height,
                    "-qscale:v", "1",
                    "-y", compressPath};
            try {
                // execute runs ffmpeg asynchronously. onFailure or onSuccess sets the result, and
                // onFinish wakes the waiting thread; onFinish's synchronized block cannot enter
                // until wait releases the lock.
                ffmpeg.execute(cmd, new ExecuteBinaryResponseHandler() {

                    @Override
                    public void onFailure(String message) {
                        // when process get fail,
                        // fall back to original
                        result[0] = compressImage(mediaMO, 85, fPath, fileName);
                    }

                    @Override
                    public void onSuccess(String message) {
                        // On success the result is the file ffmpeg wrote at compressPath.
                        result[0] = new File(fPath, fileName);
                    }

                    @Override
                    public void onProgress(String message) {
                        // nothing
                    }

                    @Override
                    public void onStart() {
                        // nothing
                    }

                    @Override
                    public void onFinish() {
                        synchronized (result) {
                            result.notify();
                        }
                    }
                });
            } catch (FFmpegCommandAlreadyRunningException e) {
                e.printStackTrace();
                // The failed call leaves no callback to wait for, so the Bitmap fallback result is
                // returned straight away.
                result[0] = compressImage(mediaMO, 85, fPath, fileName);
                //不会再收到ffmpeg回调，直接返回
                return result[0];
            }
            try {
                // wait releases the lock and blocks until onFinish notifies; an interrupt ends it
                // early, possibly with result[0] still null, which uploadImage treats as no file.
                result.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return result[0];
    }

    /**
     * 使用Bitmap进行JPEG压缩；png源文件不压缩，直接复制。
     */
    public File compressImage(MaltMediaMO mediaMO, int quality, final String fPath, String destName) {
        String customFileName = destName;
        String originPath = mediaMO.path;

        File target = null;
        Bitmap bitmap = decodeRotated(originPath);
        if (bitmap == null) {
            return null;
        }
        try {
            ByteArrayOutputStream baos = null;
            // PNG sources are copied byte for byte; other formats are re-encoded as JPEG at the
            // given quality.
            if (!originPath.toLowerCase().endsWith(".png")) {
                //进行压缩：png源文件，不压缩
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                File file = new File(fPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The output name comes from encodeFileName of the source; uploadImage passes the
                // same value as destName.
                target = new File(fPath, encodeFileName(originPath));
                FileOutputStream fos = new FileOutputStream(target);
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
                baos.close();

                double lastSize = new File(originPath).length();
                double afterSize = target.length();
                // When the JPEG is not smaller than the source, the original is copied instead.
                // From uploadImage, fPath and destName equal cacheDir and encodeFileName of the
                // source, so the copy overwrites the target; an 800 KB source that encodes to 900
                // KB is uploaded as the original.
                if (lastSize > 0 && afterSize >= lastSize) {//判断压缩有效性
                    copyFile(new File(originPath), new File(cacheDir, customFileName));
                }
            } else {
                // The PNG branch always writes to cacheDir, whatever fPath is.
                copyFile(new File(originPath), new File(cacheDir, encodeFileName(originPath)));
                target = new File(cacheDir, encodeFileName(originPath));
            }
            // The bitmap is recycled to free its pixel memory; on the exception path it is not,
            // and target may be null or a partly written file.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return target;
    }

    /**
     * 将原始bitmap存储下来
     */
    public static File saveBitmap(String fPath, String fileName, Bitmap bitmap) {
        File file = new File(fPath);
        File result = null;
        try {
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(fPath, fileName);
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 keeps the upright copy close to the source before ffmpeg scales it. The
            // file is returned only when compress reports success; any exception gives null.
            boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            result = success ? file : null;
        } catch (Exception ex) {
            //ignore
        }
        return result;
    }

    /**
     * Streams src into dst in 1 KB chunks, creating or truncating dst; an empty src gives an empty
     * dst. The nested finally blocks close both streams even when a read or write throws, and the
     * IOException goes to the caller.
     */
    public static void copyFile(File src, File dst) throws IOException {
        FileInputStream in = new FileInputStream(src);
        try {
            FileOutputStream out = new FileOutputStream(dst);
            try {
                //transfer
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Builds a flat cache name: Base64 of the file name with "/" removed, since Base64 can contain
     * "/" and that would point into a subdirectory, plus "." and the extension from
     * PictureFileUtils, with "jpg" passed as the default. An empty or nonexistent path is returned
     * unchanged.
     */
    public static String encodeFileName(String origin) {
        String originName = origin;
        if (!TextUtils.isEmpty(originName)) {
            String ext = com.luck.picture.lib.tools.PictureFileUtils.getExtension(originName, "jpg");
            File file = new File(originName);
            if (file.exists()) {
                originName = file.getName();
                try {
                    originName = Base64.encodeToString(originName.getBytes(), Base64.DEFAULT);
                    originName = originName.replace("/", "");
                    originName += ("." + ext);
                } catch (Exception ex) {
                    //nothing
                }
            }
        }
        return originName;
    }

    /**
     * getDir with MODE_PRIVATE gives an app-private directory, and ensureDir then creates it if it
     * is still missing.
     */
    public static String createCacheDir(Context ctx) {
        File cacheDir = ctx.getDir("compress", Context.MODE_PRIVATE);
        ensureDir(cacheDir);
        return cacheDir.getAbsolutePath();
    }

    @NonNull
    private static File ensureDir(File dir) {
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                Logger.info("directory not created -> " + dir.getAbsolutePath());
            }
        }
        return dir;
    }

    /**
     * Decodes at full size (inSampleSize 1) and then rotates by the EXIF tag; only 90, 180 and 270
     * rotate, and every other value, mirrored tags included, leaves the matrix at identity.
     */
    public static Bitmap decodeRotated(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            BitmapFactory.Options videoThumbOptions = new BitmapFactory.Options();
            videoThumbOptions.inSampleSize = 1;
            videoThumbOptions.inJustDecodeBounds = false;

            Bitmap bitmap = BitmapFactory.decodeFile(path, videoThumbOptions);
            Bitmap result = null;
            //这里不是简单的原图转换，而是转换了一遍
            Matrix matrix = new Matrix();
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(270);
                    break;
            }
            // createBitmap can hand back the source bitmap itself for an identity matrix, so the
            // equals check keeps the result from being recycled.
            result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            Logger.info("ForegroundUploadTask", "check target Image:" + result.getWidth() + " x " + result.getHeight());

            if (!result.equals(bitmap)) {
                bitmap.recycle();
            }
            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


    /**
     * The empty endpoint makes the constructor use its default endpoint.
     */
    public static void startUpload(String bucket, String foler, @NonNull List<MaltMediaMO> mediaList) {
        startTask("", bucket, foler, mediaList);
    }

    /**
     * 加载ffmpeg后提交上传任务；加载失败时不使用ffmpeg.
     *
     * @param mediaList
     */

    public static void startTask(String endPoint, String bucket, String folder, @NonNull List<MaltMediaMO> mediaList) {
        // An empty list posts an error and returns without submitting, so no completion event
        // follows.
        if (mediaList.size() == 0) {
            EventBus.getDefault().postSticky(new TextRange(4444, "数据为空..."));
            return;
        }

        Context context = AndroidApp.getAppContext();
        final FFmpeg ffmpeg = FFmpeg.getInstance(context);
        try {
            // loadBinary reports asynchronously; onFailure and onSuccess each build and submit a
            // task, differing only in the useFfmpeg flag.
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {

                @Override
                public void onFailure() {
                    // fall back to original
                    Logger.error("ForegroundUploadTask", "ffmpeg loadBinary failure");
                    ForegroundUploadTask many = new ForegroundUploadTask(context, false,
                            endPoint, bucket, folder, mediaList);
                    ForegroundUploadTask.submit(many);
                }

                @Override
                public void onSuccess() {
                    Logger.info("ForegroundUploadTask", "ffmpeg loadBinary success");
                    ForegroundUploadTask many = new ForegroundUploadTask(context, true,
                            endPoint, bucket, folder, mediaList);
                    ForegroundUploadTask.submit(many);
                }

                @Override
                public void onFinish() {
                    Logger.info("ForegroundUploadTask", "ffmpeg loadBinary finish");
                }
            });
        } catch (FFmpegNotSupportedException e) {
            // A device that cannot run ffmpeg gets the non-ffmpeg task straight from this thread.
            e.printStackTrace();
            // fall back to original
            ForegroundUploadTask many = new ForegroundUploadTask(context, false,
                    endPoint, bucket, folder, mediaList);
            ForegroundUploadTask.submit(many);
        }
    }

    public static void submit(Task task) {
        ForegroundUploadTask.submit(null, task, true);
    }

    public static void submit(Context context, Task task, boolean needAuth) {
        // A null task is ignored, and with needAuth nothing is enqueued unless a user is logged
        // in; no event is posted in that case.
        if (task != null && (!needAuth || UserSession.isLoggedIn())) {
            if (context == null) {
                context = AndroidApp.getAppContext();
            }
            // A null context is replaced by the application context before the task is enqueued.
            TaskIntentService.enqueue(context, task);
        }
    }
}
