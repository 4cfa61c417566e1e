/*
 * On a click from HomeActivity, opens a WhatsApp chat link for the static
 * AppConfig.whatsappNumber.
 */
package app.callback;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import config.AppConfig;

import com.zalrano.kuberkakhajana.HomeActivity;

public final class WhatsAppClickListener implements View.OnClickListener
{
    public final HomeActivity activity;

    @Override
    public void onClick(View view)
    {
        // The number is read at click time, so an update made by MyBidsCallback takes effect on
        // the next click. The prefix "+91 " is joined with a space before the number.
        String number = "+91 " + AppConfig.whatsappNumber;
        String url = "https://api.whatsapp.com/send?phone=" + number;

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // If no installed app can handle the intent, startActivity throws
            // ActivityNotFoundException, and the catch below shows the toast.
            activity.startActivity(intent);

        }
        catch (Exception e)
        {
            Toast.makeText(activity, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public WhatsAppClickListener(HomeActivity activity)
    {
        this.activity = activity;
    }
}
