/*
 * Checks connectivity on the splash screen and chooses between the version check and going
 * straight on. When a network is connected, it records the installed version name on
 * SplashActivity, shows a non-cancelable loading dialog and enqueues the current-version request.
 * That request's VersionCheckCallback later compares versions and dismisses the dialog. With no
 * connection, it shows a toast and calls SplashActivity.routeByLogin at once, skipping the version
 * check.
 */
package app.callback;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.zalrano.kuberkakhajana.SplashActivity;
import com.zalrano.kuberkakhajana.helpers.KuberKaKhajanaApp;

public final class SplashNetworkCheck implements Runnable {
    public final SplashActivity activity;

    public SplashNetworkCheck(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void run() {
        // getActiveNetworkInfo returns null when no network is active, and the null check treats
        // that as offline.
        NetworkInfo networkInfo = ((ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            try {
                // currentVersion must be set before the request is enqueued, because
                // VersionCheckCallback compares it with the server's value. If the package lookup
                // fails, it keeps its previous value.
                this.activity.currentVersion = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            Log.d("Satta", "here");
            this.activity.progressDialog = new ProgressDialog(this.activity);
            this.activity.progressDialog.setMessage("Loading...");
            this.activity.progressDialog.setCancelable(false);
            this.activity.progressDialog.show();
            KuberKaKhajanaApp.buildApi().getJsonArray("api/current_version").enqueue(new VersionCheckCallback(this.activity));
            // Returning here stops the offline toast and routing below from also running.
            return;
        }
        Toast.makeText(this.activity.getApplicationContext(), "No internet connection!", Toast.LENGTH_LONG).show();
        SplashActivity.routeByLogin(this.activity);
    }
}
