package app.callback;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.zalrano.kuberkakhajana.ProfileActivity;

import x7.c0_2;

/**
 * On "success", closes ProfileActivity. Otherwise it shows the server's message field.
 */
public final class ProfileUpdateCallback implements x7.f_2<i6.o_2>
{
    public final ProfileActivity activity;

    @Override 
    public void a(x7.d_2<i6.o_2> call, c0_2<i6.o_2> response)
    {
        // If response.a() is false or the body is null, this returns without dismissing the
        // dialog.
        if (!response.a())
            return;

        i6.o_2 res = response.b;

        if (res == null)
            return;

        Log.d("Satta", "Responce");

        String key = res.g("status").f();
        ProfileActivity activity = this.activity;

        if (key.equals("success"))
        {
            Toast.makeText(activity, "Updated Successfully", Toast.LENGTH_SHORT).show();

            activity.finish();
        }
        else
        {
            Log.d("Satta", "Responce:eror");
            Context applicationContext = activity.getApplicationContext();
            // Concatenating with "" turns a null message into the text "null".
            Toast.makeText(applicationContext, "" + res.g("message").f(), Toast.LENGTH_SHORT).show();
        }


        // Also runs after finish() on success, guarded by the null and showing checks.
        Dialog progress = activity.progressDialog;

        if (progress == null)
            return;

        if (progress.isShowing())
            progress.dismiss();
    }

    @Override 
    public void b(x7.d_2<i6.o_2> call, Throwable t) {
        Context applicationContext = activity.getApplicationContext();
        Toast.makeText(applicationContext, "Try again", Toast.LENGTH_SHORT).show();
        Log.d("Satta", "onFailure" + t.getMessage());

        Dialog progress = activity.progressDialog;


        if (progress == null)
            return;

        if (progress.isShowing())
            progress.dismiss();
    }

    public ProfileUpdateCallback(ProfileActivity profileActivity)
    {
        this.activity = profileActivity;
    }

}
