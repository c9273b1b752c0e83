/*
 * Fetches a picture over HttpBuiler's shared client and sets it on the view from the main thread,
 * but only if the bytes decode to a Bitmap.
 */
package com.calbevik.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.calbevik.common.net.HttpBuiler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads a picture from a URL into an ImageView; a failure leaves the view as it was.
 */
public class ImageLoaderManager {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Request request;
        // A URL that OkHttp's builder rejects, such as text without an http or https scheme, ends
        // the load here without sending a request.
        try {
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            return;
        }
        HttpBuiler.CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    // Non-2xx answers are ignored the same way, as are bytes BitmapFactory cannot
                    // decode (it returns null for those).
                    if (r.isSuccessful()) {
                        byte[] bytes = r.body().bytes();
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        if (bitmap != null) {
                            // setImageBitmap must run on the main thread, while this callback runs
                            // on one of OkHttp's threads.
                            HttpBuiler.MAIN.post(() -> imageView.setImageBitmap(bitmap));
                        }
                    }
                }
            }
        });
    }
}
