/*
 * Holds one server answer as Gson parses it, filling the private fields by their JSON names;
 * subclasses fix T to the type of the data.
 */
package com.calbevik.common.net;

/**
 * The ad server's answer: {"code":200,"msg":"...","data":...}.
 */
public class BaseModel<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
