/*
 * Builds the home screen shown while no user is logged in. onCreate binds the views, then starts
 * four independent asynchronous jobs: image loading, ad loading, a one-shot city lookup and a
 * version check. Each job updates the screen from its own callback. Most buttons lead to
 * LoginActivity. The sell-out button, the city label and ad slides open other screens. onResume
 * may run a phone/account check that can prompt for a password. Two SharedPreferences flags carry
 * state across launches: one for the first-open dialog and one for the pending phone check.
 */
package com.dalrira.zhj;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrira.zhj.adapter.MyGridAdapter;
import com.dalrira.zhj.bean.AdBean;
import com.dalrira.zhj.bean.AdBeans;
import com.dalrira.zhj.bean.ImageBean;
import com.dalrira.zhj.bean.ImageInfoBeans;
import com.dalrira.zhj.bean.NewAvailableBean;
import com.dalrira.zhj.update.Config;
import com.dalrira.zhj.update.UpDateView;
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
import java.util.List;

import org.json.JSONObject;

public class MainActivityNoLogin extends Activity implements View.OnClickListener, BaseSliderView.OnSliderClickListener, AMapLocationListener {
    /**
     * These fields are filled by ButterKnife.inject in onCreate through
     * MainActivityNoLogin$$ViewInjector. That injector assigns them directly, which is why they
     * are not private.
     */
    @InjectView(R.id.gridview)
    MyGridView gridview;
    @InjectView(R.id.growth_bar)
    LinearLayout growth_bar;
    @InjectView(R.id.headImageView)
    SimpleDraweeView headImageView;
    @InjectView(R.id.ad_view_line)
    View ad_view_line;
    @InjectView(R.id.ad_view)
    FrameLayout ad_view;
    @InjectView(R.id.top_scroll_view)
    ScrollView top_scroll_view;
    @InjectView(R.id.slider)
    SliderLayout mDemoSlider;
    @InjectView(R.id.custom_indicator)
    PagerIndicator custom_indicator;
    @InjectView(R.id.login_btn)
    LinearLayout login_btn;
    @InjectView(R.id.register_btn)
    LinearLayout register_btn;
    @InjectView(R.id.sell_in_btn)
    LinearLayout sell_in_btn;
    @InjectView(R.id.order_query_btn)
    LinearLayout order_query_btn;
    @InjectView(R.id.sell_out_btn)
    LinearLayout sell_out_btn;
    @InjectView(R.id.city)
    TextView cityName;
    @InjectView(R.id.login)
    TextView login;
    @InjectView(R.id.register)
    TextView register;


    private Activity context;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    private long exitTime = 0;
    /**
     * Created only in onResume when check_phone is set. It may still be null when CheckUserPhone's
     * callbacks run, which is why they null-check it.
     */
    private Dialog progressDialog;
    private NewAvailableBean userCheckBean;
    /**
     * Overwritten in onCreate from the stored IsFirstOpenSell flag, which defaults to true on a
     * fresh install.
     */
    private boolean isFirstOpenSell = false;
    /**
     * Filled by the ad response. Each slide's bundle stores an index into this list.
     */
    public List<AdBean> adInfolists;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco must be initialized before setContentView, because the layout inflates
        // SimpleDraweeView widgets.
        Fresco.initialize(this);
        setContentView(R.layout.main_activity_no_login);
        // Injection needs the layout set just above, and every later use of the view fields
        // depends on it.
        ButterKnife.inject(this);
        context = this;

        // Registering here lets ScreenManager's exit() close this activity along with the others.
        ScreenManager.getInstance().addActivity(this);

        FrameLayout.LayoutParams sp_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        sp_params.width = Tools.GetDm(this).widthPixels;
        // The slider keeps a 7:2 ratio by integer arithmetic. For example, a 1080 px wide screen
        // gives a height of 2160 / 7 = 308 px.
        sp_params.height = sp_params.width * 2 / 7;
        mDemoSlider.setLayoutParams(sp_params);

        // settings is assigned before getImages so that its response callback can later write the
        // flag back through it.
        settings = context.getSharedPreferences("IsFirstOpenSell", MODE_PRIVATE);
        isFirstOpenSell = settings.getBoolean("IsFirstOpenSell", true);

        getImages();
        GetAdInfos();

        init();
        mLocationManagerProxy = LocationManagerProxy.getInstance(context);
        mLocationManagerProxy.setGpsEnable(false);
        // GPS is turned off before the request. The result arrives in
        // onLocationChanged(AMapLocation), which sets the city label.
        mLocationManagerProxy.requestLocationData("lbs", -1,
                15, this);

        // setFlags replaces all existing paint flags, so anti-aliasing is turned back on on the
        // next line.
        login.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        login.getPaint().setAntiAlias(true);//抗锯齿
        register.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        register.getPaint().setAntiAlias(true);//抗锯齿


        login_btn.setOnClickListener(this);
        headImageView.setOnClickListener(this);

        growth_bar.setOnClickListener(this);

        register_btn.setOnClickListener(this);
        sell_in_btn.setOnClickListener(this);
        order_query_btn.setOnClickListener(this);
        sell_out_btn.setOnClickListener(this);
        cityName.setOnClickListener(this);


        // The single null argument only satisfies the varargs signature; doInBackground ignores
        // its parameters.
        new CheckVersion().execute((Void) null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Keeping the grid unfocusable stops it from taking focus when it gets its adapter.
        gridview.setFocusable(false);


        // While check_phone holds a value, every resume sets the flag again and shows a loading
        // dialog. The phone check therefore repeats on each resume.
        if (!PreferencesUtils.getString(context, "check_phone", "").equals("")) {
            PreferencesUtils.putBoolean(this, "checkUserPhone", true);
            progressDialog = Tools.createLoadingDialog(this, "正在加载中，请稍候...");
            progressDialog.show();
        }
        // Even with an empty check_phone, the check still runs if an earlier attempt left the flag
        // true. Only a successful response clears it.
        if (PreferencesUtils.getBoolean(this, "checkUserPhone", false)) {
            try {
                CheckUserPhone();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Posts a request for two image groups. The hpii list feeds the grid. The first nuri image is
     * used only in the one-time promotion dialog. Network errors are ignored, so the grid simply
     * stays empty.
     */
    private void getImages() {
        RequestQueue requestQueue = MyApplication.getRequestQueue(context);
        // 生成请求的URL
        String JSONDataUrl = Constants.JP_URL +
                "AppImage?act=appHpImage&searchText=nuri,hpii";
        System.out.println("response=" + JSONDataUrl);
        // 生成获取数据的请求Request
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                JSONDataUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Type type = new TypeToken<ImageInfoBeans>() {
                }.getType();
                Gson gson = new Gson();
                ImageInfoBeans imageBeans = gson.fromJson(response.toString(), type);
                // Only a state of 1 is treated as a usable result. Any other state leaves the
                // screen unchanged.
                if (imageBeans.getState() == 1) {
                    final List<ImageBean> img_nuri_list = imageBeans.getResult().getNuri();
                    final List<ImageBean> img_hpiii_list = imageBeans.getResult().getHpii();
                    gridview.setAdapter(new MyGridAdapter(MainActivityNoLogin.this, img_hpiii_list, false));

                    // The dialog appears only while the stored flag is still true. It can't be
                    // cancelled or dismissed by touching outside, so the user must use the close
                    // or submit view.
                    if (isFirstOpenSell) {
                        final AlertDialog dlg = new AlertDialog.Builder(context, R.style.loading_dialog).create();
                        dlg.setCancelable(false);
                        dlg.setCanceledOnTouchOutside(false);
                        dlg.show();

                        Window window = dlg.getWindow();
                        // The custom content is set after show(), once the dialog window exists.
                        // The views are then looked up in that window.
                        window.setContentView(R.layout.register_dialog);
                        SimpleDraweeView new_register_ad = (SimpleDraweeView)
                                window.findViewById(R.id.new_register_ad);
                        new_register_ad.setImageURI(Uri.parse(img_nuri_list.get(0).getImage()));

                        ImageView img = (ImageView) window.findViewById(R.id.close);
                        img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dlg.dismiss();
                            }

                        });
                        TextView submit = (TextView) window.findViewById(R.id.submit);
                        submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dlg.dismiss();
                                Intent register_In = new Intent(MainActivityNoLogin.this, LoginActivity.class);
                                startActivityForResult(register_In, 1);
                            }

                        });

                        // The flag is written as soon as the dialog is shown, not when it is
                        // closed. A single display is therefore enough to stop it from ever
                        // appearing again.
                        editor = settings.edit();
                        editor.putBoolean("IsFirstOpenSell", false);
                        editor.commit();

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
     * Loads the ad list from the R.string.api base. It turns each entry into one slide, or hides
     * the whole ad area and its divider line when the list is null or empty.
     */
    private void GetAdInfos() {
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        // 生成请求的URL
        String JSONDataUrl = getString(R.string.api) + "AppImage?act=advertising";
        System.out.println("response=" + JSONDataUrl);
        // 生成获取数据的请求Request
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.DEPRECATED_GET_OR_POST,
                JSONDataUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Type type = new TypeToken<AdBeans>() {
                }.getType();
                Gson gson = new Gson();
                AdBeans taskBeans = gson.fromJson(response.toString(), type);

                adInfolists = taskBeans.getResult();
                if (adInfolists != null && adInfolists.size() > 0) {
                    String[] array = new String[adInfolists.size()];
                    for (int i = 0; i < adInfolists.size(); i++) {
                        array[i] = adInfolists.get(i).getImage();
                    }
                    // The loop runs once per ad, since the array has the same length as
                    // adInfolists. Each slide's image comes straight from the list entry.
                    for (int i = 0; i < array.length; i++) {
                        DefaultSliderView textSliderView = new DefaultSliderView(MainActivityNoLogin.this);
                        textSliderView
                                .image(adInfolists.get(i).getImage())
                                .setScaleType(DefaultSliderView.ScaleType.Fit)
                                .setOnSliderClickListener(MainActivityNoLogin.this);
                        // Each slide gets a fresh bundle holding its ad name and its index. For
                        // example, the third ad carries position 2, which onSliderClick forwards.
                        textSliderView.bundle(new Bundle());
                        textSliderView.getBundle().putString("extra", adInfolists.get(i).getName());
                        textSliderView.getBundle().putInt("position", i);
                        mDemoSlider.addSlider(textSliderView);
                    }
                    // The slider is configured only after all slides are added. It switches slides
                    // every 4000 ms.
                    mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Default);
                    mDemoSlider.setCustomIndicator(custom_indicator);
                    mDemoSlider.setCustomAnimation(new DescriptionAnimation());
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
     * Opens DiscountActivity with the clicked slide's list index as position, taken from the
     * bundle set in GetAdInfos.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        Intent intent = new Intent(this, DiscountActivity.class);
        intent.putExtra("position", slider.getBundle().getInt("position"));
        startActivity(intent);
    }


    /**
     * The sell-out button and the city label have their own targets. Every other registered view
     * (login, head image, growth bar, register, sell-in and order query) opens LoginActivity with
     * request code 10.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sell_out_btn:
                Intent intent_sell_other = new Intent(this, SellActivityOther.class);
                // The canteen extra is always 0 from this screen.
                intent_sell_other.putExtra("canteen", 0);
                startActivity(intent_sell_other);

                break;
            case R.id.city:
                Intent intent_city_select = new Intent(this, CitySwitchingActivity.class);
                startActivity(intent_city_select);
                break;
            default:
                Intent intent = new Intent(this, LoginActivity.class);
                startActivityForResult(intent, 10);
                break;
        }
    }


    /**
     * Back is consumed and routed to ExitApp. Any other key returns false, meaning unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ExitApp();
            flag = true;
        }
        return flag;
    }

    /**
     * Two back presses within 2000 ms exit every activity held by ScreenManager. A slower press
     * shows the toast again and restarts the window.
     */
    public void ExitApp() {
        if (System.currentTimeMillis() - exitTime > 2000) {
            Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            ScreenManager.getInstance().exit();
        }
    }

    private LocationManagerProxy mLocationManagerProxy;
    private AMap aMap;


    /**
     * Only the AMapLocation callback does any work. These four plain location callbacks are left
     * empty.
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

    /**
     * Requires a non-null location with error code 0. A null city becomes an empty string, which
     * then matches neither name.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null
                && amapLocation.getAMapException().getErrorCode() == 0) {
            String local_city = "";
            if (amapLocation.getCity() != null) {
                local_city = amapLocation.getCity();
            }
            // Matching is by substring. For example, a city of 厦门市 contains 厦门, so the label reads
            // 城市: 厦门. Any other city gives 城市: 其他.
            if (local_city.contains("泉州")) {
                cityName.setText("城市: 泉州");
            } else if (local_city.contains("厦门")) {
                cityName.setText("城市: 厦门");
            } else {
                cityName.setText("城市: 其他");
            }

        } else {
            // A failed or null location falls back to the same label as a 泉州 match.
            cityName.setText("城市: 泉州");
        }

    }

    /**
     * Creates a throwaway MapView only to obtain its AMap. The null check keeps this to a single
     * creation for the life of the activity.
     */
    private void init() {

        if (aMap == null) {
            aMap = new MapView(context).getMap();

        }
    }

    /**
     * Sends a GET request with the device code, user agent, client type 1 and the stored cityid,
     * which defaults to 1. The parameters are concatenated into the URL as they are.
     */
    private void CheckUserPhone() throws UnsupportedEncodingException {
        RequestQueue requestQueue = MyApplication.getRequestQueue(context);
        // 生成请求的URL
        String JSONDataUrl = Constants.JP_URL +
                "UserSignInServlet?act=checkUsetType&" +
                "clientid=" + Tools.getUniqueCode(context) + "&ua=" + Tools.getUA(context) +
                "&clienttype=1&cityid=" + PreferencesUtils
                .getInt(context, "cityid", 1);
        System.out.println(JSONDataUrl);
        //生成获取数据的请求Request
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                JSONDataUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("response=" +
                                response);
                        // The flag is cleared before parsing, so any delivered response stops the
                        // repeat. A network error keeps the flag set, and the check is retried on
                        // the next resume.
                        PreferencesUtils.putBoolean(MainActivityNoLogin.this, "checkUserPhone", false);

                        Gson gson = new Gson();
                        userCheckBean = gson.fromJson(response.toString(), NewAvailableBean.class);
                        // A user type of 1 gets a non-cancelable prompt to set a password. Its
                        // button opens LoginActivity with typeName 注册 and the stored phone, using
                        // request code 1.
                        if (userCheckBean.getResult().getUserType() == 1) {
                            final AlertDialog dlg = new AlertDialog.Builder(context, R.style.loading_dialog).create();
                            dlg.show();
                            dlg.setCancelable(false);
                            Window window = dlg.getWindow();
                            window.setContentView(R.layout.one_alertdialog);
                            TextView message = (TextView) window.findViewById(R.id.message);
                            message.setText("为了保障您的帐号安全,请先设置密码哦");
                            TextView ok = (TextView) window.findViewById(R.id.positiveButton);
                            ok.setTextColor(getResources().getColor(R.color.huangse));
                            ok.setText("设置密码");
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dlg.dismiss();
                                    Intent register_In = new Intent(context, LoginActivity.class);
                                    register_In.putExtra("typeName", "注册");
                                    register_In.putExtra("phone", PreferencesUtils.getString(context, "check_phone", ""));
                                    startActivityForResult(register_In, 1);
                                }

                            });
                        }
                        // Runs whether or not the prompt was shown, so the loading dialog always
                        // closes once a response arrives.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("sorry,Error");
                // On error, only the loading dialog is closed. No message is shown to the user.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        requestQueue.add(jsonObjectRequest);

    }

    private SharedPreferences.Editor editor;
    private SharedPreferences settings;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request that returns result code 257 closes this screen, whatever its request code.
        if (resultCode == 257) {
            finish();
        }
    }

    // 版本更新
    private UpDateView upDateView;
    /**
     * Stays 0 until a server version string is parsed. onPostExecute does nothing while it is 0.
     */
    private int newVerCode = 0;
    /**
     * The default "0" means an optional update if the version check never sets it.
     */
    private String upstate = "0";

    /**
     * The server version string is "code;state", e.g. "12;1" gives code 12 and forced update, and
     * "12;" (an empty state) an optional one. The code must be an integer.
     */
    public class CheckVersion extends AsyncTask<Object, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Object... params) {
            // Runs off the main thread, so the server version fetch inside UpDateView does not
            // block the UI.
            if (upDateView == null) {
                upDateView = new UpDateView(context, MainActivityNoLogin.this);
            }
            //获取服务器端的版本号
            // A limit of -1 keeps the empty state of "12;", which split would drop.
            String[] version_str = upDateView.getServerVerCode().split(";", -1);
            if (version_str != null && version_str.length > 0) {
                newVerCode = Integer.parseInt(version_str[0]);
                upstate = version_str[1];
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // An update is offered only when the server code is positive and above the installed
            // code. For example, server 12 against installed 10 with state 1 forces the update,
            // while an installed 12 offers nothing.
            int vercode = Config.getVerCode(context);
            if (newVerCode > 0) {
                if (newVerCode > vercode) {
                    if (upstate.equals("1")) {
                        upDateView.doMustNewVersionUpdate();
                    } else {
                        upDateView.doNewVersionUpdate();//更新新版本
                    }
                }
            }
        }
    }
}
