package com.dalrira.zhj.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Uploads the user's new avatar. It blocks, so callers run it on a worker thread.
 */
public class UpLoadUtil {
	/**
	 * POSTs the JPEG as the request body to SoqzServlet?act=upimage for the signed-in user (pref
	 * "result") and returns the reply body ({"state":"true","result":"<avatar URL>"}), or "" when
	 * the upload fails.
	 */
	public static String upload(Context context, String fileName, byte[] jpeg) {
		HttpURLConnection conn = null;
		try {
			String url = Constants.JP_URL + "SoqzServlet?act=upimage&no="
					+ URLEncoder.encode(PreferencesUtils.getString(context, "result", ""), "UTF-8")
					+ "&name=" + URLEncoder.encode(new File(fileName).getName(), "UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "image/jpeg");
			conn.setFixedLengthStreamingMode(jpeg.length);
			OutputStream os = conn.getOutputStream();
			os.write(jpeg);
			os.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			is.close();
			return baos.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
