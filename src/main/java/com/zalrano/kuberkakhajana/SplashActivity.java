/*
 * Shows the splash layout, picks the runtime permissions for the device's Android version and
 * requests them with request code 1. fetchLotteries posts a SplashNetworkCheck that runs shortly
 * afterward. routeByLogin then opens the login or home screen and closes the splash.
 */
package com.zalrano.kuberkakhajana;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import app.callback.SplashNetworkCheck;

import common.BaseActivity;
import common.SessionUtils;

public class SplashActivity extends BaseActivity {
    public static final int DEFAULT_STATE = 0;
    public String deviceToken, sessionId;
    public String currentVersion, latestVersion;
    public ProgressDialog progressDialog;

    /**
     * Static, so code outside the activity can call it with the activity passed in. An empty login
     * id counts as logged out and opens LoginActivity; any other id opens HomeActivity.
     */
    public static void routeByLogin(SplashActivity activity) {
        Log.d("Satta", "checklogin");
        Log.d("Satta", "loginididi" + SessionUtils.getLoginId(activity.getApplicationContext()));

        Intent intent;
        if (SessionUtils.getLoginId(activity.getApplicationContext()).length() == 0) {
            Log.d("Satta", "In if condition");
            intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
        } else {
            Log.d("Satta", "In else condition");
            intent = new Intent(activity.getApplicationContext(), HomeActivity.class);
        }

        activity.startActivity(intent);

        // Finishing takes the splash off the back stack, so Back from the next screen does not
        // come back here.
        activity.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ImageView logoView = findViewById(R.id.imageView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33. The list goes into the
            // static BaseActivity.permissions field, which is shared with anything else that reads
            // it.
            BaseActivity.permissions = new String[]{
                    Manifest.permission.INTERNET,
                    Manifest.permission.POST_NOTIFICATIONS
            };
        } else {
            BaseActivity.permissions = new String[]{
                    Manifest.permission.INTERNET
            };
        }

        // Ask for the runtime permissions; request code 1
        ActivityCompat.requestPermissions(this, BaseActivity.permissions, 1);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so its window does not outlive the activity.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        progressDialog = null;
    }

    @Override
    public final void fetchLotteries() {
        // new Handler() binds to the calling thread's looper, so the check runs on that thread
        // about 100 ms later.
        new Handler().postDelayed(new SplashNetworkCheck(this), 100);
    }
}
