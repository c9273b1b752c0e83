/*
 * Shows a non-cancellable image ad from MyAdData and listens to the accelerometer while open. A
 * shake past the threshold unregisters the listener, calls download with the URL saved at
 * construction, and dismisses; btn_download calls download without closing, and img_close
 * dismisses and then calls close. Every path that closes the dialog goes through the overridden
 * dismiss, which unregisters the sensor listener.
 */
package com.selberex.xiaoyinf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ImageView;

import com.calbevik.common.util.ImageLoaderManager;
import com.selberex.xiaoyinf.R;
import com.selberex.xiaoyinf.model.myad.MyAdData;
import com.selberex.xiaoyinf.myinterface.AppInsterAdListener;

public class InsterAdDialog extends Dialog {


    private Sensor accelerometer;

    private SensorManager sensorManager;

    private String downloadUrl;
    private final SensorEventListener sensorEventListener = new SensorEventListener() {

        static final float SHAKE_THRESHOLD_GRAVITY = 20;
        static final int SHAKE_SLOP_TIME_MS = 500;
        // Starts at 0, so the first reading has a huge timeDiff and a near-zero speed; it only
        // seeds lastX, lastY and lastZ.
        long lastUpdateTime;
        float lastX, lastY, lastZ;

        @Override
        public void onSensorChanged(SensorEvent event) {

            Sensor sensor = event.sensor;
            if (sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
                return;
            }

            long currentTime = System.currentTimeMillis();
            long timeDiff = currentTime - lastUpdateTime;
            // Readings that arrive within 500 ms of the last sampled one are dropped entirely and
            // do not update the stored values.
            if (timeDiff > SHAKE_SLOP_TIME_MS) {
                lastUpdateTime = currentTime;
                float[] values = event.values;
                float x = values[0];
                float y = values[1];
                float z = values[2];
                // Change in the sum of the three axes per millisecond, scaled by 10000: a sum
                // change of 1.5 over 600 ms gives 1.5 / 600 * 10000 = 25, above 20, while 1.0 over
                // 600 ms gives about 16.7. Opposite changes on two axes cancel in the sum.
                float speed = Math.abs(x + y + z - lastX - lastY - lastZ) / timeDiff * 10000;

                if (speed > SHAKE_THRESHOLD_GRAVITY) {
                    // Unregistering before the download call stops further readings from
                    // triggering it again; dismiss then unregisters once more.
                    sensorManager.unregisterListener(sensorEventListener);
                    appInsterAdListener.download(downloadUrl);
                    dismiss();
                }
                lastX = x;
                lastY = y;
                lastZ = z;
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };
    private AppInsterAdListener appInsterAdListener;

    public InsterAdDialog(Context context, MyAdData myAdData, AppInsterAdListener appInsterAdListener) {
        super(context, R.style.Transparent);

        setContentView(R.layout.dialog_inster_ad_layout);
        this.downloadUrl = myAdData.getDownloadUrl();
        this.appInsterAdListener = appInsterAdListener;
        ImageView imgBg = findViewById(R.id.img_bg);
        ImageLoaderManager.loadImage(context, myAdData.getUrl(), imgBg);
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                appInsterAdListener.close();
            }
        });
        findViewById(R.id.btn_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the URL from myAdData at tap time rather than using the stored downloadUrl
                // field.
                appInsterAdListener.download(myAdData.getDownloadUrl());
            }
        });

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(
                sensorEventListener,
                accelerometer,
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        sensorManager.unregisterListener(sensorEventListener);
    }


}
