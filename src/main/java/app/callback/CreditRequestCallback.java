package app.callback;

import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.zalrano.kuberkakhajana.CreditRequestActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * On "success", closes CreditRequestActivity; an "error" status shows the server message.
 */
public final class CreditRequestCallback implements Callback<JsonObject>
{
    public final CreditRequestActivity activity;

    public CreditRequestCallback(CreditRequestActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
    {
        JsonObject res = response.body();

        if (!response.isSuccessful() || res == null)
            Toast.makeText(activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
        else
        {
            String key = res.get("status").getAsString();

            if (key.equals("success"))
            {
                Toast.makeText(activity, "Request sent successfully", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
            else if (key.equals("error"))
                Toast.makeText(activity.getApplicationContext(), "" + res.get("message").getAsString(), Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
        }

        Dialog progress = activity.progressDialog;

        if (progress != null && progress.isShowing())
            progress.dismiss();
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t)
    {
        Toast.makeText(activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
        Log.d("Satta", "onFailure" + t.getMessage());

        Dialog progress = activity.progressDialog;

        if (progress != null && progress.isShowing())
            progress.dismiss();
    }
}
