/*
 * Turns a JSON array reply into NotificationItems for NotificationsActivity. For each element, in
 * array order, "created_at" becomes date and "content" becomes offer. The list is then bound
 * through a new NotificationAdapter. The reply is a bare array with no status field, so any 2xx
 * reply is treated as data. onFailure shows "Try again", and both callbacks dismiss progressDialog
 * only when it exists and is showing.
 */
package app.callback;

import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;

import app.adapter.NotificationAdapter;
import model.NotificationItem;

import com.zalrano.kuberkakhajana.NotificationsActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import com.google.gson.JsonObject;
import com.google.gson.JsonArray;
import retrofit2.Response;

public final class NotificationsCallback implements Callback<JsonArray>
{
    public final NotificationsActivity activity;

    @Override 
    public void onResponse(Call<JsonArray> call, Response<JsonArray> response)
    {
        if (response.isSuccessful())
        {
            Log.d("Satta", "Responce");
            // The body is iterated without a null check, so a 2xx reply must be a JSON array. An
            // empty array yields an empty list and an empty adapter.
            JsonArray res = response.body();

            // A new list is created for each 2xx reply, so items never pile up across loads.
            activity.notifications = new ArrayList<>();
            Log.d("Satta", "Responce:success");

            for (int s = 0; s < res.size(); s++)
            {
                // Every element must be an object with string "created_at" and "content" fields. A
                // bad element throws out of onResponse, leaving the partly filled list unbound and
                // the dialog still showing.
                JsonObject notiObj = res.get(s).getAsJsonObject();
                NotificationItem notification = new NotificationItem();

                notiObj.get("id").getAsString();

                notification.date = notiObj.get("created_at").getAsString();
                notification.offer = notiObj.get("content").getAsString();
                activity.notifications.add(notification);
            }

            NotificationAdapter adapter = new NotificationAdapter(activity.notifications);
            activity.notificationsList.setAdapter(adapter);
        }

        // Also reached when response.isSuccessful() is false. The list and adapter are then left as they
        // were.
        Dialog progress = activity.progressDialog;

        if (progress == null)
            return;

        if (progress.isShowing())
        {
            activity.progressDialog.dismiss();
        }
    }

    @Override 
    public void onFailure(Call<JsonArray> call, Throwable t) {
        Toast.makeText(activity.getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
        // The throwable's message is appended directly to the log text. onFailure never changes
        // the existing list.
        Log.d("Satta", "onFailure" + t.getMessage());

        Dialog progress = activity.progressDialog;

        if (progress == null)
            return;

        if (progress.isShowing())
        {
            activity.progressDialog.dismiss();
        }
    }

    public NotificationsCallback(NotificationsActivity notificationsActivity)
    {
        this.activity = notificationsActivity;
    }
}
