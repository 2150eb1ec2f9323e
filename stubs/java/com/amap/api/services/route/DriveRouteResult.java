// Stand-in for the AMap search SDK (com.amap.api.services), which no registry serves:
// a driving route answer. No driving search is made here, so none is ever built.
package com.amap.api.services.route;

public class DriveRouteResult {
}
