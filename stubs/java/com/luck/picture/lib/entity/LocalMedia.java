// Stand-in for PictureSelector's picked item: a local file, its compressed and cropped copies.
package com.luck.picture.lib.entity;

import com.luck.picture.lib.config.PictureConfig;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private String path;
    private String compressPath;
    private String cutPath;
    /**
     * An int in this stub; the library's LocalMedia keeps pictureType as a mime string such as
     * "image/jpeg".
     */
    private int pictureType = PictureConfig.TYPE_IMAGE;

    public LocalMedia() {
    }

    public LocalMedia(String path) {
        this.path = path;
        this.compressPath = path;
        this.cutPath = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public int getPictureType() {
        return pictureType;
    }

    public void setPictureType(int pictureType) {
        this.pictureType = pictureType;
    }
}
