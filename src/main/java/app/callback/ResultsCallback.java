/*
 * Handles the reply to the results request made by ResultsActivity. For a successful HTTP reply
 * whose status is "success", it copies the contact and WhatsApp values into AppConfig and builds a
 * fresh list of BidItem entries on the activity. The optional starline, starline2 and jackpot
 * entries come first, then each market in array order. The list is bound to the activity's
 * resultsList through a new ResultMarketAdapter. Both onFailure and onResponse end by closing the
 * activity's progress dialog if it is showing.
 */
package app.callback;

import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;

import com.zalrano.kuberkakhajana.ResultsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import app.adapter.ResultMarketAdapter;
import config.AppConfig;
import model.BidItem;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for the results screen. It rebuilds the activity's results list, binds it to
 * the list view and stores the contact and WhatsApp values in AppConfig.
 */
public final class ResultsCallback implements Callback<JsonObject> {
    /**
     * The callback reads and writes this activity's progressDialog, results field and resultsList
     * view.
     */
    public final ResultsActivity activity;

    public ResultsCallback(ResultsActivity resultsActivity) {
        this.activity = resultsActivity;
    }

    /**
     * Runs when the request produced no HTTP reply, such as a network error. It shows a short
     * retry toast and leaves the current list and view untouched.
     */
    @Override
    public final void onFailure(Call<JsonObject> call, Throwable th) {
        Toast.makeText(this.activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
        Log.d("Satta", "onFailure" + th.getMessage());
        Dialog progressDialog = this.activity.progressDialog;
        // The null and isShowing checks let this run whether the dialog was never created or is
        // already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            Log.d("Satta", "Responce");
            JsonObject body = response.body();
            Log.d("Satta", "Responce:success");
            // The list is replaced before the status check. A reply whose status is not "success"
            // therefore leaves the activity with an empty list, while the view keeps its previous
            // adapter.
            this.activity.results = new ArrayList<>();
            if (body.get("status").getAsString().equals("success")) {

                // contact and whatsapp overwrite AppConfig only when they are not JSON null. A
                // null value keeps whatever number was stored earlier.
                if (!body.get("contact").isJsonNull())
                    AppConfig.contactNumber = body.get("contact").getAsString();
                if (!body.get("whatsapp").isJsonNull())
                    AppConfig.whatsappNumber = body.get("whatsapp").getAsString();
                // Each single optional object that is present adds one entry ahead of the markets.
                // For example, starline present, starline2 and jackpot null, and two markets give
                // three entries: the starline entry, then the two main markets.
                if (!body.get("starline").isJsonNull()) {
                    JsonObject starline = body.get("starline").getAsJsonObject();
                    BidItem market = new BidItem();
                    market.id = starline.get("id").getAsString();
                    market.name = starline.get("name").getAsString();
                    market.type = "starline";
                    this.activity.results.add(market);
                }
                // This entry gets the same "starline" type as the one above, so only its id and
                // name tell the two apart.
                if (!body.get("starline2").isJsonNull()) {
                    JsonObject starline = body.get("starline2").getAsJsonObject();
                    BidItem market = new BidItem();
                    market.id = starline.get("id").getAsString();
                    market.name = starline.get("name").getAsString();
                    market.type = "starline";
                    this.activity.results.add(market);
                }
                if (!body.get("jackpot").isJsonNull()) {
                    JsonObject jackpot = body.get("jackpot").getAsJsonObject();
                    BidItem market = new BidItem();
                    market.id = jackpot.get("id").getAsString();
                    market.name = jackpot.get("name").getAsString();
                    market.type = "jackpot";
                    this.activity.results.add(market);
                }
                if (!body.get("markets").isJsonNull()) {
                    JsonArray array = body.get("markets").getAsJsonArray();
                    for (int i = 0; i < array.size(); i++) {
                        JsonObject item = array.get(i).getAsJsonObject();
                        BidItem market = new BidItem();
                        market.id = item.get("id").getAsString();
                        market.name = item.get("name").getAsString();
                        market.type = "main";
                        item.get("status").getAsInt();
                        // Only "main" markets get open/close flags and times. The three single
                        // entries above leave them at the BidItem defaults.
                        market.canPlayOpen = item.get("can_play_open").getAsBoolean();
                        market.openTime = item.get("open_time").getAsString();
                        market.canPlayClose = item.get("can_play_close").getAsBoolean();
                        market.closeTime = item.get("close_time").getAsString();
                        this.activity.results.add(market);
                    }
                }
                // A new adapter is built on every successful reply rather than updating the old
                // one. The trailing 0 is passed to ResultMarketAdapter unchanged.
                ResultMarketAdapter adapter = new ResultMarketAdapter(this.activity.results, this.activity, 0);
                this.activity.resultsList.setAdapter(adapter);
            } else {
                Log.d("Satta", "onFailure");
            }
        }
        // Reached for every HTTP reply, successful or not, so the dialog closes even when nothing
        // was parsed.
        Dialog progressDialog = this.activity.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }
}
