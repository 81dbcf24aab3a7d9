// Part of the AMap location stand-in (AMap's servers can't be had): how often to report.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    long interval = 2000;

    /**
     * Mode ignored here; AMap switches location sources.
     */
    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }
}
