/*
 * Holds the version record returned by the version-check request: app identity, a description used
 * as the update dialog's message, and per-platform download links and version strings. It is a
 * plain mutable bean with getters and setters and no validation, and Serializable lets it be
 * passed where serialization is required.
 */
package com.garveto.command.henan._activity._main;

import java.io.Serializable;

public class AppVersion implements Serializable {

    private String appId;
    private String name;
    private String description;
    private String androidDownloadUrl;
    private String iosDownloadUrl;
    /**
     * Kept as a String, but the presenter parses it with Integer.parseInt to compare against 38
     * and MainActivity puts it into the downloaded file name, so it must hold a plain integer such
     * as "39".
     */
    private String androidVersion;
    private String iosVersion;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAndroidDownloadUrl() {
        return androidDownloadUrl;
    }

    public void setAndroidDownloadUrl(String androidDownloadUrl) {
        this.androidDownloadUrl = androidDownloadUrl;
    }

    public String getIosDownloadUrl() {
        return iosDownloadUrl;
    }

    public void setIosDownloadUrl(String iosDownloadUrl) {
        this.iosDownloadUrl = iosDownloadUrl;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getIosVersion() {
        return iosVersion;
    }

    public void setIosVersion(String iosVersion) {
        this.iosVersion = iosVersion;
    }
}
