/*
 * Checks the upload helpers by capturing the raw multipart bodies that a fake server receives and
 * reducing each part to its file name and content type. It also checks HexEncoder's name encoding
 * and the web helper's image-tap preview. The server's handler appends to bodies while parts waits
 * on the list's size, so parts always reads the first request after those already seen. tearDown
 * stops the fake server and calls Host.backend again, so later tests start from the usual backend.
 */
package com.garveto.command.henan._utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.garveto.command.henan.Host;
import com.luck.picture.lib.entity.LocalMedia;
import com.sun.net.httpserver.HttpServer;
import com.wrq.library.net.observer.BaseObserver;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** FileUploadUtils' multipart parts, HexEncoder, and WebViewHelper's image taps. */
@RunWith(RobolectricTestRunner.class)
public class UploadUtilsTest {
    /**
     * The files are real but empty; only their names matter to the parts that are checked.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer server;
    /**
     * Written from the server's handler thread and read from the test thread, hence a
     * copy-on-write list.
     */
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    /**
     * Ignores every outcome; these tests check what was sent, not what came back.
     */
    private final BaseObserver observer = new BaseObserver(null) {
        protected void onSuccess(com.wrq.library.net.response.BaseResponse response) {
        }

        protected void onFailure(int code, String msg) {
        }
    };

    /** Points the API at a server that keeps each request body and answers an empty list. */
    private void capture() throws Exception {
        // Records every request whole and answers success with an empty data list, whatever the
        // path.
        server = Host.fake(request -> {
            bodies.add(request);
            return "{\"code\":200,\"data\":[]}";
        });
    }

    @After
    public void tearDown() {
        // server is null when a test never called capture; stop(0) closes it without waiting for
        // open exchanges.
        if (server != null) server.stop(0);
        Host.backend();
    }

    private String file(String name) throws Exception {
        return tmp.newFile(name).getPath();
    }

    /** Each part of the next request as "file name: content type" ("-" for none). */
    private List<String> parts() {
        // The count taken before waiting marks which request is new, so parts must be called once
        // per upload, in order.
        int seen = bodies.size();
        assertTrue(Host.await(() -> bodies.size() > seen));
        List<String> out = new ArrayList<>();
        // Splitting on CRLF plus two dashes leaves one chunk per part plus the closing marker;
        // chunks without a filename, such as that marker or a plain form field, are dropped.
        for (String part : bodies.get(seen).split("\r\n--")) {
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(part);
            // [^\r]* stops at the end of the line, so only the header value is captured; with no
            // such line the part reads as "-".
            Matcher type = Pattern.compile("Content-Type: ([^\r]*)").matcher(part);
            if (name.find()) out.add(name.group(1) + ": " + (type.find() ? type.group(1) : "-"));
        }
        return out;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void partTypesFollowTheExtension() throws Exception {
        capture();
        List<LocalMedia> media = new ArrayList<>();
        for (String name : new String[]{"a.mp4", "b.avi", "c.jpeg", "d.gif"}) {
            media.add(new LocalMedia());
            media.get(media.size() - 1).setCompressPath(file(name));
        }
        FileUploadUtils.uploadMedia(media, observer);
        // Every file is empty, so these types can only come from the extension: mp4 and avi go as
        // video/mp4, jpeg as image/png, and gif with no Content-Type line.
        assertEquals(Arrays.asList("a.mp4: video/mp4", "b.avi: video/mp4", "c.jpeg: image/png", "d.gif: -"), parts());
        FileUploadUtils.uploadFile(file("v.avi"), observer);
        assertEquals(Arrays.asList("v.avi: video/mp4"), parts());
        FileUploadUtils.uploadFile(file("p.png"), observer);
        assertEquals(Arrays.asList("p.png: -"), parts());
        FileUploadUtils.uploadDocuments(Arrays.asList(file("提纲.pdf"), file("café.txt")), observer);
        // Non-ASCII names reach the server hex-encoded, as HexEncoder does below, and every
        // document goes as application/msword whatever its extension.
        assertEquals(Arrays.asList("E68F90E7BAB2.pdf: application/msword", "cafC3A9.txt: application/msword"), parts());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anEmptyListFailsBeforeAnyRequest() {
        // Both helpers must throw on an empty list before anything is sent, so no fake server is
        // needed.
        assertThrows(IllegalStateException.class, () -> FileUploadUtils.uploadMedia(new ArrayList<>(), observer));
        assertThrows(IllegalStateException.class, () -> FileUploadUtils.uploadDocuments(new ArrayList<>(), observer));
    }

    @Test
    public void hexEncoderKeepsAsciiAndHexesTheRest() {
        // é is the two UTF-8 bytes C3 A9, so it becomes the four characters C3A9; ASCII letters,
        // digits, dash, underscore and dot pass through unchanged.
        assertEquals("report-1_C3A9.pdf", HexEncoder.encodeNonAscii("report-1_é.pdf"));
        assertEquals("aE98787E8AEBFb", HexEncoder.encodeNonAscii("a采访b"));
        // Empty and null input both give null, not an empty string.
        assertNull(HexEncoder.encodeNonAscii(""));
        assertNull(HexEncoder.encodeNonAscii(null));
    }

    @Test
    public void openImagePreviewsAtTheTappedImageUnlessALinkWasJustFollowed() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WebView page = new WebView(activity);
        new WebViewHelper().configureWebView(page);
        // Looked up under the name imageListener, which configureWebView must use when it adds the
        // interface.
        WebViewHelper.ImageJsInterface images = (WebViewHelper.ImageJsInterface) shadowOf(page).getJavascriptInterface("imageListener");
        // The url list is comma-separated with a trailing comma. The position is the tapped url's
        // index: "c" in a,b,c gives 2, a url not in the list gives 0, and a repeated url gives its
        // last index, 2 for "a" in a,b,a.
        assertEquals(2, preview(activity, images, "a,b,c,", "c"));
        assertEquals(0, preview(activity, images, "a,b,c,", "z"));
        assertEquals(2, preview(activity, images, "a,b,a,", "a"));

        // A minimal WebResourceRequest: every method called on it answers the same Uri.
        WebResourceRequest link = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse("http://h/next.html"));
        // The override must return true and load the url itself in the same WebView.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
        assertEquals("http://h/next.html", shadowOf(page).getLastLoadedUrl());
        // Right after a followed link, the test expects the first tap to open no preview and the
        // next tap to open one.
        assertEquals(-1, preview(activity, images, "a,b,", "b"));
        assertEquals(1, preview(activity, images, "a,b,", "b"));
    }

    /** The position of the preview that a tap starts (-1: none); the preview lists every image. */
    private static int preview(Activity activity, WebViewHelper.ImageJsInterface images, String urls, String tapped) throws Exception {
        Host.allowNextPick();
        images.openImage(urls, tapped);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // -1 marks that nothing was started; a started preview without a position extra would also
        // give -1 through the default below.
        if (started == null) return -1;
        // The preview must list every url in the string; split drops the trailing empty entry, so
        // "a,b,c," counts 3.
        assertEquals(urls.split(",").length, started.<LocalMedia>getParcelableArrayListExtra("previewSelectList").size());
        return started.getIntExtra("position", -1);
    }
}
