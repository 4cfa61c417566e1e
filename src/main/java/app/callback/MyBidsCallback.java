/*
 * Builds the market list for MyBidsActivity from one reply. On status "success", it updates the
 * static AppConfig contact and whatsapp numbers. It then adds BidItems in a fixed order:
 * "starline", "starline2" (both typed "starline"), "jackpot", and then each "markets" entry typed
 * "main". The items are bound through a new ResultMarketAdapter, with 1 as its third argument. On
 * failure, onFailure shows "Try again" and logs the throwable's message. Both callbacks dismiss
 * progressDialog only if it exists and is showing.
 */
package app.callback;

import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;

import app.adapter.ResultMarketAdapter;
import config.AppConfig;
import model.BidItem;

import com.zalrano.kuberkakhajana.MyBidsActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import com.google.gson.JsonObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import retrofit2.Response;

public final class MyBidsCallback implements Callback<JsonObject>
{
    public final MyBidsActivity activity;

    @Override 
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
    {
        if (response.isSuccessful())
        {
            Log.d("Satta", "Responce");
            // The body is used without a null check, so a 2xx reply must be a JSON object with a
            // string "status".
            JsonObject res = response.body();

            Log.d("Satta", "Responce:success");
            // The list is replaced before the status is checked, so a non-success status leaves
            // activity.bids empty and sets no new adapter.
            activity.bids = new ArrayList<>();

            String key = res.get("status").getAsString();

            if (key.equals("success"))
            {
                // Values that are JsonNull are skipped. In that case the previous AppConfig numbers
                // stay, and since these fields are static, other screens read the same values.
                JsonElement contact = res.get("contact");

                // Only an explicit JSON null skips the update. The key itself must be present,
                // because get() returns Java null for an absent key, and null is not an instance
                // of JsonNull. The same rule applies to every check below.
                if (!(contact instanceof JsonNull))
                    AppConfig.contactNumber = res.get("contact").getAsString();

                JsonElement whatsapp = res.get("whatsapp");

                if (!(whatsapp instanceof JsonNull))
                    AppConfig.whatsappNumber = res.get("whatsapp").getAsString();

                JsonElement starline = res.get("starline");

                if (!(starline instanceof JsonNull))
                {
                    JsonObject starlineObject = res.get("starline").getAsJsonObject();
                    // Each fixed slot becomes one BidItem with only id, name and type assigned.
                    // The open and close fields are not set here.
                    BidItem bidItem = new BidItem();

                    bidItem.id = starlineObject.get("id").getAsString();
                    bidItem.name = starlineObject.get("name").getAsString();
                    bidItem.type = "starline";

                    activity.bids.add(bidItem);
                }

                JsonElement starline2 = res.get("starline2");

                if (!(starline2 instanceof JsonNull))
                {
                    JsonObject starline2Object = res.get("starline2").getAsJsonObject();
                    BidItem bidItem = new BidItem();

                    bidItem.id = starline2Object.get("id").getAsString();
                    bidItem.name = starline2Object.get("name").getAsString();
                    // "starline2" is typed "starline" too, so the two slots cannot be told apart
                    // by type.
                    bidItem.type = "starline";

                    activity.bids.add(bidItem);
                }

                JsonElement jackpot = res.get("jackpot");

                if (!(jackpot instanceof JsonNull))
                {
                    JsonObject jackpotObject = res.get("jackpot").getAsJsonObject();
                    BidItem bidItem = new BidItem();

                    bidItem.id = jackpotObject.get("id").getAsString();
                    bidItem.name = jackpotObject.get("name").getAsString();
                    bidItem.type = "jackpot";

                    activity.bids.add(bidItem);
                }

                JsonElement markets = res.get("markets");

                if (!(markets instanceof JsonNull))
                {
                    JsonArray jsonArray = res.get("markets").getAsJsonArray();

                    // Markets are added after the fixed slots, in array order. For example,
                    // starline and jackpot present, starline2 null and two markets give four
                    // items, with the markets at positions 2 and 3.
                    for (int i = 0; i < jsonArray.size(); i += 1)
                    {
                        JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                        BidItem bidItem = new BidItem();

                        bidItem.id = jsonObject.get("id").getAsString();
                        bidItem.name = jsonObject.get("name").getAsString();
                        bidItem.type = "main";

                        jsonObject.get("status").getAsInt();
                        // Every market entry must carry these four fields with the right types. A
                        // missing field throws out of onResponse before the adapter is set and
                        // before progressDialog is dismissed.
                        bidItem.canPlayOpen = jsonObject.get("can_play_open").getAsBoolean();
                        bidItem.openTime = jsonObject.get("open_time").getAsString();
                        bidItem.canPlayClose = jsonObject.get("can_play_close").getAsBoolean();
                        bidItem.closeTime = jsonObject.get("close_time").getAsString();

                        activity.bids.add(bidItem);
                    }
                }

                // The adapter is rebuilt on each successful load, not updated in place.
                ResultMarketAdapter adapter = new ResultMarketAdapter(activity.bids, activity, 1);
                activity.bidsList.setAdapter(adapter);
            }

            else
            {
                // A non-success status only logs. The list view keeps whatever adapter it had.
                Log.d("Satta", "onFailure");
            }
        }

        // Runs on every branch, including when response.isSuccessful() is false. The dialog is dismissed only
        // if it exists and is showing.
        Dialog progress = activity.progressDialog;

        if (progress == null)
            return;

        if (progress.isShowing())
        {
            activity.progressDialog.dismiss();
        }
    }

    public MyBidsCallback(MyBidsActivity activity)
    {
        this.activity = activity;
    }

    @Override 
    public void onFailure(Call<JsonObject> call, Throwable t) {
        // The toast and log run whether or not a dialog exists. activity.bids and the list view
        // are not touched.
        Toast.makeText(activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
        Log.d("Satta", "onFailure" + t.getMessage());

        Dialog progress = activity.progressDialog;

        if (progress == null)
            return;

        if (progress.isShowing())
        {
            activity.progressDialog.dismiss();
        }
    }
}
