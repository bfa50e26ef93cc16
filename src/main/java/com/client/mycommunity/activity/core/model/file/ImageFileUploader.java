/*
 * An uploader whose media type is "image/" plus a subtype, which the two-argument constructor
 * leaves as "*".
 */
package com.client.mycommunity.activity.core.model.file;

import android.text.TextUtils;

import java.io.File;

public class ImageFileUploader extends FileUploader {
    private static final String DEFAULT_TYPE = "*";
    private String type = DEFAULT_TYPE;

    public ImageFileUploader(String type, String field, File file) {
        super(field, file);
        this.type = type;
    }

    public ImageFileUploader(String feild, File file) {
        super(feild, file);
    }

    @Override
    public String getMediaType() {
        return "image/" + (TextUtils.isEmpty(type) ? DEFAULT_TYPE : type);
    }
}
