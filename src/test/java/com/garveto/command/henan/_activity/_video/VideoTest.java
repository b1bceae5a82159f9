/*
 * Drives the main screen's video button end to end under Robolectric. A click must start the media
 * picker for a result, and the picked clip's length must fill the cutting screen. That screen's
 * next button must lead to a publishing screen whose player loops the clip, and whose finish
 * button asks the media scanner to index the file. A second test checks that the live button
 * starts an implicit intent with no component, so another installed app has to answer it.
 */
package com.garveto.command.henan._activity._video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.TextView;

import com.garveto.command.henan.Host;
import com.garveto.command.henan.R;
import com.garveto.command.henan._activity._main.MainActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/** The main screen's video button (pick, cut, publish) and its live button. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * A path only: no file is created, so the clip's length has to be supplied through the shadow
     * metadata retriever below.
     */
    private static final String PATH = "/storage/emulated/0/DCIM/clip.mp4";

    @Test
    public void pickedVideoIsShownPlayedLoopedAndSavedToTheAlbum() {
        Host.backend();
        MainActivity main = Host.signIn("13800000001", "123456");
        main.findViewById(R.id.iv_video).performClick();
        // Popping the intent also gives the exact intent that receiveResult needs below, so the
        // result reaches the main screen as the answer to this request code.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(188, picker.requestCode);
        assertEquals(PictureSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        LocalMedia media = new LocalMedia();
        media.setPath(PATH);
        // 83000 ms is 83 s, so the cutting screen should read 01:23 (one minute, 23 seconds), and
        // the default range should cover the whole clip from 00:00.
        ShadowMediaMetadataRetriever.addMetadata(PATH, MediaMetadataRetriever.METADATA_KEY_DURATION, "83000");
        // putIntentResult builds the same result shape the picker returns, so the main screen
        // reads this list as a real pick.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));

        // The cast fails the test if the pick led anywhere other than the cutting screen.
        CutVideoActivity cut = (CutVideoActivity) Host.follow(main);
        assertEquals("01:23", ((TextView) cut.findViewById(R.id.tv_duration)).getText().toString());
        assertEquals("00:00 - 01:23", ((TextView) cut.findViewById(R.id.tv_range)).getText().toString());
        cut.findViewById(R.id.tv_next).performClick();

        PublishVideoActivity publish = (PublishVideoActivity) Host.follow(cut);
        JzvdStd player = publish.findViewById(R.id.jz_video);
        assertEquals(PATH, player.jzDataSource.getCurrentUrl());
        assertTrue(player.jzDataSource.looping);
        // STATE_PREPARING shows that playback was started when the screen opened, not left idle.
        assertEquals(Jzvd.STATE_PREPARING, player.state);
        assertEquals(View.GONE, player.fullscreenButton.getVisibility());
        // The bottom bar may be hidden or invisible; anything but visible passes.
        assertNotEquals(View.VISIBLE, player.bottomContainer.getVisibility());
        publish.findViewById(R.id.tv_finish).performClick();
        Host.await(() -> true);
        // Only the last broadcast is checked, so earlier ones do not matter; its data must be a
        // file URI built from the picked path.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.get(sent.size() - 1).getAction());
        assertEquals("file://" + PATH, sent.get(sent.size() - 1).getDataString());
        assertEquals("已保存，请到相册查看~", ShadowToast.getTextOfLatestToast());
        assertTrue(publish.isFinishing());
    }

    @Test
    public void liveButtonHandsOverToTheLiveAppsAction() {
        Host.backend();
        MainActivity main = Host.signIn("13800000001", "123456");
        // A null component means the intent names no target class, so the system resolves it by
        // its action alone.
        main.findViewById(R.id.iv_live).performClick();
        Host.await(() -> true);
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals("com.example.activitytest.ACTION_START", live.getAction());
        assertNull(live.getComponent());
    }
}
