/*
 * Handles the rates reply for GameRateActivity. On status "success", it passes three pairs of
 * arrays to activity.showRates in a fixed order: "stm" with "stm_data", then "jkm" with
 * "jkm_data", then "mm" with "mm_data". Status "error" shows "Error !!" and any other status shows
 * "Try again". Non-2xx replies and transport failures log under "Satta".
 */
package app.callback;

import android.util.Log;
import android.widget.Toast;

import com.zalrano.kuberkakhajana.GameRateActivity;

import retrofit2.Call;
import retrofit2.Callback;
import com.google.gson.JsonObject;
import retrofit2.Response;

/**
 * Fills GameRateActivity with three rate lists from one response. Every branch of onResponse() ends by
 * dismissing progressDialog, including after the catch below.
 */
public final class GameRateCallback implements Callback<JsonObject>
{
    public final GameRateActivity activity;

    public GameRateCallback(GameRateActivity activity)
    {
        this.activity = activity;
    }

    @Override 
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
    {
        // When response.isSuccessful() is false, progressDialog must already be set, because it is dismissed
        // here without a check.
        if (!response.isSuccessful()) 
        {
            Log.d("Satta", "Login Fail");
            Toast.makeText(activity.getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
            activity.progressDialog.dismiss();
        }
        else
        {
            Log.d("Satta", "Responce Regisert");

            JsonObject res = response.body();

            // The body and its "status" field are read without a null check, so a 2xx reply must
            // be a JSON object with a string status.
            String key = res.get("status").getAsString();

            if(key.equals("success"))
            {
                try
                {
                    // Pairs are shown one at a time. For example, if "jkm" is missing, the first
                    // showRates call has already run, the second throws, and "mm" is never shown.
                    // The catch then shows "Error !!".
                    activity.showRates(res.get("stm").getAsJsonArray(),res.get("stm_data").getAsJsonArray());
                    activity.showRates(res.get("jkm").getAsJsonArray(),res.get("jkm_data").getAsJsonArray());
                    activity.showRates(res.get("mm").getAsJsonArray(),res.get("mm_data").getAsJsonArray());
                }

                catch (Exception ex)
                {
                    Toast.makeText(activity.getApplicationContext(), "Error !!", Toast.LENGTH_SHORT).show();
                }

            }
            else if(key.equals("error"))
                Toast.makeText(activity.getApplicationContext(), "Error !!", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();


            if (activity.progressDialog != null && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();


        }
    }

    @Override 
    public void onFailure(Call<JsonObject> call, Throwable t) {

        Log.d("Satta", "Responce fail");

        // Same precondition as the non-2xx branch: progressDialog must be set before the call is
        // enqueued, because the dismiss here is not guarded.
        activity.progressDialog.dismiss();
    }
}
