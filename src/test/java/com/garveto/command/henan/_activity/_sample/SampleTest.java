/*
 * Opens SampleActivity and TestActivity and checks that getLayoutId names their layouts, that
 * TestActivity's WebView has JavaScript and DOM storage turned on, and that it loads the expected
 * page. The layout ids are compared by resource entry name, so the check does not depend on the
 * generated integer ids.
 */
package com.garveto.command.henan._activity._sample;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.garveto.command.henan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sample screens open on their pinned layouts; TestActivity's WebView gets its settings and link. */
@RunWith(RobolectricTestRunner.class)
public class SampleTest {

    @Test
    public void sampleAndTestScreensOpenOnTheirLayouts() {
        SampleActivity sample = Robolectric.buildActivity(SampleActivity.class).setup().get();
        assertEquals("activity_sample", sample.getResources().getResourceEntryName(sample.getLayoutId()));
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertEquals("activity_test", test.getResources().getResourceEntryName(test.getLayoutId()));
        WebView web = test.findViewById(R.id.web_view);
        assertTrue(web.getSettings().getJavaScriptEnabled() && web.getSettings().getDomStorageEnabled());
        // The shadow records the last URL passed to the WebView, and it is compared as an exact
        // string.
        assertEquals("http://203.0.113.10:8060/api/page/goPage?type=2&objectId=00ebf3cf8a084bc881917f51d21e4589",
                shadowOf(web).getLastLoadedUrl());
    }
}
