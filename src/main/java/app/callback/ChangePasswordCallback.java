package app.callback;

import android.app.Dialog;

import com.zalrano.kuberkakhajana.ChangePwdActivity;

/**
 * On "success", closes ChangePwdActivity; an "error" status shows the server message.
 */
public final class ChangePasswordCallback extends FinishOnSuccessCallback
{
    public final ChangePwdActivity activity;

    public ChangePasswordCallback(ChangePwdActivity activity)
    {
        super(activity, "Password changed successfully");
        this.activity = activity;
    }

    @Override
    Dialog progressDialog()
    {
        return activity.progressDialog;
    }
}
