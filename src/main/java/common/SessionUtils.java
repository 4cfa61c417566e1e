package common;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The logged-in user, kept in default preferences. A missing key reads as "".
 */
public final class SessionUtils {
    public static void saveUser(Context context, String id, String name, String email, String mobile) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("user_id", id).putString("name", name)
                .putString("email", email).putString("mobile", mobile).commit();
    }

    public static String getLoginId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("user_id", "");
    }

    public static String getUserToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("api_token", "");
    }

    public static String getFcmToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("fcm_token", "");
    }

    // The FCM token stays: it belongs to the device, not to the user.
    public static void clearSession(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("user_id").remove("name").remove("email")
                .remove("mobile").remove("api_token").commit();
    }
}
