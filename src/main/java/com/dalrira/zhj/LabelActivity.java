/*
 * Shows a dialog-sized screen where the user toggles impression tags and returns the chosen ones
 * to the caller. The full tag list arrives as the serializable extra "mTagAlls". When it is empty,
 * BindList posts to the server through Volley and appends one unchecked Tag per suggested label;
 * otherwise the given list is shown at once. Tag clicks flip the checked flag on both the Tag and
 * its view, and the submit click reads those flags to build the result. A touch that no view
 * consumes closes the screen.
 */
package com.dalrira.zhj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrira.zhj.bean.SuggestLabelBean;
import com.dalrira.zhj.bean.SuggestLabelBeans;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.view.Tag;
import com.dalrira.zhj.view.TagListView;
import com.dalrira.zhj.view.TagView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LabelActivity extends Activity implements View.OnClickListener{
	@InjectView(R.id.loading_view)
	RelativeLayout loading_view;
	@InjectView(R.id.point_mall_lay)
	RelativeLayout point_mall_lay;
	@InjectView(R.id.no_network)
	RelativeLayout no_network;	

    @InjectView(R.id.no_net_img)
	ImageView no_img;
	@InjectView(R.id.refresh_btn)
	Button refresh_btn;
	@InjectView(R.id.tag_list)
	TagListView list;
	@InjectView(R.id.submit)
	TextView submit;

    /**
     * Every tag on screen: clicks mutate these entries in place, and the whole list is sent back
     * under the same "mTagAlls" key that onCreate reads.
     */
    private ArrayList<Tag> mTags;
    /**
     * Rebuilt from scratch on every submit click.
     */
    private StringBuilder sb;
    private Activity mContext;
	
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.label_activity);
		// Stretches the window to full width while its height follows the content.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		// Injection must follow setContentView, because the views are looked up in the content
		// that was just set.
		ButterKnife.inject(this);
		// The caller must supply a list under "mTagAlls"; an empty list triggers the server fetch
		// below.
		mTags = (ArrayList<Tag>) this.getIntent().getExtras().getSerializable("mTagAlls");
		
		mContext = this;
		submit.setOnClickListener(this);
		
		// While the fetch runs, the loading view stays up until one of the callbacks calls
		// stopRefresh.
		if (mTags.isEmpty()) {
			onRefresh();
		} else {
			list.setTags(mTags);
			point_mall_lay.setVisibility(View.VISIBLE);
			list.setVisibility(View.VISIBLE);
			no_network.setVisibility(View.GONE);
		}

        // The Tag and its TagView are flipped together, so the flags that onClick reads match what
        // the screen shows.
        list.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, Tag tag) {
				if (tag.isChecked()) {
					tag.setChecked(false);
					tagView.setChecked(false);
				} else {
					tag.setChecked(true);
					tagView.setChecked(true);
				}
			}

        });
	}
	/**
	 *刷新方法
	 */
	public void onRefresh() {
	
		try {
			BindList();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Posts to the suggest-label endpoint with no body. On success the labels are appended to
	 * mTags and shown. An empty or unparsable result shows the empty image, and a request error
	 * shows the network image. Each of these paths ends by hiding the loading view.
	 */
	private void BindList() throws UnsupportedEncodingException {
		RequestQueue requestQueue = MyApplication.getRequestQueue(this);
		String JSONDataUrl = Constants.JP_URL
				+ "OrderServlet?act=orderSuggestLabel";
		System.out.println("response=" + JSONDataUrl);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST,
				JSONDataUrl, null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Type m_type = new TypeToken<SuggestLabelBeans>() {
						}.getType();
						Gson gson = new Gson();
						SuggestLabelBeans suggestLabelBeans = gson.fromJson(
								response.toString(), m_type);
						// A null parse and an empty label list are both treated as having nothing
						// to show.
						if (suggestLabelBeans != null
								&& !suggestLabelBeans.getResult()
										.getSuggest_label().isEmpty()) {

							List<SuggestLabelBean> stafflabellist = suggestLabelBeans
									.getResult().getSuggest_label();
							
							for (int i = 0; i < stafflabellist.size(); i++) {
					        	Tag tag = new Tag();
					            // The id is the label's index in the response, which matches its
					            // position in mTags because the fetch only runs when mTags starts
					            // empty.
					            tag.setId(i);
								tag.setChecked(false);
					            tag.setTitle(stafflabellist.get(i).getLabel_name());
					            mTags.add(tag);
					        }
					        list.setTags(mTags);
					        
							point_mall_lay.setVisibility(View.VISIBLE);
							list.setVisibility(View.VISIBLE);
							no_network.setVisibility(View.GONE);
						} else {
							point_mall_lay.setVisibility(View.VISIBLE);
							list.setVisibility(View.GONE);
							// Only the empty-result path hides the refresh button; the error path
							// leaves it as it was.
							refresh_btn.setVisibility(View.GONE);
							no_img.setBackgroundResource(R.drawable.empty_three);
							no_network.setVisibility(View.VISIBLE);
						}
						stopRefresh();
						System.out.println("response=" + response);
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// On a failed request the list is hidden and the no-network panel is shown
						// with the network image.
						list.setVisibility(View.GONE);
						no_img.setBackgroundResource(R.drawable.ic_net_img);
						no_network.setVisibility(View.VISIBLE);
						stopRefresh();
					}
				});
		requestQueue.add(jsonObjectRequest);
	}
	/*加载*/
	public void stopRefresh() {
		loading_view.setVisibility(View.GONE);
	}
	/**
	 * An Activity receives in onTouchEvent only touches that none of its views handled, so tapping
	 * anywhere outside the tag views ends the screen.
	 */
	@Override
		public boolean onTouchEvent(MotionEvent event) {
	        finish();
			return true;
		}
	@Override
	public void onClick(View v) {
		// Builds "[" plus "id," for each checked tag plus "]". With nothing checked this gives
		// "[]" (length 2), which the next check rejects with a toast. With ids 0 and 3 checked it
		// gives "[0,3,]".
		sb = new StringBuilder();
		sb.append("[");
		for (int i = 0; i < mTags.size(); i++) {
			if(mTags.get(i).isChecked()){
				sb.append(mTags.get(i).getId()+",");
			}
		}
		sb.append("]");
		
		if(sb.length() == 2){
			Toast.makeText(this, "请选择印象标签", Toast.LENGTH_SHORT).show();
		}else {
			ArrayList<Tag> current_mTags = new ArrayList<Tag>();
			// Removes the single character at length-2, which is the trailing comma: "[0,3,]"
			// (length 6) loses index 4 and becomes "[0,3]".
			sb.replace(sb.length() - 2, sb.length() - 1, "");
			
			Intent intent = new Intent();
			intent.putExtra("label_id", sb.toString());
			
			// Each copy takes its position in mTags as its id, rather than getId(), and is reset
			// to unchecked, so only the title carries over from the selected tag.
			for (int i = 0; i < mTags.size(); i++) {
	        	if(mTags.get(i).isChecked()){
		        	Tag tag = new Tag();
		            tag.setId(i);
		    		tag.setChecked(false);
		            tag.setTitle(mTags.get(i).getTitle());
		            current_mTags.add(tag);
	        	}
	        }
			intent.putExtra("mTags", current_mTags);
			intent.putExtra("mTagAlls", mTags);
			// The result code 11 and the three extras are set before finish, so the caller
			// receives label_id, the selected copies under "mTags" and the full list with its
			// check states under "mTagAlls".
			setResult(11,intent);
			finish();
		}
	}
}
