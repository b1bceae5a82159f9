// Stand-in for the JPush push client's JPushInterface: starts the client and keeps this device's alias
// (in the preferences file "jpush", key "alias"). It also names the broadcasts a push delivers to the
// app's JPushMessageReceiver and their extras.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

public class JPushInterface {

    /** A notification the user opened; extras EXTRA_MSG_ID, EXTRA_NOTIFICATION_TITLE, EXTRA_ALERT, EXTRA_EXTRA. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** A custom (in-app) message; extras EXTRA_MSG_ID, EXTRA_TITLE, EXTRA_MESSAGE, EXTRA_EXTRA. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    /** The extras JSON of a notification or message. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String PREFS = "jpush";
    private static final String KEY_ALIAS = "alias";

    /** There is no push server to register with; pushes arrive as the broadcasts named above. */
    public static void init(Context context) {
    }

    /**
     * Here and in deleteAlias, the alias is only kept in local preferences and sequence is
     * ignored; the JPush client sends the change to its server and reports the result, tagged with
     * sequence, to onAliasOperatorResult.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove(KEY_ALIAS).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
