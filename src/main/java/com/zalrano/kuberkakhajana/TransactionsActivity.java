/*
 * Lists the user's transactions, fetched from api/gettransactions with an empty parameter map.
 * TransactionsCallback, built with this activity, handles the reply while a blocking progress
 * dialog is shown. When the launching intent carries an "action2" extra, both the back arrow and
 * the system Back button reopen HomeActivity before this screen closes.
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

import java.util.HashMap;

import app.callback.TransactionsCallback;
import androidx.appcompat.app.AppCompatActivity;

public class TransactionsActivity extends AppCompatActivity {
    public RecyclerView transactionsList;
    public ImageView backButton;
    public boolean returnToHome = false;
    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactions);

        backButton = findViewById(R.id.back);
        transactionsList = findViewById(R.id.chat_list_view);
        // Only the presence of the extra matters; its value is never read.
        returnToHome = getIntent().hasExtra("action2");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        transactionsList.setLayoutManager(linearLayoutManager);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (returnToHome) {
                    // FLAG_ACTIVITY_CLEAR_TOP brings back a HomeActivity that is already in the
                    // task and removes the activities above it, so the user lands on the existing
                    // home screen rather than on a new copy.
                    startActivity(new Intent(getApplicationContext(), HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                finish();
            }
        });

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false); // blocks UI
        progressDialog.show();

        Log.d("Satta", "In place Method");
        // The callback runs on the main thread because buildApi sets a main-thread callback
        // executor.
        KuberKaKhajanaApp.buildApi().fetch("api/gettransactions", new HashMap<>()).enqueue(new TransactionsCallback(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog's window from outliving the activity when the screen
        // closes before the reply arrives.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        progressDialog = null;
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed finishes this activity, but HomeActivity can still be started
        // afterward, so the optional jump home follows it.
        super.onBackPressed();

        if (returnToHome) {
            startActivity(new Intent(getApplicationContext(), HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        finish();
    }
}
