/*
 * Drives the app's dialogs under Robolectric against one MockWebServer per test. The @Before step
 * points the JVM's http proxy settings at the server, so the app's requests to any host reach the
 * dispatcher. The dispatcher records each request line and body, then answers by path with the ad
 * list, the cover list, or the picture for anything else. settle() drains OkHttp calls and the
 * main looper so assertions see the results. The ads and covers fields can be swapped between
 * dialogs to change what the next requests get.
 */
package com.selberex.xiaoyinf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevik.common.net.HttpBuiler;
import com.google.gson.Gson;
import com.selberex.xiaoyinf.dialog.InsterAd2Dialog;
import com.selberex.xiaoyinf.dialog.InsterAdDialog;
import com.selberex.xiaoyinf.dialog.QueitDialog;
import com.selberex.xiaoyinf.model.myad.MyAdData;
import com.selberex.xiaoyinf.myinterface.AppInsterAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** The dialogs against a MockWebServer that the JVM's proxy setting points the app's URLs at. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * The download address carried in the ad answer; tests expect it back in the started intent or
     * in the listener's reports.
     */
    private static final String APK = "http://api.example/app.apk";

    private final MockWebServer server = new MockWebServer();
    /**
     * Each entry is the request line plus the UTF-8 body. Appends are synchronized because
     * MockWebServer may serve connections on several threads at once.
     */
    private final List<String> requests = new ArrayList<>();
    /**
     * What the AppInsterAdListener received, in order: download urls and "close".
     */
    private final List<String> reports = new ArrayList<>();
    /**
     * The picture's bytes, read once per test; /pic.png must be on the test classpath.
     */
    private final Buffer picture = new Buffer();
    /**
     * Not final, so a test can change the answer for later requests; the dispatcher reads this
     * field on every request.
     */
    private MockResponse ads = answer(200, "[{\"downloadUrl\":\"" + APK + "\"}]");
    private MockResponse covers = answer(200, "[{\"pictureUrl\":\"http://api.example/c.png\"}]");

    private final AppInsterAdListener listener = new AppInsterAdListener() {
        @Override
        public void download(String url) {
            reports.add(url);
        }

        @Override
        public void close() {
            reports.add("close");
        }
    };

    @Before
    public void startServer() throws IOException {
        picture.readFrom(getClass().getResourceAsStream("/pic.png"));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String line = request.getRequestLine();
                synchronized (requests) {
                    requests.add(line + " " + request.getBody().readUtf8());
                }
                // Through a proxy the request line carries the full URL, so matching on the path
                // name works for any host. Anything that is neither list gets the picture.
                // picture.clone() gives each answer its own copy, because sending a Buffer
                // consumes it.
                return line.contains("getAdvertiseList") ? ads : line.contains("getCoverImageList") ? covers
                        : new MockResponse().setBody(picture.clone());
            }
        });
        server.start();
        // Set after start() so the port is known; the JDK's default proxy selector, which OkHttp
        // uses, reads these properties and routes every plain-http request to the server.
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() throws IOException {
        // The proxy properties stay set for later tests in the same JVM.
        server.shutdown();
    }

    private static MockResponse answer(int code, String data) {
        // Wraps data in the server's envelope. msg is always "denied", which is the text a refused
        // answer's Toast shows; code 200 makes ConvertUtil return the data.
        return new MockResponse().setBody("{\"code\":" + code + ",\"msg\":\"denied\",\"data\":" + data + "}");
    }

    /** Starts the manifest's launcher activity as the phone would. */
    static Activity start() throws ClassNotFoundException {
        // Taking the launcher from the package manager tests the manifest entry rather than a
        // named class. If the package has no launcher activity, launch is null and the next line
        // throws.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.selberex.xiaoyinf");
        // setup() takes the activity through create, start and resume, so the dialog it shows in
        // onCreate is already up.
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
    }

    static QueitDialog back(Activity activity) {
        // A down and an up event are both sent so that back is handled as a real key press. The
        // cast fails if the latest dialog is not a QueitDialog.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return (QueitDialog) ShadowDialog.getLatestDialog();
    }

    /** Runs the main looper until no call is running and nothing is left to do on it. */
    static void settle() throws InterruptedException {
        // At most 500 rounds of about 10 ms, roughly five seconds, after which it returns without
        // failing.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Both checks are needed: a finished call posts its callback to the main looper, and a
            // posted callback may start another call.
            if (HttpBuiler.CLIENT.dispatcher().runningCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            Thread.sleep(10);
        }
    }

    private static void sample(SensorManager manager, Sensor sensor, float x) throws InterruptedException {
        Thread.sleep(510); // the dialog takes one sample per 500 ms of wall time
        // Values are x, y and z with gravity on z, so only x differs between the samples a test
        // sends.
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[]{x, 0, 9.8f}).build());
    }

    @Test
    public void exitDialogLoadsTheAdAndCoverOpensTheAdAndExits() throws Exception {
        Activity activity = start();
        // Closes the age gate with btn_next, the button StartTest shows dismisses it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_next).performClick();
        QueitDialog dialog = back(activity);
        // Tapped before any answer arrives; the assertion after settle() shows this early tap
        // started nothing.
        dialog.findViewById(R.id.btn_download1).performClick();
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Three requests: the ad list, the cover list and the picture. Only the first two carry
        // JSON bodies, and they may arrive in either order.
        assertEquals(3, requests.size());
        for (String request : requests.subList(0, 2)) {
            // Gson reads JSON numbers into a Map as Double, hence 5.0 and 15.0.
            Map<?, ?> body = new Gson().fromJson(request.substring(request.indexOf('{')), Map.class);
            if (request.contains("getAdvertiseList")) {
                assertEquals(Map.of("packageName", "com.selberex.xiaoyinf", "type", 5.0), body);
            } else {
                // classType may be 1 or 5, so it is removed before the rest of the body is
                // compared.
                assertTrue(List.of(1.0, 5.0).contains(body.remove("classType")));
                assertEquals(Map.of("type", 1.0, "pageNum", 1.0, "pageSize", 15.0), body);
            }
        }
        // The placeholder has been replaced by the decoded picture.
        assertTrue(((ImageView) dialog.findViewById(R.id.img_bg)).getDrawable() instanceof BitmapDrawable);
        dialog.findViewById(R.id.btn_download1).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The ad's downloadUrl reached MainActivity's callback, which started ACTION_VIEW with it.
        assertEquals(APK, view.getDataString());

        dialog.findViewById(R.id.btn_download2).performClick();
        // These assertions match AppManager.appExit: the registered activity is finishing and the
        // kill is recorded.
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // The dialog still reacts after the kill, because ShadowProcess only records it.
        dialog.findViewById(R.id.img_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitDialogKeepsItsStateOnFailedEmptyAndRefusedAnswers() throws Exception {
        Activity activity = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_next).performClick();
        // Each pair is the ad answer and then the cover answer for one fresh dialog. The pairs are
        // an HTTP 500 with a code-500 envelope, an empty ad list with a body Gson cannot parse,
        // and a code-401 envelope with an empty cover list.
        MockResponse[][] cases = {
                {ads.clone().setResponseCode(500), answer(500, "[]")},
                {answer(200, "[]"), new MockResponse().setBody("not json")},
                {answer(401, "null"), answer(200, "[]")},
        };
        for (MockResponse[] answers : cases) {
            ads = answers[0];
            covers = answers[1];
            // A new dialog per case, so its requests get the answers just set.
            QueitDialog dialog = back(activity);
            ImageView imgBg = dialog.findViewById(R.id.img_bg);
            // Kept so the test can check that no failed answer replaced it.
            Drawable placeholder = imgBg.getDrawable();
            settle();
            dialog.findViewById(R.id.btn_download1).performClick();
            // No ad was loaded, so the tap starts nothing.
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertSame(placeholder, imgBg.getDrawable());
        }
        // The refused envelopes showed their msg as a Toast.
        assertEquals("denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void insterAdDialogShowsThePictureAndDownloadsOnTapAndOnAShake() throws Exception {
        // A plain Activity, not the launcher, so no age gate or AppManager entry is involved.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Robolectric's SensorManager has no accelerometer until one is added.
        shadowOf(manager).addSensor(sensor);
        // Built with Gson because MyAdData has only getters; url is the picture and downloadUrl
        // the target.
        MyAdData ad = new Gson().fromJson("{\"url\":\"http://api.example/ad.png\",\"downloadUrl\":\"" + APK + "\"}", MyAdData.class);
        InsterAdDialog dialog = new InsterAdDialog(activity, ad, listener);
        dialog.show();
        // Lets the picture load into img_bg.
        settle();
        assertTrue(((ImageView) dialog.findViewById(R.id.img_bg)).getDrawable() instanceof BitmapDrawable);

        // A tap reports the download but leaves the dialog open.
        dialog.findViewById(R.id.btn_download).performClick();
        assertTrue(dialog.isShowing());
        // Two still samples report nothing more.
        sample(manager, sensor, 0);
        sample(manager, sensor, 0);
        assertEquals(List.of(APK), reports);
        // After x jumps from 0 to 30 and back, the dialog reports a second download, closes, and
        // unregisters its sensor listener.
        sample(manager, sensor, 30);
        sample(manager, sensor, 0);
        assertEquals(List.of(APK, APK), reports);
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(manager).getListeners().isEmpty());

        // A second dialog checks the close path, which must also leave no sensor listener.
        InsterAdDialog closed = new InsterAdDialog(activity, ad, listener);
        closed.show();
        closed.findViewById(R.id.img_close).performClick();
        assertFalse(closed.isShowing());
        assertEquals(List.of(APK, APK, "close"), reports);
        assertTrue(shadowOf(manager).getListeners().isEmpty());
    }

    @Test
    public void insterAd2DialogShowsTitleAndPictureAndReportsEachTarget() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments are the download url, the picture url, the title and the listener, as the
        // assertions show.
        InsterAd2Dialog dialog = new InsterAd2Dialog(activity, APK, "http://api.example/ad.png", "Title", listener);
        dialog.show();
        settle();
        assertEquals("Title", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        ImageView imgBg = dialog.findViewById(R.id.img_bg);
        assertTrue(imgBg.getDrawable() instanceof BitmapDrawable);
        // The picture and both buttons each report the same download url.
        imgBg.performClick();
        dialog.findViewById(R.id.btn_download1).performClick();
        dialog.findViewById(R.id.btn_download2).performClick();
        // Back does not close this dialog; only img_close does, and it reports "close".
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.img_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of(APK, APK, APK, "close"), reports);
    }
}
