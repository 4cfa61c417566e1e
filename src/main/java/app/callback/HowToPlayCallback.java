package app.callback;

import android.text.Html;
import android.util.Log;
import android.widget.Toast;

import com.zalrano.kuberkakhajana.HowToPlayActivity;

import x7.c0_2;

/**
 * Shows the HTML from the "data" field in contentText. Every branch of a() ends by dismissing
 * progressDialog.
 */
public final class HowToPlayCallback implements x7.f_2<i6.o_2>
{
    public final HowToPlayActivity activity;

    public HowToPlayCallback(HowToPlayActivity activity)
    {
        this.activity = activity;
    }

    @Override 
    public void a(x7.d_2<i6.o_2> call, c0_2<i6.o_2> response)
    {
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

            // A status other than "success" or "error" shows "Try again". Both cases still reach
            // the dismissal below.
            if(key.equals("success"))
            {
                String data = res.g("data").f();

                try
                {
                    // Flag 0 is Html.FROM_HTML_MODE_LEGACY. This two-argument fromHtml needs API
                    // 24 or later.
                    activity.contentText.setText( Html.fromHtml(data, 0) );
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
