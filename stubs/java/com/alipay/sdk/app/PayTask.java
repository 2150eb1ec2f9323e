// Stand-in for the Alipay client SDK (com.alipay.sdk.app), which no registry serves.
// No Alipay client is here to take the order, so every payment comes back not paid
// (status 6001, cancelled), in the SDK's result format.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={支付宝不可用，未支付};result={}";
    }
}
