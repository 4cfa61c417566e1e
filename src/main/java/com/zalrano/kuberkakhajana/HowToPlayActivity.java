/*
 * Shows the how-to-play text. onCreate opens a loading dialog that cannot be cancelled and posts
 * an empty request to api/how_to_play, passing the reply to a HowToPlayCallback bound to this
 * activity, whose contentText and progressDialog fields are public. onDestroy dismisses the dialog
 * if it is still showing. An "action2" extra makes back navigation restart HomeActivity with the
 * stack above it cleared before this screen closes.
 */
package com.zalrano.kuberkakhajana;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import common.ApiClient;
import app.callback.HowToPlayCallback;

import com.zalrano.kuberkakhajana.helpers.KuberKaKhajanaApp;

import java.util.HashMap;
import androidx.appcompat.app.AppCompatActivity;

public class HowToPlayActivity extends AppCompatActivity {
    public ImageView backButton;
    public AppCompatTextView contentText;
    public ProgressDialog progressDialog;

    public boolean fromHome = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_play);

        backButton = findViewById(R.id.back);
        contentText = findViewById(R.id.txtContent);

        // Only whether the extra is present matters; its value is ignored.
        fromHome = getIntent().hasExtra("action2");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(fromHome)
                    startActivity(new Intent(getApplicationContext(), HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });

        progressDialog = new ProgressDialog(HowToPlayActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        ApiClient apiService = KuberKaKhajanaApp.buildApi();
        HashMap<String, String> param = new HashMap<>();
        apiService.request("api/how_to_play", param).enqueue(new HowToPlayCallback(HowToPlayActivity.this));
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
        // Cleared after dismissal so the destroyed activity no longer holds the dialog.
        progressDialog = null;
    }
}
