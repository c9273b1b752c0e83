/*
 * Shows a non-cancellable dialog whose constructor starts two asynchronous POST requests: one
 * fetches an ad list and keeps the first entry's download URL, the other fetches cover images and
 * loads a random one into img_bg. Both callbacks write into fields shared with the click handlers,
 * so btn_download1 forwards the URL to the listener only once getMyAd has answered. btn_download2
 * calls AppManager's appExit, and img_close just dismisses.
 */
package com.selberex.xiaoyinf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.AppManager;
import com.calbevik.common.util.ImageLoaderManager;
import com.selberex.xiaoyinf.R;
import com.selberex.xiaoyinf.model.ImageData;
import com.selberex.xiaoyinf.model.ImageModel;
import com.selberex.xiaoyinf.model.myad.MyAdData;
import com.selberex.xiaoyinf.model.myad.MyAdModel;
import com.selberex.xiaoyinf.myinterface.ImageBannerListener2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

public class QueitDialog extends Dialog {

    /**
     * Written only from the getMyAd response callback; it stays null if that request fails or
     * returns no entries.
     */
    private String downloadUrl;

    private ImageView imgBg;

    private Context mContext;

    public QueitDialog(Context context, ImageBannerListener2 imageBannerListener) {
        super(context, R.style.Transparent);
        mContext = context;
        setContentView(R.layout.dialog_queit_layout);
        imgBg = findViewById(R.id.img_bg);
        // Both requests are asynchronous. Until getMyAd answers, downloadUrl stays null and
        // btn_download1 does nothing.
        getMyAd();
        getImageList();
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        findViewById(R.id.btn_download1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != downloadUrl && !downloadUrl.isEmpty()) {
                    imageBannerListener.click(downloadUrl);
                }
            }
        });
        findViewById(R.id.btn_download2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed before appExit is called.
                AppManager.getInstance().appExit();
            }
        });
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void getMyAd() {
        Map<String, Object> params = new HashMap<>();
        params.put("packageName", CApplication.getInstance().packageName);
        // The map is serialized with Gson into the JSON request body, so the keys and value types
        // set here are what gets posted.
        params.put("type", 5);
        Gson gson = new Gson();
        String json = gson.toJson(params);
        HttpBuiler.postStringBuilder("http://api.example/yg-api/common/adShow/getAdvertiseList")
                .content(json).build().execute(
                new GenericsCallback<MyAdModel>(new JsonGenericsSerializator()) {

                    // Errors are dropped silently, and downloadUrl keeps its previous value.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(MyAdModel myAdModel, int id) {
                        ConvertUtil convertUtil = new ConvertUtil(mContext);
                        List<MyAdData> myAdData = convertUtil.convert(myAdModel);
                        // Only the first converted entry is used; a null or empty list leaves
                        // downloadUrl unchanged.
                        if (null != myAdData && myAdData.size() > 0) {
                            downloadUrl = myAdData.get(0).getDownloadUrl();
                        }
                    }
                }
        );
    }

    private void getImageList() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);

        // r ranges over 0 to 99, so 70 of the 100 values choose classType 1 and the other 30
        // choose 5; for example r = 69 gives 1 and r = 70 gives 5.
        int r = new Random().nextInt(100);
        if (r < 70) {
            params.put("classType", 1);
        } else {
            params.put("classType", 5);
        }
        // Always requests the first page of up to 15 images, so the random pick below draws only
        // from that page.
        params.put("pageNum", 1);
        params.put("pageSize", 15);
        Gson gson = new Gson();
        String json = gson.toJson(params);
        HttpBuiler.postStringBuilder("http://api.example/yg-api/common/adShow/getCoverImageList")
                .content(json).build().execute(
                new GenericsCallback<ImageModel>(new JsonGenericsSerializator()) {

                    // Failures are ignored, leaving img_bg unchanged.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(ImageModel imageModel, int id) {
                        // Responses with any code other than 200 are ignored, as are null or empty
                        // data lists.
                        if (imageModel.getCode() == 200) {
                            List<ImageData> data = imageModel.getData();
                            if (data != null && !data.isEmpty()) {
                                // Picks a uniform index from 0 to size - 1; with 15 images that is
                                // 0 to 14.
                                int d = new Random().nextInt(data.size());
                                ImageLoaderManager.loadImage(mContext, data.get(d).getPictureUrl(), imgBg);
                            }
                        }
                    }
                }
        );
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }
}
