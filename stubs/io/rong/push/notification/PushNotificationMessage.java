// Stand-in for the RongCloud push SDK's notification message: the conversation it belongs to and its text.
package io.rong.push.notification;

import java.io.Serializable;

/**
 * This stub keeps only three of the library's notification fields; there is no sender or
 * conversation type.
 */
public class PushNotificationMessage implements Serializable {
    public String targetId;
    public String pushTitle;
    public String pushContent;
}
