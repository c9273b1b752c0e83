/*
 * Binds drawable resource ids to the banner's image holders and forwards taps to an
 * ImageBannerListener.
 */
package com.selberex.xiaoyinf.adapter;

import android.content.Context;

import com.selberex.xiaoyinf.myinterface.ImageBannerListener;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Banner pages showing image resources; a tap reports the page's position.
 */
public class ImageAdapter2 extends BannerImageAdapter<Integer> {

    private final ImageBannerListener imageBannerListener;

    public ImageAdapter2(Context context, List<Integer> data, ImageBannerListener imageBannerListener) {
        // The context is not kept; only the data list goes to the banner's base adapter.
        super(data);
        this.imageBannerListener = imageBannerListener;
    }

    @Override
    public void onBindView(BannerImageHolder holder, Integer data, int position, int size) {
        holder.imageView.setImageResource(data);
        // The listener gets the position captured at bind time, for example 2 for the third page.
        holder.itemView.setOnClickListener(v -> imageBannerListener.click(position));
    }
}
