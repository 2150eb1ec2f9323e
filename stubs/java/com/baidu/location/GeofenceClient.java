// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves:
// the geofence client, which the code only creates.
package com.baidu.location;

import android.content.Context;

public class GeofenceClient {

    public GeofenceClient(Context context) {
    }
}
