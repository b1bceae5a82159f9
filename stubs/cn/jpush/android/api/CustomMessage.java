// Stand-in for the JPush client's custom (in-app) message.
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String title;
    public String message;
    /** The message's extras, as a JSON text. */
    public String extra;
}
