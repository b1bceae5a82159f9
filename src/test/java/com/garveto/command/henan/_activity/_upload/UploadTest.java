/*
 * Walks the upload flow that starts at a task's 报片 button: the rich-text editor, the manuscript
 * viewers, the material previews and the final submit. detail() reaches T015 as a user would, by
 * signing in, opening monitoring and its third tab and tapping the row; upload() then taps 报片.
 * Host.follow is used to get the screen the last tap started. pick answers the file pickers with
 * files created in a TemporaryFolder. The backend's state carries from one test to the next, so
 * only the last test may move T015 past 报片.
 */
package com.garveto.command.henan._activity._upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer.CURRENT_STATE_NORMAL;
import static com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer.CURRENT_STATE_PLAYING;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garveto.command.henan.Host;
import com.garveto.command.henan.R;
import com.garveto.command.henan._activity._task._detail.TaskDetailActivity;
import com.garveto.command.henan._activity._upload._preview.VideoActivity;
import com.garveto.command.henan._utils.WebViewHelper;
import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The upload screens as u1 on T015 (status 2); run in name order so that the submit, which moves T015 on, comes last. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UploadTest {
    /**
     * A new folder for each test; pickers are answered with the paths of the empty files created
     * here.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        Host.backend();
    }

    /** T015's detail, opened from the monitoring screen's 报片中 tab. */
    static TaskDetailActivity detail() {
        // Signs in as user 1, taps the monitoring icon and follows it, then switches to tab3,
        // whose list lives in the third fragment (index 2).
        AppCompatActivity monitoring = (AppCompatActivity) Host.follow(click(Host.signIn("13800000001", "123456"), R.id.iv_monitoring));
        RecyclerView list = click(monitoring, R.id.tab3).getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.recycler_view);
        // The list fills asynchronously, so the row is awaited by its title rather than taken by
        // position.
        assertTrue(Host.await(() -> row(list, 0, "夏粮收购价格追踪") != null));
        row(list, 0, "夏粮收购价格追踪").performClick();
        TaskDetailActivity detail = (TaskDetailActivity) Host.follow(monitoring);
        // tv_operation stays empty until the task loads, so a non-empty label marks the screen as
        // ready.
        assertTrue(Host.await(() -> text(detail, R.id.tv_operation).length() > 0));
        return detail;
    }

    static UploadActivity upload(TaskDetailActivity detail) {
        // Fails once the task has moved past 报片, for example after the submit test has run.
        assertEquals("报片", text(detail, R.id.tv_operation));
        return (UploadActivity) Host.follow(click(detail, R.id.tv_operation));
    }

    /** Lays the list out and answers its row at the position, or the row whose title is the text. */
    static View row(RecyclerView list, int position, String title) {
        // Width is exactly 1080 px and height at most 1920 px, laid out at the measured height, so
        // only rows that fit are bound. A title not among them gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; title != null && i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(R.id.tv_title);
            if (view != null && title.contentEquals(view.getText())) return list.getChildAt(i);
        }
        // With no title, the row is looked up among the bound holders; a position not laid out
        // throws NullPointerException.
        return title != null ? null : list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view and runs what the tap posted (butterknife re-enables its clicks by a post). */
    static <A extends Activity> A click(A activity, int id) {
        // Returns the activity, so a tap can be passed straight to Host.follow.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String html(WebView view) {
        // Answers the empty string when nothing was ever loaded, so a comparison fails instead of
        // throwing.
        return shadowOf(view).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    /** Taps tv_upload, then the dialog's button of that label, and answers the picker it started. */
    static void pick(UploadActivity upload, String label, Intent result) throws Exception {
        // Host.allowNextPick is called before the tap that leads to a picker.
        Host.allowNextPick();
        click(upload, R.id.tv_upload);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Taps whichever of the three dialog buttons carries the label. If none does, nothing
        // starts and the result delivery below fails.
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            if (label.contentEquals(button.getText())) button.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The size is taken before the result is delivered, so the await can see that new files
        // were added.
        int count = upload.uploadFiles.size();
        // Answers the picker's own intent with RESULT_OK and the prepared data.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        assertTrue(Host.await(() -> upload.uploadFiles.size() > count));
    }

    Intent docs(String name) throws Exception {
        // A document-picker result: a one-item SELECTED_DOCS list holding the new file's path.
        return new Intent().putStringArrayListExtra("SELECTED_DOCS", new ArrayList<>(Arrays.asList(file(name))));
    }

    Intent media(String... names) throws Exception {
        // One LocalMedia per name, with the compress path set to the path itself, packed with
        // PictureSelector.putIntentResult.
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (String name : names) {
            LocalMedia m = new LocalMedia();
            m.setPath(file(name));
            m.setCompressPath(m.getPath());
            picked.add(m);
        }
        return PictureSelector.putIntentResult(picked);
    }

    String file(String name) throws Exception {
        // newFile throws if the name already exists in this test's folder, so a test can use each
        // name only once.
        return tmp.newFile(name).getPath();
    }

    @Test
    public void aEditorStylesTheTextAndSavesTheManuscript() {
        TaskDetailActivity detail = detail();
        UploadActivity upload = upload(detail);
        Activity editor = Host.follow(click(upload, R.id.tv_text_editor));
        assertTrue(Host.texts(editor).contains("编辑电视文稿"));
        WebView richEditor = editor.findViewById(R.id.editor);
        WebViewClient client = shadowOf(richEditor).getWebViewClient();
        // The editor's page-finished callback is fired by hand, and the looper idles 200 ms before
        // the toolbar taps.
        client.onPageFinished(richEditor, "file:///android_asset/editor.html");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        List<String> sent = new ArrayList<>();
        // Each step is one toolbar tap, or a tap followed by a choice in the dialog it opens. What
        // is recorded is the last JavaScript the editor evaluated.
        for (int[] step : new int[][]{{R.id.action_bold}, {R.id.action_italic}, {R.id.action_underline},
                {R.id.action_text_size, R.id.bigger}, {R.id.action_color_txt, R.id.red}}) {
            click(editor, step[0]);
            if (step.length > 1) click(ShadowDialog.getLatestDialog(), step[1]);
            sent.add(shadowOf(richEditor).getLastEvaluatedJavascript());
        }
        assertEquals(Arrays.asList("javascript:RE.setBold();", "javascript:RE.setItalic();", "javascript:RE.setUnderline();",
                "javascript:RE.setFontSize('7');", "javascript:RE.setTextColor('#D81E06');"), sent);

        String text = "<p>【电视稿】夏粮收购价格平稳</p>";
        client.shouldOverrideUrlLoading(richEditor, "re-callback://" + Uri.encode(text));
        // Saving shows 已保存！ and finishes the editor. It also updates both the upload screen's tv
        // manuscript and the detail screen's tv page, which is fragment index 1.
        click(editor, R.id.tv_right);
        assertTrue(Host.await(() -> "已保存！".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(editor.isFinishing());
        assertTrue(html(upload.findViewById(R.id.wv_text_detail)).contains(text));
        WebView tvPage = detail.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.web_view);
        assertTrue(Host.await(() -> html(tvPage).contains(text)));
    }

    @Test
    public void bManuscriptPageShowsTheTextAndPreviewsATappedImage() throws Exception {
        UploadActivity upload = upload(detail());
        Activity tv = Host.follow(click(upload, R.id.tv_text_detail));
        assertTrue(Host.texts(tv).contains("电视文稿"));
        WebView page = tv.findViewById(R.id.webView);
        // The tv viewer's page must equal wrapHtml of the upload screen's videoManuscript.
        assertEquals(new WebViewHelper().wrapHtml(upload.videoManuscript), html(page));
        assertTrue(Host.texts(Host.follow(click(upload, R.id.tv_paper_detail))).contains("报纸文稿"));
        assertTrue(Host.texts(Host.follow(click(upload, R.id.tv_media_detail))).contains("新媒体文稿"));

        Host.allowNextPick();
        ((WebViewHelper.ImageJsInterface) shadowOf(page).getJavascriptInterface("imageListener")).openImage("http://h/a.png,http://h/b.png,", "http://h/b.png");
        Intent preview = shadowOf(tv).getNextStartedActivity();
        assertEquals(PictureExternalPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("position", -1));
        assertEquals("http://h/b.png", ((LocalMedia) preview.getParcelableArrayListExtra("previewSelectList").get(1)).getPath());
    }

    @Test
    public void cPreviewsPlayTheVideoAndShowTheDocument() throws Exception {
        UploadActivity upload = upload(detail());
        pick(upload, "选择文件", docs("提纲.pdf"));
        pick(upload, "选择视频", media("clip.mp4"));
        RecyclerView grid = upload.findViewById(R.id.recycler_view);
        // Materials keep pick order, with the document at 0 and the video at 1. Tapping the
        // document opens a viewer that loads the file path as its URL.
        row(grid, 0, null).findViewById(R.id.iv_photo).performClick();
        WebView document = Host.follow(upload).findViewById(R.id.wv_document);
        assertEquals(upload.uploadFiles.get(0).getFilePath(), shadowOf(document).getLastLoadedUrl());

        row(grid, 1, null).findViewById(R.id.iv_photo).performClick();
        // The video screen is built by hand from the started intent so that its lifecycle can be
        // driven. It plays after setup and returns to normal on pause. After destroy it is normal
        // again, even though startPlayLogic was called first.
        ActivityController<VideoActivity> shown = Robolectric.buildActivity(VideoActivity.class, shadowOf(upload).getNextStartedActivity()).setup();
        StandardGSYVideoPlayer player = shown.get().findViewById(R.id.videoPlayer);
        assertTrue(Host.texts(shown.get()).contains("clip.mp4"));
        assertEquals(CURRENT_STATE_PLAYING, player.getCurrentState());
        shown.pause();
        assertEquals(CURRENT_STATE_NORMAL, player.getCurrentState());
        player.getBackButton().performClick();
        assertTrue(shown.get().isFinishing());
        player.startPlayLogic();
        shown.destroy();
        assertEquals(CURRENT_STATE_NORMAL, player.getCurrentState());
    }

    @Test
    public void dUploadedMaterialJoinsTheGridAndIsSubmitted() throws Exception {
        TaskDetailActivity detail = detail();
        UploadActivity upload = upload(detail);
        WebViewHelper helper = new WebViewHelper();
        // Each of the three manuscript views shows its manuscript as WebViewHelper.wrapHtml
        // renders it.
        assertEquals(helper.wrapHtml(upload.taskDetail.getVideo_manuscript()), html(upload.findViewById(R.id.wv_text_detail)));
        assertEquals(helper.wrapHtml(upload.taskDetail.getPaper_manuscript()), html(upload.findViewById(R.id.wv_paper_detail)));
        assertEquals(helper.wrapHtml(upload.taskDetail.getNew_media_manuscript()), html(upload.findViewById(R.id.wv_media_detail)));
        pick(upload, "选择文件", docs("提纲.pdf"));
        pick(upload, "选择图片", media("a.png", "b.jpg"));
        pick(upload, "选择视频", media("clip.mp4"));
        // One pick of two images adds two entries, so the grid has one row per file.
        assertEquals(Arrays.asList("DOCUMENT", "IMAGE", "IMAGE", "VIDEO"), types(upload));

        RecyclerView grid = upload.findViewById(R.id.recycler_view);
        Host.allowNextPick();
        // Tapping an image opens the external preview with that image's path as the first list
        // entry.
        row(grid, 1, null).findViewById(R.id.iv_photo).performClick();
        Intent preview = shadowOf(upload).getNextStartedActivity();
        assertEquals(PictureExternalPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(upload.uploadFiles.get(1).getFilePath(), ((LocalMedia) preview.getParcelableArrayListExtra("previewSelectList").get(0)).getPath());
        // Deleting row 2, the second image, removes it from both uploadFiles and the adapter.
        row(grid, 2, null).findViewById(R.id.iv_delete).performClick();
        assertEquals(Arrays.asList("DOCUMENT", "IMAGE", "VIDEO"), types(upload));
        assertEquals(3, grid.getAdapter().getItemCount());

        // Submitting shows 已提交 and finishes the upload screen. The detail screen, still open,
        // reloads to 待审核 with three materials on its upload page (fragment index 4).
        click(upload, R.id.tv_apply);
        assertTrue(Host.await(() -> "已提交".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(upload.isFinishing());
        assertTrue(Host.await(() -> "待审核".equals(text(detail, R.id.tv_status))));
        RecyclerView material = detail.getSupportFragmentManager().getFragments().get(4).getView().findViewById(R.id.recycler_view);
        assertEquals(3, material.getAdapter().getItemCount());
    }

    /**
     * The file types of uploadFiles, in list order.
     */
    static List<String> types(UploadActivity upload) {
        List<String> out = new ArrayList<>();
        for (UploadFile f : upload.uploadFiles) out.add(f.getFileType());
        return out;
    }
}
