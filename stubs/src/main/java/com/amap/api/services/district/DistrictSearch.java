// Stand-in for AMap's district search, which needs AMap's servers: finds the divisions of
// divisions.tsv whose name is the keyword and calls the listener on the main looper with code 1000,
// or 1901 when there is no keyword.
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.AreaData;

import java.util.ArrayList;

/**
 * Unlike AMap, which also takes an adcode or citycode as keyword, only an exact name match counts
 * here, and the lookup runs synchronously on the caller's thread; only the listener call is
 * posted.
 */
public class DistrictSearch {
    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    public DistrictSearch(Context context) {
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    public void searchDistrictAnsy() {
        String keywords = query == null || query.keywords == null ? "" : query.keywords.trim();
        ArrayList<DistrictItem> found = find(keywords);
        final DistrictResult result = keywords.isEmpty()
                ? new DistrictResult(new AMapException(AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER, "无效的参数"), found)
                : new DistrictResult(new AMapException(AMapException.CODE_AMAP_SUCCESS, "请求正常"), found);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDistrictSearched(result);
                }
            }
        });
    }

    private static ArrayList<DistrictItem> find(String keywords) {
        ArrayList<DistrictItem> found = new ArrayList<>();
        for (AreaData.Division d : AreaData.divisions()) {
            if (d.name.equals(keywords)) {
                found.add(new DistrictItem(d.adcode));
            }
        }
        return found;
    }
}
