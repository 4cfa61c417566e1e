/*
 * Collects the old, new and confirm passwords, checks them and posts the change to
 * api/change_password. The submit handler stops at the first failure and shows one toast for it,
 * checking in order for an empty old password, an empty new one, an empty confirm and then a
 * mismatch. Only when new and confirm are equal does it show a modal progress dialog and enqueue
 * the request, with a ChangePasswordCallback built on this activity receiving the response. The
 * back image returns to HomeActivity instead of simply popping this screen, and onDestroy
 * dismisses any dialog still showing.
 */
package com.zalrano.kuberkakhajana;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.callback.ChangePasswordCallback;

import com.zalrano.kuberkakhajana.helpers.KuberKaKhajanaApp;

import java.util.HashMap;

import common.ApiClient;
import androidx.appcompat.app.AppCompatActivity;

public class ChangePwdActivity extends AppCompatActivity {
    public ImageView backButton;
    public EditText passwordInput,confirmPasswordInput,oldPasswordInput;
    public Button submitButton;
    public ProgressDialog progressDialog;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        backButton=findViewById(R.id.back);
        passwordInput=findViewById(R.id.editTextPassword);
        confirmPasswordInput=findViewById(R.id.editTextConfPassword);
        oldPasswordInput=findViewById(R.id.editTextOldPassword);
        submitButton=findViewById(R.id.btn_login);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK;
                // CLEAR_TOP removes the activities above an existing HomeActivity instead of
                // stacking a second one.
                startActivity(new Intent(getApplicationContext(),
                        HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The emptiness checks use the raw text, so a field holding only spaces passes
                // here, yet it is trimmed below and would be posted as an empty string.
                if(oldPasswordInput.getText().toString().equals("")){
                    Toast.makeText(getApplicationContext(),"Please enter old password",Toast.LENGTH_SHORT).show();
                }
                else if(passwordInput.getText().toString().equals("")){
                    Toast.makeText(getApplicationContext(),"Please enter new password",Toast.LENGTH_SHORT).show();
                }
                else if(confirmPasswordInput.getText().toString().equals("")){
                    Toast.makeText(getApplicationContext(),"Please enter confirm password",Toast.LENGTH_SHORT).show();
                }
                else if (passwordInput.getText().toString().equals(confirmPasswordInput.getText().toString())){
                    progressDialog = new ProgressDialog(ChangePwdActivity.this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    Log.d("bhh","In place Method");
                    ApiClient apiClient= KuberKaKhajanaApp.buildApi();
                    HashMap<String , String> postdata = new HashMap<>();
                    // Only the old and new passwords are posted; the confirm value serves just the
                    // local equality check.
                    postdata.put("old_password",oldPasswordInput.getText().toString().trim());
                    postdata.put("password",passwordInput.getText().toString().trim());
                    apiClient.request("api/change_password",postdata).enqueue(new ChangePasswordCallback(ChangePwdActivity.this));


                }else {
                    Toast.makeText(getApplicationContext(),"confirm password does not match",Toast.LENGTH_SHORT).show();
                }


            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a dialog left showing when the screen is destroyed before the callback responds.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item closes the screen, and returning true marks the selection handled.
        finish();
        return true;
    }
}
