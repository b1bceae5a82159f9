/*
 * Tests keyword search opened from the monitoring screen's search button, using TaskListTest's
 * static paging helpers. They cover empty-input checks, the clear button, paging through the
 * results and opening a result's detail screen, then closing with the back button.
 */
package com.garveto.command.henan._activity._search;

import static com.garveto.command.henan._activity._monitoring.TaskListTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garveto.command.henan.Host;
import com.garveto.command.henan.R;
import com.garveto.command.henan._activity._main.MainActivity;
import com.garveto.command.henan._activity._monitoring.MonitoringActivity;
import com.garveto.command.henan._activity._task._detail.TaskDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Searching the waiting tasks of the monitoring screen's first tab by keyword. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        Host.backend();
    }

    @Test
    public void keywordSearchByStatePagesResultsAndOpensDetail() {
        MainActivity main = Host.signIn("13800000001", "123456");
        main.findViewById(R.id.iv_monitoring).performClick();
        MonitoringActivity monitoring = (MonitoringActivity) Host.follow(main);
        monitoring.findViewById(R.id.iv_right).performClick();
        SearchActivity search = (SearchActivity) Host.follow(monitoring);
        EditText keyword = search.findViewById(R.id.et_search);
        View delete = search.findViewById(R.id.iv_delete);
        RecyclerView found = search.findViewById(R.id.rv_recommend);
        SmartRefreshLayout layout = search.findViewById(R.id.refresh_layout);
        // The screen does not load on open: autoRefresh refuses and the list stays empty until a
        // keyword is searched.
        assertFalse(layout.autoRefresh());
        assertTrue(ids(found).isEmpty());
        assertEquals(View.GONE, delete.getVisibility());

        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty keyword is refused with a toast.
        assertEquals("请输入关键字！", ShadowToast.getTextOfLatestToast());
        keyword.setText("  ");
        // The toast record is reset, so the next assertion can only pass if the whitespace-only
        // keyword raises its own toast.
        ShadowToast.reset();
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字！", ShadowToast.getTextOfLatestToast());
        // The clear button shows once the field has any text, spaces included, and clearing the
        // field hides it again.
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertEquals("", keyword.getText().toString());
        assertEquals(View.GONE, delete.getVisibility());

        keyword.setText("请提前联系采访对象");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // This keyword matches all 12 waiting tasks; they come 10 and then 2, newest first, and a
        // third loadMore reports the end.
        assertTrue(until(() -> ids(found).size() == 10) && settle(layout));
        assertTrue(loadMore(layout));
        assertEquals("T012 T001 12", ids(found).get(0) + " " + ids(found).get(11) + " " + ids(found).size());
        assertFalse(loadMore(layout));

        Host.await(() -> found.findViewHolderForAdapterPosition(0) != null);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName() + " T012", detail.getComponent().getClassName() + " " + detail.getStringExtra("taskId"));
        // Lets queued main-looper work run after the detail launch and before the back button is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        search.findViewById(R.id.iv_back).performClick();
        assertTrue(search.isFinishing());
    }
}
