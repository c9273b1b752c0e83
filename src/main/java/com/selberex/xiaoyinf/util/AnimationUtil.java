/*
 * Starts a looping scale pulse on a view; StartTest checks its infinite repeat count on the age
 * gate's hand image.
 */
package com.selberex.xiaoyinf.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class AnimationUtil {

    /**
     * Pulses the view between its size and 1.2 times it, endlessly.
     */
    public static void startScaleAnimation(View view) {
        // Both pivots at 0.5 of the view's own size keep the pulse centred; with REVERSE, each 600
        // ms grow is followed by a 600 ms shrink.
        ScaleAnimation animation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(600);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }
}
