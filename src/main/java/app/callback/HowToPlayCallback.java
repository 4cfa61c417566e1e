/*
 * Handles the reply for HowToPlayActivity. On a 2xx reply with status "success", the "data" string
 * is rendered as HTML into activity.contentText. Status "error" shows "Error !!" and any other
 * status shows "Try again". Non-2xx replies and transport failures log under "Satta", and
 * progressDialog must already exist on those paths.
 */
package app.callback;

import android.text.Html;
import android.util.Log;
import android.widget.Toast;

import com.zalrano.kuberkakhajana.HowToPlayActivity;

import retrofit2.Call;
import retrofit2.Callback;
import com.google.gson.JsonObject;
import retrofit2.Response;

/**
 * Shows the HTML from the "data" field in contentText. Every branch of onResponse() ends by dismissing
 * progressDialog.
 */
public final class HowToPlayCallback implements Callback<JsonObject>
{
    public final HowToPlayActivity activity;

    public HowToPlayCallback(HowToPlayActivity activity)
    {
        this.activity = activity;
    }

    @Override 
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
    {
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

            // The body and its "status" are read unguarded, so a 2xx reply must be a JSON object
            // with a string status.
            String key = res.get("status").getAsString();

            if(key.equals("success"))
            {
                // This read is outside the try, so a missing or non-string "data" field is not
                // caught here.
                String data = res.get("data").getAsString();

                // Any exception from parsing or setText is swallowed: contentText keeps its old
                // text and no toast appears.
                try
                {
                    // This two-argument fromHtml needs API 24 or later.
                    activity.contentText.setText( Html.fromHtml(data, Html.FROM_HTML_MODE_LEGACY) );
                }
                catch (Exception ex)
                {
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

        // The dismiss is unguarded, so progressDialog must be set before the call is enqueued.
        activity.progressDialog.dismiss();
    }
}
