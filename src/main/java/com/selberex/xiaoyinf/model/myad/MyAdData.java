/*
 * One ad entry as Gson parses it: a download address and a second url, which holds a picture in
 * the tests.
 */
package com.selberex.xiaoyinf.model.myad;

public class MyAdData {
    private String downloadUrl;
    private String url;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUrl() {
        return url;
    }
}
