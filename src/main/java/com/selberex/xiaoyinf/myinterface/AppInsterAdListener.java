/*
 * Receives an ad dialog's download requests, with their url, and the dialog's closing.
 */
package com.selberex.xiaoyinf.myinterface;

public interface AppInsterAdListener {
    void download(String url);

    void close();
}
