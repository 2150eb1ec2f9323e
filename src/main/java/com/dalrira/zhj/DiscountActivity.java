/*
 * Shows advertising entries from the server in a swipeable picture gallery with a dot indicator,
 * and shows the name, time and remark of the selected entry below it. onCreate starts a loading
 * animation and calls GetAdInfos. Its GET reply fills the gallery, preselects the position passed
 * in the intent and reveals the scroll view, and both the success and error paths end in
 * stopRefresh. Each selection rebinds go_btn so a tap acts on the entry shown. Logged-out users go
 * to login, entries with jumpState "0" open an in-app screen chosen by jumpApp, and other entries
 * open their jumpUrl in a web view.
 */
package com.dalrira.zhj;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;
import com.dalrira.zhj.adapter.ShopGalleryAdapter;
import com.dalrira.zhj.bean.AdBean;
import com.dalrira.zhj.bean.AdBeans;
import com.dalrira.zhj.util.PreferencesUtils;
import com.dalrira.zhj.view.FlowIndicator;
import com.dalrira.zhj.view.PicGallery;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class DiscountActivity extends SwipeBackSherlockActivity implements View.OnClickListener{
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.load_img)
    ImageView load_img;
    @InjectView(R.id.loading_view)
    RelativeLayout loading_view;
    /**
     * Loading animation started in onCreate and stopped by stopRefresh.
     */
    private AnimationDrawable _animaition;
    @InjectView(R.id.home_gallery)
    PicGallery mGallery;
    @InjectView(R.id.myView)
    FlowIndicator mMyView;
    /**
     * Entries from the last reply. Their indexes match gallery positions because the image array
     * is filled in the same order.
     */
    public List<AdBean> adInfolists;
    @InjectView(R.id.scroll_view)
    ScrollView scroll_view;
    @InjectView(R.id.m_shop_gralley_pic)
    LinearLayout m_shop_gralley_pic;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.time)
    TextView time;
    @InjectView(R.id.remark)
    TextView remark;
    @InjectView(R.id.go_btn)
    TextView go_btn;
    /**
     * Index from the "position" intent extra, 0 when absent, used only to preselect the gallery
     * item.
     */
    private int                                 position;
    private String state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discount_activity);
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        // The background is set to the animation drawable first, so getBackground can be cast to
        // AnimationDrawable.
        load_img.setBackgroundResource(R.drawable.animation_loading_list);
        _animaition = (AnimationDrawable) load_img.getBackground();
        _animaition.start();
        mGallery = (PicGallery) findViewById(R.id.home_gallery);
        mMyView = (FlowIndicator) findViewById(R.id.myView);
        position=this.getIntent().getIntExtra("position", 0);
        // This listener is replaced by the per-entry listener on the first selection. Until then a
        // tap reaches the empty onClick and does nothing.
        go_btn.setOnClickListener(this);
        GetAdInfos();
    }

    private void GetAdInfos() {
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        String JSONDataUrl=getString(R.string.api)+"AppImage?act=advertising";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,JSONDataUrl,null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // TypeToken passes the AdBeans type to Gson, and getResult yields the list
                        // of AdBean entries.
                        Type type = new TypeToken<AdBeans>() {}.getType();
                        Gson gson = new Gson();
                        AdBeans adBeans= gson.fromJson(response.toString(),type);
                        adInfolists=adBeans.getResult();
                        // A missing or empty list leaves the gallery without an adapter and never
                        // makes scroll_view visible; only the loading view is hidden.
                        if(adInfolists==null||adInfolists.size()<=0){
                        }else{
                            // Copies each entry's image value in list order. For example, three
                            // entries give imgs2 of length 3, with imgs2[1] taken from entry 1.
                            String[] imgs2=new String[adInfolists.size()];
                            for(int i=0;i<adInfolists.size();i++){
                                imgs2[i]=adInfolists.get(i).getImage();
                            }
                            ShopGalleryAdapter mGalleryAdapter2=new ShopGalleryAdapter(DiscountActivity.this,imgs2,true);
                            // The dot count is read from the adapter so the indicator and the
                            // gallery show the same number of items.
                            mMyView.setCount(mGalleryAdapter2.getCount());
                            mGallery.setAdapter(mGalleryAdapter2);
                            // Uses the position field from the intent. The onItemSelected
                            // parameter below shadows this field.
                            mGallery.setSelection(position);
                            mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                                    mMyView.setSeletion(position);
                                    title.setText(adInfolists.get(position).getName());
                                    time.setText(adInfolists.get(position).getS_time());
                                    remark.setText(adInfolists.get(position).getRemark());
                                    go_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Login state is read at tap time from the "state"
                                            // preference, default "false", so a login done after
                                            // the selection takes effect.
                                            state=PreferencesUtils.getString(DiscountActivity.this, "state", "false");
                                            if(state.equals("true")){
                                                // jumpState "0" routes by jumpApp to an in-app
                                                // screen. Any other value opens getJumpUrl in
                                                // WebViewActivity.
                                                if(adInfolists.get(position).getJumpState().equals("0")){
                                                    Intent intent = null;
                                                    // Codes with empty branches, such as "ttwz", and
                                                    // codes not listed here leave intent null, so the
                                                    // tap starts nothing. "zym" finishes this screen
                                                    // instead of opening another.
                                                    switch(adInfolists.get(position).getJumpApp()){
                                                        case "dzgl":
                                                            intent=new Intent(DiscountActivity.this,AddressManageActivity.class);
                                                            // AddressManageActivity is given an empty
                                                            // NewAddressUrl extra.
                                                            intent.putExtra("NewAddressUrl","");
                                                            break;
                                                        case "ttwz":

                                                            break;
                                                        case "wdhy":
                                                            intent=new Intent(DiscountActivity.this,QuanZiActivity.class);
                                                            break;
                                                        case "jfsc":
                                                            intent=new Intent(DiscountActivity.this,PointMallActivity.class);
                                                            break;
                                                        case "qrcp":

                                                            break;
                                                        case "spxq":

                                                            break;
                                                        case "qrxd":

                                                            break;
                                                        case "wydh":
                                                            // "wydh" opens the same PointMallActivity as "jfsc".
                                                            intent=new Intent(DiscountActivity.this,PointMallActivity.class);
                                                            break;
                                                        case "grxx":
                                                            intent=new Intent(DiscountActivity.this,AccountActivity.class);
                                                            break;
                                                        case "fxhy":
                                                            intent= new Intent(DiscountActivity.this,ShareActivity.class);
                                                            break;
                                                        case "ddcx":
                                                            intent=new Intent(DiscountActivity.this,OrderQueryActivity.class);
                                                            break;
                                                        case "yhj":
                                                            intent=new Intent(DiscountActivity.this,VouchersActivity.class);
                                                            break;
                                                        case "wdjp":
                                                            intent=new Intent(DiscountActivity.this,MyPrizeActivity.class);
                                                            break;
                                                        case "yjfk":
                                                            intent=new Intent(DiscountActivity.this,SuggestActivity.class);
                                                            break;
                                                        case "rwjl":
                                                            intent=new Intent(DiscountActivity.this,TaskActivity.class);
                                                            break;
                                                        case "bz":
                                                            intent=new Intent(DiscountActivity.this,HelpActivity.class);
                                                            break;
                                                        case "kscz":
                                                            intent=new Intent(DiscountActivity.this,QuickCZActivity.class);
                                                            break;
                                                        case "zym":
                                                            finish();
                                                            break;
                                                        case "xtxx":
                                                            intent=new Intent(DiscountActivity.this,MessageActivity.class);
                                                            break;
                                                        case "gywm":
                                                            intent=new Intent(DiscountActivity.this,AboutActivity.class);
                                                            break;
                                                    }
                                                    if(intent!=null){
                                                        startActivity(intent);
                                                    }
                                                }else{
                                                    Intent intent=new Intent(DiscountActivity.this,WebViewActivity.class);
                                                    intent.putExtra("url", adInfolists.get(position).getJumpUrl());
                                                    startActivity(intent);
                                                }
                                            }else{
                                                Intent intent=new Intent(DiscountActivity.this,LoginActivity.class);
                                                startActivity(intent);
                                            }

                                        }
                                    });
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                            scroll_view.setVisibility(View.VISIBLE);
                        }
                        // Runs after both the empty and the filled case, so the loading overlay
                        // always goes away once a reply is parsed.
                        stopRefresh();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error only hides the loading view. The content stays hidden and there is no
                // retry.
                stopRefresh();
            }
        });
        requestQueue.add(jsonObjectRequest);
    }
    /**
     * Required by View.OnClickListener. The real go_btn behaviour is installed per selection
     * inside GetAdInfos.
     */
    @Override
    public void onClick(View v) {

    }
    /**
     * Stops the animation only if it is running, then hides the loading overlay. It is called from
     * both the success and error paths of GetAdInfos.
     */
    public void stopRefresh() {
        if (_animaition.isRunning()) {
            _animaition.stop();
        }
        loading_view.setVisibility(View.GONE);
    }
}
