/*
 * Checks a server for a newer app version, shows an update dialog with the release notes,
 * downloads the APK on a background thread and launches the installer. getServerVerCode has to run
 * first: it fills apkUrl, newVerName, upstate and the notes list, which doNewVersionUpdate or
 * doMustNewVersionUpdate later read to build the dialog. The download thread reports progress,
 * completion and failure to MyHandler, which runs on the looper of the thread that opened the
 * dialog and updates the progress views or starts installation. The APK is written to app-private
 * storage as zhj.apk, and installApkFromLocalPath reads it back from there.
 */
package com.dalrira.zhj.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrira.zhj.LeadActivity;
import com.dalrira.zhj.R;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.util.PreferencesUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Android版本更新
 * 
 */
public class UpDateView {


	public static final String TAG = "Update";
	/* 新版本号 */
	public int newVerCode = 0;
	/* 新版本名称 */
	public String newVerName = "";
	/**
	 * Download address of the APK, read from the url field; empty after a parse failure.
	 */
	public String apkUrl = "";
	/**
	 * Raw upstate value from the server; getServerVerCode returns it after the version code and
	 * resets it to 0 when parsing fails.
	 */
	public String upstate = "";
	private File tempFile = null;
	// 取消更新
	private boolean cancelUpdate = false;
	// 下载进度百分比
	private int download_precent = 0;

	/**
	 * Created by the dialog methods on the calling thread's looper; downFile sends to it, so one
	 * of those methods must run before a download starts.
	 */
	private MyHandler myHandler;

	/**
	 * The single update dialog; a second call while it is showing returns early instead of
	 * stacking dialogs.
	 */
	private AlertDialog dlg = null;

	/**
	 * Set by the handler once a download completes, so a later update call installs the saved file
	 * instead of downloading again.
	 */
	private boolean isDownOK = false;
	public Activity context;
	private Dialog dialog;

	// 更新 内容 列表
	private TextView tvProcess; // 下载进度;
	private ProgressBar pbDownload; // 下载进度条
	private ListView content_list;
	private LinearLayout progress_bar;

	// 更新内容列表
	private SimpleAdapter adapter;

	/**
	 * One map per release note line, keyed by sponsor_name to match the list row layout; stays
	 * null when the memo is empty.
	 */
	private List<HashMap<String, Object>> data;

	public ProgressDialog pBar;

	/**
	 * When this is a LeadActivity, postponing the update tells it to move on.
	 */
	private Activity fragment;

	public UpDateView(Activity c, Activity fragment) {
		context = c;
		this.fragment = fragment;
	}

	/**
	 * Fetches the version JSON and returns a string of the form code;upstate, for example 12;1 for
	 * verCode 12 and upstate 1. A missing or mistyped field clears the fields and gives -1;0, and
	 * a failed request or unparsable body also gives -1;0, so callers can split on the semicolon
	 * in every case.
	 */
	public String getServerVerCode() {
		String verjson = null;
		try {

			// Refreshes the shared base URL from saved preferences, falling back to the api string
			// resource, before building the request.
			Constants.JP_URL = PreferencesUtils.getString(context,
					"BASE_URL", context.getString(R.string.api));
			verjson = NetworkTool.getContent(Constants.JP_URL
					+ "SoqzServlet?act=app&state=1");// 发起请求 获取json

			JSONObject jsonObj = new JSONObject(verjson);
			if (jsonObj != null) {
				try {

					apkUrl = jsonObj.getString("url");// 更新文件地址
					newVerCode = jsonObj.getInt("verCode");// 更新版本号
					newVerName = jsonObj.getString("verName");// 版本名称
					upstate = jsonObj.getString("upstate");// 是否强制更新状态
					String comtent = jsonObj.getString("memo");// 更新内容

					if (!comtent.equals("")) {

						// 更新内容 写入 HashMap
						data = new ArrayList<HashMap<String, Object>>();
						// The memo holds notes separated by semicolons; for example a;b gives two
						// list rows.
						String[] comtents = comtent.split(";");
						for (int i = 0; i < comtents.length; i++) {
							HashMap<String, Object> item = new HashMap<String, Object>();
							item.put("sponsor_name", comtents[i]);// 更新内容
							data.add(item);
						}
					}

				} catch (Exception ex) {
					// Clears every field so a partly parsed response is not mistaken for a valid
					// version.
					apkUrl = "";
					newVerCode = -1;
					newVerName = "";
					upstate = "0";
					return newVerCode + ";" + upstate;
				}

			}
		} catch (Exception ex) {

			return -1 + ";" + 0;
		}
		return newVerCode + ";" + upstate;
	}

	/**
	 * 更新版本
	 */
	public void doNewVersionUpdate() {

		// After a finished download, a repeat call skips the dialog and goes straight to the
		// installer.
		if (isDownOK) {
			// 安装APK
			installApkFromLocalPath("zhj.apk");
		} else {

			// 表示已经有已经显示了
			if ((dlg != null) && (dlg.isShowing())) {
				return;
			}
			// Binds to the calling thread's looper, so the download thread's messages are handled
			// on the thread that built the dialog views.
			myHandler = new MyHandler(Looper.myLooper(), context);

			StringBuffer sb = new StringBuffer();

			sb.append("发现新版本");
			sb.append(newVerName);
			sb.append(", 是否更新?");

			dlg = new AlertDialog.Builder(context, R.style.loading_dialog)
					.create();
			// Not cancelable, so the user has to pick one of the two buttons.
			dlg.setCancelable(false);
			dlg.show();

			Window window = dlg.getWindow();
			// The custom layout is set on the window after show, because AlertDialog installs its
			// own content when first shown and would replace a layout set earlier.
			window.setContentView(R.layout.m_update_view);
			TextView title = (TextView) window.findViewById(R.id.title);
			title.setText("发现新版本");

			TextView message = (TextView) window.findViewById(R.id.message);
			message.setText(sb.toString());

			// 更新内容
			content_list = (ListView) window.findViewById(R.id.content_list);

			pbDownload = (ProgressBar) window.findViewById(R.id.pbDownload);
			tvProcess = (TextView) window.findViewById(R.id.tvProcess);

			progress_bar = (LinearLayout) window
					.findViewById(R.id.progress_bar);

			// The notes list is only made visible when the server sent at least one note.
			if (data != null && data.size() != 0) {
				content_list.setVisibility(View.VISIBLE);
				adapter = new SimpleAdapter(context, data, R.layout.version_item, // ListItem的XML实现
						new String[] { "sponsor_name" }, new int[] { R.id.sponsor_name });
				content_list.setAdapter(adapter);
			}

			// 暂不更新
			TextView ok = (TextView) window.findViewById(R.id.positiveButton);
			ok.setText("暂不");
			// Postpone: closes the dialog, sets cancelUpdate so a running download loop stops, and
			// lets a LeadActivity continue by sending message 0 to its handler.
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dlg.dismiss();

					// 暂不更新 设置dialog显示状态 为true
					try {
						Field field = dialog.getClass().getSuperclass()
								.getDeclaredField("mShowing");
						field.setAccessible(true);
						field.set(dialog, true);
					} catch (Exception e) {
						e.printStackTrace();
					}
					cancelUpdate = true;
					if (fragment instanceof LeadActivity) {
						// 直接启动下一页
						((LeadActivity) fragment).handler.sendEmptyMessage(0);
					}
				}
			});

			// 更新
			TextView cancel = (TextView) window
					.findViewById(R.id.negativeButton);
			cancel.setText("更新");
			// Update: clears cancelUpdate, reveals the progress area and starts the download; the
			// dialog stays open until the handler dismisses it.
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Field field = dialog.getClass().getSuperclass()
								.getDeclaredField("mShowing");
						field.setAccessible(true);
						// 设置点击cancel按钮的话不关闭对话框，true关闭对话框
						field.set(dialog, false);
					} catch (Exception e) {
						e.printStackTrace();
					}
					cancelUpdate = false;
					progress_bar.setVisibility(View.VISIBLE);
					downFile(apkUrl);
				}
			});
		}

	}

	/**
	 * 有必要更新时 强制更新
	 */
	public void doMustNewVersionUpdate() {

		// Same dialog setup as doNewVersionUpdate but with no buttons wired, so the download
		// starts as soon as the dialog is shown.
		if (isDownOK) {
			// 安装APK
			installApkFromLocalPath("zhj.apk");
		} else {

			// 表示已经有已经显示了
			if ((dlg != null) && (dlg.isShowing())) {
				return;
			}
			myHandler = new MyHandler(Looper.myLooper(), context);

			dlg = new AlertDialog.Builder(context, R.style.loading_dialog)
					.create();
			dlg.setCancelable(false);
			dlg.show();

			Window window = dlg.getWindow();
			window.setContentView(R.layout.m_update_view_must);
			TextView title = (TextView) window.findViewById(R.id.title);
			title.setText("检查新版本，请稍候");

			// 更新内容
			content_list = (ListView) window.findViewById(R.id.content_list);

			pbDownload = (ProgressBar) window.findViewById(R.id.pbDownload);
			tvProcess = (TextView) window.findViewById(R.id.tvProcess);

			progress_bar = (LinearLayout) window
					.findViewById(R.id.progress_bar);

			if (data != null && data.size() != 0) {
				content_list.setVisibility(View.VISIBLE);
				adapter = new SimpleAdapter(context, data, R.layout.version_item, // ListItem的XML实现
						new String[] { "sponsor_name" }, new int[] { R.id.sponsor_name });
				content_list.setAdapter(adapter);
			}

			try {
				Field field = dialog.getClass().getSuperclass()
						.getDeclaredField("mShowing");
				field.setAccessible(true);
				// 设置点击cancel按钮的话不关闭对话框，true关闭对话框
				field.set(dialog, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			cancelUpdate = false;
			progress_bar.setVisibility(View.VISIBLE);
			downFile(apkUrl);
		}

	}

	/**
	 * 下载更新 显示下载进度 安装更新文件
	 */
	private void downFile(final String url) {
		// Runs the download off the calling thread and posts to myHandler: what 3 as the
		// percentage grows, 2 on completion, and 4 with an error text on any exception.
		new Thread() {
			@Override
			public void run() {
				try {
					URL m_url = new URL(url);
					HttpURLConnection conn = (HttpURLConnection) m_url
							.openConnection();
					conn.setConnectTimeout(5 * 1000);
					int size = conn.getContentLength();
					InputStream is = conn.getInputStream();
					// Writes into app-private files storage under the fixed name zhj.apk,
					// replacing any earlier copy; installApkFromLocalPath looks for it there.
					FileOutputStream fos = context.openFileOutput("zhj.apk",
							Context.MODE_WORLD_READABLE);
					BufferedInputStream bis = new BufferedInputStream(is);
					long count = 0;
					byte[] buffer = new byte[1024];
					int len;
					while ((len = bis.read(buffer)) != -1) {
						// Checked once per buffer, so postponing stops the loop within one 1 KB
						// read.
						if (cancelUpdate) {
							break;
						}
						fos.write(buffer, 0, len);
						count += len;
						// Percentage of the reported length; for example 51200 of 204800 bytes
						// gives 25.
						int precent = (int) ((double) count / size * 100);

						// Sends only when the percentage rises by at least one point, so a large
						// file posts about 100 updates rather than one per kilobyte.
						if (precent - download_precent >= 1) {
							download_precent = precent;

							Message message = myHandler.obtainMessage(3,
									Integer.valueOf(precent));
							myHandler.sendMessage(message);
						}
					}
					fos.flush(); // 刷新缓冲区
					fos.close();
					is.close();
					bis.close();

					// A cancelled download deletes the partial file so it is never installed.
					if (!cancelUpdate) {
						Message message = myHandler.obtainMessage(2, tempFile);

						myHandler.sendMessage(message);
					} else {
						// 取消时删除下载了一部分的文件
						context.deleteFile("zhj.apk");
					}

				} catch (Exception e) {
					Message message = myHandler
							.obtainMessage(4, "下载更新文件失败");
					myHandler.sendMessage(message);
				}
			}
		}.start();
	}

	/**
	 * Opens the package installer in a new task with a file URI of the app's files directory
	 * followed by a slash and apkname.
	 */
	public void installApkFromLocalPath(String apkname) {
		// 打开新版安装
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 在新任务中打开
		intent.setAction("android.intent.action.VIEW");
		intent.setDataAndType(Uri.parse("file://"
				+ context.getApplicationContext().getFilesDir()
						.getAbsolutePath() + "/" + apkname),
				"application/vnd.android.package-archive");
		context.startActivity(intent);

	}

	/**
	 * 已经是最新的了 提示即可
	 */
	public void notNewVersionShow() {
		// Shown near the bottom edge, lifted 80 pixels.
		Toast toast = Toast.makeText(context, "您当前已经是最新版本了", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 80);
		toast.show();
	}

	/**
	 * Applies download results on the looper thread: 0 and 4 show msg.obj as a toast, 3 refreshes
	 * the progress views, and 2 marks the download done and installs it.
	 */
	class MyHandler extends Handler {
		private Context context;

		public MyHandler(Looper looper, Context c) {
			super(looper);
			this.context = c;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg == null)
				return;
			switch (msg.what) {
			case 0:
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT)
						.show();
				break;

			case 2:// 下载安装
				// Reset so a later download starts reporting from zero again.
				isDownOK = true;
				download_precent = 0;

				installApkFromLocalPath("zhj.apk");

				try {
					Field field = dialog.getClass().getSuperclass()
							.getDeclaredField("mShowing");
					field.setAccessible(true);
					field.set(dialog, true);
				} catch (Exception e) {
					e.printStackTrace();
				}

				dlg.dismiss();
				break;

			case 3:// 显示下载进度
				// Reads the shared download_precent field rather than msg.obj; the download thread
				// sets it before sending.
				tvProcess.setText(download_precent + "%");
				pbDownload.setProgress(download_precent);// 设置进度条的形式为确定的
				break;

			case 4:// 下载失败
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT)
						.show();
				// After a failure the dialog closes while isDownOK stays false, so the next call
				// offers the download again.
				dlg.dismiss();
				break;

			default:
				break;

			}
		}
	}

}
