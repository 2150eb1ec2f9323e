package com.dalrira.zhj.update;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's version, compared with the server's for the update check.
 */
public class Config {
	/** versionCode of this package, or -1 when the package manager does not know it. */
	public static int getVerCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/** versionName of this package, or "" when the package manager does not know it. */
	public static String getVerName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
