package app.callback;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import app.adapter.NotificationAdapter;
import app.model.NotificationItem;

import com.zalrano.kuberkakhajana.NotificationsActivity;

import java.util.ArrayList;

import x7.c0_2;

/**
 * Turns the response array into NotificationItem rows for notificationsList.
 */
public final class NotificationsCallback implements x7.f_2<i6.j_2>
{
    public final NotificationsActivity activity;

    @Override 
    public void a(x7.d_2<i6.j_2> call, c0_2<i6.j_2> response)
    {
        if (response.a())
        {
            Log.d("Satta", "Responce");
            i6.j_2 res = response.b;
            NotificationsActivity activity = this.activity;

            // A fresh list on each call, so the adapter set below never holds entries from an
            // earlier load.
            activity.notifications = new ArrayList<>();
            Log.d("Satta", "Responce:success");

            // Each entry keeps only created_at and content. An empty array yields an empty list
            // and adapter.
            for (int s = 0; s < res.size(); s++)
            {
                i6.o_2 notiObj = res.g(s).e();
                NotificationItem notification = new NotificationItem();

                notiObj.g("id").f();

                notification.createdAt = notiObj.g("created_at").f();
                notification.content = notiObj.g("content").f();
                activity.notifications.add(notification);
            }

            NotificationAdapter adapter = new NotificationAdapter(activity.notifications);
            activity.getClass();
            activity.notificationsList.setAdapter(adapter);
        }

        // Also reached when response.a() is false. The list and adapter are then left as they
        // were.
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
    public void b(x7.d_2<i6.j_2> call, Throwable t) {
        // Shows "Try again" and dismisses the dialog only when it exists and is showing.
        Context applicationContext = activity.getApplicationContext();
        Toast.makeText(applicationContext, "Try again", Toast.LENGTH_SHORT).show();
        Log.d("Satta", "onFailure" + t.getMessage());

        Dialog progress = activity.progressDialog;

        if (progress == null)
            return;

        if (progress.isShowing())
        {
            activity.progressDialog.dismiss();
            return;
        }
    }

    public NotificationsCallback(NotificationsActivity notificationsActivity)
    {
        this.activity = notificationsActivity;
    }
}
