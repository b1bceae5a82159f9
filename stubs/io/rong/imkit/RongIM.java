// Stand-in for the RongCloud IM kit's RongIM entry point (its server cannot be had): a local client that
// keeps the connection state, the listeners and a user-info cache, and opens conversations by their URI.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongIM {

    /** Supplies the user info for an id the cache does not hold. */
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    private static final RongIM INSTANCE = new RongIM();

    private static RongIMClient.ConnectionStatusListener statusListener;
    /**
     * Nothing in this stub ever calls this listener, since no message arrives; the kit calls it
     * for each incoming message.
     */
    private static RongIMClient.OnReceiveMessageListener receiveMessageListener;
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;

    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private String currentUserId;
    private boolean messageAttachedUserInfo;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Installs the kit's default extension module when no module is installed yet (once per process). */
    public static void init(Context context) {
        if (RongExtensionManager.getInstance().getExtensionModules().isEmpty()) {
            RongExtensionManager.getInstance().registerExtensionModule(new DefaultExtensionModule());
        }
    }

    /**
     * There is no server: a token names its user as the text before the first ':' (the whole token when
     * there is none). An empty token is refused as incorrect; otherwise the user counts as connected.
     */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            if (callback != null) {
                callback.onTokenIncorrect();
            }
            return;
        }
        int end = token.indexOf(':');
        INSTANCE.currentUserId = end < 0 ? token : token.substring(0, end);
        if (statusListener != null) {
            statusListener.onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        }
        // Called before connect returns, where the kit reports later, after its network round
        // trip.
        if (callback != null) {
            callback.onSuccess(INSTANCE.currentUserId);
        }
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    /**
     * Only stored; this stub sends no messages, so the flag has no effect, whereas the kit
     * attaches the sender's info to outgoing messages.
     */
    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
    }

    /** The connected user's info: from the cache, else asked of the provider (and cached if so set). */
    public UserInfo getCurrentUserInfo() {
        if (currentUserId == null) {
            return null;
        }
        UserInfo info = userInfoCache.get(currentUserId);
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(currentUserId);
            if (info != null && cacheUserInfo) {
                userInfoCache.put(currentUserId, info);
            }
        }
        return info;
    }

    /** Opens the private conversation screen the app declares for the rong:// conversation URI. */
    public void startPrivateChat(Context context, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath("private")
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
