// Stand-in for the RongCloud IM library's client callback types: connect callback, connection status and
// received-message listeners, and the error code type (the stand-in connect reports none).
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {

    public enum ErrorCode {
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {
        /**
         * Two states only; the library's enum also has states such as connecting, network
         * unavailable and kicked offline.
         */
        enum ConnectionStatus {
            CONNECTED,
            DISCONNECTED
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }
}
