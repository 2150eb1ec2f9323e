// Stand-in for the AMap search SDK (com.amap.api.services), which no registry serves:
// address search. With no street data here, an address resolves to the centre of its city,
// found from the query's city (name or area code) or else from a city name in the address;
// an address in no known city finds nothing. The answer reaches the listener on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    /** name, area code, latitude, longitude */
    private static final Object[][] CITIES = {
            {"泉州市", "0595", 24.874132, 118.675676},
            {"厦门市", "0592", 24.479834, 118.089425},
    };

    public interface OnGeocodeSearchListener {
        void onGeocodeSearched(GeocodeResult result, int rCode);

        void onRegeocodeSearched(RegeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        String name = query.getLocationName() == null ? "" : query.getLocationName();
        List<GeocodeAddress> found = new ArrayList<GeocodeAddress>();
        for (Object[] c : CITIES) {
            String city = (String) c[0];
            String shortName = city.substring(0, city.length() - 1);
            if (c[1].equals(query.getCity()) || city.equals(query.getCity()) || name.contains(shortName)) {
                found.add(new GeocodeAddress(name.contains(shortName) ? name : city + name,
                        new LatLonPoint((Double) c[2], (Double) c[3])));
                break;
            }
        }
        final GeocodeResult result = new GeocodeResult(query, found);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(result, 0);
                }
            }
        });
    }
}
