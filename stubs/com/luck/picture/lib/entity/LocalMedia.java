// Stand-in for PictureSelector 2.x (com.luck.picture.lib.entity.LocalMedia): one picked item. The
// system camera and picker neither crop nor compress, so only the path is set.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private String compressPath;
    private String cutPath;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isCompressed() {
        return compressPath != null;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCut() {
        return cutPath != null;
    }

    public String getCutPath() {
        return cutPath;
    }
}
