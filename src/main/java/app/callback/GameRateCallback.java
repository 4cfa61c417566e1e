package app.callback;

import android.util.Log;
import android.widget.Toast;

import com.zalrano.kuberkakhajana.GameRateActivity;

import x7.c0_2;

/**
 * Fills GameRateActivity with three rate lists from one response. Every branch of a() ends by
 * dismissing progressDialog, including after the catch below.
 */
public final class GameRateCallback implements x7.f_2<i6.o_2>
{
    public final GameRateActivity activity;

    public GameRateCallback(GameRateActivity activity)
    {
        this.activity = activity;
    }

    @Override 
    public void a(x7.d_2<i6.o_2> call, c0_2<i6.o_2> response)
    {
        // When response.a() is false, progressDialog must already be set, because it is dismissed
        // here without a check.
        if (!response.a()) 
        {
            Log.d("Satta", "Login Fail");
            Toast.makeText(activity.getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
            activity.progressDialog.dismiss();
        }
        else
        {
            Log.d("Satta", "Responce Regisert");

            i6.o_2 res = response.b;

            String key = res.g("status").f();

            // Any status other than "success" or "error" is shown as "Try again".
            if(key.equals("success"))
            {
                try
                {
                    // The three calls run in order. If one throws, the later ones are skipped, but
                    // the dismissal below still runs.
                    activity.showRates(res.g("stm").d(),res.g("stm_data").d());
                    activity.showRates(res.g("jkm").d(),res.g("jkm_data").d());
                    activity.showRates(res.g("mm").d(),res.g("mm_data").d());
                }

                catch (Exception ex)
                {
                    ex.toString();
                }

            }
            else if(key.equals("error"))
                Toast.makeText(activity.getApplicationContext(), "Error !!", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();


            if (activity.progressDialog != null && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();


        }
    }

    @Override 
    public void b(x7.d_2<i6.o_2> call, Throwable t) {

        Log.d("Satta", "Responce fail");

        activity.progressDialog.dismiss();
    }
}
