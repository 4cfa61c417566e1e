/*
 * Shows today's starline draws for the market held in PlayState. onCreate sets up a vertical list
 * and shows a blocking progress dialog. It then sends the market type and id to
 * api/getstarlinefortoday. A StarlineCallback built with this activity gets the reply and can
 * reach the public list, items and dialog fields. onDestroy dismisses the dialog if it is still
 * showing.
 */
package com.zalrano.kuberkakhajana;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.PlayState;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrano.kuberkakhajana.helpers.KuberKaKhajanaApp;

import java.util.ArrayList;
import java.util.HashMap;

import app.callback.StarlineCallback;

import common.ApiClient;

import model.BidItem;
import androidx.appcompat.app.AppCompatActivity;

public class StarlineActivity extends AppCompatActivity {
    public RecyclerView drawsList;
    public ImageView backButton;
    public TextView gamesNameView;
    public ArrayList<BidItem> items;
    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starline);

        backButton = findViewById(R.id.back);
        drawsList = findViewById(R.id.chat_list_view);
        gamesNameView = findViewById(R.id.games_name);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        drawsList.setLayoutManager(linearLayoutManager);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The dialog is not cancelable, so the screen stays blocked until something dismisses it;
        // onDestroy does this at the latest.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false); // blocks UI
        progressDialog.show();

        Log.d("Satta", "In place Method");
        ApiClient apiClient = KuberKaKhajanaApp.buildApi();
        HashMap<String, String> params = new HashMap<>();
        // The params map holds only strings, so prefixing an empty string turns marketType into a
        // String whatever its type.
        params.put("market_type", "" + PlayState.marketType);
        params.put("market_id", PlayState.marketId);

        // buildApi sets a main-thread callback executor, so StarlineCallback runs on the main
        // thread and may touch views.
        apiClient.request("api/getstarlinefortoday", params).enqueue(new StarlineCallback(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        progressDialog = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item closes the screen before the default handling runs.
        this.finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity; a result set
        // after finishing would not reach the caller.
        setResult(RESULT_OK);
        super.onBackPressed();

        finish();
    }
}
