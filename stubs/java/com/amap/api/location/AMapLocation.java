// Stand-in for the AMap location SDK (com.amap.api.location), which no registry serves:
// a location fix with its city and address.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final String city;
    private final String address;
    private final AMapLocException exception = new AMapLocException(0);

    public AMapLocation(String provider, double latitude, double longitude, String city, String address) {
        super(provider);
        setLatitude(latitude);
        setLongitude(longitude);
        this.city = city;
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public AMapLocException getAMapException() {
        return exception;
    }
}
