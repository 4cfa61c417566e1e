/*
 * Handles the reply to placing bids from PlayActivity. On status "success", it copies
 * PlayState.balance into the static AppConfig.walletPoints, empties PlayState.pendingBids, clears
 * PlayState.gameType and finishes the activity. Status "error" shows "Error : " followed by the
 * server's "message", and any other status shows "Try again". Logs use the "bhhh" tag. The dialog
 * is dismissed with a guard on 2xx replies and without one on non-2xx replies and transport
 * failures.
 */
package app.callback;

import android.util.Log;
import android.widget.Toast;

import androidx.activity.PlayState;

import config.AppConfig;

import com.zalrano.kuberkakhajana.PlayActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import com.google.gson.JsonObject;
import retrofit2.Response;

public final class PlayBidCallback implements Callback<JsonObject>
{
    public final PlayActivity activity;

    public PlayBidCallback(PlayActivity playActivity)
    {
        this.activity = playActivity;
    }

    @Override 
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
    {
        if (!response.isSuccessful())
        {
            Log.d("bhhh", "Login Fail");
            Toast.makeText(activity.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
        }
        else
        {
            Log.d("bhhh", "Responce Regisert");

            JsonObject res = response.body();

            // These reads are outside the try, so a 2xx reply must carry a body with a string
            // "status".
            String key = res.get("status").getAsString();

            if(key.equals("success"))
            {
                // A throw in this block is swallowed: the remaining reset steps are skipped and
                // the activity stays open, with only the success toast shown.
                try
                {
                    Toast.makeText(activity, "Bid Place Successfully", Toast.LENGTH_SHORT).show();

                    // reset the pending bid state after it was placed
                    AppConfig.walletPoints = PlayState.balance;
                    // PlayState.balance is copied into walletPoints above, before these fields are
                    // reset.
                    PlayState.pendingBids = new ArrayList<>();
                    PlayState.gameType = "";

                    // Finishing returns the user to the previous screen only after the shared bid
                    // state has been cleared.
                    activity.finish();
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
                    // Error replies must carry a string "message". For example, "Closed" produces
                    // the toast "Error : Closed".
                    message = "Error : "+res.get("message").getAsString();
                }
                else
                {
                    message = "Try again";
                }

                Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }


            if (activity.progressDialog != null && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();

            return;
        }

        // Reached only when response.isSuccessful() is false. progressDialog must already be set.
        activity.progressDialog.dismiss();
    }

    @Override 
    public void onFailure(Call<JsonObject> call, Throwable t) {

        Log.d("bhhh", "Responce fail");

        // The dismiss is unguarded, so progressDialog must be set before the call is enqueued.
        activity.progressDialog.dismiss();

    }
}
