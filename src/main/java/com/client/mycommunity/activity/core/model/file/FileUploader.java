package com.client.mycommunity.activity.core.model.file;

import java.io.File;

/**
 * A generic upload with the wildcard media type. Subclasses narrow the type by overriding
 * getMediaType.
 */
public class FileUploader implements Uploadable{
    private String field;
    private File file;

    public FileUploader(String field, File file) {
        this.field = field;
        this.file = file;
    }

    @Override
    public String getMediaType() {
        return "*/*";
    }

    @Override
    public String getFieldName() {
        return field;
    }

    @Override
    public File getFile() {
        return file;
    }

}
