package app.callback;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import app.session.SessionUtils;

import com.zalrano.kuberkakhajana.HomeActivity;
import com.zalrano.kuberkakhajana.LoginActivity;
import com.zalrano.kuberkakhajana.helpers.KuberKaKhajanaApp;

import x7.c0_2;

/**
 * On a "success" status, saves the user and api_token, resets the shared API client and replaces
 * LoginActivity with HomeActivity.
 */
public final class LoginCallback implements x7.f_2<i6.o_2>
{
    public final LoginActivity activity;

    @Override 
    public void a(x7.d_2<i6.o_2> call, c0_2<i6.o_2> response)
    {
        boolean isSuccessful = response.a();
        LoginActivity activity = this.activity;

        if (!isSuccessful)
        {
            Log.d("KSH", "Login Fail");
            Context applicationContext = activity.getApplicationContext();
            Toast.makeText(applicationContext, "Login Fail", Toast.LENGTH_SHORT).show();
        }
        else
        {
            Log.d("KSH", "Responce Regisert");
            i6.o_2 response2 = response.b;
            String responceString = response2.g("status").f();

            if (responceString.equals("success"))
            {
                // The field reads below sit inside the try. An exception there ends the login
                // without a message, and the dialog is still handled below.
                i6.o_2 data = response2.g("data").e();

                try
                {

                    String id = data.g("id").f();
                    String name = data.g("name").f();

                    i6.l_2 elem = data.g("email");
                    elem.getClass();

                    String email = "";

                    // a JSON null email is stored as an empty string
                    if (!(elem instanceof i6.n_2))
                        email = data.g("email").f();

                    String mobile = data.g("mobile").f();

                    // The user is saved before the token, so if reading api_token throws, the user
                    // is stored without a new token.
                    SessionUtils.saveUser(activity, id, name, email, mobile);
                    String token = data.g("api_token").f();
                    SharedPreferences.Editor editor =
                            PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit();

                    editor.putString("api_token", token);
                    // commit() writes synchronously, so the token is stored before HomeActivity
                    // starts.
                    editor.commit();

                    Toast.makeText(activity, "Login Successfully", Toast.LENGTH_SHORT).show();
                    // Reset only after the new api_token has been committed.
                    KuberKaKhajanaApp.apiClient = null;

                    Intent intent = new Intent(activity.getApplicationContext(), HomeActivity.class);
                    activity.startActivity(intent);
                    // finish() removes LoginActivity, so Back from HomeActivity does not return to
                    // the login form.
                    activity.finish();
                }

                catch (Exception ex)
                {
                    ex.toString();
                }

            }
            else if(responceString.equals("error"))
                Toast.makeText(activity.getApplicationContext(), "Invalid mobile or password !!",
                        Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();


            // When there is no dialog or it is hidden, this returns early. Only the response.a()
            // false branch falls through to the unguarded dismiss below.
            Dialog progress = activity.progressDialog;

            if (progress == null || !progress.isShowing())
                return;
        }

        activity.progressDialog.dismiss();
    }

    public LoginCallback(LoginActivity loginActivity)
    {
        this.activity = loginActivity;
    }

    @Override 
    public void b(x7.d_2<i6.o_2> call, Throwable t) {

        Log.d("KSH", "Responce fail");

        activity.progressDialog.dismiss();
    }
}
