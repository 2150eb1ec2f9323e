/*
 * Lets the user edit a nickname and save it to the server. onCreate fills the field from the
 * stored "nick" preference, which defaults to "0". A text watcher keeps the counter and the clear
 * icon in step and caps the length. The confirm button URL-encodes the text in GBK into nick_str
 * and, if that is not empty, EditNickTask sends it with the stored user number in a GET request.
 * On success the plain text is saved back to preferences and the screen closes.
 */
package com.dalrira.zhj;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.dalrira.zhj.bean.AddOrDelAddressBeans;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.util.PreferencesUtils;
import com.dalrira.zhj.util.Tools;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class EditNickNameActivity extends SwipeBackSherlockActivity {
	@InjectView(R.id.toolbar)
	Toolbar mToolbar;
	@InjectView(R.id.nick)EditText nick;
	@InjectView(R.id.delet_name)ImageView delet_name;
	@InjectView(R.id.nick_text_count) TextView nick_text_count;
	/**
	 * Holds the GBK-encoded name once confirm is tapped; in onCreate it briefly holds the raw
	 * text.
	 */
	private String nick_str = "";
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The confirm button is a custom action view on a menu item added here.
		final View view = getLayoutInflater().inflate(R.layout.action_bar_ok, null);
		TextView button = (TextView) view.findViewById(R.id.button);
		button.setText("确 定");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Each GBK byte of a non-ASCII character becomes a %XX escape, so a Chinese
					// character turns into two escapes. If encoding throws, nick_str keeps its
					// earlier value.
					nick_str = URLEncoder.encode(nick.getText().toString(),"GBK");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Empty text encodes to an empty string, so this check stops a blank name.
				if (nick_str.equals("")){
					Toast.makeText(EditNickNameActivity.this,"您还没填写昵称哦",Toast.LENGTH_SHORT).show();
				}else {
					EditNickTask();
				}
			}
		});
		menu.add("ok").setActionView(view).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return true;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nick_edit_activity);
		ButterKnife.inject(this);
		setSupportActionBar(mToolbar);
		nick.setText(getSp().getString("nick", "0"));
		nick_str  = nick.getText().toString();
		// Puts the cursor at the end of the loaded name.
		nick.setSelection(nick_str.length());
		if (!nick_str.equals("")){
			delet_name.setVisibility(View.VISIBLE);
		}
		nick_text_count.setText(String.valueOf(nick.getText().toString().length()));
		setListener();
	}

	private void setListener() {
		nick.addTextChangedListener(new TextWatcher() {
			// Holds the text from onTextChanged so that afterTextChanged can check its length.
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
				// The clear icon shows only while the field has text.
				if (!s.toString().equals("")) {
					delet_name.setVisibility(View.VISIBLE);
				} else {
					delet_name.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				int number = s.length();
				nick_text_count.setText(String.valueOf(number));

				selectionStart = nick.getSelectionStart();
				selectionEnd = nick.getSelectionEnd();
				// Past 240 characters, the character just before the cursor is deleted and the
				// text is set again, keeping the nickname at the limit. The delete calls this
				// watcher again (so each character past the limit goes), which overwrites
				// selectionStart and selectionEnd: the cursor to keep is read after the delete.
				if (temp.length() > 240) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = nick.getSelectionEnd();
					nick.setText(s);
					nick.setSelection(tempSelection);
				}
			}
		});
		delet_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing fires the watcher, which hides the icon and sets the counter to 0.
				nick.setText("");
				nick.requestFocus();
			}
		});
	}
	/**
	 * Builds the url from the user number in the "result" preference and the encoded name. The
	 * loading dialog stays up until either listener dismisses it.
	 */
	private void EditNickTask() {
		RequestQueue requestQueue = MyApplication.getRequestQueue(this);
		String JSONDataUrl = Constants.JP_URL+"SoqzServlet?act=upuserinfo"
				+"&no="+getSp().getString("result","")
				+"&name="+nick_str;
		final Dialog progressDialog = Tools.createLoadingDialog(this,
				"正在修改中，请稍候...");
		progressDialog.show();
		System.out.println("response="+JSONDataUrl);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, JSONDataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Gson gson = new Gson();
				// The reply is parsed into a result bean whose state field tells whether the
				// change succeeded.
				AddOrDelAddressBeans resultBean = gson.fromJson(response.toString(), AddOrDelAddressBeans.class);
				// Only a "true" state saves the name locally, as the plain unencoded text, and
				// closes the screen; any other state is told as a failure.
				if (resultBean.getState().equals("true")){
					PreferencesUtils.putString(EditNickNameActivity.this,"nick",nick.getText().toString());
					finish();
					Toast.makeText(EditNickNameActivity.this, "昵称修改成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(EditNickNameActivity.this, "昵称修改失败", Toast.LENGTH_SHORT).show();
				}
				if (progressDialog.isShowing() && progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						System.out.println("sorry,Error");
						if (progressDialog.isShowing() && progressDialog != null) {
							progressDialog.dismiss();
						}
						// A network or parse failure shows a retry toast and keeps the screen open
						// so the user can tap confirm again.
						Toast.makeText(EditNickNameActivity.this, "修改失败，请重试...", Toast.LENGTH_SHORT).show();
					}
				});
		requestQueue.add(jsonObjectRequest);
	}
}
