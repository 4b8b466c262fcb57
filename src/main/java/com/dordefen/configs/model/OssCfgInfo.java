/*
 * Gson fills the private fields of this storage configuration by reflection. The JSON keys
 * AccessKeyId and AccessKeySecret go into ossId and ossSecret, and every other key is read under
 * the field's own name.
 */
package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

public class OssCfgInfo {
    @SerializedName("AccessKeyId")
    private String ossId;
    @SerializedName("AccessKeySecret")
    private String ossSecret;
    private String dirPath;
    private String bucket;
    private String ossBuLuoUrl;
    private String ossByluoBucket;
    private String covers_artwork;
    private String covers_disign;
    private String article_path;
    private String file_size;
    private String is_author;

    /**
     * Only bucket, the id and secret, dirPath, ossByluoBucket and ossBuLuoUrl are readable. The
     * remaining fields have no accessors here.
     */
    public String getBucket(){
        return bucket;
    }
    public String getOssId(){
        return ossId;
    }
    public String getOssSecret(){
        return ossSecret;
    }
    public String getDirPath(){
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public String getOssByluoBucket() {
        return ossByluoBucket;
    }

    public void setOssByluoBucket(String ossByluoBucket) {
        this.ossByluoBucket = ossByluoBucket;
    }

    public String getOssBuLuoUrl() {
        return ossBuLuoUrl;
    }

    public void setOssBuLuoUrl(String ossBuLuoUrl) {
        this.ossBuLuoUrl = ossBuLuoUrl;
    }
}
