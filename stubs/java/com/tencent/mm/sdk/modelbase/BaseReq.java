// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves under this package:
// the base of every request that an app hands to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();
}
