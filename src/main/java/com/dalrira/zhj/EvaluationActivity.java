/*
 * Lets a user rate an order by fetching the order's products, assigned staff and preset staff
 * labels, then posting the scores. The products go into a list, and a footer below them holds the
 * rating bars, staff details, tags and a remark box. onCreate inflates that footer and wires its
 * listeners, then BindData loads the order and fills product_id_str and a default s_level.
 * Per-product scores can later replace s_level through Handler, and the rating bars set speed and
 * attitude. LabelActivity hands back label_id, and onClick checks these values before
 * EvaluatOrdrTask sends them all as query parameters.
 */
package com.dalrira.zhj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;
import com.dalrira.zhj.adapter.EvaluationAdapter;
import com.dalrira.zhj.bean.EvaluationBean;
import com.dalrira.zhj.bean.EvaluationDetailBean;
import com.dalrira.zhj.bean.EvaluationDetailBeans;
import com.dalrira.zhj.bean.EvaluationDetailOrderStaffBean;
import com.dalrira.zhj.bean.EvaluationDetailOrderStafflabelBean;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.util.PreferencesUtils;
import com.dalrira.zhj.util.Tools;
import com.dalrira.zhj.view.Tag;
import com.dalrira.zhj.view.TagListView;
import com.dalrira.zhj.view.TagView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 订单评价
 */
public class EvaluationActivity extends SwipeBackSherlockActivity implements View.OnClickListener{

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;

    private Activity context;
    private TagListView tag_list;
    private TagListView my_tag_list;
    private RatingBar sudu_ratingBar;
    private RatingBar service_ratingBar;
    private SimpleDraweeView staff_img;
    private TextView staff_name;
    private TextView staff_phone;
    private EditText remark;
    private TextView submit_label;
    private TextView submit;
    /**
     * Speed and attitude both start at 5, so submitting without touching either bar sends 5; the
     * rating listeners overwrite them with the bar's current value.
     */
    private int speed=5;
    private int attitude=5;
    private String order_id;
    /**
     * Bracketed comma list of per-product scores, such as "[5,5,5]". It stays empty until
     * BindData's response arrives, and submit is refused while it contains a "0".
     */
    private String s_level="";
    /**
     * Bracketed comma list of product ids in the same order as the scores in s_level, built in
     * BindData's response.
     */
    private String product_id_str;
    /**
     * Raw comma-terminated score string last passed to Handler, kept before its trailing comma is
     * dropped.
     */
    private String s_level_str;
    /**
     * 标签id
     */
    private String label_id="";
    private List<EvaluationDetailBean> orderInfo;
    private EvaluationDetailOrderStaffBean orderStaff;
    private List<EvaluationDetailOrderStafflabelBean> stafflabel;
    /**
     * Preset label tags built from stafflabel and shown in tag_list.
     */
    private List<Tag> tags = new ArrayList<Tag>();
    /**
     * Tags chosen in LabelActivity, shown in my_tag_list.
     */
    private ArrayList<Tag> mTags;
    /**
     * Full tag list sent to LabelActivity and replaced by the one it returns, so its selections
     * carry over to the next launch.
     */
    private ArrayList<Tag> mTagAlls;
    @InjectView(R.id.list)
    ListView list;
    private EvaluationAdapter adapter;


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// Only the home button is handled here; every item, home included, is still passed on to
    	// super.
    	switch (item.getItemId()) {
    	case android.R.id.home:
    		finish(); 
    		break;
		default:
			break;
		}
    	return super.onOptionsItemSelected(item);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluation_activity);
        // Injection has to follow setContentView so the toolbar and list ids can be found, and it
        // has to precede setSupportActionBar, which reads mToolbar.
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        // Kept so the response callbacks and BindData can read preferences through the activity.
        context=this;
        // Starts empty so that the first LabelActivity launch receives an empty list instead of
        // null.
        mTagAlls=new ArrayList<>();
        order_id=getIntent().getStringExtra("order_id");
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer is inflated on its own, so its widgets are looked up on bottom_view rather
        // than on the activity layout.
        View bottom_view =inflater.inflate(R.layout.evaluation_bottom_bar, null);
        tag_list=(TagListView)bottom_view.findViewById(R.id.tag_list);
        my_tag_list=(TagListView)bottom_view.findViewById(R.id.my_tag_list);
        sudu_ratingBar=(RatingBar)bottom_view.findViewById(R.id.sudu_ratingBar);
        service_ratingBar=(RatingBar)bottom_view.findViewById(R.id.service_ratingBar);
        staff_img=(SimpleDraweeView)bottom_view.findViewById(R.id.staff_img);
        staff_name=(TextView)bottom_view.findViewById(R.id.staff_name);
        staff_phone=(TextView)bottom_view.findViewById(R.id.staff_phone);
        remark=(EditText)bottom_view.findViewById(R.id.remark);
        submit_label=(TextView)bottom_view.findViewById(R.id.submit_label);
        submit=(TextView)bottom_view.findViewById(R.id.submit);
        // The footer is attached here, before BindData's response calls setAdapter, an order that
        // older ListView versions require.
        list.addFooterView(bottom_view);
        tag_list.setOnTagClickListener(new TagListView.OnTagClickListener() {

            @Override
            public void onTagClick(TagView tagView, Tag tag) {
                tagView.setChecked(false);
            }
        });
        my_tag_list.setOnTagClickListener(new TagListView.OnTagClickListener() {

            @Override
            public void onTagClick(TagView tagView, Tag tag) {
                tagView.setChecked(false);
            }
        });
        sudu_ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar arg0, float arg1, boolean arg2) {
                speed=(int)arg1;
                sudu_ratingBar.setRating(arg1);
            }
        });

        service_ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar arg0, float arg1, boolean arg2) {
                // The same truncation applies to attitude, and a 0 here also blocks submitting.
                attitude=(int)arg1;
                service_ratingBar.setRating(arg1);
            }
        });
        submit.setOnClickListener(this);
        submit_label.setOnClickListener(this);
        // BindData runs last because its response writes into the footer views found above.
        BindData();
    }
    private void BindData(){
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        // The user number comes from the "result" preference and the order id from the launching
        // intent; both are appended to the query string.
        String JSONDataUrl = Constants.JP_URL+"OrderServlet?act=orderSuggestInfo&no="+PreferencesUtils.getString(context, "result","")+"&orderid="+order_id;
        final Dialog progressDialog =Tools.createLoadingDialog(this, "数据加载中，请稍候..."); 
        progressDialog.show();
        System.out.println("response="+JSONDataUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, JSONDataUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Type type=new TypeToken<EvaluationDetailBeans>() {}.getType();
                Gson gson =new Gson();
                EvaluationDetailBeans result = gson.fromJson(response.toString(), type);
                orderInfo=result.getResult().getProduct();
                // Only the first staff entry is used, and orderStaff is null when the staff list
                // is empty.
                orderStaff=result.getResult().getStaff().isEmpty()?null:result.getResult().getStaff().get(0);
                stafflabel=result.getResult().getStafflabel();
                if(orderInfo!=null){
                    StringBuffer sb=new StringBuffer();
                    StringBuffer sb_product_id_str=new StringBuffer();
                    // Each product adds a default score of 5. For product ids 7, 8 and 9 this
                    // gives product_id_str "[7,8,9]" and s_level "[5,5,5]", and substring drops
                    // the trailing comma before the brackets are added.
                    for (int i = 0; i < orderInfo.size(); i++) {
                        sb.append("5"+",");
                        sb_product_id_str.append(orderInfo.get(i).getProduct_id()+",");
                    }
                    product_id_str="["+sb_product_id_str.substring(0, sb_product_id_str.length()-1)+"]";
                    s_level="["+sb.substring(0, sb.length()-1)+"]";
                    // The adapter fills the rows above the footer with orderInfo.
                    adapter=new EvaluationAdapter(EvaluationActivity.this, orderInfo);
                    list.setAdapter(adapter);
                    //员工信息
                    if(orderStaff!=null){
                        // Staff views are filled only when a staff entry exists; otherwise they
                        // keep their layout defaults.
                        staff_img.setImageURI(Uri.parse(orderStaff.getStaff_image()));
                        staff_name.setText(orderStaff.getStaff_name());
                        staff_phone.setText(orderStaff.getPhone());
                    }
                    //预设标签
                    if(stafflabel!=null && !stafflabel.isEmpty()){
                        for (int i = 0; i <stafflabel.size(); i++) {
                            Tag tag = new Tag();
                            tag.setId(i);
                            tag.setChecked(false);
                            tag.setTitle(stafflabel.get(i).getLabel_name()+"+"+stafflabel.get(i).getLabel_num());
                            tags.add(tag);
                        }
                        tag_list.setTags(tags);
                    }
                }
                // The dialog is closed after any parsed response, whether or not orderInfo was
                // present.
                if (progressDialog.isShowing() && progressDialog!= null) {
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                // On a failed load only the dialog is closed; the list stays empty and
                // product_id_str and s_level keep their starting values.
                if (progressDialog.isShowing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
        requestQueue.add(jsonObjectRequest);
    }
    /**
     * Created with the activity, so it handles messages on the main thread. A message whose obj is
     * a comma-terminated string such as "4,5,3," sets s_level to "[4,5,3]". A non-String or empty
     * obj throws inside the try, the error is printed, and s_level is left unchanged.
     */
    public Handler Handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try {
                s_level_str=(String) msg.obj;
                s_level = "["+s_level_str.substring(0, s_level_str.length() - 1)+"]";//s_level: [1,2,3,4,5]
                Log.i("gghh", s_level);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 评论
     * @throws UnsupportedEncodingException
     */
    private void EvaluatOrdrTask() throws UnsupportedEncodingException{
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        // Every value travels in the query string of a POST with no body. Only remark is
        // URL-encoded, as GBK, and the encoder throws UnsupportedEncodingException before any
        // dialog is shown.
        String JSONDataUrl = Constants.JP_URL+"OrderServlet?act=evaluate&order_id="+order_id+"&product_id="+product_id_str+"&s_level="+s_level+"&speed="+speed+"&attitude="+attitude+"&remark="+URLEncoder.encode(remark.getText().toString(), "GBK")+"&no="+PreferencesUtils.getString(this, "result")+"&label_id="+label_id;
        final Dialog progressDialog =Tools.createLoadingDialog(this, "订单评价中，请稍候..."); 
        progressDialog.show();
        System.out.println("response="+JSONDataUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, JSONDataUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Gson gson =new Gson();
                EvaluationBean evaluationBean=gson.fromJson(response.toString(), EvaluationBean.class);
                // State 1 means success: result code 257 is returned to the caller and the
                // activity finishes. The server's message is toasted on every response.
                if (evaluationBean.getState()==1) {
                    setResult(257);
                    finish();
                }
                Toast.makeText(EvaluationActivity.this, evaluationBean.getMsg(), Toast.LENGTH_SHORT).show();
                System.out.println("response="+response);
                if (progressDialog.isShowing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                // A network or parse failure shows a retry prompt and leaves the form as it is, so
                // the user can submit again.
                Toast.makeText(EvaluationActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                System.out.println("sorry,Error");
                if (progressDialog.isShowing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
        requestQueue.add(jsonObjectRequest);

    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			// The checks run in order and stop at the first failure: any "0" in s_level, then a
			// zero speed, then a zero attitude. For example, "[5,0,4]" shows the food prompt and
			// sends nothing.
			if(s_level.contains("0")){
				Toast.makeText(EvaluationActivity.this, "美食还有没评价呦", Toast.LENGTH_SHORT).show();
			}else if(speed==0){
				Toast.makeText(EvaluationActivity.this, "送餐速度还没评价呦", Toast.LENGTH_SHORT).show();
			}else if(attitude==0){
				Toast.makeText(EvaluationActivity.this, "服务态度还没评价呦", Toast.LENGTH_SHORT).show();
			}else {
				try {
					// If GBK encoding fails, the exception is printed and no request is queued, so
					// the tap has no visible effect.
					EvaluatOrdrTask();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}//手机评价
			}
            break;
        case R.id.submit_label://手机自定义标签
        	Intent intent = new Intent(EvaluationActivity.this, LabelActivity.class);
        	// Passes the current full tag list to LabelActivity under request code 10.
        	intent.putExtra("mTagAlls", mTagAlls);
        	startActivityForResult(intent, 10);
            break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 11 is acted on, and the request code is not checked. The returned
		// label_id, the chosen tags and the full tag list all replace the stored ones.
		if (resultCode == 11) {
			Bundle extras = data.getExtras();
        	label_id = extras.getString("label_id");//获取所有标签
        	mTags = (ArrayList<Tag>) extras.getSerializable("mTags");
        	mTagAlls=(ArrayList<Tag>) extras.getSerializable("mTagAlls");
        	my_tag_list.setTags(mTags);//我设置的标签列表
		}
	}
}
