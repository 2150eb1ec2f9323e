/*
 * Home screen for a signed-in user. It shows an ad slider, a grid of shortcut tiles with badge
 * counts, the balance, points and growth level, and buttons that open the selling, order and
 * account screens. onCreate binds the views, loads ads, sets up push, asks AMap for a position and
 * starts a version check. onResume checks that the account is still signed in on this device, then
 * fills the header from cached preferences and refreshes it, or logs in again once per calendar
 * day. A confirmed sign-in chains getImages into getImagesNum, and a position inside Quanzhou
 * leads to getStoreMap, which tests it against the delivery polygon. Most requests send the user
 * number stored under the preference key "result".
 */
package com.dalrira.zhj;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Polygon;
import com.amap.api.maps2d.model.PolygonOptions;
import com.amap.api.services.core.LatLonPoint;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.baidu.mobstat.StatService;
import com.dalrira.zhj.adapter.MyGridAdapter;
import com.dalrira.zhj.bean.AdBean;
import com.dalrira.zhj.bean.AdBeans;
import com.dalrira.zhj.bean.AliasBean;
import com.dalrira.zhj.bean.CityBean;
import com.dalrira.zhj.bean.ImageBean;
import com.dalrira.zhj.bean.ImageInfoBeans;
import com.dalrira.zhj.bean.NewAvailableBean;
import com.dalrira.zhj.bean.SearchInfoBean;
import com.dalrira.zhj.bean.SearchInfoBeans;
import com.dalrira.zhj.bean.StoreMapBeans;
import com.dalrira.zhj.bean.StoreMapPointBean;
import com.dalrira.zhj.bean.UserInfoBean;
import com.dalrira.zhj.bean.UserInfoBeans;
import com.dalrira.zhj.update.Config;
import com.dalrira.zhj.update.UpDateView;
import com.dalrira.zhj.util.CityUtil;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.util.PreferencesUtils;
import com.dalrira.zhj.util.Tools;
import com.dalrira.zhj.view.MyGridView;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Handles clicks on its own tiles, slide clicks and AMap location results, so this instance is
 * passed as the listener in onCreate and GetAdInfos.
 */
public class MainActivity extends Activity implements View.OnClickListener,
        BaseSliderView.OnSliderClickListener, AMapLocationListener {
    @InjectView(R.id.slider)
    SliderLayout mDemoSlider;
    @InjectView(R.id.headImageView)
    SimpleDraweeView headImageView;
    @InjectView(R.id.nickNameTextView)
    TextView nickNameTextView;
    @InjectView(R.id.bill_num)
    TextView bill_num;
    /**
     * Time in ms of the last Back press that showed the exit toast. Starting at 0 means the first
     * press always shows the toast, because the current time minus 0 is far above 2000.
     */
    private long exitTime = 0;
    @InjectView(R.id.yue)
    TextView yue;
    @InjectView(R.id.jifen)
    TextView jifen;
    @InjectView(R.id.city)
    TextView cityName;
    @InjectView(R.id.lv_title)
    TextView lv_title;
    @InjectView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * The activity itself, kept for the many calls that need a Context, including those made
     * inside anonymous listeners.
     */
    private Activity context;
    /**
     * Upper bound of the current growth tier. onResume, GetUserInfo and GetReturn_So_money set it,
     * and it serves both as the progress bar maximum and as the denominator in lv_title.
     */
    private int max;
    @InjectView(R.id.layout_yue_item)
    LinearLayout layout_yue_item;
    @InjectView(R.id.layout_jifen_item)
    LinearLayout layout_jifen_item;
    @InjectView(R.id.sell_in_btn)
    LinearLayout sell_in_btn;
    @InjectView(R.id.order_query_btn)
    LinearLayout order_query_btn;
    @InjectView(R.id.sell_out_btn)
    LinearLayout sell_out_btn;
    @InjectView(R.id.growth_bar)
    LinearLayout growth_bar;
    @InjectView(R.id.gridview)
    MyGridView gridview;
    /**
     * Used only by getStoreMap, to build the delivery polygon and test whether a point lies inside
     * it.
     */
    private AMap aMap;
    /**
     * Last located coordinates. onLocationChanged sets them before calling getStoreMap, which
     * reads them for the containment test.
     */
    private LatLonPoint addressPoint = null;
    private String now_address = "", growth, local_city, state;
    private LocationManagerProxy mLocationManagerProxy;
    /**
     * City code sent to StoreMapServlet. onLocationChanged sets "qz" only when the located city
     * contains 泉州, sets "xm" for every other city, and falls back to "qz" when locating fails.
     */
    private String city = "qz";// 默认泉州
    /**
     * Jump keys of the grid tiles, one per image, in the order getImages received them.
     */
    private List<String> jumpApp;
    /**
     * Ads from the last GetAdInfos response. Each slide's "position" extra is its index in this
     * list.
     */
    public List<AdBean> adInfolists;
    private Calendar c;
    private String current_date;
    private int year, month, day;
    private NewAvailableBean userCheckBean;
    /**
     * MESSAGE_RECEIVED_ACTION is the action that registerMessageReceiver filters on.
     */
    public static final String KEY_TITLE = "title", KEY_MESSAGE = "message",
            KEY_EXTRAS = "extras", MESSAGE_RECEIVED_ACTION = "com.dalrira.zhj.MESSAGE_RECEIVED_ACTION";
    private MessageReceiver mMessageReceiver;
    private UpDateView upDateView;
    /**
     * CheckVersion fills newVerCode and upstate in the background and reads them in onPostExecute.
     * An upstate of "1" makes the update mandatory.
     */
    private int newVerCode = 0;
    private String upstate = "0";
    private Dialog progressDialog;
    @InjectView(R.id.ad_view)
    FrameLayout ad_view;
    @InjectView(R.id.ad_view_line)
    View ad_view_line;
    @InjectView(R.id.custom_indicator)
    PagerIndicator custom_indicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Fresco must be initialised before setContentView inflates the layout, because the layout
        // holds the SimpleDraweeView used for the avatar.
        Fresco.initialize(this);
        setContentView(R.layout.main_activity);
        // Binding must come after setContentView so the ids resolve. From here on, every
        // @InjectView field is set.
        ButterKnife.inject(this);
        context = this;
        FrameLayout.LayoutParams sp_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        sp_params.width = Tools.GetDm(MainActivity.this).widthPixels;
        // Keeps the slider at a 7:2 width-to-height ratio using integer division. For example, a
        // 1080-pixel-wide screen gives 1080*2/7 = 308 pixels of height.
        sp_params.height = sp_params.width * 2 / 7;
        mDemoSlider.setLayoutParams(sp_params);
        ScreenManager.getInstance().addActivity(this);
        MyApplication.getInstance().clearAllActivity();
        // Base URL for most requests: the stored "BASE_URL" preference, or the api string resource
        // when none is stored. It must be set before initJpush, because the setAlias request is
        // built on it.
        Constants.JP_URL = PreferencesUtils.getString(context, "BASE_URL",
                getString(R.string.api));
        StatService.setAppChannel(MainActivity.this, "RepleceWithYourChannel", true);
        initJpush();
        GetAdInfos();
        // Creates aMap before any location is requested, so getStoreMap, which only runs from a
        // location result, finds it already set.
        init();
        mLocationManagerProxy = LocationManagerProxy.getInstance(context);
        // Turns GPS off so only network positioning is used.
        mLocationManagerProxy.setGpsEnable(false);

        // Asks the "lbs" provider for a position, with this activity as listener. Results arrive
        // in onLocationChanged(AMapLocation), and onDestroy removes the updates.
        mLocationManagerProxy.requestLocationData(
                "lbs", -1, 15, this);
        growth_bar.setOnClickListener(this);
        layout_yue_item.setOnClickListener(this);
        layout_jifen_item.setOnClickListener(this);
        sell_in_btn.setOnClickListener(this);
        order_query_btn.setOnClickListener(this);
        sell_out_btn.setOnClickListener(this);
        headImageView.setOnClickListener(this);
        cityName.setOnClickListener(this);
        // Runs the version check on a background thread; see CheckVersion.
        new CheckVersion().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        gridview.setFocusable(false);
        // Without a network connection no request is made, and the header keeps whatever it
        // already shows.
        if (Tools.IsHaveInternet(context)) {
            // Starts the sign-in check first. Its response decides whether the grid is loaded or
            // the user is sent to MainActivityNoLogin. A user who is not signed in is checked with
            // an empty number.
            CheckNo(PreferencesUtils.getString(context, "result", ""));
            // On the first run no date is stored, so today's date is saved. The test below then
            // finds the stored date equal to today and takes the cached-values branch instead of
            // logging in.
            if (PreferencesUtils.getString(context, "date", "").equals("")) {
                Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                // Calendar.MONTH counts from 0, hence the +1. The parts are not zero-padded, and
                // current_date is built the same way below so the two strings can be compared.
                PreferencesUtils.putString(context, "date", year + "-" + (month + 1) + "-" + day);
                Log.i("android", "" + year + "-" + (month + 1) + "-" + day);
            }
            // The login flag is stored as the string "true" or "false", and a missing value counts
            // as "false".
            state = PreferencesUtils.getString(context, "state", "false");
            c = Calendar.getInstance();
            current_date = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
            // Logged in, but the stored date is another day: today's date is saved and the user
            // logs in again with the stored number. This way the login request goes out at most
            // once per day.
            if (state.equals("true") && !PreferencesUtils.getString(context, "date", "").equals("") && !PreferencesUtils.getString(context, "date", "").equals(current_date)) {
                PreferencesUtils.putString(context, "date", current_date);
                Login(PreferencesUtils.getString(context, "result"));
            } else if (state.equals("true")) {
                String nick = PreferencesUtils.getString(context, "nick", ""), user_id = PreferencesUtils.getString(context, "user_id", ""), image_url = PreferencesUtils
                        .getString(context, "image", ""), grade = PreferencesUtils
                        .getString(context, "grade", ""), so_money = PreferencesUtils
                        .getString(context, "so_money", ""), jifen_str = PreferencesUtils
                        .getString(context, "integral", ""), mgrowth_str = PreferencesUtils
                        .getString(context, "growth", "");
                // An empty nickname falls back to showing the user id.
                if (nick.equals("")) {
                    nickNameTextView.setText(user_id);
                } else {
                    nickNameTextView.setText(nick);
                }
                headImageView.setImageURI(Uri.parse(image_url));
                yue.setText(Tools.clearZeroToNum(so_money));
                jifen.setText(Tools.clearZeroToNum(jifen_str));
                // Growth is cached as a decimal string, and the cast truncates it, so "320.7"
                // becomes 320.
                int mgrowth = (int) Float.parseFloat(mgrowth_str);
                // Growth up to 499 is shown out of 499, 500 to 4999 out of 4999, and 5000 or more
                // out of 5000. For example, 320 gives "下一级:320/499", and 6200 gives
                // "下一级:6200/5000" with the bar clamped full. GetUserInfo and GetReturn_So_money
                // repeat these tiers, so keep all three in step.
                if (mgrowth <= 499) {
                    max = 499;
                } else if (mgrowth >= 500 && mgrowth <= 4999) {
                    max = 4999;
                } else if (mgrowth >= 5000) {
                    max = 5000;
                }
                progressBar.setMax(max);
                progressBar.setProgress(mgrowth);
                lv_title.setText("下一级:" + mgrowth + "/" + max);
                // The last three arguments are joined into searchText as
                // "so_money,growth,integral", so the trailing commas are what separate the
                // requested fields.
                GetReturn_So_money(PreferencesUtils.getString(context, "result", ""),
                        "so_money,", "growth,", "integral");
            }
        } else {
            Toast.makeText(context, "亲，您的网络没有打开哦", Toast.LENGTH_SHORT)
                    .show();
        }
        // Runs on every resume, with or without network, and pairs with JPushInterface.onPause in
        // onPause.
        JPushInterface.onResume(context);
    }

    /**
     * 极光推送初始化
     **/
    private void initJpush() {
        // Push is initialised and the alias requested only for a logged-in user. The message
        // receiver is registered in every case, and onDestroy relies on that when it unregisters
        // it.
        if (PreferencesUtils.getString(context, "state", "").equals("true")) {
            JPushInterface.setDebugMode(true);
            JPushInterface.init(getApplicationContext());
            setAlias(PreferencesUtils.getString(context, "result", ""));
        }
        registerMessageReceiver();
    }


    /**
     * Loads the home-screen tiles. It is called only from CheckNo, after the server confirms the
     * sign-in. On state 1 it shows the tiles at once without badges, records each tile's jump key
     * in jumpApp, then passes the same list to getImagesNum to fill in the counts. Any other
     * state, or a network error, leaves the grid as it was.
     */
    private void getImages() {
        RequestQueue requestQueue = MyApplication.getRequestQueue(context);
        String JSONDataUrl = Constants.JP_URL + "AppImage?act=appHpImage&searchText=hpii";
        System.out.println("response=" + JSONDataUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, JSONDataUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Type type = new TypeToken<ImageInfoBeans>() {
                        }.getType();
                        Gson gson = new Gson();
                        final ImageInfoBeans imageBeans = gson.fromJson(response.toString(), type);
                        if (imageBeans.getState() == 1) {
                            List<ImageBean> imgs = imageBeans.getResult().getHpii();
                            jumpApp = new ArrayList<String>();
                            for (int i = 0; i < imgs.size(); i++) {
                                jumpApp.add(imgs.get(i).getJumpApp());
                            }
                            gridview.setAdapter(new MyGridAdapter(MainActivity.this, imgs, true));
                            // getImagesNum sets badge fields on these same ImageBean objects and
                            // installs a new adapter over them.
                            getImagesNum(imageBeans.getResult().getHpii());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Fetches badge counts for the user and copies them onto the tiles by jump key. "yhj", "xtxx",
     * "wdhy" and "rwjl" each take num, isRed and isShow from the matching result entry, and any
     * other key has all three reset to 0. The bill count goes to bill_num rather than to a tile.
     */
    private void getImagesNum(final List<ImageBean> img_hpiii_list) {
        RequestQueue requestQueue = MyApplication.getRequestQueue(context);
        String JSONDataUrl = Constants.JP_URL + "UserServlet?act=hpData&no=" + PreferencesUtils.getString(context, "result", "");
        System.out.println("response=" + JSONDataUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, JSONDataUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Type type = new TypeToken<ImageInfoBeans>() {
                        }.getType();
                        Gson gson = new Gson();
                        final ImageInfoBeans imageNumBeans = gson.fromJson(response.toString(), type);
                        if (imageNumBeans.getState() == 1) {
                            // An isShow of 1 shows the bill counter, red when isRed is 1 and gray
                            // otherwise. Any other value hides it with GONE, so it takes no space.
                            if (imageNumBeans.getResult().getBill().getIsShow() == 1) {
                                if (imageNumBeans.getResult().getBill().getIsRed() == 1) {
                                    bill_num.setBackgroundResource(R.drawable.shape_circle_red_nopading_bg);
                                } else {
                                    bill_num.setBackgroundResource(R.drawable.shape_circle_gray_nopading_bg);
                                }
                                bill_num.setText("" + imageNumBeans.getResult().getBill().getNum());
                                bill_num.setVisibility(View.VISIBLE);
                            } else {
                                bill_num.setVisibility(View.GONE);
                            }
                            for (int i = 0; i < img_hpiii_list.size(); i++) {
                                if (img_hpiii_list.get(i).getJumpApp().equals("yhj")) {
                                    img_hpiii_list.get(i).setNum(imageNumBeans.getResult().getYhj().getNum());
                                    img_hpiii_list.get(i).setIsRed(imageNumBeans.getResult().getYhj().getIsRed());
                                    img_hpiii_list.get(i).setIsShow(imageNumBeans.getResult().getYhj().getIsShow());
                                } else if (img_hpiii_list.get(i).getJumpApp().equals("xtxx")) {
                                    img_hpiii_list.get(i).setNum(imageNumBeans.getResult().getXtxx().getNum());
                                    img_hpiii_list.get(i).setIsRed(imageNumBeans.getResult().getXtxx().getIsRed());
                                    img_hpiii_list.get(i).setIsShow(imageNumBeans.getResult().getXtxx().getIsShow());
                                } else if (img_hpiii_list.get(i).getJumpApp().equals("wdhy")) {
                                    img_hpiii_list.get(i).setNum(imageNumBeans.getResult().getWdhy().getNum());
                                    img_hpiii_list.get(i).setIsRed(imageNumBeans.getResult().getWdhy().getIsRed());
                                    img_hpiii_list.get(i).setIsShow(imageNumBeans.getResult().getWdhy().getIsShow());
                                } else if (img_hpiii_list.get(i).getJumpApp().equals("rwjl")) {
                                    img_hpiii_list.get(i).setNum(imageNumBeans.getResult().getRwjl().getNum());
                                    img_hpiii_list.get(i).setIsRed(imageNumBeans.getResult().getRwjl().getIsRed());
                                    img_hpiii_list.get(i).setIsShow(imageNumBeans.getResult().getRwjl().getIsShow());
                                } else {
                                    img_hpiii_list.get(i).setNum(0);
                                    img_hpiii_list.get(i).setIsRed(0);
                                    img_hpiii_list.get(i).setIsShow(0);
                                }
                            }
                            // A new adapter is set instead of notifying the old one, so the grid
                            // redraws with the updated badges.
                            gridview.setAdapter(new MyGridAdapter(MainActivity.this, img_hpiii_list, true));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Builds one slide per ad. Each slide carries its list index under "position", which
     * onSliderClick passes on to DiscountActivity.
     */
    private void GetAdInfos() {
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        // Uses the api string resource directly rather than Constants.JP_URL, so a stored
        // "BASE_URL" does not change where ads come from.
        String JSONDataUrl = getString(R.string.api) + "AppImage?act=advertising";
        System.out.println("response=" + JSONDataUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.DEPRECATED_GET_OR_POST, JSONDataUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Type type = new TypeToken<AdBeans>() {
                        }.getType();
                        Gson gson = new Gson();
                        AdBeans taskBeans = gson.fromJson(response.toString(), type);
                        adInfolists = taskBeans.getResult();
                        // A null or empty ad list hides both the ad frame and its divider line.
                        // Otherwise both are made visible after the slides are added.
                        if (adInfolists != null && adInfolists.size() > 0) {
                            String[] array = new String[adInfolists.size()];
                            for (int i = 0; i < adInfolists.size(); i++) {
                                array[i] = adInfolists.get(i).getImage();
                            }
                            // array holds one entry per ad, so this loop walks adInfolists by the
                            // same index.
                            for (int i = 0; i < array.length; i++) {
                                DefaultSliderView defaultSliderView = new DefaultSliderView(MainActivity.this);
                                defaultSliderView
                                        .image(adInfolists.get(i).getImage())
                                        .setScaleType(BaseSliderView.ScaleType.Fit)
                                        .setOnSliderClickListener(MainActivity.this);
                                defaultSliderView.bundle(new Bundle());
                                defaultSliderView.getBundle().putString("extra", adInfolists.get(i).getName());
                                defaultSliderView.getBundle().putInt("position", i);
                                mDemoSlider.addSlider(defaultSliderView);
                            }
                            mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Default);
                            mDemoSlider.setCustomIndicator(custom_indicator);
                            mDemoSlider.setCustomAnimation(new DescriptionAnimation());
                            // Slides change every 4000 ms.
                            mDemoSlider.setDuration(4000);
                            ad_view.setVisibility(View.VISIBLE);
                            ad_view_line.setVisibility(View.VISIBLE);
                        } else {
                            ad_view.setVisibility(View.GONE);
                            ad_view_line.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Creates the map object only once. The MapView is never added to the layout; only its map is
     * kept.
     */
    private void init() {
        if (aMap == null) {
            MapView mapView = new MapView(context);
            aMap = mapView.getMap();
        }
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // The position put into the slide's bundle in GetAdInfos tells DiscountActivity which ad
        // was tapped.
        Intent i = new Intent(MainActivity.this, DiscountActivity.class);
        i.putExtra("position", slider.getBundle().getInt("position"));
        startActivity(i);
    }

    /**
     * Fetches the full profile for user number no after Login succeeds. It writes the profile to
     * the header views and caches it in preferences under the keys that onResume reads on later
     * resumes the same day.
     */
    private void GetUserInfo(String no) {
        RequestQueue requestQueue = MyApplication.getRequestQueue(context);
        String JSONDataUrl = Constants.JP_URL + "UserServlet?act=userData&no="
                + no;
        System.out.println("response=" + JSONDataUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, JSONDataUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Type type = new TypeToken<UserInfoBeans>() {
                        }.getType();
                        Gson gson = new Gson();
                        final UserInfoBeans userInfoBeans = gson.fromJson(response
                                .toString(), type);
                        if (userInfoBeans.getState() == 1) {
                            UserInfoBean userInfo = userInfoBeans.getResult().getUserInfo();
                            // An empty username falls back to the user id, as in onResume.
                            if (userInfo.getUsername().equals("")) {
                                nickNameTextView.setText(userInfo.getUser_id());
                            } else {
                                nickNameTextView.setText(userInfo.getUsername());
                            }
                            headImageView.setImageURI(Uri
                                    .parse(userInfo.getImage()));
                            yue.setText(Tools.clearZeroToNum(userInfo.getSo_money()));
                            jifen.setText(Tools.clearZeroToNum(userInfo.getIntegral()));
                            growth = userInfo.getGrowth();
                            // Same growth tiers as onResume. For example, growth "5000" gives max
                            // 5000 and a full bar.
                            int mgrowth = (int) Float.parseFloat(growth);
                            if (mgrowth <= 499) {
                                max = 499;
                            } else if (mgrowth >= 500 && mgrowth <= 4999) {
                                max = 4999;
                            } else if (mgrowth >= 5000) {
                                max = 5000;
                            }
                            progressBar.setMax(max);
                            progressBar.setProgress(mgrowth);
                            lv_title.setText("下一级:" + mgrowth + "/" + max);

                            PreferencesUtils.putString(context, "nick", userInfo.getUsername());
                            PreferencesUtils.putString(context, "image", userInfo.getImage());
                            PreferencesUtils.putString(context, "grade", userInfo.getGrade());
                            PreferencesUtils.putString(context, "so_money", Tools.clearZeroToNum(userInfo.getSo_money()));
                            PreferencesUtils.putString(context, "integral", Tools.clearZeroToNum(userInfo.getIntegral()));
                            PreferencesUtils.putString(context, "growth", Tools.clearZeroToNum(userInfo.getGrowth()));
                            // Only a mask is stored: replaceAll(".", "*") turns each character
                            // into "*", so a 6-character password is saved as "******". A null
                            // password stays null.
                            PreferencesUtils.putString(context, "password",
                                    userInfo.getPassword() == null ? null : userInfo.getPassword().replaceAll(".", "*"));
                            PreferencesUtils.putString(context, "city", userInfo.getCity());
                            PreferencesUtils.putString(context, "role", userInfo.getRole());
                        }
                        System.out.println("response=" + response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("sorry,Error");
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Maps each tappable view to its screen. The two sell buttons share SellActivityOther and
     * differ only in "canteen", 1 for sell_in_btn and 0 for sell_out_btn. The balance, points and
     * growth areas share BlanceActivity with "type" 1, 2 and 3. A view id not listed leaves intent
     * null, and nothing starts.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.headImageView:
                intent = new Intent(MainActivity.this, AccountActivity.class);
                break;
            case R.id.sell_in_btn:
                intent = new Intent(MainActivity.this, SellActivityOther.class);
                intent.putExtra("canteen", 1);
                break;
            case R.id.order_query_btn:
                intent = new Intent(MainActivity.this, OrderQueryActivity.class);
                break;
            case R.id.sell_out_btn:
                intent = new Intent(MainActivity.this, SellActivityOther.class);
                intent.putExtra("canteen", 0);
                break;
            case R.id.growth_bar:
                intent = new Intent(MainActivity.this, BlanceActivity.class);
                intent.putExtra("type", 3);
                break;
            case R.id.city:
                intent = new Intent(MainActivity.this,
                        CitySwitchingActivity.class);
                break;
            case R.id.layout_yue_item:
                intent = new Intent(MainActivity.this, BlanceActivity.class);
                intent.putExtra("type", 1);
                break;
            case R.id.layout_jifen_item:
                intent = new Intent(MainActivity.this, BlanceActivity.class);
                intent.putExtra("type", 2);
                break;
        }
        if (intent != null) {
            // Every screen opens with request code 10, and onActivityResult only hands the result
            // to the superclass.
            startActivityForResult(intent, 10);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed so the activity is not finished directly; ExitApp decides instead.
        // Other keys return false without going through super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ExitApp();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 双击退出
     */
    public void ExitApp() {
        // Two Back presses within 2000 ms exit. A press 1500 ms after the toast calls
        // ScreenManager's exit, while a press 2500 ms after shows the toast again and restarts the
        // window.
        if (System.currentTimeMillis() - exitTime > 2000) {
            Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            ScreenManager.getInstance().exit();
        }
    }

    /**
     * These four methods are required by the interface. The location work is done in the
     * AMapLocation overload below.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A fix counts as successful only when the location is not null and its AMap error code is
        // 0.
        if (amapLocation != null
                && amapLocation.getAMapException().getErrorCode() == 0) {
            local_city = amapLocation.getCity() != null ? amapLocation
                    .getCity() : "";
            addressPoint = new LatLonPoint(amapLocation.getLatitude(),
                    amapLocation.getLongitude());
            now_address = amapLocation.getAddress();

            // Only Quanzhou maps to "qz". Xiamen and every other city map to "xm".
            if (local_city.contains("泉州")) {
                city = "qz";
            } else if (local_city.contains("厦门")) {
                city = "xm";
            } else {
                city = "xm";
            }

            PreferencesUtils.putString(context, "local_city", city);
            List<CityBean> cityList = CityUtil.getCityLists(context);
            // Stores the id of each city whose name appears in the located city name, so if
            // several match, the last one in CityUtil's list wins. If none match, "cityid" keeps
            // any earlier value.
            for (int i = 0; i < cityList.size(); i++) {
                if (local_city.contains(cityList.get(i).getCityName())) {
                    PreferencesUtils.putInt(context, "cityid", cityList.get(i)
                            .getId());
                }
            }
            // Outside Quanzhou a notice is shown through Tools.ShowAreaNOQzDialog, given the
            // stored login state. Only inside Quanzhou is the delivery area fetched and checked.
            if (!local_city.contains("泉州")) {
                boolean m_state = Boolean.parseBoolean(PreferencesUtils.getString(
                        context, "state", "false"));
                Tools.ShowAreaNOQzDialog(context, local_city, m_state);
            } else {
                getStoreMap();
            }
        } else {
            // When locating fails, the screen assumes Quanzhou and stores its code and id, but
            // makes no delivery-area check.
            local_city = "泉州市";
            city = "qz";
            PreferencesUtils.putString(context, "local_city", city);
            List<CityBean> cityList = CityUtil.getCityLists(context);
            for (int i = 0; i < cityList.size(); i++) {
                if (local_city.contains(cityList.get(i).getCityName())) {
                    PreferencesUtils.putInt(context, "cityid", cityList.get(i)
                            .getId());
                }
            }
            Log.e("AmapErr", "Location ERR:"
                    + (amapLocation != null
                    ? amapLocation.getAMapException().getErrorCode() : "null"));
        }
    }

    /**
     * Fetches the delivery area for the stored city and cityid, and warns the user when the
     * located position lies outside it. The polygon is added to aMap only so that polygon.contains
     * can test addressPoint.
     */
    private void getStoreMap() {
        RequestQueue requestQueue = MyApplication.getRequestQueue(MainActivity.this);
        String JSONDataUrl = Constants.JP_URL
                + "StoreMapServlet?act=StoreScope&city=" + city + "&cityid="
                + PreferencesUtils.getInt(context, "cityid");

        System.out.println("response=" + JSONDataUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, JSONDataUrl, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Type type = new TypeToken<StoreMapBeans>() {
                        }.getType();
                        Gson gson = new Gson();
                        final StoreMapBeans storeMapBeans = gson.fromJson(
                                response.toString(), type);
                        List<StoreMapPointBean> points = storeMapBeans
                                .getStoreMap().getPoints();
                        // A missing or empty point list shows the same warning as a position
                        // outside the area.
                        if (points != null && !points.isEmpty()) {
                            aMap.moveCamera(CameraUpdateFactory
                                    .newLatLngZoom(Constants.QUANZHOU, 14));
                            PolygonOptions options = new PolygonOptions();
                            for (int i = 0; i < points.size(); i++) {
                                double x = Double.parseDouble(points.get(i)
                                        .getX());
                                double y = Double.parseDouble(points.get(i)
                                        .getY());
                                // Each point's x becomes the latitude and its y the longitude.
                                options.add(new LatLng(x, y));
                            }
                            Polygon polygon = aMap.addPolygon(options
                                    .strokeWidth(25)
                                    .strokeColor(Color.argb(50, 1, 1, 1))
                                    .fillColor(Color.argb(50, 1, 1, 1)));
                            LatLng point = new LatLng(addressPoint.getLatitude(),
                                    addressPoint.getLongitude());
                            if (!polygon.contains(point)) {
                                String message = "您当前位置: " + now_address
                                        + "，暂不在" + local_city + "配送范围内，请勿下单！";
                                ShowLocationDialog(message, "忽略");
                            }
                        } else {
                            String message = "您当前位置: " + now_address + "，暂不在"
                                    + local_city + "配送范围内，请勿下单！";
                            ShowLocationDialog(message, "忽略");
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }

        });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Shows a two-button dialog with the given message. The view with id positiveButton reads 查看范围
     * and opens PolygonActivity; the view with id negativeButton shows cancel_title and only
     * dismisses.
     */
    public void ShowLocationDialog(String message_str, String cancel_title) {
        final AlertDialog dlg = new AlertDialog.Builder(context,
                R.style.loading_dialog).create();
        // The dialog is shown first, so the custom layout set on its window afterwards replaces
        // the dialog's own content rather than being replaced by it.
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.two_alertdialog);
        TextView message = (TextView) window.findViewById(R.id.message);
        message.setText(message_str);
        TextView cancel = (TextView) window.findViewById(R.id.positiveButton);
        cancel.setText("查看范围");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                Intent polygonIntent = new Intent(context,
                        PolygonActivity.class);
                context.startActivity(polygonIntent);
            }
        });
        TextView ok = (TextView) window.findViewById(R.id.negativeButton);
        ok.setTextColor(context.getResources().getColor(R.color.huangse));
        ok.setText(cancel_title);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * Signs in again with the stored user number and this device's unique code. The header
     * refreshes only after this request and the GetUserInfo it triggers both succeed. Any other
     * state, or a network error, only prints to the console.
     */
    private void Login(String no) {
        RequestQueue requestQueue = MyApplication.getRequestQueue(context);
        String JSONDataUrl = Constants.JP_URL
                + "UserSignInServlet?act=Login&no=" + no + "&clientid="
                + Tools.getUniqueCode(context) + "&clienttype=1&action=2";
        System.out.println("response=" + JSONDataUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, JSONDataUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Gson gson = new Gson();
                        NewAvailableBean loginBean = gson.fromJson(response.toString(), NewAvailableBean.class);
                        if (loginBean.getState() == 1) {
                            System.out.println("OK,yes");
                            // The returned ssuid replaces the stored user number that later
                            // requests read.
                            PreferencesUtils.putString(context, "result",
                                    loginBean.getResult().getSsuid() + "");
                            GetUserInfo(loginBean.getResult().getSsuid() + "");
                        } else {
                            System.out.println("OK,no");
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("sorry,Error");
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Asks the server what type of account this device and user agent belong to, sending the
     * stored cityid, or 1 when none is stored. Any response clears the "checkUserPhone" flag. On
     * either a response or an error, progressDialog is dismissed if it is showing.
     */
    private void CheckUserPhone() throws UnsupportedEncodingException {
        RequestQueue requestQueue = MyApplication.getRequestQueue(context);
        String JSONDataUrl = Constants.JP_URL
                + "UserSignInServlet?act=checkUsetType&clientid="
                + Tools.getUniqueCode(context) + "&ua="
                + Tools.getUA(context) + "&clienttype=1&cityid="
                + PreferencesUtils.getInt(context, "cityid", 1);
        System.out.println(JSONDataUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, JSONDataUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("response=" + response);
                        PreferencesUtils.putBoolean(MainActivity.this,
                                "checkUserPhone", false);
                        Gson gson = new Gson();
                        userCheckBean = gson.fromJson(response.toString(),
                                NewAvailableBean.class);
                        // User type 1 gets a dialog that cannot be cancelled. Its only button
                        // opens LoginActivity in "注册" mode with the phone stored under
                        // "check_phone", using request code 1.
                        if (userCheckBean.getResult().getUserType() == 1) {
                            final AlertDialog dlg = new AlertDialog.Builder(context,
                                    R.style.loading_dialog).create();
                            dlg.show();
                            dlg.setCancelable(false);
                            Window window = dlg.getWindow();
                            window.setContentView(R.layout.one_alertdialog);
                            TextView message = (TextView) window
                                    .findViewById(R.id.message);
                            message.setText("为了保障您的帐号安全,请先设置密码哦");
                            TextView ok = (TextView) window
                                    .findViewById(R.id.positiveButton);
                            ok.setTextColor(getResources().getColor(
                                    R.color.huangse));
                            ok.setText("设置密码");
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dlg.dismiss();
                                    Intent register_In = new Intent(
                                            context,
                                            LoginActivity.class);
                                    register_In.putExtra("typeName", "注册");
                                    register_In
                                            .putExtra("phone", PreferencesUtils
                                                    .getString(context, "check_phone", ""));
                                    startActivityForResult(register_In, 1);
                                }
                            });
                        }
                        if (progressDialog != null
                                && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("sorry,Error");
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy. onCreate registers it through
        // initJpush on every start, whatever the login state.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
        // Stops location updates to this listener and releases the AMap proxy.
        mLocationManagerProxy.removeUpdates(this);
        mLocationManagerProxy.destroy();
    }

    /**
     * The high priority lets this receiver get ordered broadcasts of MESSAGE_RECEIVED_ACTION ahead
     * of lower-priority receivers.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Receives MESSAGE_RECEIVED_ACTION for as long as the activity exists: it is registered in
     * initJpush and unregistered in onDestroy.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

        }

    }

    /**
     * Asks the server for this user's push alias and, when state equals the string "true", sets it
     * on JPush. The callback only logs its string argument. Only initJpush calls it, for a
     * logged-in user, after JPushInterface.init.
     */
    private void setAlias(String no) {
        RequestQueue requestQueue = MyApplication.getRequestQueue(context);
        String JSONDataUrl = Constants.JP_URL + "UserServlet?act=userno&no="
                + no;
        System.out.println("response=" + JSONDataUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, JSONDataUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Gson gson = new Gson();
                        AliasBean aliasBean = gson.fromJson(response.toString(), AliasBean.class);
                        if (aliasBean.getState().equals("true")) {
                            JPushInterface.setAlias(context, aliasBean.getResultMsg(), new TagAliasCallback() {
                                public void gotResult(int responseCode, String registrationID, Set<String> localForbidSequence) {
                                    Log.i("alias", registrationID);
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Refreshes balance, growth and points for user no. A value of -1 skips that field, so a
     * partial answer leaves the other fields as shown. Balance and points are also cached in
     * preferences, while growth updates only the bar and label.
     */
    private void GetReturn_So_money(String no, String so_money, String growth, String integral) {
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        String JSONDataUrl = Constants.JP_URL + "UserServlet?act=userUpData&no=" + no + "&searchText=" + so_money + growth + integral;
        System.out.println("response=" + JSONDataUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, JSONDataUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Type type = new TypeToken<SearchInfoBeans>() {
                        }.getType();
                        Gson gson = new Gson();
                        final SearchInfoBeans searchInfoBeans = gson.fromJson(
                                response.toString(), type);
                        if (searchInfoBeans.getState() == 1) {
                            SearchInfoBean searchInfoBean = searchInfoBeans.getResult().getSearchInfo();
                            if (searchInfoBean.getGrowth() != -1) {
                                int mgrowth = searchInfoBean.getGrowth();
                                if (mgrowth <= 499) {
                                    max = 499;
                                } else if (mgrowth >= 500 && mgrowth <= 4999) {
                                    max = 4999;
                                } else if (mgrowth >= 5000) {
                                    max = 5000;
                                }
                                progressBar.setMax(max);
                                progressBar.setProgress(mgrowth);
                                lv_title.setText("下一级:" + mgrowth + "/" + max);
                            }
                            if (searchInfoBean.getIntegral() != -1) {
                                jifen.setText(Tools.clearZeroToNum(searchInfoBean.getIntegral() + ""));
                                PreferencesUtils.putString(context, "integral", Tools.clearZeroToNum(searchInfoBean.getIntegral() + ""));
                            }
                            if (searchInfoBean.getSo_money() != -1) {
                                yue.setText(Tools.clearZeroToNum(searchInfoBean.getSo_money() + ""));
                                PreferencesUtils.putString(context, "so_money", Tools.clearZeroToNum(searchInfoBean.getSo_money() + ""));
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Checks whether user no is still signed in on this device. The StringRequest is built without
     * a method, so Volley sends a GET. A network error only dismisses progressDialog if it is
     * showing.
     */
    private void CheckNo(String no) {
        RequestQueue requestQueue = MyApplication.getRequestQueue(context);
        String JSONDataUrl = Constants.JP_URL + "SoqzServlet?act=checkNO&no=" + no;//判断当前手机有没有在其他设备登录
        System.out.println("response=" + JSONDataUrl);
        StringRequest stringRequest = new StringRequest(
                JSONDataUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A plain substring test, so "false" anywhere in the body counts as signed in
                // elsewhere. The cached state becomes "false", the points reset to "0",
                // MainActivityNoLogin starts and this activity finishes. Any other response loads
                // the tiles through getImages.
                if (response.contains("false")) {
                    Log.i("false", response);
                    PreferencesUtils.putString(context, "state", "false");
                    PreferencesUtils.putString(context, "integral", "0");
                    Intent intent = new Intent(context, MainActivityNoLogin.class);
                    startActivity(intent);
                    finish();
                    Toast.makeText(context, "您的账号在其他地方登录了", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    getImages();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Compares the server's version code with the installed one. doInBackground runs on a worker
     * thread and fetches a "code;state" string, and onPostExecute runs on the main thread and
     * shows the dialog. For example, "12;1" against an installed 11 shows the mandatory update
     * dialog, "12;0" shows the optional one, and an installed 12 or higher shows nothing.
     */
    public class CheckVersion extends AsyncTask<Object, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Object... params) {
            // UpDateView is created once and kept, because onPostExecute calls its update dialogs.
            if (upDateView == null) {
                upDateView = new UpDateView(context, MainActivity.this);
            }
            String version_str = upDateView.getServerVerCode();
            // "code;state": a limit of -1 keeps the empty state of "12;", which split would drop.
            String[] version_str_array = version_str.split(";", -1);
            if (version_str_array != null && version_str_array.length > 0) {
                newVerCode = Integer.parseInt(version_str_array[0]);
                upstate = version_str_array[1];
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // 比較版本號
            int vercode = Config.getVerCode(context);
            // A server code of 0 or less never triggers an update.
            if (newVerCode > 0 && newVerCode > vercode) {
                // 顯示更新對話框
                if (upstate.equals("1")) {
                    upDateView.doMustNewVersionUpdate();
                } else {
                    upDateView.doNewVersionUpdate();
                }
            }
        }
    }
}
