// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves.
// There is no positioning here: the device stands where the Java system property
// "amap.location" says, "lat,lng" or "lat,lng,city" (default 24.874132,118.675676 in 泉州市),
// the same point that the AMap stand-in reports. Each requestLocation() on a started client
// reports it to the registered listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setAK(String ak) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    /** 0 when a fix is on its way, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        String[] f = System.getProperty("amap.location", "24.874132,118.675676").split(",");
        String city = "all".equals(option.addrType) ? (f.length > 2 ? f[2].trim() : "泉州市") : null;
        final BDLocation location = new BDLocation(Double.parseDouble(f[0].trim()),
                Double.parseDouble(f[1].trim()), city);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
        return 0;
    }
}
