// Stand-in for the AMap location SDK (com.amap.api.location), which no registry serves:
// gets the fixes; as in the SDK it is also a platform LocationListener.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
