// Stand-in for AMap's POI search, which needs AMap's servers: the places of places.tsv whose name or
// full address (province, city, district, street) contains the keyword, or whose name the keyword
// contains (an empty keyword takes all); kept inside the query's city when city-limited and within the
// bound's radius (nearest first); paged from page 0. Calls the listener on the main looper with 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.AreaData;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The filtering, sorting and paging run synchronously on the calling thread, unlike AMap's
 * background request, and the answer code is always 1000, so the listener never sees a search
 * error.
 */
public class PoiSearch {
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum;
        private boolean cityLimit;

        /** type (a POI category) is accepted for the callers; the places carry no category. */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword.trim();
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }

        double distance(AreaData.Place p) {
            return AreaData.distance(center.getLatitude(), center.getLongitude(), p.lat, p.lng);
        }
    }

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        AreaData.Division area = query.city == null ? null : AreaData.find(query.city);
        List<AreaData.Place> found = new ArrayList<>();
        for (AreaData.Place p : AreaData.places()) {
            String full = AreaData.path(p.adcode) + p.address + p.name;
            boolean named = full.contains(query.keyword) || query.keyword.contains(p.name);
            // Without a city limit the query's city has no effect here, whereas AMap still weights
            // its results toward that city.
            boolean inCity = !query.cityLimit || area != null && AreaData.within(p.adcode, area.adcode);
            if (named && inCity && (bound == null || bound.distance(p) <= bound.radius)) {
                found.add(p);
            }
        }
        if (bound != null) {
            Collections.sort(found, new Comparator<AreaData.Place>() {
                @Override
                public int compare(AreaData.Place a, AreaData.Place b) {
                    return Double.compare(bound.distance(a), bound.distance(b));
                }
            });
        }
        final ArrayList<PoiItem> page = new ArrayList<>();
        int from = Math.max(0, query.pageNum) * query.pageSize;
        for (int i = from; i < found.size() && i < from + query.pageSize; i++) {
            AreaData.Place p = found.get(i);
            page.add(new PoiItem(p.name, p.address, AreaData.get(p.adcode).name, new LatLonPoint(p.lat, p.lng)));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(page), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
