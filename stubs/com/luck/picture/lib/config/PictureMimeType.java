// Stand-in for PictureSelector 2.x (com.luck.picture.lib.config.PictureMimeType): the media types
// the selector is opened with.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
