/*
 * Completes login for LoginActivity. On a 2xx reply with status "success", it saves the user's id,
 * name, email and mobile through SessionUtils.saveUser and stores "api_token" in the default
 * SharedPreferences. It then clears KuberKaKhajanaApp.apiClient, starts HomeActivity and finishes
 * the login screen. Status "error" shows an invalid-credentials toast and any other status shows
 * "Try again". Logs use the "KSH" tag.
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
import com.zalrano.kuberkakhajana.LoginActivity;
import com.zalrano.kuberkakhajana.helpers.KuberKaKhajanaApp;

import retrofit2.Call;
import retrofit2.Callback;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import retrofit2.Response;

public final class LoginCallback implements Callback<JsonObject>
{
    public final LoginActivity activity;

    @Override 
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
    {
        if (!response.isSuccessful())
        {
            Log.d("KSH", "Login Fail");
            Toast.makeText(activity.getApplicationContext(), "Login Fail", Toast.LENGTH_SHORT).show();
        }
        else
        {
            Log.d("KSH", "Responce Regisert");
            JsonObject res = response.body();
            // A 2xx reply must carry a JSON body with a string "status", because neither is
            // null-checked.
            String status = res.get("status").getAsString();

            if (status.equals("success"))
            {
                // This read is outside the try, so a missing or non-object "data" throws out of
                // onResponse instead of being swallowed.
                JsonObject data = res.get("data").getAsJsonObject();

                try
                {

                    // Inside this try, a missing or mistyped field silently skips every later
                    // step: no session save, no token, no navigation and no toast.
                    String id = data.get("id").getAsString();
                    String name = data.get("name").getAsString();

                    JsonElement elem = data.get("email");

                    String email = "";

                    // a JSON null email is stored as an empty string
                    if (!(elem instanceof JsonNull))
                        email = data.get("email").getAsString();

                    String mobile = data.get("mobile").getAsString();

                    // The user is saved before the token is read. For example, if "api_token" is
                    // missing, the user fields are stored but no token is written and HomeActivity
                    // does not start.
                    SessionUtils.saveUser(activity, id, name, email, mobile);
                    String token = data.get("api_token").getAsString();
                    SharedPreferences.Editor editor =
                            PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit();

                    editor.putString("api_token", token);
                    // commit() writes synchronously, so the token is written before HomeActivity
                    // starts.
                    editor.commit();

                    Toast.makeText(activity, "Login Successfully", Toast.LENGTH_SHORT).show();
                    // The static client is cleared only after the new token has been committed.
                    KuberKaKhajanaApp.apiClient = null;

                    Intent intent = new Intent(activity.getApplicationContext(), HomeActivity.class);
                    activity.startActivity(intent);
                    // finish() removes LoginActivity, so pressing back from HomeActivity does not
                    // return to it.
                    activity.finish();
                }

                catch (Exception ex)
                {
                }

            }
            else if(status.equals("error"))
                Toast.makeText(activity.getApplicationContext(), "Invalid mobile or password !!",
                        Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();


            // When there is no dialog or it is hidden, this returns early. Only the response.isSuccessful()
            // false branch falls through to the unguarded dismiss below.
            Dialog progress = activity.progressDialog;

            if (progress == null || !progress.isShowing())
                return;
        }

        activity.progressDialog.dismiss();
    }

    public LoginCallback(LoginActivity loginActivity)
    {
        this.activity = loginActivity;
    }

    @Override 
    public void onFailure(Call<JsonObject> call, Throwable t) {

        Log.d("KSH", "Responce fail");

        // The dismiss is unguarded, so progressDialog must exist when a transport failure arrives.
        activity.progressDialog.dismiss();
    }
}
