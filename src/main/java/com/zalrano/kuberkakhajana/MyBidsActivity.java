/*
 * Shows the user's bids for today. It sets up an empty vertical list, shows a non-cancelable
 * loading dialog and posts the session's FCM token to "api/getlotteryfortoday". The response goes
 * to MyBidsCallback, which receives this activity. Back navigation, from the button or the system
 * key, reopens HomeActivity with CLEAR_TOP and closes this screen.
 */
package com.zalrano.kuberkakhajana;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrano.kuberkakhajana.helpers.KuberKaKhajanaApp;

import java.util.ArrayList;
import java.util.HashMap;

import app.callback.MyBidsCallback;
import model.BidItem;
import common.ApiClient;
import common.SessionUtils;

public class MyBidsActivity extends common.BaseActivity {
    public ImageView backButton;
    public RecyclerView bidsList;
    /**
     * Never assigned in this class, so it stays null unless it is set through the activity
     * reference passed to MyBidsCallback.
     */
    public ArrayList<BidItem> bids;
    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bids);

        backButton = findViewById(R.id.back);
        bidsList = findViewById(R.id.recyclerview);
        LinearLayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        bidsList.setLayoutManager(mLayoutManager);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity((new Intent(getApplicationContext(), HomeActivity.class))
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });

        progressDialog = new ProgressDialog(MyBidsActivity.this);
        progressDialog.setMessage("Loading...");
        // Not cancelable, so the back key cannot dismiss it; it stays up until it is dismissed in
        // code or onDestroy runs.
        progressDialog.setCancelable(false);
        progressDialog.show();

        Log.d("Satta", "In place Method");
        ApiClient apiService = KuberKaKhajanaApp.buildApi();

        HashMap<String, String> params = new HashMap<>();
        params.put("fcm_id", SessionUtils.getFcmToken(MyBidsActivity.this));

        apiService.request("api/getlotteryfortoday", params).enqueue(new MyBidsCallback(this));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();

        startActivity((new Intent(getApplicationContext(), HomeActivity.class))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // A dialog that is still showing is dismissed so it does not outlive the activity's
        // window, and the field is then cleared so the activity no longer holds it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog = null;
    }
}
