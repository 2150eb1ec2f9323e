package com.dalrira.zhj.util;

import android.app.Dialog;

import java.lang.reflect.Field;

/**
 * Keeps a dialog open across the click that would close it, or closes it for good, through the
 * dialog's showing flag (as UpDateView does inline).
 */
public class IsClosedDialog {
	/** The dialog stays open: a dismiss on this click does nothing. */
	public static void keepDialog(Dialog dialog) {
		setShowing(dialog, false);
	}

	/** Restores the showing flag and dismisses the dialog; a dialog never made (null) is left. */
	public static void closeDialog(Dialog dialog) {
		if (dialog != null) {
			setShowing(dialog, true);
			dialog.dismiss();
		}
	}

	private static void setShowing(Dialog dialog, boolean showing) {
		try {
			Field field = Dialog.class.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, showing);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
