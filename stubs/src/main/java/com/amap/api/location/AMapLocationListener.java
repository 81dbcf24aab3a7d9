// Part of the AMap location stand-in (AMap's servers can't be had): receives each location report.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
