/*
 * Login screen. The button checks the input locally, then posts the mobile number, password and
 * current FCM token to api/userlogin and passes the reply to LoginCallback with this activity. The
 * loading dialog stays up until something dismisses it, and onDestroy closes it if it is still
 * showing. The register link opens RegisterActivity and closes this screen, and the
 * forgot-password link does nothing.
 */
package com.zalrano.kuberkakhajana;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import common.ApiClient;
import common.SessionUtils;
import app.callback.LoginCallback;

import com.zalrano.kuberkakhajana.helpers.KuberKaKhajanaApp;

import java.util.HashMap;
import androidx.appcompat.app.AppCompatActivity;

public class LoginActivity extends AppCompatActivity {
    public TextView registerText;
    public TextView forgotPasswordText;
    public TextView loginButton;
    public EditText mobileInput;
    public EditText passwordInput;
    public ProgressDialog progressDialog;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mobileInput = findViewById(R.id.editTextMobile);
        passwordInput = findViewById(R.id.editTextPassword);
        loginButton = findViewById(R.id.btn_login);
        registerText = findViewById(R.id.register);
        forgotPasswordText = findViewById(R.id.text_forget);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any text exactly 10 characters long passes, digits or not, so "12345abcde" is
                // accepted; an empty field fails the same test.
                if (mobileInput.getText().toString().equals("") || mobileInput.getText().toString().length()!=10) {
                    Toast.makeText(getApplicationContext(), "Please enter 10 digit mobile number", Toast.LENGTH_SHORT).show();
                } else if (passwordInput.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter password", Toast.LENGTH_SHORT).show();
                } else {
                    // Shown before the request and not cancellable, so the user cannot start
                    // another login while this one is pending.
                    progressDialog = new ProgressDialog(LoginActivity.this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    ApiClient apiService = KuberKaKhajanaApp.buildApi();
                    HashMap<String, String> param = new HashMap<>();
                    param.put("mobile", mobileInput.getText().toString());
                    param.put("fcm_id", SessionUtils.getFcmToken(LoginActivity.this));
                    param.put("pwd", passwordInput.getText().toString());
                    apiService.request("api/userlogin", param).enqueue(new LoginCallback(LoginActivity.this));
                }
            }
        });

        registerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
                // Finished here so that pressing back on the register screen does not return to
                // login.
                finish();
            }
        });

        forgotPasswordText.setOnClickListener(new NoOpClickListener());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
