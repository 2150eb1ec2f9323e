/*
 * Collects a contact name, phone, area and detail for one delivery address and saves it as a new
 * address or as changes to an existing one. The "type" extra picks the mode. The area and its x/y
 * point come from AddressLocalActivity through onActivityResult. The action-bar button runs
 * submitData, which checks the fields. When the caller's islogin extra is "false", submitData
 * hands the fields back with result 259. Otherwise it sends a Volley GET to the servlet and closes
 * with 258 or 257 once the server reports success.
 */
package com.dalrira.zhj;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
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
import com.dalrira.zhj.util.Tools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;

import org.json.JSONObject;

public class AddEditAddressActivity extends SwipeBackSherlockActivity implements View.OnClickListener{
	
	@InjectView(R.id.toolbar)
	Toolbar mToolbar;
	//可见的那些控件
	@InjectView(R.id.use_name)
	EditText use_name;
	@InjectView(R.id.use_phone)
	EditText use_phone;
	@InjectView(R.id.use_address)
	TextView use_address;
	@InjectView(R.id.use_address_detail)
	EditText use_address_detail;
	//传递过来的东西
	private String type;
	private String a_id;
	private String name;
	private String phone;
	private String address;
	private String address_detail;
	
	private SharedPreferences pre;

	/**
	 * Coordinates of the picked point, kept as text because they go straight into the request URL
	 * and into string extras. They stay empty until a point is picked or an edit intent supplies
	 * one.
	 */
	private String x="";
	private String y="";
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_edit_address_activity);
		ButterKnife.inject(this);
		setSupportActionBar(mToolbar);
		pre=getSp();
		// The intent must carry extras with "type", or this call throws NullPointerException.
		type=this.getIntent().getExtras().getString("type");
		if(type.equals("add"))
		{
			// A new address starts with the phone number stored in preferences under "phone", or
			// blank.
			use_phone.setText(pre.getString("phone", ""));
		}
		else if(type.equals("edit"))
		{
			this.getSupportActionBar().setTitle("修改地址");
			a_id=this.getIntent().getExtras().getString("a_id");
			name=this.getIntent().getExtras().getString("name");
			phone=this.getIntent().getExtras().getString("phone");
			address=this.getIntent().getExtras().getString("address");
			address_detail=this.getIntent().getExtras().getString("address");
			// The stored point is kept unless another is picked.
			x=this.getIntent().getExtras().getString("x", "");
			y=this.getIntent().getExtras().getString("y", "");
			use_name.setText(name);
			use_phone.setText(phone);
			// The stored address is one string, shown whole in the area field; the detail field
			// starts empty, so a save asks for the detail rather than appending made-up text.
			use_address.setText(address);
			use_address_detail.setText("");
		}
		// Tapping the area field opens the location picker; its answer arrives in
		// onActivityResult.
		use_address.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// The button label follows the same extra: "保存" for add, "修改" for edit, empty otherwise.
		type = this.getIntent().getExtras().getString("type");
		String type_name="";
		if(type.equals("add"))
		{
			type_name="保存";
		}
		else if(type.equals("edit"))
		{
			type_name="修改";
		}
        // A custom action view turns the menu item into a labelled button. Its own click listener,
        // not onOptionsItemSelected, starts submitData.
        View view= getLayoutInflater().inflate(R.layout.action_bar_btn, null);
        TextView button=(TextView) view.findViewById(R.id.button);
        button.setText(type_name);
      button.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
       	   submitData();
          }
      });
        menu.add("ok")
        .setActionView(view)
        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	/**
	 * The checks run bottom-up (detail, area, phone, name), and each failure overwrites focusView,
	 * so focus ends on the topmost bad field. Example: with an empty name and a malformed phone,
	 * both fields show errors but the name field gets focus.
	 */
	public void submitData(){
		boolean cancel = false;
		View focusView = null;
		name=use_name.getText().toString();
		phone=use_phone.getText().toString();
		address=use_address.getText().toString();
		address_detail=use_address_detail.getText().toString();
		
		if (TextUtils.isEmpty(address_detail))
		{
			use_address_detail.setError(getString(R.string.error_field_required));
			focusView = use_address_detail;
			cancel = true;
		}
		if (TextUtils.isEmpty(address)) 
		{
			use_address.setError(getString(R.string.error_field_required));
			focusView = use_address;
			cancel = true;
		}
		
		if (TextUtils.isEmpty(phone)) 
		{
			use_phone.setError(getString(R.string.error_field_required));
			focusView = use_phone;
			cancel = true;
		} 
		else if (!Tools.TelNumMatch(phone)) 
		{
			use_phone.setError("手机号格式不对");
			focusView = use_phone;
			cancel = true;
		}
		if (TextUtils.isEmpty(name)) 
		{
			use_name.setError(getString(R.string.error_field_required));
			focusView = use_name;
			cancel = true;
		}
		
		if (cancel) 
		{
			// 有错误，焦点移到出错的控件
			focusView.requestFocus();
		} 
		else 
		{
			// With no connection, a toast appears, nothing is sent, and the form stays open.
			if(!Tools.IsHaveInternet(AddEditAddressActivity.this))
			{
				Toast.makeText(AddEditAddressActivity.this, "登录失败,请检查网络是否打开", Toast.LENGTH_SHORT).show();
			}
			else
			{
				if(type.equals("add"))
				{
					try 
					{
						//未登录
						if(this.getIntent().getExtras().getString("islogin","").equals("false"))
						{
							Intent intent=new Intent();
							intent.putExtra("name", name);
							intent.putExtra("phone", phone);
							intent.putExtra("address", address+address_detail);
							intent.putExtra("x", x);
							intent.putExtra("y", y);
							setResult(259,intent);
							this.finish();
						}
						//已登录
						else
						{
							// Sends the joined address to the server. The activity closes only
							// from the request's success callback.
							AddAddress(name, phone, address+address_detail);
						}

					} 
					catch (UnsupportedEncodingException e) {e.printStackTrace();}
				}
				else if(type.equals("edit"))
				{
					try 
					{
						if(this.getIntent().getExtras().getString("islogin","").equals("false"))
						{
							Intent intent=new Intent();
							intent.putExtra("name", name);
							intent.putExtra("phone", phone);
							intent.putExtra("address", address+address_detail);
							intent.putExtra("x", x);
							intent.putExtra("y", y);
							setResult(259,intent);
							this.finish();
						}
						else
						{
							// a_id, taken from the launching intent in onCreate, names the record
							// the server updates.
							EditAddress(a_id,name, phone, address+address_detail);
						}
					} 
					catch (UnsupportedEncodingException e) {e.printStackTrace();}
				}
				
			}
			 
		}
	}

	/**
	 * Builds a GET URL with act=iaddress, the account number stored in preferences under "result",
	 * the GBK-encoded contact fields and the raw x/y text. It then shows a loading dialog and
	 * queues the request. On a response, the body is parsed into AddOrDelAddressBeans. A state of
	 * "true" finishes with 258 when islogin is "true", else with 257. The server's result text is
	 * toasted in every response.
	 */
	private void AddAddress(String name,String userTel,String userAdr) throws UnsupportedEncodingException{
		RequestQueue mQueue = MyApplication.getRequestQueue(this);
		String Urlstr ="";
		// URLEncoder throws UnsupportedEncodingException only if the GBK charset is unavailable;
		// submitData catches and prints it.
		Urlstr = Constants.JP_URL
				+ "SoqzServlet?act=iaddress&no="
				+ pre.getString(
						"result", "") + "&linkPhone="
				+ URLEncoder.encode(userTel, "GBK") + "&linkMan="
				+ URLEncoder.encode(name, "GBK")
				+ "&address="
				+ URLEncoder.encode(userAdr, "GBK")+"&x="+x+"&y="+y+ "&state=new";
		final Dialog progressDialog=Tools.createLoadingDialog(this, "正在添加中，请稍候...");
		progressDialog.show();
		System.out.println("response=" + Urlstr);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.GET, Urlstr,null,
				new Response.Listener<JSONObject>() 
				{
					@Override
					public void onResponse(JSONObject response) 
					{
						
						Type listType = new TypeToken<AddOrDelAddressBeans>() 
						{
						}.getType();
						Gson gson = new Gson();
						AddOrDelAddressBeans add_bean = gson.fromJson(
								response.toString(), listType);
						if(add_bean.getState().equals("true"))
						{
							if(AddEditAddressActivity.this.getIntent().getExtras().getString("islogin","").equals("true"))
							{
								setResult(258);
								AddEditAddressActivity.this.finish();
							}
							else
							{
								setResult(257);
								AddEditAddressActivity.this.finish();
							}
						}
						Toast.makeText(AddEditAddressActivity.this, add_bean.getResult(), Toast.LENGTH_SHORT).show();
						System.out.println("response=" + response);
						if(progressDialog.isShowing()&&progressDialog!=null)
			            {
			            	progressDialog.dismiss();
			            }
					}
				}, new Response.ErrorListener() 
				{

					@Override
					public void onErrorResponse(VolleyError arg0) {
						// On a network or HTTP failure, only the dialog is closed. The form stays
						// open with its input, so the user can submit again.
						System.out.println("sorry,Error");
						if(progressDialog.isShowing()&&progressDialog!=null)
			            {
			            	progressDialog.dismiss();
			            }
					}
				});
		// Add the request to the RequestQueue.
		mQueue.add(jsonObjectRequest);
		
	}
	
	/**
	 * Same flow as AddAddress, but with act=upaddress and the record's a_id in the URL. The
	 * account number is read through getSp() here, not through the stored pre, and the dialog is
	 * dismissed before the toast.
	 */
	private void EditAddress(String a_id,String name,String userTel,String userAdr) throws UnsupportedEncodingException{
		RequestQueue mQueue = MyApplication.getRequestQueue(this);
		String Urlstr ="";
		Urlstr = Constants.JP_URL
				+ "SoqzServlet?act=upaddress&no="
				+ this.getSp().getString(
						"result", "")+"&a_id="+a_id+ "&linkPhone="
				+ URLEncoder.encode(userTel, "GBK") + "&linkMan="
				+ URLEncoder.encode(name, "GBK")
				+ "&address="
				+ URLEncoder.encode(userAdr, "GBK")+"&x="+x+"&y="+y+ "&state=new";
		final Dialog progressDialog=Tools.createLoadingDialog(this, "正在修改中，请稍候...");
		progressDialog.show();
		System.out.println("response=" + Urlstr);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.GET, Urlstr,null,
				new Response.Listener<JSONObject>() 
				{
					@Override
					public void onResponse(JSONObject response) 
					{
						
						Type listType = new TypeToken<AddOrDelAddressBeans>() 
						{
						}.getType();
						Gson gson = new Gson();
						AddOrDelAddressBeans add_bean = gson.fromJson(
								response.toString(), listType);
						if(add_bean.getState().equals("true"))
						{
							if(AddEditAddressActivity.this.getIntent().getExtras().getString("islogin","").equals("true"))
							{
								setResult(258);
								AddEditAddressActivity.this.finish();
							}
							else
							{
								setResult(257);
								AddEditAddressActivity.this.finish();
							}
						}
						if(progressDialog.isShowing()&&progressDialog!=null)
			            {
			            	progressDialog.dismiss();
			            }
						Toast.makeText(AddEditAddressActivity.this, add_bean.getResult(), Toast.LENGTH_SHORT).show();
					}
				}, new Response.ErrorListener() 
				{

					@Override
					public void onErrorResponse(VolleyError arg0) {
						System.out.println("sorry,Error");
						if(progressDialog.isShowing()&&progressDialog!=null)
			            {
			            	progressDialog.dismiss();
			            }
					}
				});
		// Add the request to the RequestQueue.
		mQueue.add(jsonObjectRequest);
		
	}
	
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{ 
		super.onActivityResult(requestCode, resultCode, data); 
		// Any result code 258 counts as a picked location. The double x and y become text through
		// string concatenation, e.g. 116.4 becomes "116.4", and the returned address replaces the
		// area field. Other codes, such as a cancelled picker, keep the previous point and area.
		if(resultCode==258)
		{
			x=data.getExtras().getDouble("x")+"";
			y=data.getExtras().getDouble("y")+"";
			address=data.getExtras().getString("address");
			use_address.setText(address);
		}
		
	} 

	@Override
	public void onClick(View v) {
		Intent intent=new Intent(this,AddressLocalActivity.class);
		// Request code 0 is never checked in onActivityResult; only the result code decides.
		startActivityForResult(intent, 0);
	}

}
