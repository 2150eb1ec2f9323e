// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves under this package:
// a web page as the content of a shared message.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
