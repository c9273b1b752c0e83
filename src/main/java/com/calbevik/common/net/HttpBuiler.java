/*
 * Sends a JSON POST through OkHttp and delivers the result to a GenericsCallback on the main
 * thread. postStringBuilder(url) starts a builder, content sets the body, build changes nothing,
 * and execute enqueues the call. These requests and ImageLoaderManager's picture fetches share
 * CLIENT and MAIN.
 */
package com.calbevik.common.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts JSON text asynchronously over one shared OkHttp client and answers on the main thread.
 */
public class HttpBuiler {

    /**
     * One connection pool and dispatcher for the whole app; the tests poll its running-call count
     * to know when all work is done.
     */
    public static final OkHttpClient CLIENT = new OkHttpClient();

    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static PostStringBuilder postStringBuilder(String url) {
        return new PostStringBuilder(url);
    }

    public static class PostStringBuilder {
        private final String url;
        /**
         * Without a content() call, an empty string is posted.
         */
        private String content = "";

        PostStringBuilder(String url) {
            this.url = url;
        }

        public PostStringBuilder content(String content) {
            this.content = content;
            return this;
        }

        public PostStringBuilder build() {
            return this;
        }

        public <T> void execute(GenericsCallback<T> callback) {
            Request request = new Request.Builder().url(url)
                    .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), content)).build();
            CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Network failures, such as a refused connection, go to onError; the id passed
                    // is always 0.
                    MAIN.post(() -> callback.onError(call, e, 0));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // The try closes the response and its body on every path, including the throw
                    // below.
                    try (Response r = response) {
                        // A non-2xx status becomes an exception, so it takes the same onError path
                        // as a parse failure.
                        if (!r.isSuccessful()) {
                            throw new IOException("HTTP " + r.code());
                        }
                        // Parsing runs here on OkHttp's thread; onResponse only ever gets a
                        // non-null T, because transform throws instead of returning null.
                        T t = callback.parseNetworkResponse(r.body().string());
                        MAIN.post(() -> callback.onResponse(t, 0));
                    } catch (Exception e) {
                        MAIN.post(() -> callback.onError(call, e, 0));
                    }
                }
            });
        }
    }
}
