// Stand-in for the AMap location SDK (com.amap.api.location), which no registry serves:
// the error state of a location fix; code 0 means none.
package com.amap.api.location;

public class AMapLocException extends Exception {
    private final int errorCode;

    public AMapLocException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
