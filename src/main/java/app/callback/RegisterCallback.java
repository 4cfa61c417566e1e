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
import com.zalrano.kuberkakhajana.RegisterActivity;
import com.zalrano.kuberkakhajana.helpers.KuberKaKhajanaApp;

import x7.c0_2;

/**
 * On "success", stores the new user with an empty email plus its api_token, resets the shared API
 * client and moves to HomeActivity.
 */
public final class RegisterCallback implements x7.f_2<i6.o_2>
{
    public final RegisterActivity activity;

    @Override 
    public void a(x7.d_2<i6.o_2> call, c0_2<i6.o_2> response)
    {
        // If response.a() is false or the body is null, this returns and leaves the dialog
        // showing.
        if (!response.a())
            return;

        i6.o_2 res = response.b;

        if (res == null)
            return;

        Log.d("Satta", "Responce");

        String key = res.g("status").f();
        RegisterActivity activity = this.activity;

        if (key.equals("success"))
        {
            i6.o_2 data = res.g("data").e();

            try
            {

                String id = data.g("id").f();
                String name = data.g("name").f();
                // At registration, the email is always saved as an empty string.
                String empty = "";
                String mobile = data.g("mobile").f();

                SessionUtils.saveUser(activity, id, name, empty, mobile);
                String token = data.g("api_token").f();
                SharedPreferences.Editor editor =
                        PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit();

                editor.putString("api_token", token);
                // commit() writes synchronously, so the token is stored before HomeActivity
                // starts.
                editor.commit();

                Toast.makeText(activity, "Register Successfully", Toast.LENGTH_SHORT).show();
                // Reset only after the new api_token has been committed, as in the login flow.
                KuberKaKhajanaApp.apiClient = null;

                Intent intent = new Intent(activity.getApplicationContext(), HomeActivity.class);
                activity.startActivity(intent);
                // finish() removes RegisterActivity, so Back from HomeActivity does not return to
                // the form.
                activity.finish();
            }

            catch (Exception ex)
            {
                ex.toString();
            }

        }
        else
        {
            Log.d("Satta", "Responce:eror");
            Context applicationContext = activity.getApplicationContext();

            // Any status other than "success" shows the server's message, and "" + turns a null
            // message into "null".
            Toast.makeText(applicationContext, "" + res.g("message").f(), Toast.LENGTH_SHORT).show();
        }


        // Also runs after the catch, so a failed field read still dismisses the dialog.
        Dialog progress = activity.progressDialog;
        if (progress == null)
            return;

        if (progress.isShowing())
        {
            activity.progressDialog.dismiss();
            return;
        }
    }

    @Override 
    public void b(x7.d_2<i6.o_2> call, Throwable t) {
        // Shows "Try again", logs the Throwable's message and dismisses the dialog only if it
        // exists and is showing.
        Context applicationContext = activity.getApplicationContext();
        Toast.makeText(applicationContext, "Try again", Toast.LENGTH_SHORT).show();
        Log.d("Satta", "onFailure" + t.getMessage());

        Dialog progress = activity.progressDialog;

        if (progress == null)
            return;

        if (progress.isShowing())
            progress.dismiss();
    }

    public RegisterCallback(RegisterActivity registerActivity)
    {
        activity = registerActivity;
    }

}
