// Stand-in for the RongCloud push SDK's notification receiver base: a BroadcastReceiver that hands an
// arrived or clicked push notification to the subclass. A click the subclass does not claim opens that
// private conversation.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.imkit.RongIM;
import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_MESSAGE_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    /** A PushNotificationMessage (Serializable). */
    public static final String EXTRA_MESSAGE = "message";
    /** A PushType name; RONG when absent. */
    public static final String EXTRA_PUSH_TYPE = "pushType";

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = (PushNotificationMessage) intent.getSerializableExtra(EXTRA_MESSAGE);
        String typeName = intent.getStringExtra(EXTRA_PUSH_TYPE);
        PushType pushType = typeName == null ? PushType.RONG : PushType.valueOf(typeName);
        if (message == null) {
            return;
        }
        if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, pushType, message);
        } else if (ACTION_MESSAGE_CLICKED.equals(intent.getAction())
                && !onNotificationMessageClicked(context, pushType, message)) {
            RongIM.getInstance().startPrivateChat(context, message.targetId, message.pushTitle);
        }
    }
}
