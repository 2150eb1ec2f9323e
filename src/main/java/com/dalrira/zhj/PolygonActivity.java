package com.dalrira.zhj;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.PolygonOptions;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;
import com.dalrira.zhj.bean.StoreMapBeans;
import com.dalrira.zhj.bean.StoreMapPointBean;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.util.PreferencesUtils;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

/**
 * 配送范围: draws the store's delivery area (StoreScope points, x = latitude, y = longitude) as a
 * polygon on the map.
 */
public class PolygonActivity extends SwipeBackSherlockActivity {

    private MapView mapView;
    private AMap aMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.polygon_activity);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        getStoreMap();
    }

    private void getStoreMap() {
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        String JSONDataUrl = Constants.JP_URL
                + "StoreMapServlet?act=StoreScope&city="
                + PreferencesUtils.getString(this, "local_city", "qz") + "&cityid="
                + PreferencesUtils.getInt(this, "cityid", 1);
        System.out.println("response=" + JSONDataUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, JSONDataUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        StoreMapBeans storeMapBeans = new Gson().fromJson(response.toString(), StoreMapBeans.class);
                        List<StoreMapPointBean> points = storeMapBeans.getStoreMap().getPoints();
                        if (points == null || points.isEmpty()) {
                            Toast.makeText(PolygonActivity.this, "暂无配送范围", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        PolygonOptions options = new PolygonOptions();
                        for (int i = 0; i < points.size(); i++) {
                            options.add(new LatLng(Double.parseDouble(points.get(i).getX()),
                                    Double.parseDouble(points.get(i).getY())));
                        }
                        aMap.addPolygon(options.strokeWidth(4)
                                .strokeColor(Color.argb(150, 1, 1, 1))
                                .fillColor(Color.argb(50, 1, 1, 1)));
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                                Double.parseDouble(points.get(0).getX()),
                                Double.parseDouble(points.get(0).getY())), 14));
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(PolygonActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                    }
                });
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
