// Stand-in for the AMap search SDK (com.amap.api.services), which no registry serves:
// a point-to-address answer. No such search is made here, so none is ever built.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
