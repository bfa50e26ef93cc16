package com.client.mycommunity.activity.core.update;

/**
 * Latest release as reported by the update server, parsed by Gson without the Result envelope.
 */
public class UpdateInfo {
    private int versionCode;
    private String versionName;
    private String description;
    private String url;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Release notes as HTML; may be empty.
     */
    public String getDescription() {
        return description;
    }

    /**
     * URL of the APK to download.
     */
    public String getUrl() {
        return url;
    }
}
