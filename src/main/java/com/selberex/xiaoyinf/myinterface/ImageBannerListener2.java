/*
 * Receives a tapped item's string value instead of a position.
 */
package com.selberex.xiaoyinf.myinterface;

public interface ImageBannerListener2 {
    void click(String value);
}
