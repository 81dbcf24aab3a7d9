// Part of the AMap search stand-in (AMap's servers can't be had): named by the listener the callers
// implement; no caller asks for reverse geocoding, so none is ever made.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
