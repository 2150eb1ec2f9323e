/*
 * Fetches the city list from the server and keeps it in one static field shared by the whole
 * process. putCityLists(Context) queues a Volley POST; when the reply arrives, Gson turns it into
 * CityBeans and the cache is filled only if the state is 1. getCityLists only reads that cache, so
 * it returns null until such a reply has arrived or putCityLists(List) has set the list directly.
 */
package com.dalrira.zhj.util;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrira.zhj.MyApplication;
import com.dalrira.zhj.bean.CityBean;
import com.dalrira.zhj.bean.CityBeans;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * 用于获取城市分类措施
 *
 */
public class CityUtil {
	/**
	 * Shared cache that is null until it is filled, and written by both putCityLists overloads.
	 */
	private static List<CityBean> cityList=null;

	
	public static List<CityBean> getCityLists(final Context context) {
		if (null!=cityList)
			return cityList;
		return cityList;
	}
	/**
	 * Replaces the cache outright, so a later successful network reply will overwrite it again.
	 */
	public static void putCityLists(List<CityBean> cityLists) {
			cityList = cityLists;
	}
	public static void putCityLists(final Context context) {
		RequestQueue requestQueue = MyApplication.getRequestQueue(context);
		String JSONDataUrl = Constants.JP_URL
				+ "ProductServlet?act=city";
		System.out.println("response=" + JSONDataUrl);
		// The request is asynchronous: this method returns before the reply, so a caller reading
		// getCityLists right after may still see the old value.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, JSONDataUrl, null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						Type type = new TypeToken<CityBeans>() {
						}.getType();
						Gson gson = new Gson();
						// The whole reply object is reparsed through its string form into the
						// CityBeans wrapper.
						CityBeans cityBeans = gson.fromJson(jsonObject.toString(), type);
						if (cityBeans != null) {
							// Any state other than 1 leaves the earlier cached list untouched.
							if (cityBeans.getState() == 1) {
								cityList = cityBeans.getResult().getCity();
								Log.i("cityResult",""+cityList.size());
							}
						}
						System.out.println("response=" + jsonObject);

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network or parse error the cache keeps whatever it held before.
						System.out.println("sorry,Error");
						Log.i("cityResult","null");
					}
				});
		requestQueue.add(jsonObjectRequest);
	}
}
