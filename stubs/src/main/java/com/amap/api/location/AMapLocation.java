// Part of the AMap location stand-in (AMap's servers can't be had): one location report.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_TYPE_GPS = 1;
    int errorCode;
    String errorInfo = "success";
    String city = "";
    String district = "";
    String street = "";
    String aoiName = "";
    String adCode = "";

    AMapLocation() {
        super("lbs");
    }

    /** 0 when located. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        // Always GPS on success here, unlike AMap, which also reports network and cached fixes.
        return errorCode == 0 ? LOCATION_TYPE_GPS : 0;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAoiName() {
        return aoiName;
    }

    public String getAdCode() {
        return adCode;
    }
}
