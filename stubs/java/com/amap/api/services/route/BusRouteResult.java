// Stand-in for the AMap search SDK (com.amap.api.services), which no registry serves:
// a bus route answer. No bus search is made here, so none is ever built.
package com.amap.api.services.route;

public class BusRouteResult {
}
