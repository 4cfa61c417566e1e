/*
 * Lets the user view and update payout details: bank name, IFSC, account number and three wallet
 * handles. On creation it shows a modal progress dialog and enqueues a request to api/getuser,
 * with a UserCallback built on this activity receiving the response. Pressing the update button
 * shows a fresh dialog and posts the six trimmed field values to api/updatebank, with an
 * UpdateBankCallback receiving the response. The inputs and progressDialog are public fields, so
 * any code handed this activity can reach them, and onDestroy dismisses a dialog still showing.
 */
package com.zalrano.kuberkakhajana;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.callback.UpdateBankCallback;
import app.callback.UserCallback;

import com.zalrano.kuberkakhajana.helpers.KuberKaKhajanaApp;

import java.util.HashMap;

import common.ApiClient;
import androidx.appcompat.app.AppCompatActivity;

public class BankAccountActivity extends AppCompatActivity {
    public static final int RESET_CODE=0;
    public ProgressDialog progressDialog;
    /**
     * Each field is bound in onCreate before any listener or request can fire, so the handlers
     * below can read it without a null check.
     */
    public EditText bankNameInput,ifscInput,accountNumberInput,googlePeInput,phonePeInput,paytmInput;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_account);
        bankNameInput=findViewById(R.id.edt_bank_name);
        ifscInput=findViewById(R.id.edt_ifsc);
        accountNumberInput=findViewById(R.id.edit_acc_number);
        googlePeInput=findViewById(R.id.edt_google_pe);
        phonePeInput=findViewById(R.id.edt_phone_pe);
        paytmInput=findViewById(R.id.edt_paytm);
        TextView btn_update=findViewById(R.id.btn_update);
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new non-cancelable dialog and stores it in the field, so the
                // back button cannot close it while the update is in flight.
                progressDialog = new ProgressDialog(BankAccountActivity.this);
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(false);
                progressDialog.show();

                Log.d("Satta","In place Method");
                ApiClient apiClient= KuberKaKhajanaApp.buildApi();
                // Values are trimmed, so surrounding spaces never reach the server; an empty field
                // is still sent, as an empty string, because nothing here validates the input.
                HashMap<String , String> postdata = new HashMap<>();
                postdata.put("googlepay",googlePeInput.getText().toString().trim());
                postdata.put("phonepe",phonePeInput.getText().toString().trim());
                postdata.put("paytm",paytmInput.getText().toString().trim());
                postdata.put("bank_name",bankNameInput.getText().toString().trim());
                postdata.put("ifsc_code",ifscInput.getText().toString().trim());
                postdata.put("account_no",accountNumberInput.getText().toString().trim());
                // enqueue is asynchronous: onClick returns at once, and the response is handled
                // later by the callback that holds this activity.
                apiClient.request("api/updatebank",postdata).enqueue(new UpdateBankCallback(BankAccountActivity.this));
            }
        });

        // The startup dialog is stored in the same field that onDestroy checks, so it is dismissed
        // even if the screen closes before getuser answers.
        progressDialog = new ProgressDialog(BankAccountActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The map is empty, so this request posts no form fields of its own.
        KuberKaKhajanaApp.buildApi().request("api/getuser",new HashMap<String,String>()).enqueue(
                new UserCallback(
                        BankAccountActivity.this
                )
        );

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before any dialog exists; setting the field to null
        // afterwards lets later isShowing checks short-circuit.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the toolbar Up arrow, just closes this screen; returning true
        // marks the selection handled.
        finish();
        return true;
    }

}
