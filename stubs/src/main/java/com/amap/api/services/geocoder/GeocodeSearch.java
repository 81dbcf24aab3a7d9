// Stand-in for AMap's geocoding, which needs AMap's servers: the divisions of divisions.tsv named by
// the address (the callers geocode division names), kept to the query's city when that is in the file.
// Calls the listener on the main looper with code 1000 (matches may be empty), or 1901 and no result
// for an empty address.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.AreaData;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        final String name = query.locationName == null ? "" : query.locationName.trim();
        AreaData.Division area = query.city == null ? null : AreaData.find(query.city);
        final GeocodeResult result = name.isEmpty() ? null : new GeocodeResult(geocode(name, area == null ? null : area.adcode));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(result, result == null
                            ? AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER : AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private static List<GeocodeAddress> geocode(String name, String area) {
        List<GeocodeAddress> found = new ArrayList<>();
        for (AreaData.Division d : AreaData.divisions()) {
            if (d.name.equals(name) && (area == null || AreaData.within(d.adcode, area))) {
                found.add(new GeocodeAddress(d.adcode));
            }
        }
        return found;
    }
}
