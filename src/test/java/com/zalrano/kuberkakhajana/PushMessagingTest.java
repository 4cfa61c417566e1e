/*
 * Robolectric tests that call the push messaging service directly. A new token must end up in the
 * app's preferences and in Firebase's pending topic queue as a subscription to "all". Each
 * incoming data message must post one notification with the right channel, text and target
 * activity. JUnit builds a new instance for each test, so the four fields give every test its own
 * service and notification-manager shadow. Every check of a posted notification reads tag null and
 * id 0, which is why the tests expect each new post to replace the last.
 */
package com.zalrano.kuberkakhajana;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Application;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.components.ComponentDiscoveryService;
import com.google.firebase.messaging.RemoteMessage;
import com.zalrano.kuberkakhajana.services.FirebaseMessagingSer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushMessagingTest {
    /**
     * The shadow in nm records what the service posts through m, so receive() can read it back
     * without a device.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final FirebaseMessagingSer service = Robolectric.setupService(FirebaseMessagingSer.class);
    private final NotificationManager m = app.getSystemService(NotificationManager.class);
    private final ShadowNotificationManager nm = shadowOf(m);

    @Test
    public void newTokenIsStoredAndSubscribesToAll() throws Exception {
        // the registrars a device's merged manifest lists on ComponentDiscoveryService
        ServiceInfo si = new ServiceInfo();
        // A fake service entry whose metadata holds the registrar keys. Firebase's component
        // discovery reads these keys from ComponentDiscoveryService; the value must be the
        // ComponentRegistrar interface name.
        si.packageName = app.getPackageName();
        si.name = ComponentDiscoveryService.class.getName();
        si.metaData = new Bundle();
        // Each key is the prefix plus the registrar class. For example,
        // "messaging.FirebaseMessaging" gives
        // com.google.firebase.messaging.FirebaseMessagingRegistrar.
        for (String r : new String[] {"messaging.FirebaseMessaging", "installations.FirebaseInstallations", "datatransport.Transport"})
            si.metaData.putString("com.google.firebase.components:com.google.firebase." + r + "Registrar", "com.google.firebase.components.ComponentRegistrar");
        shadowOf(app.getPackageManager()).addOrUpdateService(si);
        // FirebaseApp must be initialized before onNewToken, because the token handling goes
        // through Firebase messaging.
        FirebaseApp.initializeApp(app, new FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("test").setProjectId("test").build());
        service.onNewToken("t1");
        assertEquals("t1", AppTestBase.prefs().getString("fcm_token", null));
        // The topic subscription is written asynchronously. The loop polls up to 200 times, 10 ms
        // apart (about 2 s), and idles the main looper each pass so queued work can run.
        String queue = "";
        for (int i = 0; i < 200 && !queue.contains("S!all"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            queue = app.getSharedPreferences("com.google.android.gms.appid", 0)
                    .getString("topic_operation_queue", "");
        }
        // The queue is passed as the failure message, so a timeout shows what Firebase actually
        // queued.
        assertTrue(queue, queue.contains("S!all"));
    }

    /**
     * Sends a data-only message with fixed title "T" and returns the notification posted under no
     * tag and id 0, or null if nothing was posted.
     */
    private Notification receive(String type, String body) {
        Bundle b = new Bundle();
        b.putString("type", type);
        b.putString("title", "T");
        b.putString("body", body);
        service.onMessageReceived(new RemoteMessage(b));
        return nm.getNotification(null, 0);
    }

    private static void assertShown(Notification n, String text, Class<?> screen) {
        assertEquals("my_channel_id_01", n.getChannelId());
        assertEquals(text, n.extras.getString(Notification.EXTRA_TEXT));
        // The tap target is read from the PendingIntent's saved intent, comparing only the
        // component class name.
        assertEquals(screen.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void messagesShowNotificationOpeningTheirScreen() {
        // Android 13 and later need this runtime permission; nothingPostedWithoutPermission runs
        // without it.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // %s fills m_type. The other fields stay fixed so the two result formats can be compared.
        String r = "{\"content\":{\"name\":\"Day\",\"m_type\":\"%s\",\"rec_no\":\"2\",\"result\":\"45\"}}";
        // m_type "m" shows name and result: "Day" + " " + "45" = "Day 45".
        assertShown(receive("result", String.format(r, "m")), "Day 45", HomeActivity.class);
        // m_type "s" adds the record number: "Day Bazi 2 - 45".
        assertShown(receive("result", String.format(r, "s")), "Day Bazi 2 - 45", HomeActivity.class);
        assertShown(receive("notification", "{\"content\":\"Offer\"}"), "Offer", NotificationsActivity.class);
        assertShown(receive("other", "{\"content\":\"Hi\"}"), "Hi", HomeActivity.class);
        // With no type, the tap still opens HomeActivity, the same as an unknown type.
        assertShown(receive(null, "{\"content\":\"No type\"}"), "No type", HomeActivity.class);
        // A message with no body is expected to post nothing new, so the notification from the
        // previous line, with "No type" and HomeActivity, is still the one found.
        assertShown(receive("notification", null), "No type", HomeActivity.class);
        // All six messages share tag null and id 0, so only one notification remains.
        assertEquals(1, nm.size());
    }

    @Test
    public void nothingPostedWithoutPermission() {
        assertNull(receive("notification", "{\"content\":\"Offer\"}"));
        // The channel is created even when posting is skipped for lack of permission.
        assertNotNull(m.getNotificationChannel("my_channel_id_01"));
    }
}
