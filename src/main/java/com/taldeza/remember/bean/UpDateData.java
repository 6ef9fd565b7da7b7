package com.taldeza.remember.bean;

import java.io.Serializable;

/**
 * Read-only Serializable holder of the versionShort, installUrl and changelog strings, each null
 * until deserialization fills it.
 */
public class UpDateData implements Serializable {
    private String versionShort;
    private String installUrl;
    private String changelog;

    public String getVersionShort() {
        return versionShort;
    }

    public String getInstallUrl() {
        return installUrl;
    }

    public String getChangelog() {
        return changelog;
    }
}
