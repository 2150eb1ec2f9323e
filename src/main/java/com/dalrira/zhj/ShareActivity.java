/*
 * Screen that shares a promotional text and a download link by SMS, QQ, WeChat chat, WeChat
 * timeline or the clipboard, and opens a separate full-size QR code screen. onCreate binds the
 * views, sets up the QQ and WeChat clients and reads the QR image URL and download URL from
 * preferences. It then fetches the share text from the server. The response handler fills the
 * visible text and the content field that the text-sharing paths send, and hides the loading
 * overlay; the error handler only hides the overlay. Until a response arrives, content is empty,
 * so a share made earlier carries no text.
 */
package com.dalrira.zhj;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;
import com.dalrira.zhj.bean.ShareBean;
import com.dalrira.zhj.bean.ShareBeans;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.util.Tools;
import com.dalrira.zhj.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.lang.reflect.Type;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONObject;

public class ShareActivity extends SwipeBackSherlockActivity implements View.OnClickListener {
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.loading_view)
    RelativeLayout loading_view;
    @InjectView(R.id.share_content) TextView share_content;
    @InjectView(R.id.share_sms) LinearLayout share_sms;
    @InjectView(R.id.share_qq) LinearLayout share_qq;
    @InjectView(R.id.share_wx) LinearLayout share_wx;
    @InjectView(R.id.share_friend) LinearLayout share_friend;
    @InjectView(R.id.ewm_img)ImageView ewm_img;
    @InjectView(R.id.share)TextView share;
    @InjectView(R.id.go_share_ewm)RelativeLayout go_share_ewm;
    @InjectView(R.id.ewm_small) ImageView ewm_small;
    /**
     * WeChat client, registered in onCreate before ShareFriend can use it.
     */
    private IWXAPI api;
    private FinalBitmap fb;
    /**
     * QR image URL and download link, both read from preferences once in onCreate and reused by
     * the share handlers and the server response.
     */
    private String qrcode;
    private String download_url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_share_activity);
        // Injection must follow setContentView, because the views it looks up only exist once the
        // layout is inflated.
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        // The QQ share object is built from this auth's token, so the auth must be created first.
        mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        mQQShare = new QQShare(ShareActivity.this, mQQAuth.getQQToken());
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        fb = FinalBitmap.create(this);
        qrcode = getSp().getString("qrcode_url","");
        // The default is non-empty, so download_url is empty only when the stored preference
        // itself holds an empty string.
        download_url = getSp().getString("download_url", "http://download.example:9060");
        share.setOnClickListener(this);
        share_sms.setOnClickListener(this);
        share_qq.setOnClickListener(this);
        share_wx.setOnClickListener(this);
        share_friend.setOnClickListener(this);
        go_share_ewm.setOnClickListener(this);
        // Starts the asynchronous fetch; the loading overlay stays visible until one of its
        // callbacks calls stopRefresh.
        GetShareContent();
    }

    /**
     * Half-width form of the share text; this is what SMS, QQ, WeChat and copy send, and it stays
     * empty until the server responds.
     */
    private String content = "";

    /**
     * Time of the last accepted share click in milliseconds; starting at 0 means the first click
     * always passes the 500 ms check.
     */
    private long lastClick;
    private String share_content_str = "";

    /**
     * WeChat chat title; the server response replaces it only when a share bean arrives and
     * download_url is non-empty.
     */
    private String share_content_title = "给你推荐一个超棒的订餐APP";

    /**
     * Converts full-width characters to their ASCII forms in a copy of the input. The ideographic
     * space 12288 becomes a plain space. Characters 65281 to 65374 are shifted down by 65248, for
     * example full-width '!' 65281 becomes 33 and full-width 'A' 65313 becomes 65. All other
     * characters, including 65280 and 65375, are left unchanged.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    @Override
    public void onClick(View v) {
        // SMS, QQ, WeChat and timeline share one lastClick, so a click on any of them within 500
        // ms of the last accepted one is dropped. For example, SMS at t=1000 and then QQ at t=1300
        // gives 300, which is not above 500, so QQ is ignored. The QR and copy buttons skip this
        // check.
        switch (v.getId()){
            case R.id.share_sms:
                if(System.currentTimeMillis() - lastClick > 500) {
                    lastClick = System.currentTimeMillis();
                    Uri smsToUri = Uri.parse("smsto:");
                    Intent send_intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    send_intent.putExtra("sms_body", content);
                    startActivity(send_intent);
                }
                    break;
            case R.id.share_qq:
                if(System.currentTimeMillis() - lastClick > 500) {
                    lastClick = System.currentTimeMillis();
                    shareToQQ();
                }
                    break;
            case R.id.share_wx:
                if(System.currentTimeMillis() - lastClick > 500) {
                    lastClick = System.currentTimeMillis();
                    // A fresh bitmap is decoded on every click because ShareFriend recycles the
                    // bitmap it is given.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_start_logo);
                    ShareFriend(download_url, share_content_title ,content, bitmap, 0);
                }
                break;
            case R.id.share_friend:
                if(System.currentTimeMillis() - lastClick > 500) {
                    lastClick = System.currentTimeMillis();
                    Bitmap bitmap_pyq = BitmapFactory.decodeResource(getResources(), R.drawable.ic_start_logo);
                    ShareFriend(download_url, share_content_title,content, bitmap_pyq, 1);
                }
                break;
            // The QR screen reads its own URLs from preferences, so nothing is passed in the
            // intent.
            case R.id.go_share_ewm:
                Intent qrcode_intent = new Intent(this,ShareQRCodeDetailActivity.class);
                startActivity(qrcode_intent);
                break;
            case R.id.share:
                    // Copies the half-width content rather than the displayed text.
                    Tools.copy(content, this);
                    Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private int mExtarFlag = 0;
    private QQShare mQQShare = null;
    public QQAuth mQQAuth;

    /**
     * Builds a default-type QQ share whose summary is content, whose link is download_url and
     * whose image URL sits under the server base; mExtarFlag, still 0, goes in as the extra int.
     */
    public void shareToQQ() {
        Bundle params = new Bundle();
        params.putString(QQShare.SHARE_TO_QQ_TITLE, getString(R.string.app_name));
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, download_url);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, content);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, Constants.JP_URL+"image/ic_logo.png");
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, getString(R.string.app_name));
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, mExtarFlag);
        doShareToQQ(params);
    }
    private void doShareToQQ(final Bundle params) {
        final Activity activity = this;
        // The share call runs on a new background thread, and its listener ignores completion,
        // error and cancel, so the user gets no feedback from here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mQQShare.shareToQQ(activity, params, new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                    }

                    @Override
                    public void onError(UiError uiError) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        }).start();
    }

    /**
     * Shares a web page link to WeChat, or shows a toast when the WeChat app check fails. A type
     * of 0 sends to a chat with both title and description; any other value posts to the timeline,
     * using the description as the title. The passed bitmap is recycled here, so callers must not
     * reuse it.
     */
    public void ShareFriend(String url, String title, String description, Bitmap bmp, int type) {
        if(Tools.isWXAppInstalledAndSupported(this,api)) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            //表示为分享朋友
            if (type == 0) {
                msg.title = title;//标题
                msg.description = description; //描述
            } else {
                msg.title = description;//标题
            }
            // The 150x150 thumbnail is made before bmp is recycled; reversing these two lines
            // would scale an already recycled bitmap.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
            bmp.recycle();
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds, as a string, serves as the request's transaction
            // id.
            req.transaction = System.currentTimeMillis() + "";
            req.message = msg;
            req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        } else {
            Toast.makeText(this, "未安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends its request on the app's shared request queue.
     */
    private void GetShareContent(){
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        // Requests the shareInfo action from the server base URL. The handlers below run only
        // after the queue delivers a result or an error.
        String JSONDataUrl = Constants.JP_URL + "SoqzServlet?act=shareInfo";
        System.out.println("response="+JSONDataUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,JSONDataUrl,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Type type = new TypeToken<ShareBeans>() {}.getType();
                        Gson gson = new Gson();
                        // Gson maps the whole response onto ShareBeans; share text comes from its
                        // sharInfo entry, with a fixed fallback text when that entry is null.
                        ShareBeans shareBeans = gson.fromJson(response.toString(), type);
                        ShareBean shareBean = shareBeans.getSharInfo();
                        if(shareBean != null){
                            // With an empty download_url, a fixed address is appended and the
                            // title and QR image are left as they were; otherwise the stored link
                            // is appended, the server title is used and the QR image is loaded
                            // into ewm_img.
                            if(download_url.equals("")) {
                                share_content_str = shareBean.getValue() + "下载地址：http://download.example:9060";
                            } else {
                                share_content_title = shareBean.getTitle();
                                share_content_str = shareBean.getValue() + "下载地址：" + download_url;
                                fb.display(ewm_img, qrcode);
                            }
                            share_content.setText(share_content_str);
                            content = ToDBC(share_content_str);
                        } else {
                            if(download_url.equals("")) {
                                share_content_str = "我刚安装了拇指外卖APP轻松领取了50元，以后可以随时享受健康、营养的美味外送了，推荐你也安装一个。下载地址：http://download.example:9060";
                            } else {
                                share_content_str = "我刚安装了拇指外卖APP轻松领取了50元，以后可以随时享受健康、营养的美味外送了，推荐你也安装一个。下载地址：" + download_url;
                                fb.display(ewm_img, qrcode);
                            }
                        }
                        // Runs for both branches, so the fallback text is also shown and converted
                        // into content.
                        share_content.setText(share_content_str);
                        content = ToDBC(share_content_str);
                        stopRefresh();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure, content stays empty and only the loading overlay is removed.
                        stopRefresh();
                    }
                });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Called from both the success and error callbacks, so the overlay goes away whatever the
     * outcome.
     */
    public void stopRefresh(){
        loading_view.setVisibility(View.GONE);
    }

}
