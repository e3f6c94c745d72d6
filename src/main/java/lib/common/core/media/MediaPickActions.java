package lib.common.core.media;

/**
 * The ways of adding media to a post, offered by the media picker: record a video, pick a video,
 * take a photo, pick photos. The media type tells what the post holds already.
 */
public final class MediaPickActions {

    /** The post holds no media yet: photos or a video may be added. */
    public static final int MEDIA_NONE = 0;
    /** The post holds photos: only photos may be added. */
    public static final int MEDIA_PHOTO = 1;
    /** The post holds a video: only a video may be chosen. */
    public static final int MEDIA_VIDEO = 2;

    /**
     * Holds constants and the listener only. The picker compares media types with these; any other
     * value is offered all four ways, like MEDIA_NONE.
     */
    private MediaPickActions() {
    }

    /**
     * Told which action was picked.
     */
    public interface ActionListener {
        /** Record a video with the camera. */
        void onRecordClick();

        /** Pick a video from the album. */
        void onSelectVideo();

        /** Take a photo with the camera. */
        void onPreview();

        /** Pick photos from the album. */
        void onSelectPhoto();
    }
}
