/*
 * Starts the app from its launcher intent and walks through the age gate to the exit dialog. This
 * test starts no server and checks no answer, only the state of the dialogs.
 */
package com.selberex.xiaoyinf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.calbevik.common.CApplication;
import com.selberex.xiaoyinf.dialog.HomeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start; its requests go where the JVM's http.proxyHost points (the README's run: stubs/). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsTheAgeGateThenTheExitDialogOnBack() throws Exception {
        Activity activity = DialogsTest.start();
        HomeDialog home = (HomeDialog) ShadowDialog.getLatestDialog();
        // CApplication.onCreate has run before the activity, so packageName is filled.
        assertEquals("com.selberex.xiaoyinf", CApplication.getInstance().packageName);
        assertTrue(home.isShowing());
        // The count is read back from the text, so it must be plain digits within the asserted
        // bounds.
        int persons = Integer.parseInt(((TextView) home.findViewById(R.id.tv_persion)).getText().toString());
        assertTrue(persons >= 10000 && persons <= 9909999);
        // AnimationUtil's pulse is running on the hand image.
        assertEquals(Animation.INFINITE,
                home.findViewById(R.id.img_hand).getAnimation().getRepeatCount());

        Button btn18 = home.findViewById(R.id.btn_18);
        Button btnNext = home.findViewById(R.id.btn_next);
        btn18.performClick();
        // Tapping btn_18 changes the text colours of both buttons.
        assertEquals(0xffe87f45, btn18.getCurrentTextColor());
        assertEquals(0xffffffff, btnNext.getCurrentTextColor());
        // Back alone does not close the gate; btn_next does.
        home.onBackPressed();
        assertTrue(home.isShowing());
        btnNext.performClick();
        assertFalse(home.isShowing());

        assertTrue(DialogsTest.back(activity).isShowing());
        // Waits for the exit dialog's calls to end, so none is still running when later tests
        // start.
        DialogsTest.settle();
    }
}
