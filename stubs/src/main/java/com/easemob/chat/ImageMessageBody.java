// Stand-in for the Easemob chat SDK 2.x in this project's stubs/ (an in-process chat service).
package com.easemob.chat;

import java.io.File;

/**
 * An image. The in-process service "uploads" by publishing the sender's file as a file:// URL, which
 * becomes the remote and thumbnail URL; a receiver's copy has no local file until downloaded.
 */
public class ImageMessageBody extends MessageBody {

    /** True once the image is in the local file; a receiver shows the remote URL until then. */
    public boolean downloaded;

    private final String fileName;
    private String localUrl;
    private String remoteUrl;
    private String thumbnailUrl;

    public ImageMessageBody(File file) {
        this.fileName = file.getName();
        this.localUrl = file.getPath();
        this.downloaded = true;
    }

    private ImageMessageBody(String fileName, String remoteUrl, String thumbnailUrl) {
        this.fileName = fileName;
        this.remoteUrl = remoteUrl;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getFileName() {
        return fileName;
    }

    /** Called when the message is sent. */
    void upload() {
        if (remoteUrl == null && localUrl != null) {
            remoteUrl = "file://" + new File(localUrl).getAbsolutePath();
            thumbnailUrl = remoteUrl;
        }
    }

    @Override
    MessageBody copyForReceiver() {
        return new ImageMessageBody(fileName, remoteUrl, thumbnailUrl);
    }
}
