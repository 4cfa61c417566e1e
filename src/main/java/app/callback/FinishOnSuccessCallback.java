/*
 * Shared Retrofit callback for form screens that send one request and close on success. A subclass
 * supplies the success toast text through the constructor and its screen's progress dialog through
 * progressDialog(); onResponse and onFailure choose the toast and whether the screen finishes.
 */
package app.callback;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A request whose screen closes on "success"; an "error" status shows the server message, anything
 * else and a failed call show "Try again". The progress dialog is dismissed on every path.
 */
abstract class FinishOnSuccessCallback implements Callback<JsonObject>
{
    final Activity screen;
    final String successText;

    FinishOnSuccessCallback(Activity screen, String successText)
    {
        this.screen = screen;
        this.successText = successText;
    }

    /**
     * Asked for only at the end of each path, so it returns whatever dialog the screen holds at
     * that moment; null is allowed.
     */
    abstract Dialog progressDialog();

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
    {
        JsonObject res = response.body();

        // An HTTP error code or an empty body goes straight to "Try again" without reading any
        // status.
        if (!response.isSuccessful() || res == null)
            Toast.makeText(screen.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
        else
        {
            String key = res.get("status").getAsString();

            if (key.equals("success"))
            {
                Toast.makeText(screen, successText, Toast.LENGTH_SHORT).show();
                // Finishing the screen does not end this method; the dialog is still dismissed
                // below.
                screen.finish();
            }
            else if (key.equals("error"))
                Toast.makeText(screen.getApplicationContext(), "" + res.get("message").getAsString(), Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(screen.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
        }

        Dialog progress = progressDialog();

        // Dismisses only a dialog that exists and is showing, so a null or already closed dialog
        // is left alone.
        if (progress != null && progress.isShowing())
            progress.dismiss();
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t)
    {
        Toast.makeText(screen.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
        Log.d("Satta", "onFailure" + t.getMessage());

        Dialog progress = progressDialog();

        if (progress != null && progress.isShowing())
            progress.dismiss();
    }
}
