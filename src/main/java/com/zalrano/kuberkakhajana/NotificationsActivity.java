/*
 * Lists notifications. onCreate shows a blocking loading dialog and calls "api/getnotifications"
 * through ApiClient.fetch with an empty parameter map, handing the result to NotificationsCallback
 * together with this activity. The system back key and any options-menu item simply finish this
 * activity. Only the back button restarts HomeActivity with CLEAR_TOP.
 */
package com.zalrano.kuberkakhajana;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrano.kuberkakhajana.helpers.KuberKaKhajanaApp;

import java.util.ArrayList;
import java.util.HashMap;

import app.callback.NotificationsCallback;
import model.NotificationItem;
import common.ApiClient;

public class NotificationsActivity extends common.BaseActivity {
    public ImageView backButton;
    public RecyclerView notificationsList;
    /**
     * Never assigned here; it stays null unless it is set through the activity passed to
     * NotificationsCallback.
     */
    public ArrayList<NotificationItem> notifications;
    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        backButton = findViewById(R.id.back);
        notificationsList = findViewById(R.id.chat_list_view);
        LinearLayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        notificationsList.setLayoutManager(mLayoutManager);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity((new Intent(getApplicationContext(), HomeActivity.class))
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });

        progressDialog = new ProgressDialog(NotificationsActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        Log.d("Satta", "In place Method");
        ApiClient apiService = KuberKaKhajanaApp.buildApi();

        // The request carries no parameters, but the empty map is still passed to fetch.
        HashMap<String, String> params = new HashMap<>();

        apiService.fetch("api/getnotifications", params).enqueue(new NotificationsCallback(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // A dialog still showing when the activity is destroyed is dismissed first, then the
        // reference is dropped.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }

    @Override
    public final void onBackPressed() {
        // Unlike the back button, the system back key does not start HomeActivity; it only closes
        // this screen, returning to whatever lies below it in the stack.
        super.onBackPressed();
        finish();
    }

}
