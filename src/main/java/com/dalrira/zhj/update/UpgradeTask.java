/*
 * Downloads the file at uriPath into a temporary file and reports through a Handler. run is meant
 * for a background thread: after each 1 KB read it sends what 1 with the percentage under the msg
 * key. At the end it sends what 100 messages carrying either a failure text, or a completion text
 * followed by the temp file path under filename. Calling callback sets a flag that ends the read
 * loop at the next chunk and suppresses the completion messages.
 */
package com.dalrira.zhj.update;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class UpgradeTask implements ExRunnable {

	private Handler handler;
	private File myTempFile;
	private Message msg;
	private String uriPath;
	/**
	 * Written by callback and read by the copy loop on the download thread.
	 */
	private Boolean cancel = false;
	private Bundle data;
	private String currentFilePath = "";
	private String currentTempFilePath = "";

	private URL myURL;
	private String fileEx = "";// 文件名的后缀
	private String fileNa = "";// 文件名称

	private Integer fileTotalSize;
	private Integer downLoadFileSize;
	private Integer downbl;

	public UpgradeTask(Handler handler) {
		this.handler = handler;
	}

	public UpgradeTask(Handler handler, String tuirPath) {
		this.handler = handler;
		this.uriPath = tuirPath;
		System.out
				.println("UpgradeTask( Handler handler, String tuirPath)");
	}

	public void setUriPath(String uriPath) {
		this.uriPath = uriPath;
	}

	@Override
	public void run() {

		try {

			downbl = 0;

			// 取得文件的后缀名和文件名称
			String strURL = uriPath;
			// The extension is everything after the last dot and the name is what lies between the
			// last slash and that dot; a path ending in /app-2.apk gives apk and app-2.
			fileEx = strURL.substring(strURL.lastIndexOf(".") + 1, strURL.length())
					.toLowerCase();
			fileNa = strURL.substring(strURL.lastIndexOf("/") + 1,
					strURL.lastIndexOf("."));
			// 取得需要下载更新的文件大小

			myURL = new URL(uriPath);
			URLConnection conn = myURL.openConnection();
			conn.connect();
			fileTotalSize = conn.getContentLength();
			InputStream is = conn.getInputStream();

			if (is != null) {

				currentFilePath = getFileName(uriPath);
				System.out.println("文件名称:" + currentFilePath);

				// 创建一个临时文件
				myTempFile = File
						.createTempFile(fileNa, "." + fileEx);

				if (!myTempFile.exists())
					myTempFile.createNewFile();
				// 保存临时文件的路径
				currentTempFilePath = myTempFile.getAbsolutePath();
				// 向临时文件中写入每次读取的数据
				FileOutputStream fos = new FileOutputStream(myTempFile);
				downLoadFileSize = 0;

				byte[] buf = new byte[1024];

				while (true) {

					// A read of zero or less, or a cancel request, ends the copy.
					int numread = is.read(buf);

					// 判断是否取完流了
					if (numread <= 0 || cancel) {

						break;
					} else {
						// downbl is the integer percent of the reported length; 3072 of 10240
						// bytes gives 30.
						fos.write(buf, 0, numread);
						// 叠加下载的文件大小
						downLoadFileSize = downLoadFileSize + numread;
						// 计算当前下载百分比
						downbl = downLoadFileSize * 100 / fileTotalSize;

						Log.i("qq", "下载:" + downbl.toString() + "-"
								+ fileTotalSize.toString());
						msg = handler.obtainMessage();
						msg.what = 1;// 消息代码
						data = new Bundle();
						data.putString("msg", downbl.toString());
						msg.setData(data);
						handler.sendMessage(msg);// 发送消息
					}
				}

				fos.flush();
				if (fos != null)
					fos.close();
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// Network failures use the same what 100 as success and differ only in the msg text
			// and the missing filename key.
			msg = handler.obtainMessage();
			msg.what = 100;
			data = new Bundle();
			data.putString("msg", "网络故障");
			msg.setData(data);
			handler.sendMessage(msg);
			// 下载失败，不再报告下载完成
			return;
		}

		// 下载完成
		if (!cancel) {
			// Two separate messages: first the status text, then the temp file path for
			// installation.
			msg = new Message();
			msg.what = 100;
			data = new Bundle();
			data.putString("msg", "下载完成,准备安装");
			msg.setData(data);
			handler.sendMessage(msg);

			msg = new Message();
			msg.what = 100;
			data = new Bundle();
			data.putString("filename", currentTempFilePath);
			msg.setData(data);
			handler.sendMessage(msg);
		}

	}

	/**
	 * Rebuilds name.extension from the URL with the same slicing as run, lowercasing only the
	 * extension.
	 */
	private String getFileName(String strURL) {
		// 取得文件的后缀名和文件名称
		String fileEx = strURL.substring(strURL.lastIndexOf(".") + 1, strURL.length())
				.toLowerCase();
		String fileNa = strURL.substring(strURL.lastIndexOf("/") + 1,
				strURL.lastIndexOf("."));

		return fileNa + "." + fileEx;
	}

	@Override
	public void callback() {
		cancel = true;
		System.out.println("-- in UpgradeTask--");
	}

}
