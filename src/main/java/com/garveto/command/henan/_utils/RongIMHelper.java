/*
 * Sets up and connects the instant-messaging client. init swaps the default conversation extension
 * for ConversationExtension and installs listeners. Its user provider fetches user names and
 * avatars from the app's API. connect signs in with the token stored under rcToken, from the app's
 * main process only. The preference RONG_IS_CONNECT records the connection state: it becomes true
 * after a successful connect or a CONNECTED event, and false on DISCONNECTED.
 */
package com.garveto.command.henan._utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.wrq.library.log.LogUtil;
import com.wrq.library.net.response.BaseResponse;
import com.wrq.library.net.observer.BaseObserver;
import com.wrq.library.net.rx.RxSchedulers;
import com.wrq.library.util.SpUtil;
import com.garveto.command.henan.JsonRequestBody;
import com.garveto.command.henan.RmzhApplication;
import com.garveto.command.henan._activity._login.UserInfo;
import com.garveto.command.henan._activity._message.ConversationExtension;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.LinkedHashMap;
import java.util.List;

public class RongIMHelper {

    private static class ConnectionStateHandler implements RongIMClient.ConnectionStatusListener {
        @Override
        public void onChanged(ConnectionStatus connectionStatus) {

            // Statuses other than CONNECTED and DISCONNECTED leave the stored flag unchanged, so
            // it keeps the last of those two states.
            switch (connectionStatus) {
                case DISCONNECTED:
                    SpUtil.putBoolean("RONG_IS_CONNECT",false);
                    break;

                case CONNECTED:
                    SpUtil.putBoolean("RONG_IS_CONNECT",true);
                    break;
            }
        }
    }

    public static void connect(Context context) {
        String token = SpUtil.getString("rcToken","");
        // Only whether a token is present is logged, not the token itself.
        LogUtil.log("RC_TOKEN"+"======================"+(TextUtils.isEmpty(token) ? "empty" : "set"));
        // 只在主进程中连接
        if (context.getApplicationInfo().packageName.equals(getCurrentProcessName(context))) {
            // The main process is the one named after the package. If no process name is found,
            // null never equals the package name, so no connect happens. An incorrect token or an
            // error leaves the flag untouched; only success writes it.
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                }

                @Override
                public void onSuccess(String userId) {
                    SpUtil.putBoolean("RONG_IS_CONNECT",true);
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                }
            });
        }
    }



    /**
     * 获得当前进程的名字，找不到时返回 null
     */
    private static String getCurrentProcessName(Context context) {

        int pid = android.os.Process.myPid();

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Finds this process's entry by pid among the running processes and returns the name of
        // the first match.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {

                return process.processName;
            }
        }
        return null;
    }

    public static void init(){
        replaceExtensionModule();

        RongIM.setConnectionStatusListener(new RongIMHelper.ConnectionStateHandler());

        //往消息里添加userInfo
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        // The listener only logs each incoming message as JSON.
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                LogUtil.writeLog("onMessageReceived",new Gson().toJson(message));
                return false;
            }
        });

        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public io.rong.imlib.model.UserInfo getUserInfo(String userId) {
                // The lookup is asynchronous: the user is requested with the IM user id as the
                // phone number. On success, the name and head path go into the client's cache
                // through refreshUserInfoCache. Failures are ignored.
                LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                params.put("telphone",userId);
                RmzhApplication.api().getUser(JsonRequestBody.buildRequestBody(params)).compose(RxSchedulers.applySchedulers())
                        .subscribe(new BaseObserver<BaseResponse<UserInfo>>(RmzhApplication.getInstance()) {
                            @Override protected void onSuccess(BaseResponse<UserInfo> response) {
                                UserInfo userInfo=response.getData();
                                io.rong.imlib.model.UserInfo userInfoRC=new io.rong.imlib.model.UserInfo(userId, userInfo.getUserName(), Uri.parse(userInfo.getHeadPath())  );
                                RongIM.getInstance().refreshUserInfoCache(userInfoRC);

                            }

                            @Override protected void onFailure(int code, String msg) {

                            }
                        });

                // Returning null at once gives the caller no user yet; the data arrives later
                // through the cache refresh above. The true argument turns on caching of the
                // provided user info.
                return null;
            }
        }, true);

    }
    /**
     * Only the first DefaultExtensionModule found is replaced; if the list is null or holds none,
     * ConversationExtension is never registered.
     */
    private static void replaceExtensionModule() {
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new ConversationExtension());
            }
        }
    }




}
