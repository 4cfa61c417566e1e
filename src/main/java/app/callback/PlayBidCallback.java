package app.callback;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.d0_2;

import app.config.AppConfig;

import com.zalrano.kuberkakhajana.PlayActivity;

import java.util.ArrayList;

import x7.c0_2;

/**
 * On "success", resets the pending bid state and closes PlayActivity. Otherwise it shows the
 * server message or "Try again".
 */
public final class PlayBidCallback implements x7.f_2<i6.o_2>
{
    public final PlayActivity activity;

    public PlayBidCallback(PlayActivity playActivity)
    {
        this.activity = playActivity;
    }

    @Override 
    public void a(x7.d_2<i6.o_2> call, c0_2<i6.o_2> response)
    {
        boolean isSuccessful = response.a();
        PlayActivity activity = this.activity;

        if (!isSuccessful)
        {
            Log.d("bhhh", "Login Fail");
            Context applicationContext = activity.getApplicationContext();
            Toast.makeText(applicationContext, "Fail", Toast.LENGTH_SHORT).show();
        }
        else
        {
            Log.d("bhhh", "Responce Regisert");

            i6.o_2 res = response.b;

            String key = res.g("status").f();

            if(key.equals("success"))
            {
                try
                {
                    // The toast is shown before finish(), and a toast stays visible after the
                    // activity that posted it closes.
                    Toast.makeText(activity, "Bid Place Successfully", Toast.LENGTH_SHORT).show();

                    // reset the pending bid state after it was placed
                    AppConfig.lastPlacedBid = d0_2.i;
                    // d0_2.i is copied into lastPlacedBid above, before these fields are reset.
                    d0_2.h = new ArrayList<>();
                    d0_2.l = "";

                    activity.finish();
                }

                catch (Exception ex)
                {
                    ex.toString();
                }

            }
            else
            {
                Context appContext;
                String message;
                if (key.equals("error"))
                {
                    appContext = activity.getApplicationContext();
                    // Only the "error" status reads the message field. Any other status shows "Try
                    // again".
                    message = "Error : "+res.g("message").f();
                }
                else
                {
                    appContext = activity.getApplicationContext();
                    message = "Try again";
                }

                Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
            }


            // On success this runs after finish() has been called, so the null and showing checks
            // still apply.
            if (activity.progressDialog != null && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();

            // Returning here keeps this branch away from the unguarded dismiss below.
            return;
        }

        // Reached only when response.a() is false. progressDialog must already be set.
        activity.progressDialog.dismiss();
    }

    @Override 
    public void b(x7.d_2<i6.o_2> call, Throwable t) {

        Log.d("bhhh", "Responce fail");

        // Dismisses without a null check, so progressDialog must already exist.
        activity.progressDialog.dismiss();

    }
}
