/*
 * Registers itself with AppManager, shows HomeDialog on create, and shows a new QueitDialog on
 * every back press. The exit dialog's callback opens the url it is given with an ACTION_VIEW
 * intent.
 */
package com.selberex.xiaoyinf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.calbevik.common.util.AppManager;
import com.selberex.xiaoyinf.dialog.HomeDialog;
import com.selberex.xiaoyinf.dialog.QueitDialog;

/**
 * The start: shows the age gate, and the exit dialog on the back key.
 */
public class MainActivity extends Activity {

    private HomeDialog homeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        homeDialog = new HomeDialog(this, value -> {
            // Only the value "1" dismisses the gate; homeDialog is already assigned when the
            // callback runs after show().
            if ("1".equals(value)) {
                homeDialog.dismiss();
            }
        });
        homeDialog.show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the back key never finishes the activity by
        // itself.
        new QueitDialog(this, url -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)))).show();
    }
}
