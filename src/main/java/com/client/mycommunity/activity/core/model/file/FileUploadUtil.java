/*
 * Turns each Uploadable into an OkHttp request body typed by its media type, and collects the
 * bodies in a map keyed by form field name for a multipart upload.
 */
package com.client.mycommunity.activity.core.model.file;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FileUploadUtil {
    public static Map<String, RequestBody> createFileMap(Uploadable... fileUploaders) {
        Map<String, RequestBody> fileMap = new HashMap<>();
        for (int i = 0; i < fileUploaders.length; i++) {
            Uploadable fileUploader = fileUploaders[i];
            String field = fileUploader.getFieldName();
            File file = fileUploader.getFile();
            String mediaType = fileUploader.getMediaType();
            MediaType type = MediaType.parse(mediaType);
            RequestBody requestBody = RequestBody.create(type, file);
            // A repeated field name replaces the earlier body, so only the last file for that
            // field is kept.
            fileMap.put(field, requestBody);
        }
        return fileMap;
    }
}
