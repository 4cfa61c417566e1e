/*
 * Handles push messages and push tokens from Firebase Cloud Messaging. onNewToken saves each new
 * token under "fcm_token" and subscribes the device to the "all" topic. onMessageReceived reads
 * body and type from the data payload, parses body as JSON, builds the text and chooses the screen
 * to open by type. It then hands both to showNotification, which creates the channel and posts the
 * notification. messageBody and messageType are fields, so each message overwrites the values of
 * the one before.
 */
package com.zalrano.kuberkakhajana.services;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.zalrano.kuberkakhajana.HomeActivity;
import com.zalrano.kuberkakhajana.NotificationsActivity;
import com.zalrano.kuberkakhajana.R;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class FirebaseMessagingSer extends FirebaseMessagingService {
    /**
     * The builders and the channel created in showNotification share this id; on Android 8 and up
     * a different id would create a separate channel.
     */
    public final String channelId = "my_channel_id_01";

    public String messageBody;
    public String messageType;


    // Stores a refreshed push token and subscribes this device to the "all" topic
    @Override
    public final void onNewToken(String token) {
        Log.d("Token", "******************************* new token received ******************************");
        // commit writes synchronously, so the token is stored before the topic subscription
        // starts.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("fcm_token", token).commit();
        FirebaseMessaging.getInstance().subscribeToTopic("all");
    }

    // Handles an incoming push message
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        String messageTitle = remoteMessage.getData().get("title");
        messageBody = remoteMessage.getData().get("body");
        messageType = remoteMessage.getData().get("type");

        Log.d("Satta", "" + remoteMessage.getData().toString());
        Log.d("Satta", "*************************** " + messageType + " **********************************");

        // A message without "body" has nothing to show. A missing "type" counts as any other type.
        if (messageBody == null)
            return;

        // Putting the constant first lets a null type fall through to the else branch without
        // throwing.
        if ("result".equals(messageType)) {
            Intent intent = new Intent(this, HomeActivity.class);

            // Parse the body as one complete JSON document
            JsonElement parsed = JsonParser.parseString(messageBody);

            // A result body must be an object whose "content" object holds name, m_type, rec_no
            // and result. A body of any other shape makes these calls throw, and no notification
            // is shown.
            JsonObject jsonObject = parsed.getAsJsonObject().get("content").getAsJsonObject();
            String name = jsonObject.get("name").getAsString();
            // With m_type "m", name "A" and result "5", the text is "A 5". With another m_type and
            // rec_no "3", it is "A Bazi 3 - 5".
            String bazi = jsonObject.get("m_type").getAsString().equals("m") ? " " : " Bazi " + jsonObject.get("rec_no").getAsString() + " - ";
            String resultText = name + bazi + jsonObject.get("result").getAsString();

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
            notificationBuilder.setContentText(resultText);
            showNotification(intent, notificationBuilder);
        } else {
            Class<?> className;
            // The type "notification" opens NotificationsActivity; any other type, null included,
            // opens HomeActivity.
            if ("notification".equals(messageType)) {
                className = NotificationsActivity.class;
            } else {
                className = HomeActivity.class;
            }
            Intent intent = new Intent(this, className);

            // Parse the body as one complete JSON document
            JsonElement parsed = JsonParser.parseString(messageBody);

            JsonObject jsonObject = parsed.getAsJsonObject();
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
            // Unlike in result messages, "content" is read here as a plain string.
            notificationBuilder.setContentText(jsonObject.get("content").getAsString());
            showNotification(intent, notificationBuilder);
        }
    }

    public final void showNotification(Intent intent, NotificationCompat.Builder notificationBuilder) {
        Context context = getApplicationContext();
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        // CLEAR_TOP reuses an instance of the target activity already in the task and closes the
        // activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // From Android 12 a PendingIntent must declare its mutability, so FLAG_MUTABLE is used
        // there; older versions get FLAG_ONE_SHOT, which lets the intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_ONE_SHOT);

        notificationBuilder.setSmallIcon(R.drawable.small_icon);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setAutoCancel(true);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The sound plays on the default stream with notification audio attributes.
        notificationBuilder.setSound(soundUri);
        // Priority, sound and defaults on the builder take effect below Android 8; from Android 8
        // on, the channel's importance and sound decide instead.
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);

        int importance = NotificationManager.IMPORTANCE_HIGH;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating the channel on every message does not duplicate it. Once a channel with
            // this id exists, its importance and sound keep the values from the first creation.
            NotificationChannel channel = new NotificationChannel(channelId, "My Notifications", importance);
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), attributes);
            notificationManagerCompat.createNotificationChannel(channel);
        }
        // Without the notification permission the method returns before posting, but the channel
        // has already been created.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        Notification notification = notificationBuilder.build();

        // The tag is null and the id is always 0, so each new notification replaces the one still
        // shown.
        notificationManagerCompat.notify(null, 0, notification);
    }
}
