/*
 * Loads a bitmap into an ImageView: load sets the placeholder, records the URL as the one the view
 * wants, then downloads and decodes on a two-thread pool. The decoded image is blurred there when
 * asked, then posted to the main thread, where it is set only if the view still wants that URL, so
 * a reused view shows its latest request. blur shrinks the image to a quarter and runs boxPass
 * twice, along rows and then along columns.
 */
package com.tanliani.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads images from their URLs into ImageViews, off the main thread, with a placeholder first. */
public class ImageDownloader {
    private static final ImageDownloader instance = new ImageDownloader();

    /**
     * Two workers, so at most two downloads run at once and further ones queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());
    // The last URL asked for each view, so that a late image doesn't replace a newer one
    private final Map<ImageView, String> wanted = new WeakHashMap<>();

    public static ImageDownloader getInstance() {
        return instance;
    }

    /**
     * Plain load; loadWithBlur differs only by blurring the decoded image before it is shown.
     */
    public void load(Context context, ImageView view, String url, int placeholderRes) {
        load(view, url, placeholderRes, false);
    }

    public void loadWithBlur(Context context, ImageView view, String url, int placeholderRes) {
        load(view, url, placeholderRes, true);
    }

    private void load(ImageView view, String url, int placeholderRes, boolean blur) {
        // A placeholder of 0 leaves whatever the view showed before.
        if (placeholderRes != 0) {
            view.setImageResource(placeholderRes);
        }
        // Recorded before the empty check, so a null or empty URL also stops any earlier download
        // still due for this view from being shown.
        wanted.put(view, url);
        if (url == null || url.isEmpty()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    // The stream is closed and the connection disconnected even when decoding
                    // fails.
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    // Any failure, including the exception getInputStream throws for an error
                    // status, is logged and leaves bitmap null.
                    Logger.e("ImageDownloader", "load " + url + ": " + e);
                }
                // Blurring runs on the worker thread, keeping the pixel loops off the main thread.
                if (bitmap != null && blur) {
                    bitmap = blur(bitmap);
                }
                Bitmap image = bitmap;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed download leaves the placeholder, and a view asked for another
                        // URL meanwhile ignores this image.
                        if (image != null && url.equals(wanted.get(view))) {
                            view.setImageBitmap(image);
                        }
                    }
                });
            }
        });
    }

    /** A box blur of radius 2 over the image scaled down to a quarter. */
    private static Bitmap blur(Bitmap source) {
        // Each side is kept at least 1, e.g. 100x60 scales to 25x15 and 3x3 to 1x1.
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / 4),
                Math.max(1, source.getHeight() / 4), true);
        int w = small.getWidth(), h = small.getHeight();
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        // First pass: h lines of w pixels with step 1 and line stride w, the rows; second pass: w
        // lines of h pixels with step w and line stride 1, the columns.
        pixels = boxPass(boxPass(pixels, h, w, 1, w), w, h, w, 1);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** Averages each pixel with its neighbours within 2 steps along one direction. */
    private static int[] boxPass(int[] in, int lines, int length, int step, int lineStep) {
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the ends, so i = 0 averages three pixels (j 0 to 2)
                // while an inner pixel averages five.
                for (int j = Math.max(0, i - 2); j <= Math.min(length - 1, i + 2); j++) {
                    int c = in[line * lineStep + j * step];
                    // The unsigned shift keeps alpha in 0 to 255 instead of going negative for
                    // opaque pixels.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Integer averages repacked as ARGB, e.g. red values 10, 20 and 30 over three
                // pixels give 20.
                out[line * lineStep + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
        return out;
    }
}
