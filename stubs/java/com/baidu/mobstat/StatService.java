// Stand-in for the Baidu statistics SDK (com.baidu.mobstat), which no registry serves.
// Nothing is collected or sent here.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
    }
}
