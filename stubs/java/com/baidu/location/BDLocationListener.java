// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves:
// gets the fixes (the older interface that still has onReceivePoi).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation poiLocation);
}
