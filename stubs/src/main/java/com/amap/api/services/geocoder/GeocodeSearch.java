// Stand-in for AMap's geocoding, which needs AMap's servers: a division of divisions.tsv whose name is
// the address, else the places of places.tsv named in it, else the deepest divisions whose name (or
// name without 省/市/区/县) it contains; kept to the query's city when that is in the file. Calls the
// listener on the main looper with code 1000 (matches may be empty), or 1901 and no result for an
// empty address.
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
        if (!found.isEmpty()) {
            return found;
        }
        for (AreaData.Place p : AreaData.places()) {
            if (name.contains(p.name) && (area == null || AreaData.within(p.adcode, area))) {
                found.add(new GeocodeAddress(p.adcode));
            }
        }
        if (!found.isEmpty()) {
            return found;
        }
        int deepest = -1;
        for (AreaData.Division d : AreaData.divisions()) {
            String shortName = d.name.replaceAll("[省市区县]$", "");
            boolean named = name.contains(d.name) || shortName.length() >= 2 && name.contains(shortName);
            if (named && (area == null || AreaData.within(d.adcode, area)) && d.depth() >= deepest) {
                if (d.depth() > deepest) {
                    found.clear();
                    deepest = d.depth();
                }
                found.add(new GeocodeAddress(d.adcode));
            }
        }
        return found;
    }
}
