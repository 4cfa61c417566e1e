/*
 * Handles sign-up. The register button checks the name, mobile number, password and its
 * confirmation in that order, stopping at the first failure with a toast. Only when all pass does
 * it show a loading dialog and post name, mobile and pwd to "api/registeruser" with
 * RegisterCallback. The login link opens LoginActivity and finishes this screen.
 */
package com.zalrano.kuberkakhajana;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrano.kuberkakhajana.helpers.KuberKaKhajanaApp;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.callback.RegisterCallback;
import common.ApiClient;

public class RegisterActivity extends common.BaseActivity {
    public EditText mobileInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public EditText nameInput;
    public TextView registerButton;
    public TextView loginLink;
    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        mobileInput = findViewById(R.id.editTextMobile);
        passwordInput = findViewById(R.id.editTextPassword);
        confirmPasswordInput = findViewById(R.id.editTextConfPassword);
        nameInput = findViewById(R.id.editTextName);
        registerButton = findViewById(R.id.btn_register);
        loginLink = findViewById(R.id.login);

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nameInput.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter name", Toast.LENGTH_SHORT).show();
                } else if (mobileInput.getText().toString().equals("") || mobileInput.getText().toString().length() != 10) {
                    Toast.makeText(getApplicationContext(), "Please enter 10 digit mobile number", Toast.LENGTH_SHORT).show();
                } else {
                    // With ^, $ and matches(), the whole text must be exactly ten ASCII digits
                    // 0-9.
                    Pattern p = Pattern.compile("^[0-9]{10}$");
                    Matcher m = p.matcher(mobileInput.getText().toString());
                    if (!m.matches()) {
                        Toast.makeText(getApplicationContext(), "Please enter 10 digit mobile number", Toast.LENGTH_SHORT).show();
                    } else if (passwordInput.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "Please enter password", Toast.LENGTH_SHORT).show();
                    } else if (!passwordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
                        Toast.makeText(getApplicationContext(), "Confirm password does not match", Toast.LENGTH_SHORT).show();
                    } else {
                        progressDialog = new ProgressDialog(RegisterActivity.this);
                        progressDialog.setMessage("Loading...");
                        progressDialog.setCancelable(false);
                        progressDialog.show();

                        Log.d("Satta", "In place Method");
                        ApiClient apiService = KuberKaKhajanaApp.buildApi();

                        HashMap<String, String> params = new HashMap<>();
                        params.put("name", nameInput.getText().toString().trim());
                        // The mobile number is sent untrimmed; the regex above already allows no
                        // spaces in it.
                        params.put("mobile", mobileInput.getText().toString());
                        params.put("pwd", passwordInput.getText().toString().trim());

                        apiService.request("api/registeruser", params).enqueue(new RegisterCallback(RegisterActivity.this));
                    }
                }
            }
        });

        loginLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent has no flags, so LoginActivity is pushed normally, and this screen is
                // finished so that back does not return to it.
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                finish();
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Dismisses the dialog if a registration request left it showing, then drops the
        // reference.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog = null;
    }
}
