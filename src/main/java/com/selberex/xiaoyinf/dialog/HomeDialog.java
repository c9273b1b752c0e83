/*
 * Shows a non-cancellable dialog with a scaling hand animation, a random number in tv_persion and
 * two buttons whose styles swap once either is tapped. Only btn_next forwards to the
 * ImageBannerListener2 given to the constructor, always with the string "1", while btn_18 just
 * sets is18 and restyles. initBanner wires an auto-looping banner of four bundled images whose
 * taps send the same "1" through the stored listener.
 */
package com.selberex.xiaoyinf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selberex.xiaoyinf.R;
import com.selberex.xiaoyinf.adapter.ImageAdapter2;
import com.selberex.xiaoyinf.myinterface.ImageBannerListener;
import com.selberex.xiaoyinf.myinterface.ImageBannerListener2;
import com.selberex.xiaoyinf.util.AnimationUtil;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HomeDialog extends Dialog {


    private Context mContext;

    private Banner mBanner;
    private ImageBannerListener2 imageBannerListener2;

    private Button btn18;
    private Button btnNext;
    /**
     * Set to true by either button and never reset, so the restyle in btn_18's handler runs at
     * most once per dialog.
     */
    private boolean is18 = false;

    public HomeDialog(Context context, ImageBannerListener2 imageBannerListener) {
        super(context, R.style.Transparent);
        imageBannerListener2 = imageBannerListener;
        mContext = context;
        setContentView(R.layout.dialog_home_layout);
        btn18 = findViewById(R.id.btn_18);
        btnNext = findViewById(R.id.btn_next);
        mBanner = findViewById(R.id.banner);

        ImageView imgHand = findViewById(R.id.img_hand);
        AnimationUtil.startScaleAnimation(imgHand);
        TextView tvPersion = findViewById(R.id.tv_persion);
        // nextInt(9900000) yields 0 to 9899999, so d falls in 10000 to 9909999; for example a draw
        // of 0 gives 10000. A new value is drawn each time a dialog is built.
        int d = new Random().nextInt(9900000) + 10000;
        tvPersion.setText(d + "");
        btn18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!is18) {
                    is18 = true;
                    btn18.setTextColor(0xffe87f45);
                    btnNext.setTextColor(Color.WHITE);
                    btn18.setBackgroundResource(R.drawable.btn_guide_normal_bg);
                    btnNext.setBackgroundResource(R.drawable.btn_guide_check_bg);
                }

            }
        });


        // Looks up the same view as btnNext; it restyles without checking is18, then reports "1"
        // through the constructor argument, which is the same object stored in
        // imageBannerListener2.
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is18 = true;
                btn18.setTextColor(0xffe87f45);
                btnNext.setTextColor(Color.WHITE);
                btn18.setBackgroundResource(R.drawable.btn_guide_normal_bg);
                btnNext.setBackgroundResource(R.drawable.btn_guide_check_bg);
                imageBannerListener.click("1");
            }
        });
        // With both set false, back presses and outside touches do nothing, so the dialog closes
        // only when code calls dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void initBanner() {
        List<Integer> data = new ArrayList<>();
        data.add(R.mipmap.icon_dialog_1_bg);
        data.add(R.mipmap.icon_dialog_2_bg);
        data.add(R.mipmap.icon_dialog_3_bg);
        data.add(R.mipmap.icon_dialog_4_bg);
        // Always true here, because four ids were just added.
        if (data.size() > 0) {
            ImageAdapter2 mAdapter = new ImageAdapter2(mContext, data, new ImageBannerListener() {
                @Override
                public void click(int index) {
                    // The tapped index is ignored, so every banner page reports the same "1".
                    imageBannerListener2.click("1");

                }
            });
            mBanner.setAdapter(mAdapter);
            mBanner.isAutoLoop(true);
            mBanner.start();
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }
}
