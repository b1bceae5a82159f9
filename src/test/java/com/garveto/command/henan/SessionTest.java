/*
 * Drives whole screens against BackendServer, which setUp starts before each test. The tests cover
 * where the launcher leads with no session, sign-in and the data it stores, the order of the
 * sign-in form's checks, the update check through to the download and install step, and the
 * two-press exit. Host.signIn is the shared path into MainActivity, and Host.fake temporarily
 * swaps the server's answers.
 */
package com.garveto.command.henan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garveto.command.henan._activity._login.LoginActivity;
import com.garveto.command.henan._activity._main.MainActivity;
import com.sun.net.httpserver.HttpServer;
import com.wrq.library.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The launcher, sign-in, the update check and the back key, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Before
    public void setUp() {
        // This points the API URL at BackendServer and resets library statics for this test's new
        // Application.
        Host.backend();
    }

    /**
     * The launch intent is taken from the manifest, and the test asserts that it names
     * MainActivity before building it.
     */
    private Activity launcher() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /**
     * A fresh Application has no stored session, so MainActivity is expected to start the sign-in
     * screen itself.
     */
    @Test
    public void withoutSessionTheLauncherLeadsToSignIn() {
        Activity main = launcher();
        assertTrue(Host.await(() -> shadowOf(main).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInShowsTheUserOnTheMainScreen() throws Exception {
        // Signing in stores the user's id in SpUtil and fills the main screen's name and
        // organisation labels.
        MainActivity main = Host.signIn("13800000001", "123456");
        assertEquals("u1", SpUtil.get("USER_ID", ""));
        assertEquals("张伟", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("河南广播电视台-采访部", ((TextView) main.findViewById(R.id.tv_des)).getText().toString());
        // Glide keeps its request in a view tag under this id. Reflection reads the request's
        // model to find which URL was loaded.
        Object request = main.findViewById(R.id.iv_avatar).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        // The avatar URL is the same HEAD_PATH that sign-in stored.
        assertTrue(((String) model.get(request)).endsWith(".png"));
        assertEquals(SpUtil.get("HEAD_PATH", ""), model.get(request));
    }

    /**
     * The form checks the phone, then the password, and only then calls the server. Each step's
     * toast appears before any network call is made.
     */
    @Test
    public void emptyFieldsAndWrongPasswordGiveToasts() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_password)).setText("bad");
        login.findViewById(R.id.btn_login).performClick();
        // The wrong-password toast comes from the server's msg, so the test waits for the answer
        // instead of reading the toast at once.
        assertTrue(Host.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A rejected sign-in starts no activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * The download and install path: the test fakes a newer version, accepts the dialog, then
     * finishes the download first as failed and then as successful.
     */
    @Test
    public void newerVersionOffersTheDownloadAndInstallsOnlyWhenItSucceeds() throws Exception {
        MainActivity main = Host.signIn("13800000001", "123456");
        // Every call is answered with this version record, so any request the new MainActivity
        // makes during setup gets it.
        HttpServer newer = Host.fake(request -> "{\"code\":200,\"msg\":\"ok\",\"data\":{\"androidVersion\":\"39\","
                + "\"description\":\"新版本\",\"androidDownloadUrl\":\"http://127.0.0.1/app.apk\"}}");
        try {
            // A newly built MainActivity runs the update check, and the dialog it opens is the one
            // the test waits for.
            Robolectric.buildActivity(MainActivity.class).setup();
            assertTrue(Host.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        } finally {
            newer.stop(0);
            Host.backend();
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button is expected to enqueue the APK download, with no further network
        // call to the fake.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.await(() -> !dialog.isShowing());
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        android.database.Cursor enqueued = downloads.query(new DownloadManager.Query());
        assertTrue(enqueued.moveToFirst());
        // The request is looked up by the id from the DownloadManager query, so the test inspects
        // the request the app actually enqueued.
        DownloadManager.Request request = shadowOf(downloads).getRequest(enqueued.getLong(enqueued.getColumnIndex(DownloadManager.COLUMN_ID)));
        assertEquals("http://127.0.0.1/app.apk", shadowOf(request).getUri().toString());

        // A failed download followed by the completion broadcast must not start the installer.
        shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // A condition that never holds makes await run the looper until its full deadline, giving
        // the broadcast receiver every chance to react.
        Host.await(() -> false);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // After the status is marked successful, the same broadcast is expected to start an
        // activity on the application context.
        Host.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // This MIME type marks an APK, so the started intent is the package installer.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void secondBackPressWithinTwoSecondsMovesTheTaskBack() {
        MainActivity main = Host.signIn("13800000001", "123456");
        // The first press only shows the toast; it neither finishes the screen nor moves the task
        // back.
        main.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertFalse(shadowOf(main).isTaskMovedToBack());
        // Robolectric's clock does not advance between the two presses, so the second press falls
        // inside the two-second window.
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }
}
