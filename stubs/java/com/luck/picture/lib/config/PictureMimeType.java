// Stand-in for PictureSelector's media types.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    /** The preview kind of a picture type: 1 image, 2 video, 3 audio. */
    public static int pictureToVideo(int pictureType) {
        // Takes an int here; the library's pictureToVideo takes a mime string such as "video/mp4".
        return pictureType == PictureConfig.TYPE_VIDEO || pictureType == PictureConfig.TYPE_AUDIO ? pictureType : PictureConfig.TYPE_IMAGE;
    }
}
