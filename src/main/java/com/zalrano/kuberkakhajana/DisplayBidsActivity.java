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

import i6.j_2;
import i6.o_2;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.BidListAdapter;

import api.ApiClient;

import model.BidItem2;

import x7.c0_2;
import x7.f_2;

/**
 * Lists the user's bids for one game, filtered by game type. The list reloads on every type
 * change.
 */
public class DisplayBidsActivity extends f.d_2 {
    public static final int REQUEST_CODE=0;
    public ProgressDialog progressDialog;
    public RecyclerView bidsList;
    public ImageView backButton;
    public String bidType="",gameId="";
    public RadioGroup gameTypeGroup;
    /**
     * "1" is the single option's code and is used for the first load.
     */
    public String selectedGameType="1";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_bids);

        backButton = findViewById(R.id.back);
        gameTypeGroup=findViewById(R.id.radioGroup);
        bidsList =findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL,false);
        bidsList.setLayoutManager(linearLayoutManager);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // With no extras, nothing loads at start and bidType and gameId stay "". A later radio
        // change then requests "api/mybids/" with an empty id.
        if (getIntent().getExtras() != null) {
            bidType=getIntent().getExtras().getString("type");
            gameId =getIntent().getExtras().getString("id");
            loadBids();
        }
        gameTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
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
                // Reloads on every checked change, including ids that leave selectedGameType
                // unchanged.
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


    /**
     * Each call shows a new blocking dialog and, on success, builds the list anew from the
     * response. The adapter is replaced, not appended to.
     */
    public final void loadBids() {

        progressDialog = new ProgressDialog(DisplayBidsActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        Log.d("Satta", "In place Method");
        ApiClient apiClient = KuberKaKhajanaApp.buildApi();
        HashMap<String, String> postdata = new HashMap<String, String>();
        postdata.put("gtype", selectedGameType);
        postdata.put("id", gameId);
        // bidType becomes part of the path, while gtype and id go in the request body.
        apiClient.request("api/mybids/" + bidType, postdata).k(
                new f_2<o_2>() {
                    @Override
                    public void a(x7.d_2<o_2> call, c0_2<o_2> response) {
                        // When this check fails, the list keeps its previous adapter, but the
                        // dialog below is still dismissed.
                        if (response.a()) {
                            Log.d("Satta", "Responce");
                            o_2 responceObject = response.b;
                            ArrayList<BidItem2>bids=new ArrayList<BidItem2>();
                            Log.d("Satta", "Responce:success");
                            // Each entry in "data" is one bid record holding a "bidetails" array.
                            // Every detail becomes its own row that shares the record's date and
                            // type label, so two records with three details each give six rows.
                            j_2 resultArray = responceObject.g("data").d();
                            for (int i =0; i < resultArray.size(); i++) {
                                o_2 betObject = resultArray.g(i).e();
                                j_2 betDetails = betObject.g("bidetails").d();
                                // If the record has a play_type key, 1 shows "Open" and any other
                                // value shows "Close". Without that key, the rec_no text is used
                                // as the label.
                                String bettype = (betObject.b.containsKey("play_type") ? (betObject.g("play_type").c() == 1 ? "Open" : "Close") : betObject.g("rec_no").f());
                                String betDate = betObject.g("created_at").f();
                                for(int k=0;k<betDetails.size();k++){
                                    o_2 betDetail = betDetails.g(k).e();
                                    BidItem2 b=new BidItem2();
                                    betDetail.g("id").f();
                                    b.bid = betDetail.g("number").f();
                                    b.date = betDate;
                                    b.points = betDetail.g("points").f();
                                    b.winPoints = betDetail.g("win_points").f();
                                    b.betType = bettype;
                                    bids.add(b);
                                }
                            }
                            BidListAdapter adapter=new BidListAdapter(bids,DisplayBidsActivity.this);
                            bidsList.setAdapter(adapter);

                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void b(x7.d_2<o_2> call, Throwable t) {
                        // On failure the current list stays as it was; the user sees a toast and
                        // the dialog is closed.
                        Toast.makeText(getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
                        Log.d("Satta", "onFailure" + t.getMessage());
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }
}
