/*
 * Handles the Update button of the splash screen's update dialog. It opens a fixed web address
 * with an ACTION_VIEW intent and then dismisses the dialog, leaving SplashActivity where it is
 * without routing onward.
 */
package app.callback;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zalrano.kuberkakhajana.SplashActivity;

public final class UpdateClickListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    public UpdateClickListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://update.example/")));
        dialogInterface.dismiss();
    }
}
