/*
 * One cover picture's address, as Gson fills it from the answer's data list.
 */
package com.selberex.xiaoyinf.model;

public class ImageData {
    private String pictureUrl;

    public String getPictureUrl() {
        return pictureUrl;
    }
}
