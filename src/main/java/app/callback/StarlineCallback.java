/*
 * Handles the reply to the Starline request made by StarlineActivity. For a successful reply with
 * status "success", it replaces the activity's items with one entry per draw and sets the game
 * title. It also refreshes the wallet points in AppConfig and binds the items to drawsList through
 * a StarlineAdapter, together with the daily record count. Every HTTP reply and every failure ends
 * by dismissing the progress dialog if it is showing.
 */
package app.callback;

import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.PlayState;

import com.zalrano.kuberkakhajana.StarlineActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import app.adapter.StarlineAdapter;
import config.AppConfig;
import model.BidItem;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Builds one BidItem per Starline draw and binds them to the activity's list.
 */
public final class StarlineCallback implements Callback<JsonObject> {
    public final StarlineActivity activity;

    public StarlineCallback(StarlineActivity starlineActivity) {
        this.activity = starlineActivity;
    }

    @Override
    public final void onFailure(Call<JsonObject> call, Throwable th) {
        Toast.makeText(this.activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
        Log.d("Satta", "onFailure" + th.getMessage());
        Dialog progressDialog = this.activity.progressDialog;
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
            this.activity.items = new ArrayList<>();
            // Stays 0 when starline is null, so the adapter then receives "0" along with an empty
            // list.
            int recordsDaily = 0;
            if (body.get("status").getAsString().equals("success")) {
                if (!body.get("starline").isJsonNull()) {
                    JsonObject starline = body.get("starline").getAsJsonObject();
                    JsonArray starlineDraws = starline.get("draws").getAsJsonArray();
                    recordsDaily = starline.get("no_of_rec_daily").getAsInt();
                    for (int i = 0; i < starlineDraws.size(); i++) {
                        JsonObject draw = starlineDraws.get(i).getAsJsonObject();
                        BidItem market = new BidItem();
                        // All draws share the parent starline's id and differ by recordNo and by
                        // the 1-based suffix in the name. For a starline named "Day" with three
                        // draws, the names run from "Day - Baji 1" to "Day - Baji 3".
                        market.id = starline.get("id").getAsString();
                        market.name = starline.get("name").getAsString() + " - Baji " + (i + 1);
                        market.canPlayOpen = draw.get("can_play").getAsBoolean();
                        // A draw has a single play window. canPlayOpen comes from can_play, the
                        // close flag is always false, and openTime holds the draw's end_time.
                        market.canPlayClose = false;
                        market.openTime = draw.get("end_time").getAsString();
                        market.recordNo = draw.get("rec_no").getAsString();

                        this.activity.items.add(market);
                    }
                    // The assignment stores the name in the static PlayState.starlineName and also
                    // passes it to setText, so both get the same value.
                    this.activity.gamesNameView.setText(PlayState.starlineName = starline.get("name").getAsString());
                }
                // Points are updated only when "user" is not null. Otherwise the previous AppConfig
                // value is kept.
                if (!body.get("user").isJsonNull()) {
                    AppConfig.walletPoints = body.get("user").getAsJsonObject().get("points").getAsInt();
                }
                // The adapter is built even when starline is null, which replaces any previous
                // list with an empty one.
                StarlineAdapter adapter = new StarlineAdapter(this.activity.items, this.activity, "" + recordsDaily);
                this.activity.drawsList.setAdapter(adapter);
            } else {
                Log.d("Satta", "onFailure");
            }
        }
        Dialog progressDialog = this.activity.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }
}
