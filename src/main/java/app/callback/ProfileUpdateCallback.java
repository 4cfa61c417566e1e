/*
 * Handles the reply to a profile update from ProfileActivity. Status "success" shows "Updated
 * Successfully" and finishes the activity. Any other status shows the server's "message". Non-2xx
 * replies and null bodies are sent into onFailure with a newly built exception, so one path shows
 * "Try again", logs the reason and dismisses the dialog.
 */
package app.callback;

import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;

import com.zalrano.kuberkakhajana.ProfileActivity;

import retrofit2.Call;
import retrofit2.Callback;
import com.google.gson.JsonObject;
import retrofit2.Response;

public final class ProfileUpdateCallback implements Callback<JsonObject>
{
    public final ProfileActivity activity;

    @Override 
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
    {
        // If response.isSuccessful() is false or the body is null, onFailure shows "Try again" and
        // dismisses the dialog.
        if (!response.isSuccessful())
        {
            // The HTTP code travels in the exception text. For example, a 500 reply logs
            // "onFailureHTTP 500".
            onFailure(call, new Exception("HTTP " + response.code()));
            return;
        }

        JsonObject res = response.body();

        if (res == null)
        {
            onFailure(call, new Exception("Empty body"));
            return;
        }

        Log.d("Satta", "Responce");

        // A non-null body must carry a string "status", and a non-success reply must also carry a
        // string "message".
        String key = res.get("status").getAsString();

        if (key.equals("success"))
        {
            Toast.makeText(activity, "Updated Successfully", Toast.LENGTH_SHORT).show();

            activity.finish();
        }
        else
        {
            Log.d("Satta", "Responce:eror");
            Toast.makeText(activity.getApplicationContext(), "" + res.get("message").getAsString(), Toast.LENGTH_SHORT).show();
        }


        // Reached after either status branch. The dialog is dismissed only if it exists and is
        // showing.
        Dialog progress = activity.progressDialog;

        if (progress == null)
            return;

        if (progress.isShowing())
            progress.dismiss();
    }

    @Override 
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Toast.makeText(activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
        // The log text is "onFailure" joined directly to the throwable's message, with no
        // separator.
        Log.d("Satta", "onFailure" + t.getMessage());

        Dialog progress = activity.progressDialog;


        if (progress == null)
            return;

        if (progress.isShowing())
            progress.dismiss();
    }

    public ProfileUpdateCallback(ProfileActivity profileActivity)
    {
        this.activity = profileActivity;
    }

}
