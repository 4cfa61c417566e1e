/*
 * Shows the payout rates fetched from the server. onCreate clears the content area, shows a
 * loading dialog that cannot be cancelled, and posts an empty request to api/game_rates with a
 * GameRateCallback bound to this activity. showRates fills contentLayout from two JSON arrays, and
 * onDestroy dismisses the dialog if it is still showing. A flag read from the launching intent
 * decides whether leaving the screen first restarts HomeActivity with the stack above it cleared.
 */
package com.zalrano.kuberkakhajana;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.ApiClient;
import app.callback.GameRateCallback;

import com.zalrano.kuberkakhajana.helpers.KuberKaKhajanaApp;

import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;

public class GameRateActivity extends AppCompatActivity {
    public ImageView backButton;
    public LinearLayout contentLayout;
    public ProgressDialog progressDialog;

    public boolean fromHome = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_rate);
        backButton = findViewById(R.id.back);
        contentLayout = findViewById(R.id.layoutContent);

        // True only when the launching intent carries an "action2" extra; the extra's value is
        // never read.
        fromHome = getIntent().hasExtra("action2");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(fromHome)
                    startActivity(new Intent(getApplicationContext(), HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });

        // Emptied before loading so the layout holds only the views that showRates adds.
        contentLayout.removeAllViews();
        progressDialog = new ProgressDialog(GameRateActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        ApiClient apiService = KuberKaKhajanaApp.buildApi();
        HashMap<String, String> param = new HashMap<>();
        apiService.request("api/game_rates", param).enqueue(new GameRateCallback(GameRateActivity.this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(fromHome)
            startActivity(new Intent(getApplicationContext(), HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Adds a bordered header for each element of data, and under every header one row per element
     * of arr, so the same arr rows repeat under each header: 2 headers and 3 rates add 2 + 6 = 8
     * views. Every element needs a string "name", and arr elements also a numeric "win_rate", or
     * Gson throws.
     */
    public void showRates(JsonArray data, JsonArray arr){
        for (int i=0;i<data.size();++i){
            TextView txt = new TextView(GameRateActivity.this);
            txt.setText(data.get(i).getAsJsonObject().get("name").getAsString());
            txt.setBackground(getResources().getDrawable(R.drawable.customborder));
            txt.setPadding(8, 8, 8, 8);
            contentLayout.addView(txt);
            for (int j=0;j<arr.size();++j){
                JsonObject obj = arr.get(j).getAsJsonObject();
                View layout = getLayoutInflater().inflate(R.layout.game_rate_single_item,null);
                TextView game_name = layout.findViewById(R.id.game_name);
                TextView rate = layout.findViewById(R.id.txtRate);
                game_name.setText(obj.get("name").getAsString()+ " Payout");
                // The payout for a stake of 10 is win_rate times 10.0, printed as a double, so a
                // win_rate of 9.5 shows "₹ 10 →  95.0".
                rate.setText(" \u20B9 10 \u2192  "+obj.get("win_rate").getAsDouble()*10.0);
                contentLayout.addView(layout);
            }
        }
    }
}
