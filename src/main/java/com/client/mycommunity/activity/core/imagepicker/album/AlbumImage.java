/*
 * Holds one image record read from the device media store: its row id, file path, a thumbnail URI
 * and rotation in degrees. It is Serializable so lists of it can travel in a Bundle, and its
 * setters are package-private so only classes in this package fill it in.
 */
package com.client.mycommunity.activity.core.imagepicker.album;

import java.io.Serializable;

public class AlbumImage implements Serializable {
    private int id;
    private String originalPath;
    private String thumbnailUri;
    private int orientation;

    public int getId() {
        return id;
    }
    void setId(int id) {
        this.id = id;
    }

    public String getOriginalPath() {
        return originalPath;
    }
    void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getThumbnailUri() {
        return thumbnailUri;
    }
    void setThumbnailPath(String thumbnailUri) {
        this.thumbnailUri = thumbnailUri;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * UriHelper copies this straight from the media store orientation column.
     */
    void setOrientation(int orientation) {
        this.orientation = orientation;
    }


    @Override
    public String toString() {
        return "AlbumImage{" +
                "id=" + id +
                ", originalPath='" + originalPath + '\'' +
                ", thumbnailPath='" + thumbnailUri + '\'' +
                ", orientation=" + orientation +
                '}';
    }
}
