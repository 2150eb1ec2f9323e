package com.dalrira.zhj.teach;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads pictures from the app's assets off the main thread and keeps them in a soft cache.
 */
public class AsyImageLoaderNoParams {
	private Map<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
	private AssetManager assetManager;
	private Handler handler = new Handler(Looper.getMainLooper());

	public AsyImageLoaderNoParams() {
	}

	public void init(Context context) {
		assetManager = context.getAssets();
	}

	/**
	 * Returns the picture at assetPath when it is cached. Otherwise returns null, decodes it in
	 * the background at 1/sampleSize of its size, and hands it to callback on the main thread.
	 */
	public Bitmap loadDrawable(final String assetPath, final CallbackImplNoParams callback,
			final int sampleSize) {
		SoftReference<Bitmap> ref = imageCache.get(assetPath);
		if (ref != null && ref.get() != null) {
			return ref.get();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = loadImageFromAssets(assetPath, sampleSize);
				if (bitmap == null)
					return;
				handler.post(new Runnable() {
					@Override
					public void run() {
						imageCache.put(assetPath, new SoftReference<Bitmap>(bitmap));
						callback.imageLoaded(bitmap);
					}
				});
			}
		}).start();
		return null;
	}

	private Bitmap loadImageFromAssets(String assetPath, int sampleSize) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize;
			InputStream is = assetManager.open(assetPath);
			Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
			is.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
