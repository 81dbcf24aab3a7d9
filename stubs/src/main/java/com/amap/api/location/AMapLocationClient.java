// Stand-in for the AMap location SDK, which needs AMap's servers: a device stand-in that reports the
// division named by the System property "amap.location.adcode" (default 610113): its centre, names and
// adcode from divisions.tsv, and street and AOI from the nearest place of places.tsv inside it. An
// adcode not in the file reports error 12. As a device's first fix comes once it has one, the first
// report comes one interval (the option's, 2000 ms by default) after startLocation(); reports then
// repeat every interval until stopLocation() or onDestroy().
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AreaData;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, option.interval);
            if (listener != null) {
                listener.onLocationChanged(locate(System.getProperty("amap.location.adcode", "610113")));
            }
        }
    };

    /**
     * The context is ignored here, unlike AMap, which uses it to reach the device's location
     * services.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.postDelayed(report, option.interval);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    /** Stops locating and lets go of the listener. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    static AMapLocation locate(String adcode) {
        AMapLocation location = new AMapLocation();
        AreaData.Division here = AreaData.get(adcode);
        if (here == null) {
            // In AMap, error 12 means location permission is missing; here it only marks an
            // unknown adcode.
            location.errorCode = 12;
            location.errorInfo = "定位失败，没有可用的位置 " + adcode;
            return location;
        }
        AreaData.Division province = AreaData.up(adcode, "province");
        AreaData.Division city = AreaData.up(adcode, "city");
        AreaData.Division district = AreaData.up(adcode, "district");
        // For Beijing-like cities AMap names the city as the province (北京市, not 北京城区).
        location.city = city == null || city.name.endsWith("城区") ? (province == null ? "" : province.name) : city.name;
        location.district = district == null ? "" : district.name;
        location.adCode = here.adcode;
        location.setLatitude(here.lat);
        location.setLongitude(here.lng);
        AreaData.Place nearest = null;
        for (AreaData.Place p : AreaData.places()) {
            if (AreaData.within(p.adcode, adcode) && (nearest == null
                    || AreaData.distance(here.lat, here.lng, p.lat, p.lng) < AreaData.distance(here.lat, here.lng, nearest.lat, nearest.lng))) {
                nearest = p;
            }
        }
        if (nearest != null) {
            location.street = nearest.address.replaceAll("\\d+号$", "");
            location.aoiName = nearest.name;
        }
        return location;
    }
}
