package com.zalrano.kuberkakhajana.services;

import a4.k_2;
import a4.v_2;
import a4.z_2;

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

import androidx.activity.d0_2;

import com.zalrano.kuberkakhajana.HomeActivity;
import com.zalrano.kuberkakhajana.NotificationsActivity;
import com.zalrano.kuberkakhajana.R;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

import e6.x_2;

import i6.l_2;
import i6.m;
import i6.n_2;
import i6.o_2;
import i6.s_2;

import java.io.IOException;
import java.io.StringReader;

import l5.e;

import o.h_2;

import q6.a_2;
import q6.c_2;

import z.r_2;

/**
 * Stores refreshed push tokens and turns incoming data messages into notifications on channelId.
 */
public class FirebaseMessagingSer extends FirebaseMessagingService {
    /**
     * The builders and the channel created in showNotification must use this same id. Under a new
     * id the system creates a new channel, and the user's settings for the old one do not carry
     * over.
     */
    public final String channelId = "my_channel_id_01";

    public String messageBody;
    public String messageType;


    // Stores a refreshed push token and subscribes this device to the "all" topic
    @Override
    public final void e(String token) {
        Log.d("Token", "******************************* new token received ******************************");
        // commit() writes synchronously, so the token is stored before the topic subscription
        // starts.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("fcm_token", token).commit();
        com.google.firebase.messaging.a_2 store = FirebaseMessaging.m;
        FirebaseMessaging instance;
        synchronized (FirebaseMessaging.class) {
            instance = FirebaseMessaging.getInstance(e.b());
        }
        z_2 topicsTask = instance.i;
        e6.n_2 subscribeAll = new e6.n_2("all");
        j3.o_2 executor = k_2.a;
        z_2 resultTask = new z_2<>();
        v_2 listener = new v_2<>(executor, subscribeAll, resultTask);
        topicsTask.b.a(listener);
        topicsTask.r();
    }

    // Handles an incoming push message
    @Override
    public final void d(x_2 remoteMessage) {
        // Missing keys yield null.
        String messageTitle = (String) ((h_2) remoteMessage.k()).getOrDefault("title", null);
        messageBody = (String) ((h_2) remoteMessage.k()).getOrDefault("body", null);
        messageType = (String) ((h_2) remoteMessage.k()).getOrDefault("type", null);

        Log.d("Satta", "" + remoteMessage.k().toString());
        Log.d("Satta", "*************************** " + messageType + " **********************************");

        // The data must include "type". Its value is compared with equals, so a missing key throws
        // here.
        if (messageType.equals("result")) {
            String banners = messageBody;
            Context context = getApplicationContext();
            r_2 notificationManagerCompat = new r_2(context);
            Intent intent = new Intent(this, HomeActivity.class);

            // Parse the body as one complete JSON document
            StringReader reader = new StringReader(banners);
            l_2 parsed;
            try {
                a_2 jsonReader = new a_2(reader);
                parsed = d0_2.l(jsonReader);
                if (!(parsed instanceof n_2) && jsonReader.X() != 10) {
                    throw new s_2("Did not consume the entire document.");
                }
            } catch (c_2 ex) {
                throw new s_2(ex);
            } catch (IOException ex) {
                throw new m(ex);
            } catch (NumberFormatException ex) {
                throw new s_2(ex);
            }

            // Expects {"content": {"name", "m_type", "rec_no", "result"}}. With m_type "m", name
            // "Day" and result "45", the text is "Day 45". With another m_type and rec_no "2", it
            // is "Day Bazi 2 - 45".
            o_2 jsonObject = parsed.e().g("content").e();
            String name = jsonObject.g("name").f();
            String bazi = jsonObject.g("m_type").f().equals("m") ? " " : " Bazi " + jsonObject.g("rec_no").f() + " - ";
            String resultText = name + bazi + jsonObject.g("result").f();

            z.m notificationBuilder = new z.m(this, channelId);
            notificationBuilder.f = z.m.b(resultText);
            showNotification(intent, notificationBuilder);
        } else {
            Class<?> className;
            // "notification" opens NotificationsActivity. Every other type except "result" opens
            // HomeActivity.
            if (messageType.equals("notification")) {
                className = NotificationsActivity.class;
            } else {
                className = HomeActivity.class;
            }
            Intent intent = new Intent(this, className);

            // Parse the body as one complete JSON document
            StringReader reader = new StringReader(messageBody);
            l_2 parsed;
            try {
                a_2 jsonReader = new a_2(reader);
                parsed = d0_2.l(jsonReader);
                if (!(parsed instanceof n_2) && jsonReader.X() != 10) {
                    throw new s_2("Did not consume the entire document.");
                }
            } catch (c_2 ex) {
                throw new s_2(ex);
            } catch (IOException ex) {
                throw new m(ex);
            } catch (NumberFormatException ex) {
                throw new s_2(ex);
            }

            // Here "content" must be a plain string at the top level of the body.
            o_2 jsonObject = parsed.e();
            z.m notificationBuilder = new z.m(this, channelId);
            notificationBuilder.f = z.m.b(jsonObject.g("content").f());
            showNotification(intent, notificationBuilder);
        }
    }

    public final void showNotification(Intent intent, z.m notificationBuilder) {
        Context context = getApplicationContext();
        r_2 notificationManagerCompat = new r_2(context);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // From API 31 (S), a PendingIntent must declare FLAG_MUTABLE or FLAG_IMMUTABLE. Older
        // versions use FLAG_ONE_SHOT instead.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_ONE_SHOT);

        notificationBuilder.t.icon = R.drawable.small_icon;
        notificationBuilder.r = 1;
        notificationBuilder.g = pendingIntent;
        notificationBuilder.c(true);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification baseNotification = notificationBuilder.t;
        baseNotification.sound = soundUri;
        // -1 is AudioManager.USE_DEFAULT_STREAM_TYPE.
        baseNotification.audioStreamType = -1;
        baseNotification.audioAttributes = z.m.a_2.a(z.m.a_2.e(z.m.a_2.c(z.m.a_2.b(), 4), 5));
        // 3 is DEFAULT_SOUND | DEFAULT_VIBRATE.
        notificationBuilder.t.defaults = 3;

        int importance = NotificationManager.IMPORTANCE_HIGH;
        // Channels exist only from API 26 (O). Before that, the sound and defaults set on the
        // builder apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "My Notifications", importance);
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), attributes);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                r_2.b_2.a(notificationManagerCompat.a_5, channel);
            }
        }
        // Without POST_NOTIFICATIONS granted, nothing is posted, although the channel has already
        // been created.
        if (a0.a_2.a(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        Notification notification = notificationBuilder.a();

        Bundle extras = notification.extras;
        boolean useSideChannel = extras != null && extras.getBoolean("android.support.useSideChannel");

        if (useSideChannel) {
            r_2.c_2 task = new r_2.c_2(context.getPackageName(), notification);
            // The lock ensures that only one r_2.e instance is created when several messages
            // arrive at once.
            synchronized (r_2.e) {
                if (r_2.f == null) {
                    r_2.f = new r_2.e(context.getApplicationContext());
                }
                r_2.f.b.obtainMessage(0, task).sendToTarget();
            }
            notificationManagerCompat.a_5.cancel(null, 0);
        } else {
            // A fixed null tag and id 0 mean each new notification replaces the previous one.
            notificationManagerCompat.a_5.notify(null, 0, notification);
        }
    }
}
