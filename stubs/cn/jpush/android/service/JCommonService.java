// Stand-in for the JPush client's common service base: a Service the app declares so the push client can
// run in it; the stand-in client binds nothing to it.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
