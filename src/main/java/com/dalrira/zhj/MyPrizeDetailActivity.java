/*
 * Shows one prize record's recipient and courier details and its shipment tracking steps. onCreate
 * reads the six string extras that the prize list puts on its intent, shows five of them, and
 * calls BindList, which queries an external tracking service with the courier key and tracking
 * number. A non-empty list of tracking entries fills wuliu_list through WuLiuAdapter; an empty or
 * missing one swaps the list for the no-result panel.
 */
package com.dalrira.zhj;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.dalrira.zhj.adapter.WuLiuAdapter;
import com.dalrira.zhj.bean.WuLiuBean;
import com.dalrira.zhj.bean.WuLiuBeans;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class MyPrizeDetailActivity extends SwipeBackSherlockActivity {

    /**
     * Tracking entries from the latest successful query; the adapter is built on them.
     */
    private List<WuLiuBean> wuliulists;

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;

    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.phone)
    TextView phone;
    @InjectView(R.id.address)
    TextView address;
    @InjectView(R.id.wuliu_company)
    TextView wuliu_company;
    @InjectView(R.id.wuliu_num)
    TextView wuliu_num;

    @InjectView(R.id.wuliu_list)
    ListView wuliu_list;

    @InjectView(R.id.no_network)
    RelativeLayout no_network;
    @InjectView(R.id.no_net_img)
    ImageView no_img;
    @InjectView(R.id.refresh_btn)
    Button refresh_btn;
    /**
     * Copies of the intent extras; after onCreate only wuliu_company_en_str and wuliu_num_str are
     * read, by BindList.
     */
    private String name_str;
    private String wuliu_num_str;
    private String wuliu_company_en_str;
    private String wuliu_company_str;
    private String address_str;
    private String phone_str;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_prize_detail_activity);
        // Injection must follow setContentView and precede setSupportActionBar, which needs
        // mToolbar set.
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);

        // getStringExtra returns null for an absent key; the matching text view then shows
        // nothing.
        name_str = getIntent().getStringExtra("name");
        phone_str = getIntent().getStringExtra("phone");
        address_str = getIntent().getStringExtra("address");
        wuliu_company_str = getIntent().getStringExtra("wuliu_company");
        wuliu_company_en_str = getIntent().getStringExtra("wuliu_company_en");
        wuliu_num_str = getIntent().getStringExtra("wuliu_num");

        name.setText(name_str);
        phone.setText(phone_str);
        address.setText(address_str);
        wuliu_company.setText(wuliu_company_str);
        wuliu_num.setText(wuliu_num_str);
        // Called last, because the query URL is built from fields set just above.
        BindList();
    }

    private void BindList() {
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        // Courier key and tracking number go straight into the query string; a missing extra is
        // concatenated as the text "null".
        String JSONDataUrl = "http://www.kuaidi100.com/query?type=" + wuliu_company_en_str + "&postid=" + wuliu_num_str;
        System.out.println("response=" + JSONDataUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, JSONDataUrl, null,
                                                                    new Response.Listener<JSONObject>() {
                                                                        @Override
                                                                        public void onResponse(JSONObject response) {
                                                                            // Gson maps the response onto WuLiuBeans, and
                                                                            // getData supplies the tracking entries.
                                                                            Type type = new TypeToken<WuLiuBeans>() {
                                                                            }.getType();
                                                                            Gson gson = new Gson();
                                                                            WuLiuBeans wuliuBeans = gson.fromJson(response.toString(), type);
                                                                            wuliulists = wuliuBeans.getData();

                                                                            // Entries present: a new WuLiuAdapter shows them.
                                                                            // Otherwise the list is hidden and the panel shows
                                                                            // ic_wuliu_no with its retry button hidden.
                                                                            if ((wuliulists != null) && (wuliulists.size() > 0)) {
                                                                                WuLiuAdapter adapter = new WuLiuAdapter(MyPrizeDetailActivity.this, wuliulists);
                                                                                wuliu_list.setAdapter(adapter);
                                                                            } else {
                                                                                wuliu_list.setVisibility(View.GONE);
                                                                                no_network.setVisibility(View.VISIBLE);
                                                                                no_img.setBackgroundResource(R.drawable.ic_wuliu_no);
                                                                                refresh_btn.setVisibility(View.GONE);
                                                                            }
                                                                        }
                                                                    }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Tracking lookup failures are ignored
            }
        }
        );
        requestQueue.add(jsonObjectRequest);
    }


}
