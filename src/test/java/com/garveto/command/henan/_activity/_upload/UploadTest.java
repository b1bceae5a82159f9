package com.garveto.command.henan._activity._upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garveto.command.henan.Host;
import com.garveto.command.henan.R;
import com.garveto.command.henan._activity._main.MainActivity;
import com.garveto.command.henan._activity._monitoring.MonitoringActivity;
import com.garveto.command.henan._activity._task._detail.TaskDetailActivity;
import com.garveto.command.henan._activity._upload._edit.EditorActivity;
import com.garveto.command.henan._activity._upload._preview.DocumentActivity;
import com.garveto.command.henan._activity._upload._preview.ManuscriptActivity;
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

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import droidninja.filepicker.FilePickerActivity;

/** J15-J17, J24 on T015 (status 2, u1 reports): ordered so that the submit, which moves T015 on, runs last. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UploadTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        Host.backend();
    }

    /** Signs in as u1 and opens T015's detail from the monitoring screen's 报片中 tab. */
    static TaskDetailActivity detail() {
        MainActivity main = Host.signIn("13800000001", "123456");
        click(main, R.id.iv_monitoring);
        MonitoringActivity monitoring = (MonitoringActivity) Host.follow(main);
        click(monitoring, R.id.tab3);
        RecyclerView list = monitoring.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.recycler_view);
        assertTrue(Host.await(() -> row(list, "夏粮收购价格追踪") != null));
        row(list, "夏粮收购价格追踪").performClick();
        TaskDetailActivity detail = (TaskDetailActivity) Host.follow(monitoring);
        assertTrue(Host.await(() -> ((TextView) detail.findViewById(R.id.tv_operation)).getText().length() > 0));
        return detail;
    }

    static UploadActivity upload(TaskDetailActivity detail) {
        assertEquals("报片", ((TextView) detail.findViewById(R.id.tv_operation)).getText().toString());
        click(detail, R.id.tv_operation);
        return (UploadActivity) Host.follow(detail);
    }

    static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && text.contentEquals(title.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** Taps the view and runs what the tap posted (butterknife re-enables its clicks by a post). */
    static void click(Object in, int id) {
        View view = in instanceof Activity ? ((Activity) in).findViewById(id) : in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String html(WebView view) {
        return shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void a16EditorStylesTheTextAndSavesTheManuscript() {
        TaskDetailActivity detail = detail();
        UploadActivity upload = upload(detail);
        click(upload, R.id.tv_text_editor);
        EditorActivity editor = (EditorActivity) Host.follow(upload);
        assertTrue(Host.texts(editor).contains("编辑电视文稿"));
        WebView richEditor = editor.findViewById(R.id.editor);
        WebViewClient client = shadowOf(richEditor).getWebViewClient();
        client.onPageFinished(richEditor, "file:///android_asset/editor.html");
        click(editor, R.id.action_bold);
        assertEquals("javascript:RE.setBold();", shadowOf(richEditor).getLastEvaluatedJavascript());
        click(editor, R.id.action_italic);
        assertEquals("javascript:RE.setItalic();", shadowOf(richEditor).getLastEvaluatedJavascript());
        click(editor, R.id.action_underline);
        assertEquals("javascript:RE.setUnderline();", shadowOf(richEditor).getLastEvaluatedJavascript());
        click(editor, R.id.action_text_size);
        click(ShadowDialog.getLatestDialog(), R.id.bigger);
        assertEquals("javascript:RE.setFontSize('1');", shadowOf(richEditor).getLastEvaluatedJavascript());
        click(editor, R.id.action_color_txt);
        click(ShadowDialog.getLatestDialog(), R.id.red);
        assertEquals("javascript:RE.setTextColor('#D81E06');", shadowOf(richEditor).getLastEvaluatedJavascript());

        String text = "<p>【电视稿】夏粮收购价格平稳</p>";
        client.shouldOverrideUrlLoading(richEditor, "re-callback://" + Uri.encode(text));
        click(editor, R.id.tv_right);
        assertTrue(Host.await(() -> "已保存！".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(editor.isFinishing());
        assertTrue(html(upload.findViewById(R.id.wv_text_detail)).contains(text));
        WebView tvPage = detail.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.web_view);
        assertTrue(Host.await(() -> html(tvPage).contains(text)));
    }

    @Test
    public void b17ManuscriptPageShowsTheTextAndPreviewsATappedImage() {
        UploadActivity upload = upload(detail());
        click(upload, R.id.tv_text_detail);
        ManuscriptActivity tv = (ManuscriptActivity) Host.follow(upload);
        assertTrue(Host.texts(tv).contains("电视文稿"));
        WebView page = tv.findViewById(R.id.webView);
        assertEquals(new WebViewHelper().wrapHtml(upload.videoManuscript), html(page));
        click(upload, R.id.tv_media_detail);
        assertTrue(Host.texts(Host.follow(upload)).contains("新媒体文稿"));

        String a = "http://127.0.0.1/a.png", b = "http://127.0.0.1/b.png";
        ((WebViewHelper.ImageJsInterface) shadowOf(page).getJavascriptInterface("imageListener")).openImage(a + "," + b + ",", b);
        Intent preview = shadowOf(tv).getNextStartedActivity();
        assertEquals(PictureExternalPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("position", -1));
        ArrayList<LocalMedia> shown = preview.getParcelableArrayListExtra("previewSelectList");
        assertEquals(Arrays.asList(a, b), Arrays.asList(shown.get(0).getPath(), shown.get(1).getPath()));
    }

    /** Taps the tv_upload dialog's button and answers the picker it started with the given result. */
    static void pick(UploadActivity upload, int button, int request, Intent result) {
        click(upload, R.id.tv_upload);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(upload).getNextStartedActivityForResult().intent;
        System.out.println("DBG started " + started + " " + started.getExtras());
        shadowOf(upload).receiveResult(started, Activity.RESULT_OK, result);
    }

    File file(String name, byte[] data) throws Exception {
        File f = new File(tmp.getRoot(), name);
        Files.write(f.toPath(), data);
        return f;
    }

    static LocalMedia media(File f) {
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        m.setCompressPath(f.getPath());
        return m;
    }

    @SafeVarargs
    static <T> ArrayList<T> list(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    static View cell(RecyclerView grid, int position) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void c24PreviewsPlayTheVideoAndShowTheDocument() throws Exception {
        UploadActivity upload = upload(detail());
        File pdf = file("提纲.pdf", "%PDF-1.4".getBytes());
        pick(upload, DialogInterface.BUTTON_POSITIVE, 234, new Intent().putStringArrayListExtra("SELECTED_DOCS", list(pdf.getPath())));
        assertTrue(Host.await(() -> upload.uploadFiles.size() == 1));
        pick(upload, DialogInterface.BUTTON_NEUTRAL, 188, PictureSelector.putIntentResult(list(media(file("clip.mp4", new byte[64])))));
        assertTrue(Host.await(() -> upload.uploadFiles.size() == 2));
        RecyclerView grid = upload.findViewById(R.id.recycler_view);

        cell(grid, 0).findViewById(R.id.iv_photo).performClick();
        DocumentActivity document = (DocumentActivity) Host.follow(upload);
        assertEquals(upload.uploadFiles.get(0).getFilePath(), shadowOf((WebView) document.findViewById(R.id.wv_document)).getLastLoadedUrl());

        cell(grid, 1).findViewById(R.id.iv_photo).performClick();
        Intent started = shadowOf(upload).getNextStartedActivity();
        ActivityController<VideoActivity> shown = Robolectric.buildActivity(VideoActivity.class, started).setup();
        StandardGSYVideoPlayer player = shown.get().findViewById(R.id.videoPlayer);
        assertTrue(Host.texts(shown.get()).contains("clip.mp4"));
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
        shown.pause();
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_NORMAL, player.getCurrentState());
        player.getBackButton().performClick();
        assertTrue(shown.get().isFinishing());
        ActivityController<VideoActivity> again = Robolectric.buildActivity(VideoActivity.class, started).setup();
        StandardGSYVideoPlayer second = again.get().findViewById(R.id.videoPlayer);
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, second.getCurrentState());
        again.destroy();
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_NORMAL, second.getCurrentState());
    }

    @Test
    public void d15UploadedMaterialJoinsTheGridAndIsSubmitted() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        TaskDetailActivity detail = detail();
        UploadActivity upload = upload(detail);
        WebViewHelper helper = new WebViewHelper();
        assertEquals(helper.wrapHtml(upload.taskDetail.getVideo_manuscript()), html(upload.findViewById(R.id.wv_text_detail)));
        assertEquals(helper.wrapHtml(upload.taskDetail.getPaper_manuscript()), html(upload.findViewById(R.id.wv_paper_detail)));
        assertEquals(helper.wrapHtml(upload.taskDetail.getNew_media_manuscript()), html(upload.findViewById(R.id.wv_media_detail)));

        click(upload, R.id.tv_upload);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("选择文件", "选择图片", "选择视频"), Arrays.asList(dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString(),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString(), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString()));
        dialog.dismiss();
        File pdf = file("提纲.pdf", "%PDF-1.4".getBytes());
        pick(upload, DialogInterface.BUTTON_POSITIVE, 234, new Intent().putStringArrayListExtra("SELECTED_DOCS", list(pdf.getPath())));
        assertTrue(Host.await(() -> upload.uploadFiles.size() == 1));
        byte[] png = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        pick(upload, DialogInterface.BUTTON_NEGATIVE, 188, PictureSelector.putIntentResult(list(media(file("a.png", png)), media(file("b.jpg", png)))));
        assertTrue(Host.await(() -> upload.uploadFiles.size() == 3));
        pick(upload, DialogInterface.BUTTON_NEUTRAL, 188, PictureSelector.putIntentResult(list(media(file("clip.mp4", new byte[64])))));
        Host.await(() -> upload.uploadFiles.size() == 4); System.out.println("DBG " + ShadowToast.getTextOfLatestToast() + " " + types(upload)); assertEquals(4, upload.uploadFiles.size());
        assertEquals(Arrays.asList("DOCUMENT", "IMAGE", "IMAGE", "VIDEO"), types(upload));

        RecyclerView grid = upload.findViewById(R.id.recycler_view);
        cell(grid, 1).findViewById(R.id.iv_photo).performClick();
        Intent preview = shadowOf(upload).getNextStartedActivity();
        assertEquals(PictureExternalPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(upload.uploadFiles.get(1).getFilePath(), ((LocalMedia) preview.getParcelableArrayListExtra("previewSelectList").get(0)).getPath());
        cell(grid, 2).findViewById(R.id.iv_delete).performClick();
        assertEquals(Arrays.asList("DOCUMENT", "IMAGE", "VIDEO"), types(upload));
        assertEquals(3, grid.getAdapter().getItemCount());

        click(upload, R.id.tv_apply);
        assertTrue(Host.await(() -> "已提交".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(upload.isFinishing());
        assertTrue(Host.await(() -> "待审核".contentEquals(((TextView) detail.findViewById(R.id.tv_status)).getText())));
    }

    static java.util.List<String> types(UploadActivity upload) {
        java.util.List<String> out = new ArrayList<>();
        for (UploadFile f : upload.uploadFiles) out.add(f.getFileType());
        return out;
    }
}
