/*
 * Completes registration for RegisterActivity. On status "success", it saves id, name, an empty
 * email and mobile through SessionUtils.saveUser and stores "api_token" in the default
 * SharedPreferences. It then clears KuberKaKhajanaApp.apiClient, starts HomeActivity and finishes
 * the register screen. Any other status shows the server's "message". Non-2xx replies and null
 * bodies go through onFailure, which shows "Try again", logs, and dismisses the dialog if it is
 * showing.
 */
package app.callback;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import common.SessionUtils;

import com.zalrano.kuberkakhajana.HomeActivity;
import com.zalrano.kuberkakhajana.RegisterActivity;
import com.zalrano.kuberkakhajana.helpers.KuberKaKhajanaApp;

import retrofit2.Call;
import retrofit2.Callback;
import com.google.gson.JsonObject;
import retrofit2.Response;

public final class RegisterCallback implements Callback<JsonObject>
{
    public final RegisterActivity activity;

    @Override 
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
    {
        // If response.isSuccessful() is false or the body is null, onFailure shows "Try again" and
        // dismisses the dialog.
        if (!response.isSuccessful())
        {
            // For example, a 404 reply logs "onFailureHTTP 404" and returns without reading the
            // body.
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

        // A non-null body must carry a string "status", because this read is not guarded.
        String key = res.get("status").getAsString();

        if (key.equals("success"))
        {
            // This read is outside the try, so a missing or non-object "data" throws out of
            // onResponse.
            JsonObject data = res.get("data").getAsJsonObject();

            // A missing or mistyped field in here is swallowed. Later steps are skipped, no toast
            // appears and the activity stays open, and the dialog is still dismissed below.
            try
            {

                String id = data.get("id").getAsString();
                String name = data.get("name").getAsString();
                // The email slot is always saved as empty, because no email is read from this
                // reply.
                String empty = "";
                String mobile = data.get("mobile").getAsString();

                // The user is saved before the token is read, so a throw on "api_token" leaves the
                // user data stored with no new token.
                SessionUtils.saveUser(activity, id, name, empty, mobile);
                String token = data.get("api_token").getAsString();
                SharedPreferences.Editor editor =
                        PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit();

                editor.putString("api_token", token);
                editor.commit();

                Toast.makeText(activity, "Register Successfully", Toast.LENGTH_SHORT).show();
                // The static client is cleared only after the new token has been committed.
                KuberKaKhajanaApp.apiClient = null;

                Intent intent = new Intent(activity.getApplicationContext(), HomeActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }

            catch (Exception ex)
            {
            }

        }
        else
        {
            Log.d("Satta", "Responce:eror");
            // Non-success replies must carry a string "message", which is shown as is.
            Toast.makeText(activity.getApplicationContext(), "" + res.get("message").getAsString(), Toast.LENGTH_SHORT).show();
        }


        Dialog progress = activity.progressDialog;
        if (progress == null)
            return;

        if (progress.isShowing())
        {
            activity.progressDialog.dismiss();
        }
    }

    @Override 
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Toast.makeText(activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
        Log.d("Satta", "onFailure" + t.getMessage());

        Dialog progress = activity.progressDialog;

        if (progress == null)
            return;

        if (progress.isShowing())
            progress.dismiss();
    }

    public RegisterCallback(RegisterActivity registerActivity)
    {
        activity = registerActivity;
    }

}
