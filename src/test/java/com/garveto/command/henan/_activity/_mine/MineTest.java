/*
 * Tests the profile screen after Host.signIn with user u2. mine() opens the profile from the main
 * screen's avatar. pickAvatar returns an image through PictureSelector's result path, and edit
 * opens the field editor. answer redirects every call to Host.fake and records each request body,
 * and tearDown stops it and restores BackendServer. The tests check what is shown, the edits, each
 * flag's request body and store key, and that a server failure leaves the stored values unchanged.
 */
package com.garveto.command.henan._activity._mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.garveto.command.henan.Host;
import com.garveto.command.henan.R;
import com.garveto.command.henan._activity._login.LoginActivity;
import com.garveto.command.henan._activity._main.MainActivity;
import com.garveto.command.henan._activity._mine._modification.ModificationActivity;
import com.garveto.command.henan._activity._web.WebActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.sun.net.httpserver.HttpServer;
import com.wrq.library.util.SpUtil;

import io.rong.imkit.RongIM;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** The profile screen, its edits, about, agreement and sign-out, signed in as u2 against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Base64 text that pickAvatar decodes and writes to a temporary file, which becomes the picked
     * image.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    /**
     * Set only by answer. tearDown stops it, so the next test starts without it.
     */
    private HttpServer stand;
    /**
     * Filled by the fake's handler, in arrival order, with the body text of each request.
     */
    private final List<String> bodies = new ArrayList<>();

    @Before
    public void setUp() {
        Host.backend();
    }

    @After
    public void tearDown() {
        // Host.backend after stopping the fake points the API URL back at BackendServer for the
        // next test.
        if (stand != null) stand.stop(0);
        Host.backend();
    }

    /**
     * Signs in as u2, then taps the avatar, which opens the profile screen.
     */
    private MineActivity mine() {
        Activity main = Host.signIn("13800000002", "123456");
        main.findViewById(R.id.iv_avatar).performClick();
        return (MineActivity) Host.follow(main);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Points the app at a server that keeps each request body and answers every call with the given JSON. */
    private void answer(String json) throws Exception {
        // Every request is recorded before the same JSON is returned, so the last element of
        // bodies is the most recent call.
        stand = Host.fake(request -> {
            bodies.add(request);
            return json;
        });
    }

    /** Taps the avatar row and answers the picker with a small PNG, as PictureSelector hands its pick back. */
    private void pickAvatar(MineActivity mine) throws Exception {
        // Without this reset, PictureSelector would ignore a second pick in the same test, because
        // the test clock never moves.
        Host.allowNextPick();
        mine.findViewById(R.id.rl_avater).performClick();
        // The avatar row starts PictureSelectorActivity for a result, and its intent is reused
        // below to deliver the answer.
        ShadowActivity.IntentForResult picker = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        // nanoTime keeps the file names distinct when a test picks more than once.
        File png = temp.newFile("head" + System.nanoTime() + ".png");
        Files.write(png.toPath(), Base64.getDecoder().decode(PNG));
        LocalMedia media = new LocalMedia();
        media.setPath(png.getPath());
        // Path and compress path both point at the file, and the media is marked compressed, so
        // the app reaches the same file through either path.
        media.setCompressPath(png.getPath());
        media.setCompressed(true);
        // receiveResult calls the profile screen's onActivityResult with the result in the format
        // PictureSelector builds.
        shadowOf(mine).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
    }

    /**
     * Opens the editor for a row and checks its title, its prefilled text and a cursor at the end
     * of the text. It then clears the field with the delete icon and runs the looper, and returns
     * the editor with the field empty.
     */
    private ModificationActivity edit(MineActivity mine, int row, String title, String shown) {
        mine.findViewById(row).performClick();
        ModificationActivity edit = (ModificationActivity) Host.follow(mine);
        assertEquals(title, text(edit, com.wrq.library.R.id.wrq_title));
        EditText field = edit.findViewById(R.id.et_modify);
        assertEquals(shown, field.getText().toString());
        assertEquals(shown.length(), field.getSelectionStart());
        edit.findViewById(R.id.iv_delete).performClick();
        assertEquals("", field.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        return edit;
    }

    @Test
    public void profileShowsTheUserTakesItsEditsAndSignsOut() throws Exception {
        // Each profile label is checked against the signed-in user's data.
        MineActivity mine = mine();
        assertEquals("李娜", text(mine, R.id.tv_name));
        assertEquals("13800000002", text(mine, R.id.tv_tel));
        assertEquals(SpUtil.get("EMAIL", "?"), text(mine, R.id.tv_mail));
        assertEquals("河南广播电视台", text(mine, R.id.tv_organization));
        assertEquals("采访部", text(mine, R.id.tv_department));

        String before = SpUtil.get("HEAD_PATH", "");
        // Connecting as u2 gives RongIM a current user, whose portrait the avatar upload is
        // expected to update.
        RongIM.connect("u2", null);
        pickAvatar(mine);
        // The upload runs off the main thread, so the test waits until HEAD_PATH differs from its
        // value before the pick.
        assertTrue(Host.await(() -> !before.equals(SpUtil.get("HEAD_PATH", ""))));
        // The stored URL points under the server's /files/ path, which is derived from the API
        // base URL.
        assertTrue(SpUtil.get("HEAD_PATH", "").startsWith(Host.backend().baseUrl().replace("/app/", "/files/")));
        assertEquals(SpUtil.get("HEAD_PATH", ""), RongIM.getInstance().getCurrentUserInfo().getPortraitUri().toString());

        // nanoTime makes the address differ from the stored one, so a successful save really
        // changes EMAIL.
        String mail = "lina" + System.nanoTime() + "@news.example";
        ModificationActivity edit = edit(mine, R.id.rl_email, "修改邮箱", SpUtil.get("EMAIL", ""));
        ((EditText) edit.findViewById(R.id.et_modify)).setText(mail);
        edit.findViewById(R.id.tv_save).performClick();
        // A successful save finishes the editor, and then both the store and the profile label
        // show the new value.
        assertTrue(Host.await(edit::isFinishing));
        assertEquals(mail, SpUtil.get("EMAIL", ""));
        assertEquals(mail, text(mine, R.id.tv_mail));
        // Opens the name editor only to check its title and prefill, then closes it without
        // saving.
        edit(mine, R.id.rl_name, "修改用户名", "李娜").finish();

        mine.findViewById(R.id.rl_about).performClick();
        Activity about = Host.follow(mine);
        assertEquals("V1.0", text(about, R.id.tv_version));
        assertNotNull(about.findViewById(R.id.iv_logo).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        mine.findViewById(R.id.web).performClick();
        assertTrue(Host.await(() -> shadowOf(mine).peekNextStartedActivity() != null));
        assertEquals(WebActivity.class.getName(), shadowOf(mine).peekNextStartedActivity().getComponent().getClassName());
        // The agreement link is passed to WebActivity as the url extra.
        assertEquals("http://app.example:88/apk/agreement.html", shadowOf(mine).getNextStartedActivity().getStringExtra("url"));

        // Sign-out finishes the profile screen and starts sign-in.
        mine.findViewById(R.id.rl_exit).performClick();
        assertTrue(Host.await(mine::isFinishing));
        assertTrue(Host.follow(mine) instanceof LoginActivity);
        Context app = RuntimeEnvironment.getApplication();
        // A fresh launch after sign-out must lead to sign-in again, so the session was cleared.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        assertTrue(Host.await(() -> shadowOf(again).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachFlagSendsItsFieldAndSavesItUnderItsStoreKey() throws Exception {
        // Every call goes to a fake that always succeeds, so each saved value comes from the
        // request the app sent.
        MineActivity mine = mine();
        answer("{\"code\":200,\"msg\":\"修改成功\",\"data\":null}");
        // All three arrays are indexed by flag, so index 0 is never used.
        String[] keys = {null, "USER_NAME", "EMAIL"};
        String[] fields = {null, "userName", "email"};
        int[] rows = {0, R.id.rl_name, R.id.rl_email};
        for (int flag = 1; flag <= 2; flag++) {
            mine.findViewById(rows[flag]).performClick();
            ModificationActivity edit = (ModificationActivity) Host.follow(mine);
            ((EditText) edit.findViewById(R.id.et_modify)).setText("新值" + flag);
            edit.findViewById(R.id.tv_save).performClick();
            assertTrue(Host.await(edit::isFinishing));
            // For flag 1 the body is {"userId":"u2","userName":"新值1"}: userId comes first, then
            // the one field that flag edits.
            assertEquals("{\"userId\":\"u2\",\"" + fields[flag] + "\":\"新值" + flag + "\"}", bodies.get(bodies.size() - 1));
            assertEquals("新值" + flag, SpUtil.get(keys[flag], ""));
        }
        assertEquals("新值1", text(mine, R.id.tv_name));
        assertEquals("新值2", text(mine, R.id.tv_mail));

        // Flag 3 is neither name nor email, so the request carries only userId and no stored value
        // changes.
        ModificationActivity.start(mine, 3, "x");
        ModificationActivity other = (ModificationActivity) Host.follow(mine);
        other.findViewById(R.id.tv_save).performClick();
        assertTrue(Host.await(other::isFinishing));
        assertEquals("{\"userId\":\"u2\"}", bodies.get(bodies.size() - 1));
        assertEquals("新值1", SpUtil.get("USER_NAME", ""));
        assertEquals("新值2", SpUtil.get("EMAIL", ""));
    }

    @Test
    public void failedUploadAndEditShowTheServerMessageAndKeepTheStore() throws Exception {
        // Every call fails with code 500, so both the upload and the edit must report the server's
        // msg.
        MineActivity mine = mine();
        String head = SpUtil.get("HEAD_PATH", "");
        answer("{\"code\":500,\"msg\":\"服务器忙\",\"data\":null}");
        pickAvatar(mine);
        assertTrue(Host.await(() -> "服务器忙".equals(ShadowToast.getTextOfLatestToast())));
        // The failed upload leaves HEAD_PATH unchanged.
        assertEquals(head, SpUtil.get("HEAD_PATH", ""));

        // Clearing the toasts means the wait below can only succeed on a toast raised by the edit,
        // not on the one left from the upload.
        ShadowToast.reset();
        mine.findViewById(R.id.rl_name).performClick();
        ModificationActivity edit = (ModificationActivity) Host.follow(mine);
        ((EditText) edit.findViewById(R.id.et_modify)).setText("王芳");
        edit.findViewById(R.id.tv_save).performClick();
        assertTrue(Host.await(() -> "服务器忙".equals(ShadowToast.getTextOfLatestToast())));
        // The failed save leaves the editor open and leaves both the store and the profile label
        // unchanged.
        assertFalse(edit.isFinishing());
        assertEquals("李娜", SpUtil.get("USER_NAME", ""));
        assertEquals("李娜", text(mine, R.id.tv_name));
    }
}
