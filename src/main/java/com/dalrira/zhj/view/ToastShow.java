/*
 * Shows short, centered toasts through one custom R.layout.mytoast view, reusing a single Toast
 * object and its TextView for every message.
 */
package com.dalrira.zhj.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrira.zhj.R;

public class ToastShow {
	private Toast toast = null;
	private TextView textView;
	private View view;
	private Context context;

	public ToastShow(Context context) {
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.mytoast, null);
		textView = (TextView) view.findViewById(R.id.text);
	}

	public void setImg() {

	}

	/**
	 * The first call builds the toast and sets it to short and centered; later calls only change
	 * the text and show the same toast again.
	 */
	public void toastShow(String text) {
		if (toast == null) {
			textView.setText(text);
			toast = new Toast(context);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(view);
			toast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			textView.setText(text);
		}
		toast.show();
	}
}
