/*
 * Checks that RetrofitClient.sendRequest fetches a file the backend serves at an absolute url and
 * hands its body to the callback. Also checks that DownLoadReceiver, for each status of an
 * unfinished download, logs its own line and starts no activity.
 */
package com.garveto.command.henan._utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garveto.command.henan.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** RetrofitClient, and DownLoadReceiver on a download that has not ended. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void sendRequestHandsTheBodyOfAnAbsoluteUrlToTheCallback() throws Exception {
        AtomicReference<Object> got = new AtomicReference<>();
        // Swaps /app/ in the base url for a /files/ path, so the request targets a full url on the
        // same host rather than a path under the base.
        RetrofitClient.sendRequest(Host.backend().baseUrl().replace("/app/", "/files/fs-4___.txt"), new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                got.set(response.body());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                got.set(t);
            }
        });
        // The callback may run on another thread, so its result goes through an AtomicReference; a
        // failure is stored too, so the wait ends either way and the cast below fails loudly.
        assertTrue(Host.await(() -> got.get() != null));
        assertEquals("本台消息：全省夏粮收购工作有序推进。", ((ResponseBody) got.get()).source().readUtf8().trim());
        // enqueue refuses a null callback, so this passes only when nothing is sent
        RetrofitClient.sendRequest("", null);
    }

    @Test
    public void unfinishedDownloadsLogTheirOwnStateAndInstallNothing() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The shadow DownloadManager only records the request; each round then sets its status by
        // hand.
        long id = downloads.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/app.apk")));
        DownLoadReceiver receiver = new DownLoadReceiver(app, downloads, id);
        int[] states = {DownloadManager.STATUS_PAUSED, DownloadManager.STATUS_PENDING, DownloadManager.STATUS_RUNNING};
        String[] logged = {">>>下载暂停", ">>>下载延迟", ">>>正在下载"};
        for (int i = 0; i < states.length; i++) {
            // Cleared each round, so exactly one line under the DownLoadReceiver tag must appear
            // per broadcast.
            ShadowLog.clear();
            shadowOf(shadowOf(downloads).getRequest(id)).setStatus(states[i]);
            receiver.onReceive(app, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            assertEquals(List.of(logged[i]), ShadowLog.getLogsForTag("DownLoadReceiver").stream().map(l -> l.msg).collect(Collectors.toList()));
            // No activity may start while the download is unfinished.
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }
}
