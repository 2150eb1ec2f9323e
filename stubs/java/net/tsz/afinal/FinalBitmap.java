// Stand-in for the afinal image loader (net.tsz.afinal.FinalBitmap), which no registry serves:
// loads an image URL into a view through Volley's ImageRequest on one shared request queue.
// While it loads the view shows the loading bitmap, and on failure the failure bitmap, if given.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;
import java.util.WeakHashMap;

public class FinalBitmap {
    private static RequestQueue queue;
    /** The application the queue answers in (one per process on a device; one per test here). */
    private static Context queueApp;
    /** The URL last asked for each view. */
    private static final Map<View, String> wanted = new WeakHashMap<View, String>();
    private final Context context;

    private FinalBitmap(Context context) {
        this.context = context;
    }

    public static synchronized FinalBitmap create(Context context) {
        if (queue == null || queueApp != context.getApplicationContext()) {
            if (queue != null) {
                queue.stop();
            }
            queueApp = context.getApplicationContext();
            queue = Volley.newRequestQueue(queueApp);
        }
        return new FinalBitmap(context);
    }

    public void display(View imageView, String uri) {
        display(imageView, uri, null, null);
    }

    /** A view reused for another URL before the answer came keeps the newer image. */
    public void display(final View imageView, final String uri, Bitmap loadingBitmap, final Bitmap loadFailBitmap) {
        wanted.put(imageView, uri);
        if (loadingBitmap != null) {
            show(imageView, loadingBitmap);
        }
        if (TextUtils.isEmpty(uri)) {
            if (loadFailBitmap != null) {
                show(imageView, loadFailBitmap);
            }
            return;
        }
        queue.add(new ImageRequest(uri, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                if (uri.equals(wanted.get(imageView))) {
                    show(imageView, bitmap);
                }
            }
        }, 0, 0, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadFailBitmap != null && uri.equals(wanted.get(imageView))) {
                    show(imageView, loadFailBitmap);
                }
            }
        }));
    }

    private void show(View view, Bitmap bitmap) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
        }
    }
}
