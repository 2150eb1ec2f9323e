/*
 * Shows one points-mall product as a header image followed by a list of long images. onCreate
 * binds the views, adds the header image and a 180-pixel placeholder to the list, reads productId
 * and afford from the launching intent, and posts a detail request. The reply fills the points,
 * name and top image, and splits one string by semicolons into the gallery rows; success and
 * failure both hide the loading view. The action-bar button sends a logged-in user to
 * PointMallDetailActivity for a result and anyone else to LoginActivity; a 257 result from there
 * is passed up and closes this screen too.
 */
package com.dalrira.zhj;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;
import com.dalrira.zhj.adapter.ShopDetailGalleryAdapter;
import com.dalrira.zhj.bean.PointMallShopDetaillBean;
import com.dalrira.zhj.bean.PointMallShopDetaillBeans;
import com.dalrira.zhj.scrollviewtricks.ObservableListView;
import com.dalrira.zhj.scrollviewtricks.StickyListViewCallbacks;
import com.dalrira.zhj.scrollviewtricks.StickyListViewGlobalLayoutListener;
import com.dalrira.zhj.util.PreferencesUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * Shop details
 */
public class PointMallDetailLongImgActivity extends SwipeBackSherlockActivity {



    /**
     * ButterKnife.inject in onCreate fills these fields, so nothing may touch them before that
     * call.
     */
    @InjectView(R.id.loading_view)
    RelativeLayout loading_view;

    @InjectView(R.id.shop_of_get_list)
    ObservableListView shop_List;
    @InjectView(R.id.sticky)
    LinearLayout mStickyView;
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;


    /**
     * The list's scroll callbacks and the layout listener added after loading share this one
     * object, which keeps the sticky bar lined up with the placeholder header.
     */
    StickyListViewCallbacks mCallbacks;
    private View mPlaceholderView;
    private DisplayMetrics dm;


    AbsListView.LayoutParams lp;
    private ShopDetailGalleryAdapter mmGalleryAdapter;
    private String productId;
    private SimpleDraweeView home_img;
    @InjectView(R.id.point)
    TextView point;
    @InjectView(R.id.name)
    TextView name;
    private PointMallShopDetaillBean detaillBean;
    /**
     * Read from the intent extra with a default of false, and only passed on to the exchange
     * screen.
     */
    private boolean afford;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        View action_bar_ok = getLayoutInflater().inflate(R.layout.action_bar_ok,null);
        TextView button = (TextView) action_bar_ok.findViewById(R.id.button);
        button.setText("我要兑换");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user counts as logged in only when the preference holds the string "true"; a
                // missing value falls back to "false".
                if(PreferencesUtils.getString(PointMallDetailLongImgActivity.this,"state","false").equals("true")){
                    Intent intent = new Intent(PointMallDetailLongImgActivity.this,PointMallDetailActivity.class);
                    intent.putExtra("productId",productId);
                    intent.putExtra("afford",afford);
                    // The request code is 1, but onActivityResult checks only the result code.
                    startActivityForResult(intent, 1);
                }else{
                    Intent intent = new Intent(PointMallDetailLongImgActivity.this,LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Returning true lets the menu show, with the custom view standing in for a plain item.
        menu.add("ok").setActionView(action_bar_ok).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.point_detail_long_img_activity);

        // Must run before setSupportActionBar, otherwise mToolbar would still be null.
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        mPlaceholderView = new View(this);
        // The height 180 is in raw pixels, because LayoutParams sizes are not scaled for density.
        lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 180);
        mPlaceholderView.setLayoutParams(lp);

        mCallbacks = new StickyListViewCallbacks(mStickyView, mPlaceholderView, shop_List);
        shop_List.setCallbacks(mCallbacks);

        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.long_pic_top_bar, null);
        home_img = (SimpleDraweeView) view.findViewById(R.id.home_img);
        // The image header goes first and the placeholder under it, so the sticky bar's slot sits
        // below the top image. Both headers are added here, before the adapter is set in the
        // reply.
        shop_List.addHeaderView(view);
        shop_List.addHeaderView(mPlaceholderView);
        productId = getIntent().getStringExtra("productId");
        afford = getIntent().getBooleanExtra("afford",false);
        onRefreshStarted();

    }


    /**
     * Reloading means sending the detail request again and nothing more.
     */
    public void onRefreshStarted() {
        BindList();
    }
    private void BindList() {

        RequestQueue mQueue = MyApplication.getRequestQueue(this);
        // With productId 42 the URL is the api_buy string followed by
        // "PointsMall?act=detail&productId=42".
        String url = getString(R.string.api_buy)
                + "PointsMall?act=detail&productId="+productId;

        System.out.println("response="+url);
        // The POST has no body and every parameter rides in the query string. Volley calls both
        // listeners on the main thread, which is why they can touch views directly.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                Request.Method.POST, url , null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject arg0) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<PointMallShopDetaillBeans>() {
                        }.getType();
                        PointMallShopDetaillBeans msgJson = null;
                        msgJson = gson.fromJson(arg0.toString(), type);
                        // An unknown product comes back with no rows.
                        detaillBean = msgJson.getResult() == null || msgJson.getResult().isEmpty()
                                ? null : msgJson.getResult().get(0);
                        if(detaillBean!=null){
                            point.setText("所需积分 : "+detaillBean.getPoint());
                            name.setText(detaillBean.getProduct_name());
                            home_img.setImageURI(Uri.parse(detaillBean.getImage()));
                            home_img.setAspectRatio(1);
                            // An image string of "a.jpg;b.jpg" gives two URLs, and the adapter
                            // turns each one into a row under the headers.
                            String[] urlList = detaillBean.getLongimage().split(";");
                            mmGalleryAdapter = new ShopDetailGalleryAdapter(PointMallDetailLongImgActivity.this,urlList);
                            shop_List.setAdapter(mmGalleryAdapter);

                            // The layout listener is only attached on API 11 or newer, and only
                            // after the data has filled the list, so that the sticky bar is placed
                            // after the list lays out.
                            if (Build.VERSION.SDK_INT >= 11) {
                                shop_List.getViewTreeObserver().addOnGlobalLayoutListener(
                                        new StickyListViewGlobalLayoutListener(mStickyView, mPlaceholderView, shop_List, mCallbacks));

                            }
                        }

                        // Runs whether or not a product was found, so an empty reply leaves the
                        // screen blank with no spinner.
                        stopRefresh();
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        // A failed request only hides the loading view and shows no message.
                        stopRefresh();
                    }
                });

        mQueue.add(jsObjRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing 257 on closes this screen as well, so the caller sees the same result.
        if (resultCode == 257) {
            setResult(257);
            finish();
        }
    }

    public void stopRefresh() {
        loading_view.setVisibility(View.GONE);
    }
}
