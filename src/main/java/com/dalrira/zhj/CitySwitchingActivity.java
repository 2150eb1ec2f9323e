/*
 * Lets the user pick one of two service cities, either by tapping a city button or by asking for a
 * Baidu location fix, and asks for confirmation in a custom dialog before switching. onCreate sets
 * up the location client and button listeners and shows the city code stored under the "city"
 * preference, with "qz" as the default. A confirmed choice goes through SwitchCity, which sends
 * the code to the server. When the reply's state is "true" it updates the label and the stored
 * city, and every parsed reply ends the screen with result code 257.
 */
package com.dalrira.zhj;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;
import com.dalrira.zhj.bean.AddOrDelAddressBeans;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.util.PreferencesUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CitySwitchingActivity extends SwipeBackSherlockActivity implements View.OnClickListener {
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.city_scroll_view)
    ScrollView city_scroll_view;
    /**
     * After onCreate this and mLocClient refer to the same LocationClient object.
     */
    public LocationClient mLocationClient = null;
    @InjectView(R.id.current_city_name)
    TextView current_city_name;
    @InjectView(R.id.btn_switch)
    TextView btn_switch;
    @InjectView(R.id.qz_btn)
    TextView qz_btn;
    @InjectView(R.id.xm_btn)
    TextView xm_btn;
    private LocationClient mLocClient;
    public GeofenceClient mGeofenceClient;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_switch);
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        // Fixes arrive on MyLocationListenner, which opens the confirmation dialog with the
        // detected city name.
        mLocationClient = new LocationClient(this);
        mLocationClient.setAK("YOUR_BAIDU_LOCATION_AK");
        mLocationClient.registerLocationListener(new MyLocationListenner());

        mGeofenceClient = new GeofenceClient(this);
        mLocClient=mLocationClient;
        // The options ask for network-first positioning with address type "all" and POI details,
        // and disable the cache so each request asks for a fresh fix.
        LocationClientOption option = new LocationClientOption();
        option.setServiceName("com.baidu.location.service_v2.9");
        option.setPoiExtraInfo(true);
        option.setPriority(LocationClientOption.NetWorkFirst);
        option.setAddrType("all");
        option.setPoiNumber(10);
        option.disableCache(true);
        mLocClient.setLocOption(option);
        btn_switch.setOnClickListener(this);
        qz_btn.setOnClickListener(this);
        xm_btn.setOnClickListener(this);
        // Only the codes "qz" and "xm" map to a label; any other stored value leaves the label as
        // the layout defines it.
        String city=PreferencesUtils.getString(this, "city", "qz");
        if(city.equals("qz")){
            current_city_name.setText("泉州市");
        }else if(city.equals("xm")){
            current_city_name.setText("厦门市");
        }

    }
    /**
     * Starts the client and asks for one fix. The result comes back asynchronously through
     * MyLocationListenner, not from this method.
     */
    public void onRefreshStarted() {
        mLocClient.start();
        mLocClient.requestLocation();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_switch:
                onRefreshStarted();
                break;
            case R.id.qz_btn:
                ShowAreaDialog("泉州市");
                break;
            case R.id.xm_btn:
                ShowAreaDialog("厦门市");
                break;
        }

    }
    /**
     * Builds a dialog that can't be cancelled by back or outside touch and names the given city.
     * The view with id positiveButton is labelled 切换 and only dismisses. The view with id
     * negativeButton is labelled 确认 and commits the switch.
     */
    public void ShowAreaDialog(final String title) {
        final AlertDialog dlg = new AlertDialog.Builder(this,R.style.loading_dialog).create();
        dlg.setCancelable(false);
        dlg.show();
        Window window = dlg.getWindow();
        // 设置窗口的内容页面,two_title_alertdialog.xml文件中定义view内容
        window.setContentView(R.layout.two_title_alertdialog);
        TextView title1 = (TextView) window.findViewById(R.id.title);
        title1.setText("确认地址");
        TextView message = (TextView) window.findViewById(R.id.message);
        message.setText("您当前定位城市为"+title+"，确认无误后才可正常下单。");
        TextView cancel = (TextView) window.findViewById(R.id.positiveButton);
        cancel.setText("切换");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        TextView ok = (TextView) window.findViewById(R.id.negativeButton);
        ok.setTextColor(getResources().getColor(R.color.huangse));
        ok.setText("确认");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                // The title is matched by substring, so a located name such as 厦门市 and the button
                // labels both map to a code. A city containing neither name just closes the
                // dialog.
                if(title.contains("泉州")){
                    SwitchCity("qz");
                }else if(title.contains("厦门")){
                    SwitchCity("xm");
                }
            }
        });
    }

    /**
     * Sends the chosen code and the "result" value from getSp() as the no parameter, all in the
     * query string with a null body. For example, choosing "qz" requests JP_URL +
     * "SoqzServlet?act=upcity&no=<result>&city=qz".
     */
    private void SwitchCity(final String city) {
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        String JSONDataUrl=Constants.JP_URL+"SoqzServlet?act=upcity&no="+getSp().getString("result", "")+"&city="+city;
        System.out.println("response="+JSONDataUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,JSONDataUrl,null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Gson gson = new Gson();
                        AddOrDelAddressBeans resultBean= gson.fromJson(response.toString(),AddOrDelAddressBeans.class);
                        // The label and the stored "city" change only when the reply's state is
                        // "true". Otherwise only the server's result message is shown.
                        if(resultBean.getState().equals("true")){
                            if(city.equals("qz")){
                                current_city_name.setText("泉州市");
                            }else if(city.equals("xm")){
                                current_city_name.setText("厦门市");
                            }
                            PreferencesUtils.putString(CitySwitchingActivity.this, "city", city);
                        }
                        Toast.makeText(CitySwitchingActivity.this, resultBean.getResult(), Toast.LENGTH_SHORT).show();
                        System.out.println("response=" + response);
                        // The result code and finish run for every parsed reply, including one
                        // whose state is not "true", so the caller receives 257 either way.
                        setResult(257);
                        finish();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("sorry,Error");
            }
        });
        requestQueue.add(jsonObjectRequest);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocationClient.stop();
        mLocClient.stop();

    }
    /**
     * 实现实位回调监听
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // The city is checked against the literal text "null" as well as Java null, so a fix
            // without a resolved city opens no dialog.
            if (location != null && location.getCity()!=null&&!location.getCity().equals("null")){
                    ShowAreaDialog(location.getCity());
            }
        }
        /**
         * POI results are ignored; only onReceiveLocation acts on a fix.
         */
        @Override
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

}
