package com.dalrira.zhj.zxing.Demo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;

/**
 * Scans the table's QR code for OrderActivity and answers 260 with its text as "table_num".
 * There is no camera here: the frame is the Bitmap extra "image", or else the picture file
 * capture.png in the app's files directory. Without a readable code the screen closes with no
 * result.
 */
public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bitmap frame = getIntent().getParcelableExtra("image");
		if (frame == null) {
			frame = BitmapFactory.decodeFile(new File(getFilesDir(), "capture.png").getPath());
		}
		String text = frame == null ? null : decode(frame);
		if (text == null) {
			Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent();
			intent.putExtra("table_num", text);
			setResult(260, intent);
		}
		finish();
	}

	private static String decode(Bitmap frame) {
		int width = frame.getWidth(), height = frame.getHeight();
		int[] pixels = new int[width * height];
		frame.getPixels(pixels, 0, width, 0, 0, width, height);
		try {
			return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(width, height, pixels)))).getText();
		} catch (NotFoundException e) {
			return null;
		}
	}
}
