/*
 * Lets the user ask for points to be withdrawn to a chosen payout mode, posting points and type to
 * api/debitrequest. The radio group listener keeps selectedType in step with the checked mode, and
 * fromHome, set from the "action2" extra, decides whether leaving goes back through HomeActivity.
 * Tapping the withdraw-mode label opens BankAccountActivity so payout details can be edited first.
 * The add button checks only that the amount is non-empty, then shows a modal progress dialog and
 * enqueues the request, with a DebitRequestCallback built on this activity receiving the response.
 */
package com.zalrano.kuberkakhajana;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.DebitRequestCallback;

import com.zalrano.kuberkakhajana.helpers.KuberKaKhajanaApp;

import java.util.HashMap;

import common.ApiClient;
import androidx.appcompat.app.AppCompatActivity;

public class DebitRequestActivity extends AppCompatActivity {

    public ProgressDialog progressDialog;
    public TextView addButton,withdrawModeLabel;
    public EditText amountInput;
    public RadioGroup paymentModeGroup;
    public ImageView backButton;
    /**
     * Defaults to "3", the phonePe code used by the listener below, so an untouched radio group
     * sends type 3.
     */
    public String selectedType="3";
    public boolean fromHome=false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After super.onBackPressed, a screen opened with action2 restarts HomeActivity with
        // NEW_TASK and CLEAR_TOP, then finishes.
        if(fromHome)
            startActivity(new Intent(getApplicationContext(), HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debit_request);
        backButton=findViewById(R.id.back);
        amountInput=findViewById(R.id.edit_money);
        addButton= findViewById(R.id.btn_add);
        withdrawModeLabel= findViewById(R.id.withdraw_mode);
        paymentModeGroup=findViewById(R.id.radioGroup);
        // Only the presence of the extra matters; its value is ignored.
        fromHome=getIntent().hasExtra("action2");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(fromHome)
                    startActivity(new Intent(getApplicationContext(), HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });

        withdrawModeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started with no flags or extras, so it stacks above this screen and closing it
                // returns here with the entered amount still in place.
                startActivity(new Intent(getApplicationContext(), BankAccountActivity.class));
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The test is on untrimmed text, so "  " passes and is sent as-is; neither numbers
                // nor limits are checked here.
                if (amountInput.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter no of points", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is non-cancelable and is stored in the field, so onDestroy can
                    // dismiss it if the screen goes away before the response arrives.
                    progressDialog = new ProgressDialog(DebitRequestActivity.this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    Log.d("Satta", "" + selectedType);
                    ApiClient apiClient = KuberKaKhajanaApp.buildApi();
                    HashMap<String, String> postdata = new HashMap<String, String>();
                    // Unlike the credit request, no mobile number is posted; only points and the
                    // type code are sent.
                    postdata.put("points", amountInput.getText().toString());
                    postdata.put("type", selectedType);
                    apiClient.request("api/debitrequest", postdata).enqueue(new DebitRequestCallback(DebitRequestActivity.this));
                }


            }
        });

        // Map the checked payment mode to the request type code
        paymentModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unlisted id hits default and keeps the earlier selectedType, so the last
                // recognised mode remains in effect.
                switch (checkedId) {
                    case R.id.bankTransfer:
                        selectedType="1";
                        break;
                    case R.id.payTM:
                        selectedType="2";
                        break;
                    case R.id.phonePe:
                        selectedType="3";
                        break;
                    case R.id.googlepay:
                        selectedType="4";
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a dialog still showing when the screen is destroyed before the debit callback
        // responds.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

}
