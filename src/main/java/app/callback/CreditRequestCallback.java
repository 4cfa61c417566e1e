package app.callback;

import android.app.Dialog;

import com.zalrano.kuberkakhajana.CreditRequestActivity;

/**
 * On "success", closes CreditRequestActivity; an "error" status shows the server message.
 */
public final class CreditRequestCallback extends FinishOnSuccessCallback
{
    public final CreditRequestActivity activity;

    public CreditRequestCallback(CreditRequestActivity activity)
    {
        super(activity, "Request sent successfully");
        this.activity = activity;
    }

    @Override
    Dialog progressDialog()
    {
        return activity.progressDialog;
    }
}
