package config;

/**
 * App-wide values from the last server answers: the help line numbers and the wallet points.
 */
public final class AppConfig {
    public static String contactNumber = "";
    public static String whatsappNumber = "";
    public static int walletPoints;
}
