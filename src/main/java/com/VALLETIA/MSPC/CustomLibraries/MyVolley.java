package com.VALLETIA.MSPC.CustomLibraries;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NoCache;

/**
 * The Volley image loader the child detail screens use to show a child's picture from its URL.
 * Its callers hand it no Context, so it is made on first use over a request queue that needs
 * none (HttpURLConnection, no disk cache); the decoded pictures are kept in a memory cache of an
 * eighth of the app's heap.
 */
public class MyVolley {

    private static RequestQueue requestQueue;
    private static ImageLoader imageLoader;

    private MyVolley() {
    }

    /** Must be called on the UI thread, as ImageLoader.get is. */
    public static synchronized ImageLoader getImageLoader() {
        if (imageLoader == null) {
            requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            requestQueue.start();
            imageLoader = new ImageLoader(requestQueue, new BitmapLruCache());
        }
        return imageLoader;
    }

    /** Pictures by request key, sized by their bytes. */
    private static class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

        BitmapLruCache() {
            super((int) (Runtime.getRuntime().maxMemory() / 8));
        }

        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }
}
