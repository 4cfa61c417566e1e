/*
 * Loads the user's saved payment details into BankAccountActivity. On status "success" it copies
 * six string fields of "data" into the screen's inputs in a fixed order; an "error" status shows a
 * generic "Error !!" toast rather than the server message, and any other outcome shows "Try
 * again". The progress dialog is dismissed on every path.
 */
package app.callback;

import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.zalrano.kuberkakhajana.BankAccountActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the six bank and UPI inputs of BankAccountActivity from the "data" object.
 */
public final class UserCallback implements Callback<JsonObject>
{
    public final BankAccountActivity activity;

    public UserCallback(BankAccountActivity activity)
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
                JsonObject data = res.get("data").getAsJsonObject();

                // A missing or null field leaves the rest unfilled, as in the profile screen.
                try
                {
                    activity.googlePeInput.setText(data.get("googlepay").getAsString());
                    activity.phonePeInput.setText(data.get("phonepe").getAsString());
                    activity.paytmInput.setText(data.get("paytm").getAsString());
                    activity.bankNameInput.setText(data.get("bank_name").getAsString());
                    activity.ifscInput.setText(data.get("ifsc_code").getAsString());
                    activity.accountNumberInput.setText(data.get("account_no").getAsString());
                }
                catch (Exception ex)
                {
                }
            }
            else if (key.equals("error"))
                Toast.makeText(activity.getApplicationContext(), "Error !!", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
        }

        // Reached after every branch, including a swallowed field error, so the dialog never stays
        // up after an answer.
        Dialog progress = activity.progressDialog;

        if (progress != null && progress.isShowing())
            progress.dismiss();
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t)
    {
        Toast.makeText(activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
        // The failure message is only logged; the user sees the same "Try again" as for a bad
        // response.
        Log.d("Satta", "onFailure" + t.getMessage());

        Dialog progress = activity.progressDialog;

        if (progress != null && progress.isShowing())
            progress.dismiss();
    }
}
