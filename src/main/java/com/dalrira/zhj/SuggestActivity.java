/*
 * Takes free-text feedback from one field and submits it to the server in a single GET request,
 * tagged with the user number stored in the preferences under "result". onCreate wires up the
 * toolbar and the submit button. onClick checks the input and passes the trimmed text to
 * SendSuggest. SendSuggest shows a loading dialog and queues a Volley JSON request, and the
 * response or error listener then closes the dialog and reports the outcome.
 */
package com.dalrira.zhj;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;
import com.dalrira.zhj.bean.AddOrDelAddressBeans;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.util.Tools;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 意见反馈: sends the typed text to the server; state "true" means it was saved and the screen
 * closes.
 */
public class SuggestActivity extends SwipeBackSherlockActivity implements View.OnClickListener {

	/**
	 * The feedback field, read only when submit is pressed; it is also where the empty-input error
	 * is shown.
	 */
	private EditText content;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suggest_activity);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		content = (EditText) findViewById(R.id.content);
		findViewById(R.id.submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Trimming first means input made only of spaces counts as empty, so no request is sent
		// and the field shows the required-field error instead.
		String text = content.getText().toString().trim();
		if (text.equals("")) {
			content.setError(getString(R.string.error_field_required));
			return;
		}
		// The encoding exception is thrown by URLEncoder before the dialog is shown or the request
		// is queued, so a failure is only logged and the screen stays as it was.
		try {
			SendSuggest(text);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The text goes GBK-encoded, like the other free text sent to SoqzServlet.
	 */
	private void SendSuggest(String text) throws UnsupportedEncodingException {
		RequestQueue mQueue = MyApplication.getRequestQueue(this);
		// The user number is read with an empty default, so with no stored value the request still
		// goes out with an empty no parameter.
		String Urlstr = Constants.JP_URL + "SoqzServlet?act=suggest&no="
				+ getSp().getString("result", "") + "&content="
				+ URLEncoder.encode(text, "GBK");
		// The dialog is created before the request is queued so that both listeners can dismiss
		// it; each path dismisses it once.
		final Dialog progressDialog = Tools.createLoadingDialog(this, "正在提交中，请稍候...");
		progressDialog.show();
		System.out.println("response=" + Urlstr);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Urlstr, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						progressDialog.dismiss();
						// The body is parsed into the shared state/result shape; any state other
						// than exactly "true" shows the server's result text and keeps the screen
						// open for another try.
						AddOrDelAddressBeans bean = new Gson().fromJson(response.toString(), AddOrDelAddressBeans.class);
						if ("true".equals(bean.getState())) {
							Toast.makeText(SuggestActivity.this, "感谢您的反馈", Toast.LENGTH_SHORT).show();
							finish();
						} else {
							Toast.makeText(SuggestActivity.this, bean.getResult(), Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// After a network or HTTP failure the typed text stays in the field, so
						// pressing submit again resends it.
						progressDialog.dismiss();
						Toast.makeText(SuggestActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
					}
				});
		mQueue.add(jsonObjectRequest);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's up arrow closes the screen; every item is still passed on to the
		// superclass.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
