/*
 * Loads the delivery record of the staff member on one order and fills the detail screen with it.
 * onCreate injects the views, reads order_id from the intent extras and calls BindList once.
 * BindList posts a Volley request; Gson parses the response, and when its state is 1 the avatar,
 * name, phone, distance, duration, round count and totals are written to the views and the staff
 * labels become tags. With any other state, or a failed request, the screen keeps its layout
 * defaults.
 */
package com.dalrira.zhj;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;
import com.dalrira.zhj.bean.OrderQueryDetailOrderStaffBean;
import com.dalrira.zhj.bean.OrderStaffDetailBeans;
import com.dalrira.zhj.bean.SendUserNumBean;
import com.dalrira.zhj.bean.SuggestLabelBean;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.util.Tools;
import com.dalrira.zhj.view.Tag;
import com.dalrira.zhj.view.TagListGreenView;
import com.dalrira.zhj.view.TagView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 送次数
 * <p>
 * Shows delivery statistics and customer labels for the staff member of one order.
 */
public class ScyDeatilActivity extends SwipeBackSherlockActivity {

    /**
     * Read once in onCreate; the intent must carry an extras bundle holding order_id.
     */
    private String order_id;
    private Activity context;
    /**
     * Tags are appended in the response handler; BindList is only called from onCreate, so the
     * list is filled once per activity.
     */
    private List<Tag> tags = new ArrayList<Tag>();

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.tag_list)
    TagListGreenView tag_list;
    @InjectView(R.id.staff_image)
    SimpleDraweeView staff_image;
    @InjectView(R.id.staff_name)
    TextView staff_name;
    @InjectView(R.id.staff_phone)
    TextView staff_phone;
    @InjectView(R.id.send_distance)
    TextView send_distance;
    @InjectView(R.id.send_round)
    TextView send_round;
    @InjectView(R.id.send_duration)
    TextView send_duration;
    @InjectView(R.id.send_num)
    TextView send_num;
    @InjectView(R.id.sendUserNum)
    TextView sendUserNum;
    /**
     * Only the first entry of this list is displayed.
     */
    private List<OrderQueryDetailOrderStaffBean> orderStaff;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home finishes the activity, and the item is still passed on to super.
            case android.R.id.home:
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scy_detail_activity);
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        // Kept as the Context for the request queue used by BindList.
        context = this;
        order_id = this.getIntent().getExtras().getString("order_id");
        BindList();
    }

    private void BindList() {
        RequestQueue requestQueue = MyApplication.getRequestQueue(context);
        String JSONDataUrl = Constants.JP_URL + "OrderServlet?act=orderStaffSendInfo&order_id="
                + order_id;
        System.out.println("response=" + JSONDataUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, JSONDataUrl, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Type type = new TypeToken<OrderStaffDetailBeans>() {
                        }.getType();
                        Gson gson = new Gson();
                        OrderStaffDetailBeans mixData = gson.fromJson(response.toString(),
                                type);
                        // State 1 is the only case that is displayed; any other state leaves every
                        // view unchanged.
                        if (mixData.getState() == 1) {
                            orderStaff = mixData.getResult().getOrderStaff();
                            // Only the first SendUserNum entry is used for the total.
                            SendUserNumBean sendUserNumBean = mixData.getResult().getSendUserNum().get(0);

                            List<SuggestLabelBean> stafflabel = mixData.getResult().getStafflabel();
                            if (orderStaff != null && !orderStaff.isEmpty()) {
                                Uri staff_avatar_uri = Uri.parse(orderStaff.get(0).getStaff_image());

                                staff_image.setImageURI(staff_avatar_uri);

                                staff_name.setText(orderStaff.get(0).getStaff_name());
                                staff_phone.setText(orderStaff.get(0).getPhone());
                                // Values below 10000 go through clearZeroToNum unchanged, so the
                                // first two branches produce the same text; 25000 is divided by
                                // 10000 and formatted to one decimal as "2.5", then gets the "W"
                                // suffix.
                                if (orderStaff.get(0).getSend_distance() < 1f) {
                                    send_distance.setText(Tools.clearZeroToNum(orderStaff.get(0).getSend_distance() + ""));
                                } else if (orderStaff.get(0).getSend_distance() < 10000f) {

                                    send_distance.setText(Tools.clearZeroToNum(orderStaff.get(0).getSend_distance() + ""));
                                } else {
                                    send_distance.setText(Tools.clearZeroToNum(String.format("%.1f", (orderStaff.get(0).getSend_distance() / 10000))) + "W");
                                }

                                // Zero shows "0天". A value below 1 is multiplied by 24 and gets
                                // "时", so 0.25 gives "6.0" before clearZeroToNum. Values of 1 or
                                // more keep one decimal and get "天".
                                if (orderStaff.get(0).getSend_duration() == 0f) {
                                    send_duration.setText("0天");
                                } else if (orderStaff.get(0).getSend_duration() < 1f) {
                                    send_duration.setText(Tools.clearZeroToNum(String.format("%.1f", (orderStaff.get(0).getSend_duration() * 24))) + "时");
                                } else {
                                    send_duration.setText(Tools.clearZeroToNum(String.format("%.1f", (orderStaff.get(0).getSend_duration()))) + "天");
                                }
                                // The round count is placed between a fixed prefix and the "圈"
                                // suffix.
                                send_round.setText("可以绕地球" + Tools.clearZeroToNum(orderStaff.get(0).getSend_round() + "") + "圈");
                                send_num.setText(Tools.clearZeroToNum(orderStaff.get(0).getSend_num() + ""));
                            }

                            if (sendUserNumBean != null) {
                                // The total is shown with the "次" suffix.
                                sendUserNum.setText(Tools.clearZeroToNum(sendUserNumBean.getTotal() + "") + "次");
                            }


                            /**
                             * 客户印象
                             */
                            if (stafflabel != null && !stafflabel.isEmpty()) {
                                // Each label becomes an unchecked Tag whose id is its index and
                                // whose title is name+count, so label "x" with count 3 becomes
                                // "x+3".
                                for (int i = 0; i < stafflabel.size(); i++) {
                                    Tag tag = new Tag();
                                    tag.setId(i);
                                    tag.setChecked(false);
                                    tag.setTitle(stafflabel.get(i).getLabel_name() + "+" + stafflabel.get(i).getLabel_num());
                                    tags.add(tag);
                                }
                                // The whole list is handed to the view only after the loop has
                                // filled it.
                                tag_list.setTags(tags);

                                // Two click listeners are registered one after the other; both set
                                // the clicked view's background to tag_green_bg, and the first one
                                // also unchecks it.
                                tag_list.setOnTagClickListener(new TagListGreenView.OnTagClickListener() {
                                    @Override
                                    public void onTagClick(TagView view, Tag tag) {
                                        view.setChecked(false);
                                        view.setBackgroundResource(R.drawable.tag_green_bg);
                                    }
                                });

                                tag_list.setOnTagClickListener(new TagListGreenView.OnTagClickListener() {
                                    @Override
                                    public void onTagClick(TagView view, Tag tag) {
                                        view.setBackgroundResource(R.drawable.tag_green_bg);

                                    }
                                });
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            // Errors are ignored, so on a failed request the views keep their layout content.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        requestQueue.add(jsonObjectRequest);

    }
}
