/*
 * Holds one app-update record fetched as a Bmob row: version strings, a flag, download and web
 * links, notes text, a contact number and three more strings. Only version, otherVersion,
 * needUpdateV2, url and qq have setters; the rest can only be read by app code. Versions are kept
 * as text, so any comparison with the installed version is left to callers.
 */
package com.misaza.wf_flutter.bmobBean;

import cn.bmob.v3.BmobObject;

/**
 * The app's update row: versions, download pages, the notes shown, and the QQ number to contact.
 */
public class BBAppUpdate extends BmobObject {
    private String version;
    private String otherVersion;
    /**
     * A primitive boolean, so it reads false until something sets it.
     */
    private boolean needUpdateV2;
    private String forceUpdateVersion;
    private String url;
    private String webUrl;
    private String content;
    private String qq;
    private String noVaulted;
    private String vaultedRelic;
    private String pei;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getOtherVersion() {
        return otherVersion;
    }

    public void setOtherVersion(String otherVersion) {
        this.otherVersion = otherVersion;
    }

    public boolean isNeedUpdateV2() {
        return needUpdateV2;
    }

    public void setNeedUpdateV2(boolean needUpdateV2) {
        this.needUpdateV2 = needUpdateV2;
    }

    /**
     * No setter exists, so app code can read this value but not assign it.
     */
    public String getForceUpdateVersion() {
        return forceUpdateVersion;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getContent() {
        return content;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getNoVaulted() {
        return noVaulted;
    }

    public String getVaultedRelic() {
        return vaultedRelic;
    }

    public String getPei() {
        return pei;
    }
}
