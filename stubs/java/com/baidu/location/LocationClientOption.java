// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves:
// the settings of a location client.
package com.baidu.location;

public class LocationClientOption {
    public static final int GpsFirst = 1;
    public static final int NetWorkFirst = 2;

    String serviceName;
    boolean poiExtraInfo;
    int priority = GpsFirst;
    String addrType = "";
    int poiNumber;
    boolean cacheDisabled;

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setPoiExtraInfo(boolean poiExtraInfo) {
        this.poiExtraInfo = poiExtraInfo;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /** "all" makes fixes carry the address, and so the city. */
    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setPoiNumber(int poiNumber) {
        this.poiNumber = poiNumber;
    }

    public void disableCache(boolean disable) {
        cacheDisabled = disable;
    }
}
