// Part of the AMap search stand-in (AMap's servers can't be had): an address to geocode, and the
// city (name, citycode or adcode) to look in; a city not in the data file means nationwide.
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    final String locationName;
    final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }
}
