/*
 * Carries one request's result back to its caller. HttpBuiler passes the body to
 * parseNetworkResponse on OkHttp's thread, then posts onResponse or onError to the main thread.
 */
package com.calbevik.common.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * Callback on the main thread; T is read from the anonymous subclass's type argument.
 */
public abstract class GenericsCallback<T> {

    private final JsonGenericsSerializator serializator;

    public GenericsCallback(JsonGenericsSerializator serializator) {
        this.serializator = serializator;
    }

    T parseNetworkResponse(String body) {
        // T comes from the class's direct superclass, so the callback must directly extend
        // GenericsCallback with a concrete type; with a raw superclass the cast fails, and
        // HttpBuiler reports that through onError.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return serializator.transform(body, type);
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
