// Stand-in for the JPush client's notification message: what an opened notification carried.
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public String notificationTitle;
    public String notificationContent;
    /** The notification's extras, as a JSON text. */
    public String notificationExtras;
}
