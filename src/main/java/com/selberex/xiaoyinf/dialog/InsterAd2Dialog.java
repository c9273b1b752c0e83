/*
 * Shows a non-cancellable image ad with a title and an animated hand, loading imgUrl into img_bg.
 * The background image and both download buttons pass the same downloadUrl to the listener's
 * download and leave the dialog open; only img_close dismisses it and then calls the listener's
 * close.
 */
package com.selberex.xiaoyinf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevik.common.util.ImageLoaderManager;
import com.selberex.xiaoyinf.R;
import com.selberex.xiaoyinf.myinterface.AppInsterAdListener;
import com.selberex.xiaoyinf.util.AnimationUtil;

public class InsterAd2Dialog extends Dialog {

    public InsterAd2Dialog(Context context, String downloadUrl, String imgUrl
            , String title, AppInsterAdListener appInsterAdListener) {
        super(context, R.style.Transparent);

        setContentView(R.layout.dialog_inster_ad_2_layout);
        ImageView imgBg = findViewById(R.id.img_bg);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        ImageLoaderManager.loadImage(context, imgUrl, imgBg);
        ImageView imgHand = findViewById(R.id.img_hand);
        AnimationUtil.startScaleAnimation(imgHand);
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the listener's close callback runs with the
                // dialog already gone.
                dismiss();
                appInsterAdListener.close();
            }
        });
        imgBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not dismiss, so repeated taps can call download again with the same URL.
                appInsterAdListener.download(downloadUrl);
            }
        });
        findViewById(R.id.btn_download1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appInsterAdListener.download(downloadUrl);
            }
        });
        findViewById(R.id.btn_download2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appInsterAdListener.download(downloadUrl);
            }
        });
        // Back presses and outside touches are ignored, leaving img_close as the only control that
        // closes the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
    @Override
    public void dismiss() {
        super.dismiss();
    }

}
