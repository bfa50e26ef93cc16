/*
 * Describes one file to upload: its field name, its file and its media type string.
 */
package com.client.mycommunity.activity.core.model.file;

import java.io.File;

public interface Uploadable {
    String getMediaType();
    String getFieldName();
    File getFile();
}
