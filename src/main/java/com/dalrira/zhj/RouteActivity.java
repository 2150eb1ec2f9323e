/*
 * Shows a walking route on an AMap map between two points that the server returns for one order.
 * onCreate starts the MapView and init registers this activity as the route and geocode listener,
 * then calls getEndPoint. getEndPoint posts a Volley request; its response turns the staff and
 * user coordinates into startPoint and endPoint and starts an asynchronous walk route search.
 * onWalkRouteSearched then redraws the map with the first path and two markers. getEndPoint shows
 * the progress dialog, and the callback that ends the chain dismisses it; the refresh button in
 * the action bar runs the whole chain again.
 */
package com.dalrira.zhj;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.overlay.WalkRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;
import com.dalrira.zhj.bean.StaffPointBean;
import com.dalrira.zhj.bean.StaffPointBeans;
import com.dalrira.zhj.util.AMapUtil;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.util.Tools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class RouteActivity extends SwipeBackSherlockActivity implements
        RouteSearch.OnRouteSearchListener, GeocodeSearch.OnGeocodeSearchListener {

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Created in init and kept for the activity's lifetime, so every query sends its result back
     * to onWalkRouteSearched.
     */
    private RouteSearch routeSearch;
    /**
     * Holds the last result that had at least one path; a result without a path does not overwrite
     * it.
     */
    private WalkRouteResult walkRouteResult;
    private AMap aMap;
    private MapView mapView;
    /**
     * Both markers are created again on each successful route; aMap.clear removes the earlier ones
     * first.
     */
    private Marker startMk;
    private Marker targetMk;
    /**
     * Created on the first call to showProgressDialog and reused by later refreshes.
     */
    private Dialog progDialog = null;// 搜索时进度条
    /**
     * Passed unchanged as the mode of every WalkRouteQuery; nothing in this class changes it from
     * 0.
     */
    private int walkMode = 0;
    private GeocodeSearch geocoderSearch;
    /**
     * Set from the server response before each search and read again in onWalkRouteSearched to
     * place the markers, so both must be non-null when a route result arrives.
     */
    private LatLonPoint startPoint = null;
    private LatLonPoint endPoint = null;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The custom action view replaces a plain menu entry, and tapping its button reruns
        // getEndPoint: dialog shown, points fetched again, route planned again.
        View customNav = getLayoutInflater().inflate(R.layout.action_bar_btn, null);
        TextView button = (TextView) customNav.findViewById(R.id.button);
        button.setText("刷新");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEndPoint();
            }
        });
        // SHOW_AS_ACTION_ALWAYS keeps the refresh view in the action bar instead of the overflow
        // menu.
        menu.add("ok").setActionView(customNav).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.route_activity);
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        // mapView.onCreate must receive the saved state before init calls mapView.getMap.
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        init();
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // The map is fetched only once, so init keeps any AMap it already holds.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        // Runs last, after both listeners are registered, so the callbacks that the request chain
        // triggers reach this activity.
        getEndPoint();
    }

    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {
        // The search runs asynchronously; its outcome arrives in onWalkRouteSearched, not as a
        // return value.
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo,
                walkMode);
        routeSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
    }

    /**
     * 步行路线规划结果回调
     */
    @Override
    public void onWalkRouteSearched(final WalkRouteResult result, int rCode) {
        // The dialog is dismissed before any check, so it is hidden on success and on every error
        // code.
        dissmissProgressDialog();// 隐藏对话框
        // Code 0 is handled as success; 27 and 32 each get their own toast, and any other code is
        // shown with its number.
        if (rCode == 0) {
            // At least one path is required, and only the first path is drawn.
            if (result != null && result.getPaths() != null
                    && result.getPaths().size() > 0) {
                walkRouteResult = result;
                WalkPath walkPath = walkRouteResult.getPaths().get(0);
                // Clearing first stops a refresh from stacking a new route and new markers on top
                // of the old ones.
                aMap.clear();// 清理地图上的所有覆盖物
                aMap.setTrafficEnabled(false);
                WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
                        this, aMap, walkPath,
                        walkRouteResult.getStartPos(),
                        walkRouteResult.getTargetPos());
                // Removes anything this overlay drew before addToMap draws the path.
                walkRouteOverlay.removeFromMap();
                walkRouteOverlay.addToMap();
                // Moves the camera so the whole route fits on screen.
                walkRouteOverlay.zoomToSpan();
                walkRouteOverlay.setNodeIconVisibility(false);//是否在地图上的转乘点显示公交标志或步行小人标志。

                // The markers use the startPoint and endPoint fields, not the start and target
                // positions in the result.
                LatLng start_latng = new LatLng(startPoint.getLatitude(), startPoint.getLongitude());
                LatLng end_latng = new LatLng(endPoint.getLatitude(), endPoint.getLongitude());

                // An anchor of (0.5, 1) places the bottom centre of the icon on the point.
                startMk = aMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 1).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_st))
                        .position(start_latng));
                startMk.showInfoWindow();
                targetMk = aMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 1).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_en))
                        .position(end_latng));
                targetMk.showInfoWindow();
            } else {
                Toast.makeText(this, "没有结果", Toast.LENGTH_SHORT).show();
            }
        } else if (rCode == 27) {

            Toast.makeText(this, "没有网络", Toast.LENGTH_SHORT).show();
        } else if (rCode == 32) {

            Toast.makeText(this, "key无效", Toast.LENGTH_SHORT).show();
        } else {

            Toast.makeText(this, "其他错误:" + rCode,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示进度框
     */
    private void showProgressDialog() {
        // The dialog is built lazily the first time and shown again on later calls.
        if (progDialog == null)
            progDialog = Tools.createLoadingDialog(this, "正在搜索...");
        progDialog.show();
    }

    /**
     * 隐藏进度框
     */
    private void dissmissProgressDialog() {
        // The null check covers a dismiss call made before the dialog was ever created.
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    private void getEndPoint() {

        // The activity must be started with an extras bundle that holds order_id, because that
        // bundle is read again on every refresh; the no parameter comes from pre's "result" entry.
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        String JSONDataUrl = Constants.JP_URL + "StoreMapServlet?act=staffPoint&no="
                + pre.getString("result", "") + "&order_id=" + getIntent().getExtras().getString("order_id");
        // The dialog goes up before the request; each response branch that does not start a route
        // search dismisses it, and so does the error listener.
        showProgressDialog();
        System.out.println("response=" + JSONDataUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, JSONDataUrl, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Gson maps the whole JSON object onto StaffPointBeans through the
                        // TypeToken type.
                        Type type = new TypeToken<StaffPointBeans>() {
                        }.getType();
                        Gson gson = new Gson();
                        StaffPointBeans mixData = gson.fromJson(response.toString(), type);

                        // The staff point becomes the route start and the user point becomes the
                        // route end.
                        StaffPointBean mStaffpointBean = mixData.getStaffpoint();
                        StaffPointBean mUserpointBean = mixData.getUserpoint();

                        if (mStaffpointBean != null && mUserpointBean != null) {
                            // An empty coordinate in either point stops the search with a toast;
                            // parseDouble would otherwise throw on the empty string.
                            if (mStaffpointBean.getX().equals("") ||
                                    mStaffpointBean.getY().equals("") ||
                                    mUserpointBean.getX().equals("") ||
                                    mUserpointBean.getY().equals("")) {

                                Toast.makeText(RouteActivity.this, "?当前数据不完整，暂时不能定位，请稍后重试...", Toast.LENGTH_SHORT).show();
                                dissmissProgressDialog();
                            } else {
                                Log.i("point", "开始:经纬度值:" + mStaffpointBean.getX()
                                        + ":" + mStaffpointBean.getY());
                                // For both points X is passed as latitude and Y as longitude; X
                                // "30.5" with Y "114.3" gives LatLonPoint(30.5, 114.3).
                                startPoint = new LatLonPoint(Double.parseDouble(mStaffpointBean.getX()), Double.parseDouble(mStaffpointBean.getY()));
                                endPoint = new LatLonPoint(Double.parseDouble(mUserpointBean.getX()), Double.parseDouble(mUserpointBean.getY()));

                                // The dialog stays visible until onWalkRouteSearched dismisses it.
                                searchRouteResult(startPoint, endPoint);
                            }

                        } else {
                            // Only startPoint is cleared; endPoint keeps whatever the previous
                            // response set.
                            startPoint = null;
                            Toast.makeText(RouteActivity.this, "获取失败,请重试...", Toast.LENGTH_SHORT).show();
                            dissmissProgressDialog();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only hides the dialog; the user sees no message.
                dissmissProgressDialog();
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * The address is geocoded asynchronously with a fixed second query argument; the match arrives
     * in onGeocodeSearched.
     */
    public void getEndLatlon(String end_address) {
        GeocodeQuery query = new GeocodeQuery(end_address, "0595");
        geocoderSearch.getFromLocationNameAsyn(query);
    }

    /**
     * Only walk queries are sent from here, so the bus and drive callbacks have nothing to handle.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult arg0, int arg1) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // Uses the same result codes as the walk callback, but does not touch the progress dialog.
        if (rCode == 0) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                // The first match wins: the camera animates to it at zoom 15, endPoint is
                // replaced, and the route is planned again from the current startPoint, which must
                // already be set.
                GeocodeAddress address = result.getGeocodeAddressList().get(0);

                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        AMapUtil.convertToLatLng(address.getLatLonPoint()), 15));

                Log.i("point", "结束:经纬度值:" + address.getLatLonPoint()
                        + "\n位置描述:" + address.getFormatAddress());
                endPoint = address.getLatLonPoint();

                searchRouteResult(startPoint, endPoint);
            } else {
                Toast.makeText(RouteActivity.this, "没有结果", Toast.LENGTH_SHORT)
                        .show();
            }
        } else if (rCode == 27) {
            Toast.makeText(RouteActivity.this, "网络错误", Toast.LENGTH_SHORT)
                    .show();
        } else if (rCode == 32) {
            Toast.makeText(RouteActivity.this, "key无效", Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(RouteActivity.this, "其他错误:" + rCode,
                    Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult arg0, int arg1) {

    }

    /**
     * The MapView has to receive each lifecycle call from the activity to pause, resume and save
     * its own state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Forwarding onDestroy lets the MapView release its map resources together with the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
