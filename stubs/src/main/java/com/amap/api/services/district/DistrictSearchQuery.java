// Part of the AMap search stand-in (AMap's servers can't be had): what DistrictSearch looks for.
package com.amap.api.services.district;

public class DistrictSearchQuery {
    String keywords;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /** Accepted for the callers; the data file holds no boundaries. */
    public void setShowBoundary(boolean showBoundary) {
    }
}
