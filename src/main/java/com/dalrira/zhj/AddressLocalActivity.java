package com.dalrira.zhj;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;

/**
 * Picks the user's location for AddEditAddressActivity: the located point is marked on the map
 * and its address can be corrected. Returns 258 with double "x" (latitude), double "y"
 * (longitude) and String "address".
 */
public class AddressLocalActivity extends SwipeBackSherlockActivity implements AMapLocationListener, View.OnClickListener {

    private MapView mapView;
    private AMap aMap;
    private EditText address;
    private LocationManagerProxy mLocationManagerProxy;
    /**
     * Null until a location arrives; submitting needs it.
     */
    private LatLng point;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_local_activity);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        address = (EditText) findViewById(R.id.address);
        findViewById(R.id.submit).setOnClickListener(this);
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        mLocationManagerProxy = LocationManagerProxy.getInstance(this);
        mLocationManagerProxy.setGpsEnable(false);
        mLocationManagerProxy.requestLocationData("lbs", -1, 15, this);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
            point = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            address.setText(amapLocation.getAddress());
            aMap.clear();
            aMap.addMarker(new MarkerOptions().position(point));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 16));
        } else {
            Toast.makeText(this, "定位失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        String address_str = address.getText().toString().trim();
        if (TextUtils.isEmpty(address_str)) {
            address.setError(getString(R.string.error_field_required));
        } else if (point == null) {
            Toast.makeText(this, "正在定位，请稍候", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("x", point.latitude);
            intent.putExtra("y", point.longitude);
            intent.putExtra("address", address_str);
            setResult(258, intent);
            finish();
        }
    }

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
        mLocationManagerProxy.removeUpdates(this);
        mLocationManagerProxy.destroy();
        mapView.onDestroy();
    }
}
