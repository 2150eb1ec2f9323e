package com.dalrira.zhj.teach;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Where AsyImageLoaderNoParams delivers a picture that it loaded in the background.
 */
public class CallbackImplNoParams {
	private ImageView imageView;

	public CallbackImplNoParams(ImageView imageView) {
		this.imageView = imageView;
	}

	/** Called on the main thread with the loaded picture. */
	public void imageLoaded(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}
}
