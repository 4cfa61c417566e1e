package app.callback;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import app.session.SessionUtils;

import com.zalrano.kuberkakhajana.HomeActivity;

import x7.c0_2;

/**
 * Saves the current FCM token as "fcm_token2" only when the status is "success". Every outcome of
 * a() ends in a single log line.
 */
public final class FcmTokenCallback implements x7.f_2<i6.o_2>
{
    public final HomeActivity activity;

    @Override
    public void a(x7.d_2<i6.o_2> call, c0_2<i6.o_2> response)
    {
        String message = null;

        if (!response.a())
            message = "Responce fail";

        else
        {
            i6.o_2 res = response.b;

            if (res != null)
            {
                Log.d("Satta", "FCM Token Change");
                String status = res.g("status").f();

                if (status.equals("success"))
                {
                    // The token is read from SessionUtils when the response arrives, not when the
                    // request was sent.
                    String token = SessionUtils.getFcmToken(activity.getApplicationContext());
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit();

                    editor.putString("fcm_token2", token);
                    // commit() writes synchronously, so the value is stored before the log line
                    // below.
                    editor.commit();

                    message = "fcm updated";
                }
                else
                    message = "fcm not updated";
            }
            else
                message = "FCM Token Change Failed";
        }

        Log.d("Satta", message);
    }

    @Override
    public void b(x7.d_2<i6.o_2> call, Throwable t)
    {
        Log.d("Satta", "FCM Token Responce Failed");
    }

    public FcmTokenCallback(HomeActivity activity)
    {
        this.activity = activity;
    }
}
