/*
 * Loads profile fields into ProfileActivity's inputs. On a 2xx reply with status "success", it
 * writes data.name to nameInput, data.mobile to numberInput, and data.email to emailInput unless
 * the email is JSON null. Status "error" shows "Error !!", other statuses show "Try again", and a
 * non-2xx reply shows "Login Fail". Logs use the "Satta" tag.
 */
package app.callback;

import android.util.Log;
import android.widget.Toast;

import com.zalrano.kuberkakhajana.ProfileActivity;

import retrofit2.Call;
import retrofit2.Callback;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import retrofit2.Response;

public final class ProfileLoadCallback implements Callback<JsonObject>
{
    public final ProfileActivity activity;

    @Override 
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
    {
        if (!response.isSuccessful())
        {
            Log.d("Satta", "Login Fail");
            Toast.makeText(activity.getApplicationContext(), "Login Fail", Toast.LENGTH_SHORT).show();
        }
        else
        {
            Log.d("Satta", "Responce Regisert");

            JsonObject res = response.body();

            // The body and its string "status" are read outside the try, so a 2xx reply must carry
            // both.
            String key = res.get("status").getAsString();

            if(key.equals("success"))
            {
                // This read is also outside the try, so a success reply must carry "data" as a
                // JSON object.
                JsonObject data = res.get("data").getAsJsonObject();

                // Fields are set in the order name, mobile, email. For example, if "mobile" is
                // missing, name is already filled, the mobile read throws, email is skipped and no
                // message is shown.
                try
                {

                    activity.nameInput.setText( data.get("name").getAsString() );
                    activity.numberInput.setText( data.get("mobile").getAsString() );

                    JsonElement elem = data.get("email");

                    // When email is JsonNull, emailInput keeps whatever text it already had.
                    if (!(elem instanceof JsonNull))
                        activity.emailInput.setText( data.get("email").getAsString() );
                }

                catch (Exception ex)
                {
                }

            }
            else
            {
                String message;
                if (key.equals("error"))
                {
                    message = "Error !!";
                }
                else
                {
                    message = "Try again";
                }

                Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }


            // This guarded dismiss runs after any status branch, including one where an exception
            // was swallowed.
            if (activity.progressDialog != null && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();

            return;
        }

        // Reached only when response.isSuccessful() is false. progressDialog must be non-null here.
        activity.progressDialog.dismiss();
    }

    @Override 
    public void onFailure(Call<JsonObject> call, Throwable t) {

        Log.d("Satta", "Responce fail");

        // The dismiss is unguarded, so progressDialog must exist when a transport failure arrives.
        activity.progressDialog.dismiss();
    }

    public ProfileLoadCallback(ProfileActivity profileActivity)
    {
        this.activity = profileActivity;
    }

}
