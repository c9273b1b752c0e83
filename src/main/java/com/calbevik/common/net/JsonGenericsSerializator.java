/*
 * Parses a response body into a runtime Type with a single Gson instance, and never returns null.
 */
package com.calbevik.common.net;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Turns a JSON body into the callback's type with Gson.
 */
public class JsonGenericsSerializator {

    private final Gson gson = new Gson();

    public <T> T transform(String response, Type type) {
        T t = gson.fromJson(response, type);
        // Gson gives null for an empty body; throwing here sends that case to the callback's
        // onError.
        if (t == null) {
            throw new JsonParseException("empty body");
        }
        return t;
    }
}
