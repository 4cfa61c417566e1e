/*
 * Processes the current-version reply started by SplashNetworkCheck, which is a JSON array of
 * key/value objects. It stores the server's app version on SplashActivity and saves the two banner
 * values to the default shared preferences. It then dismisses the loading dialog and either routes
 * onward with SplashActivity.routeByLogin or shows an update dialog whose only button is handled
 * by UpdateClickListener. Failures and unusable replies show a toast and do not route onward.
 */
package app.callback;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zalrano.kuberkakhajana.SplashActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VersionCheckCallback implements Callback<JsonArray> {
    public final SplashActivity activity;

    public VersionCheckCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onFailure(Call<JsonArray> call, Throwable th) {
        Toast.makeText(this.activity.getApplicationContext(), "Server Not Responding", Toast.LENGTH_SHORT).show();
        Log.d("Satta", "Responce fail");
        this.activity.progressDialog.dismiss();
    }

    @Override
    public final void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
        if (response.isSuccessful()) {
            JsonArray body = response.body();
            if (body != null) {
                Log.d("Satta", "Responce");
                try {
                    for (int i = 0; i < body.size(); i++) {
                        JsonObject item = body.get(i).getAsJsonObject();
                        // Keys other than these three are ignored. If a key repeats, the last
                        // value wins, because each match overwrites the previous one.
                        if (item.get("key").getAsString().equals("user_app_ver")) {
                            this.activity.latestVersion = item.get("value").getAsString();
                        } else if (item.get("key").getAsString().equals("main_banner")) {
                            String mainBanner = item.get("value").getAsString();
                            // commit writes the preference synchronously before the loop moves on.
                            // The banners are therefore stored whichever way the version check
                            // below goes.
                            PreferenceManager.getDefaultSharedPreferences(this.activity.getApplicationContext()).edit().putString("main_banner", mainBanner).commit();
                        } else if (item.get("key").getAsString().equals("banner_marque")) {
                            String bannerMarque = item.get("value").getAsString();
                            PreferenceManager.getDefaultSharedPreferences(this.activity.getApplicationContext()).edit().putString("banner_marque", bannerMarque).commit();
                        }
                    }
                    Log.d("Satta", "Latest Version" + this.activity.latestVersion);
                    Dialog progressDialog = this.activity.progressDialog;
                    if (progressDialog != null && progressDialog.isShowing()) {
                        this.activity.progressDialog.dismiss();
                    }
                    // The check is case-insensitive string equality, not ordering. A missing
                    // user_app_ver entry, or a match such as "1.2" and "1.2", routes onward. Any
                    // difference, for example "1.2" against "1.3", shows the update dialog.
                    if (this.activity.latestVersion == null || this.activity.currentVersion.equalsIgnoreCase(this.activity.latestVersion)) {
                        Log.d("Satta", "checklo");
                        SplashActivity.routeByLogin(this.activity);
                    } else if (!this.activity.isFinishing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                        builder.setTitle("A New Update is Available");
                        UpdateClickListener listener = new UpdateClickListener(this.activity);
                        builder.setPositiveButton("Update", listener);
                        builder.setCancelable(false);
                        builder.create().show();
                    }
                } catch (Exception e) {
                    Toast.makeText(this.activity.getApplicationContext(), "Try Again", Toast.LENGTH_SHORT).show();
                }
            } else {
                Log.d("Satta", "Responce null");
            }
        } else {
            Log.d("Satta", "Responce fail");
            Toast.makeText(this.activity.getApplicationContext(), "Try Again", Toast.LENGTH_SHORT).show();
        }
        // Covers the null-body and HTTP-error paths, which skip the dismissal inside the try
        // block.
        Dialog progressDialog = this.activity.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }
}
