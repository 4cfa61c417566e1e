/*
 * Lets the user ask for points to be credited, giving a transaction mobile number and a payment
 * mode. fromHome, set from whether the launching intent has the "action2" extra, decides whether
 * leaving the screen goes back through HomeActivity. The radio group listener keeps selectedType
 * in step with the checked mode. The add button validates the amount and the mobile number, then
 * posts points, mobile and type to api/creditrequest under a modal progress dialog, with a
 * CreditRequestCallback built on this activity receiving the response.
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

import app.callback.CreditRequestCallback;

import com.zalrano.kuberkakhajana.helpers.KuberKaKhajanaApp;

import java.util.HashMap;

import common.ApiClient;
import androidx.appcompat.app.AppCompatActivity;

public class CreditRequestActivity extends AppCompatActivity {

    public ProgressDialog progressDialog;
    public TextView addButton;
    public EditText amountInput,transactionMobileInput;
    public RadioGroup paymentModeGroup;
    public ImageView backButton;
    /**
     * Starts as "3", the same code the listener assigns for phonePe, so a request sent without
     * touching the radio group carries type 3.
     */
    public String selectedType="3";
    /**
     * Only the presence of the "action2" extra counts; its value is never read.
     */
    public boolean fromHome=false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first; for a screen opened with action2, HomeActivity is then
        // started with NEW_TASK and CLEAR_TOP before this one finishes.
        if(fromHome)
            startActivity(new Intent(getApplicationContext(), HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_request);
        backButton=findViewById(R.id.back);
        amountInput=findViewById(R.id.edt_amount);
        transactionMobileInput=findViewById(R.id.edt_tid);
        addButton= findViewById(R.id.btn_add);
        paymentModeGroup=findViewById(R.id.radioGroup);
        fromHome=getIntent().hasExtra("action2");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same exit path as the system back button, so both ways out behave alike.
                if(fromHome)
                    startActivity(new Intent(getApplicationContext(), HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is trimmed only for this emptiness test and is sent untrimmed with no
                // numeric check; the mobile must be exactly 10 characters, so "98765" is rejected
                // and any 10-character text passes.
                if(amountInput.getText().toString().trim().equals(""))
                    Toast.makeText(getApplicationContext(),"Please enter no of points",Toast.LENGTH_SHORT).show();
                else if(transactionMobileInput.getText().toString().equals("") || transactionMobileInput.getText().toString().length()!=10)
                    Toast.makeText(getApplicationContext(),"Please enter valid transaction mobile no",Toast.LENGTH_SHORT).show();
                else {
                    // A new non-cancelable dialog is created for each valid tap and kept in the
                    // field that onDestroy checks.
                    progressDialog = new ProgressDialog(CreditRequestActivity.this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    Log.d("Satta", "" + selectedType);
                    ApiClient apiClient = KuberKaKhajanaApp.buildApi();
                    HashMap<String, String> postdata = new HashMap<String, String>();
                    // Points and mobile go out as typed, untrimmed, together with whichever type
                    // code was last selected.
                    postdata.put("points", amountInput.getText().toString());
                    postdata.put("mobile", transactionMobileInput.getText().toString());
                    postdata.put("type", selectedType);
                    apiClient.request("api/creditrequest", postdata).enqueue(new CreditRequestCallback(CreditRequestActivity.this));

                }

            }
        });

        // Map the checked payment mode to the request type code
        paymentModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id not listed falls to default and leaves the previous selectedType
                // unchanged, so the last recognised mode still applies.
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
        // Dismisses a dialog still showing if the screen is destroyed before the credit request
        // answers.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

}
