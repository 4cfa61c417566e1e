package app.callback;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.zalrano.kuberkakhajana.ProfileActivity;

import x7.c0_2;

/**
 * Fills the name, mobile and email inputs of ProfileActivity from the "data" object.
 */
public final class ProfileLoadCallback implements x7.f_2<i6.o_2>
{
    public final ProfileActivity activity;

    @Override 
    public void a(x7.d_2<i6.o_2> call, c0_2<i6.o_2> response)
    {
        boolean isSuccessful = response.a();
        ProfileActivity activity = this.activity;

        if (!isSuccessful)
        {
            Log.d("Satta", "Login Fail");
            Context applicationContext = activity.getApplicationContext();

            Toast.makeText(applicationContext, "Login Fail", Toast.LENGTH_SHORT).show();
        }
        else
        {
            Log.d("Satta", "Responce Regisert");

            i6.o_2 res = response.b;

            String key = res.g("status").f();

            if(key.equals("success"))
            {
                // This read happens before the try, so only the field reads below are covered by
                // the catch.
                i6.o_2 data = res.g("data").e();

                try
                {

                    activity.nameInput.setText( data.g("name").f() );
                    activity.numberInput.setText( data.g("mobile").f() );

                    i6.l_2 elem = data.g("email");
                    elem.getClass();

                    // When email is i6.n_2, emailInput keeps whatever text it already had.
                    if (!(elem instanceof i6.n_2))
                        activity.emailInput.setText( data.g("email").f() );
                }

                catch (Exception ex)
                {
                    ex.toString();
                }

            }
            else
            {
                // A non-"success" status shows "Error !!" for "error" and "Try again" for anything
                // else.
                Context appContext;
                String message;
                if (key.equals("error"))
                {
                    appContext = activity.getApplicationContext();
                    message = "Error !!";
                }
                else
                {
                    appContext = activity.getApplicationContext();
                    message = "Try again";
                }

                Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
            }


            if (activity.progressDialog != null && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();

            // Returning here keeps this branch away from the unguarded dismiss below.
            return;
        }

        // Reached only when response.a() is false. progressDialog must be non-null here.
        activity.progressDialog.dismiss();
    }

    @Override 
    public void b(x7.d_2<i6.o_2> call, Throwable t) {

        Log.d("Satta", "Responce fail");

        // Dismisses without a null check, so progressDialog must already exist.
        activity.progressDialog.dismiss();
    }

    public ProfileLoadCallback(ProfileActivity profileActivity)
    {
        this.activity = profileActivity;
    }

}
