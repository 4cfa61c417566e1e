/*
 * Loads and edits the user's profile. onCreate shows a loading dialog and requests "api/getuser"
 * with no parameters, handing the result to ProfileLoadCallback. The update button validates the
 * name and the optional email, then posts user_id, name and email to "api/updateuser" with
 * ProfileUpdateCallback. fromHome, set when the launching intent has an "action2" extra, decides
 * whether leaving the screen reopens HomeActivity or only finishes it.
 */
package com.zalrano.kuberkakhajana;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrano.kuberkakhajana.helpers.KuberKaKhajanaApp;

import java.util.HashMap;

import app.callback.ProfileLoadCallback;
import app.callback.ProfileUpdateCallback;
import common.ApiClient;
import common.SessionUtils;

public class ProfileActivity extends common.BaseActivity {
    public ImageView backButton;
    public TextView updateButton;
    public EditText nameInput;
    public EditText numberInput;
    public EditText emailInput;
    public ProgressDialog progressDialog;
    /**
     * True when the launching intent carries an "action2" extra, which every menu Intent built by
     * MoreActivity has; only the presence of the key is checked, not its value.
     */
    public boolean fromHome = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        backButton = findViewById(R.id.back);
        nameInput = findViewById(R.id.edit_name);
        numberInput = findViewById(R.id.edit_number);
        emailInput = findViewById(R.id.edit_email);
        updateButton = findViewById(R.id.btnUpdate);

        if (getIntent().hasExtra("action2")) {
            fromHome = true;
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fromHome) {
                    startActivity((new Intent(getApplicationContext(), HomeActivity.class))
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                finish();
            }
        });

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty name is rejected; a name made of spaces passes this check
                // and is sent trimmed to "".
                if (nameInput.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter name", Toast.LENGTH_SHORT).show();
                } else if (!emailInput.getText().toString().equals("") && !(!TextUtils.isEmpty(emailInput.getText().toString()) && Patterns.EMAIL_ADDRESS.matcher(emailInput.getText().toString()).matches())) {
                    Toast.makeText(getApplicationContext(), "Please enter valid email address", Toast.LENGTH_SHORT).show();
                } else {
                    progressDialog = new ProgressDialog(ProfileActivity.this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    Log.d("Satta", "In place Method");
                    ApiClient apiService = KuberKaKhajanaApp.buildApi();

                    HashMap<String, String> params = new HashMap<>();
                    // user_id comes from the stored login session; name and email are sent
                    // trimmed, so a blank email field is sent as an empty string.
                    params.put("user_id", SessionUtils.getLoginId(getApplicationContext()));
                    params.put("name", nameInput.getText().toString().trim());
                    params.put("email", emailInput.getText().toString().trim());

                    apiService.request("api/updateuser", params).enqueue(new ProfileUpdateCallback(ProfileActivity.this));
                }
            }
        });

        progressDialog = new ProgressDialog(ProfileActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        ApiClient apiService = KuberKaKhajanaApp.buildApi();

        HashMap<String, String> params = new HashMap<>();
        apiService.request("api/getuser", params).enqueue(new ProfileLoadCallback(ProfileActivity.this));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();

        // When the screen was opened without the extra, back only finishes, returning to whatever
        // screen lies below in the stack.
        if (fromHome) {
            startActivity((new Intent(getApplicationContext(), HomeActivity.class))
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }

        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Dismisses the dialog still held in the field if it is showing, then drops the reference.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog = null;
    }
}
