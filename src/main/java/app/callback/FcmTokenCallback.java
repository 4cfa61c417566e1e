/*
 * Handles the reply to a request made from HomeActivity and keeps the stored token in step with
 * the server's answer. On a 2xx reply whose body has status "success", it copies the token
 * currently held by SessionUtils.getFcmToken into the default SharedPreferences. Every other
 * outcome, including a transport failure in onFailure, only writes a log line under the "Satta"
 * tag.
 */
package app.callback;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import common.SessionUtils;

import com.zalrano.kuberkakhajana.HomeActivity;

import retrofit2.Call;
import retrofit2.Callback;
import com.google.gson.JsonObject;
import retrofit2.Response;

/**
 * Saves the current FCM token as "fcm_token2" only when the status is "success". Every outcome of
 * onResponse() ends in a single log line.
 */
public final class FcmTokenCallback implements Callback<JsonObject>
{
    public final HomeActivity activity;

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
    {
        // Each of the four branches below assigns exactly one message, so this is never still null
        // when it is logged.
        String message = null;

        if (!response.isSuccessful())
            message = "Responce fail";

        else
        {
            JsonObject res = response.body();

            if (res != null)
            {
                Log.d("Satta", "FCM Token Change");
                // A non-null body must carry a string "status". The value stored later comes from
                // SessionUtils, not from this response.
                String status = res.get("status").getAsString();

                if (status.equals("success"))
                {
                    String token = SessionUtils.getFcmToken(activity.getApplicationContext());
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit();

                    editor.putString("fcm_token2", token);
                    // commit() writes synchronously before returning, and its boolean result is
                    // not read.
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
    public void onFailure(Call<JsonObject> call, Throwable t)
    {
        // Nothing is stored on a transport or conversion failure.
        Log.d("Satta", "FCM Token Responce Failed");
    }

    public FcmTokenCallback(HomeActivity activity)
    {
        this.activity = activity;
    }
}
