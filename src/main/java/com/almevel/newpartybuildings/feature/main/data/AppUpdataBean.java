package com.almevel.newpartybuildings.feature.main.data;

/**
 * "data" of version/findVersion. status "1" offers the update, "2" forces it.
 */
public class AppUpdataBean {
    private String url;
    private String status;
    private String upgradeLog;
    private String version;

    public String getUrl() {
        return url;
    }

    public String getStatus() {
        return status;
    }

    public String getUpgradeLog() {
        return upgradeLog;
    }

    public String getVersion() {
        return version;
    }
}
