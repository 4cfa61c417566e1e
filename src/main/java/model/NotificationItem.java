/*
 * Plain holder for one notification: its date and offer text, both strings.
 */
package model;

public class NotificationItem {
    public String date;
    public String offer;
}
