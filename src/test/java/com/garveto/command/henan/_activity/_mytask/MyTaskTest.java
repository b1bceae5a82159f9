/*
 * Tests of the signed-in user's task list, opened from the main screen, using TaskListTest's
 * static helpers for waiting and paging. The first test pages to the end, checks which tasks
 * belong to the user, reloads through an EventBus "FRESH" post, and then follows the search button
 * to a keyword search. The second test answers every request with a failure and checks that the
 * message becomes a toast while the list stays empty. Both destroy their activity controller in
 * finally; the second also stops its fake server and calls Host.backend().
 */
package com.garveto.command.henan._activity._mytask;

import static com.garveto.command.henan._activity._monitoring.TaskListTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garveto.command.henan.Host;
import com.garveto.command.henan.R;
import com.garveto.command.henan._activity._main.MainActivity;
import com.garveto.command.henan._activity._search.SearchActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The signed-in user's tasks, page by page, refreshed by "FRESH", with search over all of them. */
@RunWith(RobolectricTestRunner.class)
public class MyTaskTest {

    @Before
    public void setUp() {
        Host.backend();
    }

    @Test
    public void myTasksPageThroughTheUsersTasksRefreshOnFreshAndSearchThemAll() {
        MainActivity main = Host.signIn("13800000002", "123456");
        main.findViewById(R.id.iv_mine).performClick();
        // The intent that the main screen started is reused to build the activity, so the screen
        // gets the same extras as a real launch.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyTaskActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MyTaskActivity> controller = Robolectric.buildActivity(MyTaskActivity.class, next).setup();
        try {
            MyTaskActivity screen = controller.get();
            RecyclerView list = screen.findViewById(R.id.recycler_view);
            SmartRefreshLayout layout = screen.findViewById(R.id.swipe_refresh_layout);
            assertTrue(until(() -> ids(list).size() == 10) && settle(layout));
            // Loads pages until loadMore reports that loading more has ended.
            while (loadMore(layout)) {
            }
            List<String> all = ids(list);
            // This user's tasks include these ten ids and never T003 or T009, so the list is
            // filtered to the user rather than showing all waiting tasks.
            assertTrue(all.containsAll(Arrays.asList("T001", "T002", "T004", "T005", "T006", "T007", "T008", "T010", "T011", "T012")));
            assertFalse(all.contains("T003") || all.contains("T009"));
            // Posting "FRESH" on the default bus makes the screen reload page one, which brings
            // the list back to 10 rows.
            EventBus.getDefault().post("FRESH");
            assertTrue(until(() -> ids(list).size() == 10) && settle(layout));

            screen.findViewById(R.id.iv_right).performClick();
            // peek leaves the intent queued so that Host.follow can still take it; my-task
            // searches use type 1, where the monitoring screen uses 2.
            assertEquals(1, shadowOf(screen).peekNextStartedActivity().getIntExtra("type", 0));
            SearchActivity search = (SearchActivity) Host.follow(screen);
            EditText keyword = search.findViewById(R.id.et_search);
            keyword.setText("黄河滩区");
            // Sending the search action from the keyboard runs the search; only T002 matches this
            // keyword.
            keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            RecyclerView found = search.findViewById(R.id.rv_recommend);
            assertTrue(until(() -> !ids(found).isEmpty()) && settle(search.findViewById(R.id.refresh_layout)));
            assertEquals("[T002]", ids(found).toString());
        } finally {
            // Destroying the controller in finally ends the activity even when an assertion fails.
            controller.destroy();
        }
    }

    /** Unlike the monitoring lists, my tasks also show a failed load's message as a toast. */
    @Test
    public void aFailedLoadEndsTheRefreshAndShowsItsMessage() throws Exception {
        // Every request gets code 500 with a message, including the first page load.
        HttpServer server = Host.fake(request -> "{\"code\":500,\"msg\":\"服务繁忙\"}");
        ActivityController<MyTaskActivity> controller = Robolectric.buildActivity(MyTaskActivity.class).setup();
        try {
            MyTaskActivity screen = controller.get();
            // The toast shows the server's msg text unchanged, and the layout still returns to its
            // idle state.
            assertTrue(until(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast())) && settle(screen.findViewById(R.id.swipe_refresh_layout)));
            assertTrue(ids(screen.findViewById(R.id.recycler_view)).isEmpty());
        } finally {
            controller.destroy();
            server.stop(0);
            Host.backend();
        }
    }
}
