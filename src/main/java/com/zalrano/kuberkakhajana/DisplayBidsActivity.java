/*
 * Lists the user's bids for one game, filtered by game type. The "type" and "id" intent extras
 * fill bidType and gameId; when extras exist, loadBids runs at once, and each radio change sets
 * selectedGameType and reloads. loadBids posts gtype and id to api/mybids/ followed by bidType,
 * then flattens the nested response into one BidItem2 per bid detail. Each load installs a new
 * adapter. progressDialog is shown for each load and dismissed in both callbacks and in onDestroy.
 */
package com.zalrano.kuberkakhajana;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrano.kuberkakhajana.helpers.KuberKaKhajanaApp;

import retrofit2.Call;
import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.BidListAdapter;

import common.ApiClient;

import model.BidItem2;

import retrofit2.Response;
import retrofit2.Callback;

public class DisplayBidsActivity extends AppCompatActivity {
    public static final int REQUEST_CODE=0;
    public ProgressDialog progressDialog;
    public RecyclerView bidsList;
    public ImageView backButton;
    /**
     * Both stay "" when the activity starts without extras; a later radio change then posts an
     * empty id to "api/mybids/".
     */
    public String bidType="",gameId="";
    public RadioGroup gameTypeGroup;
    /**
     * "1" matches the code for the single option, so the first load is filtered to single bids.
     */
    public String selectedGameType="1";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_bids);

        backButton = findViewById(R.id.back);
        gameTypeGroup=findViewById(R.id.radioGroup);
        bidsList =findViewById(R.id.recyclerview);
        // A vertical, non-reversed list, so the first bid parsed appears at the top.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL,false);
        bidsList.setLayoutManager(linearLayoutManager);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // getExtras is null only when the intent carries no extras at all, and then the first load
        // waits for a radio change.
        if (getIntent().getExtras() != null) {
            bidType=getIntent().getExtras().getString("type");
            gameId =getIntent().getExtras().getString("id");
            loadBids();
        }
        gameTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // single, jodi and patti map to gtype 1, 2 and 3; any other id keeps the previous
                // value but still reloads below.
                switch (checkedId) {
                    case R.id.single:
                        selectedGameType="1";
                        break;
                    case R.id.jodi:
                        selectedGameType="2";
                        break;
                    case R.id.patti:
                        selectedGameType="3";
                        break;

                    default:
                        break;
                }
                // Runs after every check change, so even an unlisted id triggers a fresh request
                // with the unchanged gtype.
                loadBids();
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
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


    public final void loadBids() {

        // Each load creates and stores a new non-cancelable dialog, which the callbacks and
        // onDestroy dismiss through the field.
        progressDialog = new ProgressDialog(DisplayBidsActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        Log.d("Satta", "In place Method");
        ApiClient apiClient = KuberKaKhajanaApp.buildApi();
        HashMap<String, String> postdata = new HashMap<String, String>();
        postdata.put("gtype", selectedGameType);
        postdata.put("id", gameId);
        // The path is built by concatenation: a "type" extra of "abc" requests api/mybids/abc.
        apiClient.request("api/mybids/" + bidType, postdata).enqueue(
                new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A non-2xx response skips parsing and leaves the current adapter in
                        // place, while the dialog is still dismissed below.
                        if (response.isSuccessful()) {
                            Log.d("Satta", "Responce");
                            JsonObject res = response.body();
                            ArrayList<BidItem2>bids=new ArrayList<BidItem2>();
                            Log.d("Satta", "Responce:success");
                            // The body must hold a "data" array of records, and each record needs
                            // "bidetails" and "created_at"; Gson's get returns null for a missing
                            // key, so the chained calls would throw.
                            JsonArray bidRecords = res.get("data").getAsJsonArray();
                            for (int i =0; i < bidRecords.size(); i++) {
                                JsonObject betObject = bidRecords.get(i).getAsJsonObject();
                                JsonArray betDetails = betObject.get("bidetails").getAsJsonArray();
                                // With play_type present, 1 gives "Open" and any other integer,
                                // e.g. 2, gives "Close"; without it, the record's rec_no string is
                                // used as the label.
                                String bettype = (betObject.has("play_type") ? (betObject.get("play_type").getAsInt() == 1 ? "Open" : "Close") : betObject.get("rec_no").getAsString());
                                String betDate = betObject.get("created_at").getAsString();
                                // Each record fans out into one row per detail, all sharing the
                                // record's date and label: a record with three details gives three
                                // rows.
                                for(int k=0;k<betDetails.size();k++){
                                    JsonObject betDetail = betDetails.get(k).getAsJsonObject();
                                    BidItem2 b=new BidItem2();
                                    betDetail.get("id").getAsString();
                                    b.bid = betDetail.get("number").getAsString();
                                    b.date = betDate;
                                    b.points = betDetail.get("points").getAsString();
                                    b.winPoints = betDetail.get("win_points").getAsString();
                                    b.betType = bettype;
                                    bids.add(b);
                                }
                            }
                            // A new adapter is built from the fresh list on every load rather than
                            // updating the old one, so rows from a previous gtype never linger.
                            BidListAdapter adapter=new BidListAdapter(bids,DisplayBidsActivity.this);
                            bidsList.setAdapter(adapter);

                        }
                        // Runs for successful and unsuccessful HTTP responses alike, so the dialog
                        // never stays up after a reply.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A network or parsing failure keeps the current list and only shows a
                        // toast before releasing the dialog.
                        Toast.makeText(getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
                        Log.d("Satta", "onFailure" + t.getMessage());
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }
}
