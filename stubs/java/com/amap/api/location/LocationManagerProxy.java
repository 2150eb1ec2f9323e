// Stand-in for the AMap location SDK (com.amap.api.location), which no registry serves.
// There is no positioning here: the device stands where the Java system property
// "amap.location" says, "lat,lng" or "lat,lng,city" (default 24.874132,118.675676 in 泉州市).
// A request reports that point once, on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class LocationManagerProxy {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean gpsEnable = true;

    private LocationManagerProxy() {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    public void setGpsEnable(boolean enable) {
        gpsEnable = enable;
    }

    public void requestLocationData(String provider, long minTime, float minDistance,
                                    final AMapLocationListener listener) {
        String[] f = System.getProperty("amap.location", "24.874132,118.675676").split(",");
        String city = f.length > 2 ? f[2].trim() : "泉州市";
        final AMapLocation location = new AMapLocation(provider, Double.parseDouble(f[0].trim()),
                Double.parseDouble(f[1].trim()), city, city);
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                listener.onLocationChanged(location);
            }
        }, listener, SystemClock.uptimeMillis());
    }

    public void removeUpdates(AMapLocationListener listener) {
        handler.removeCallbacksAndMessages(listener);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
