/*
 * Robolectric tests of the monitoring screen's state tabs, its pull-to-refresh paging and
 * TaskAdapter's rows, plus static helpers that MyTaskTest and SearchTest import. The helpers work
 * in layers: until advances the paused main looper in 100 ms steps inside Host.await, settle uses
 * until to wait for the refresh layout to return to RefreshState.None, and loadMore starts a page
 * and then settles. ids reads the task ids in adapter order, so tests compare lists as strings.
 * The fake-server test stops its server and calls Host.backend() in finally, so a failed assertion
 * does not leave the fake answering later tests.
 */
package com.garveto.command.henan._activity._monitoring;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garveto.command.henan.Host;
import com.garveto.command.henan.R;
import com.garveto.command.henan._activity._main.MainActivity;
import com.garveto.command.henan._activity._monitoring._task.TaskAdapter;
import com.garveto.command.henan._activity._monitoring._task.TaskInfo;
import com.garveto.command.henan._activity._search.SearchActivity;
import com.garveto.command.henan._activity._task._detail.TaskDetailActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

/** The monitoring screen's state tabs; the refresh base's paging rules; TaskAdapter's rows. */
@RunWith(RobolectricTestRunner.class)
public class TaskListTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from the same Host.backend() call whatever
        // the previous test pointed the app at.
        Host.backend();
    }

    /**
     * Casts the adapter to TaskAdapter and each item to TaskInfo, so any list holding other types
     * fails with ClassCastException; the result is a fresh copy and does not change when the
     * adapter does.
     */
    public static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (Object t : ((TaskAdapter) list.getAdapter()).getData()) ids.add(((TaskInfo) t).getTaskId());
        return ids;
    }

    /** Asks for the next page as scrolling to the end does and waits for it; false when loading more has ended. */
    public static boolean loadMore(SmartRefreshLayout layout) {
        // The && short-circuits: when autoLoadMore refuses, nothing is waited for and false comes
        // back at once, which is how callers detect the end of the pages.
        return layout.autoLoadMore() && settle(layout);
    }

    /** Waits for the condition while time passes (the refresh layout starts, slides and ends on delays). */
    public static boolean until(BooleanSupplier done) {
        // Each poll moves the paused main looper on by 100 ms so the layout's delayed steps can
        // run; Host.await decides how often to poll and when to give up.
        return Host.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    /** Waits for the answer and for the header or footer to slide back. */
    public static boolean settle(SmartRefreshLayout layout) {
        return until(() -> layout.getState() == RefreshState.None);
    }

    /**
     * The page index is the fragment's position in the fragment manager's list, so this relies on
     * the tab fragments having been added in tab order; requireView throws if that fragment has no
     * view yet.
     */
    private static RecyclerView list(MonitoringActivity screen, int page) {
        return (RecyclerView) screen.getSupportFragmentManager().getFragments().get(page).requireView().findViewById(R.id.recycler_view);
    }

    private static SmartRefreshLayout refresh(View list) {
        // The refresh layout is taken as the recycler view's direct parent; a wrapper view between
        // them would make this cast fail.
        return (SmartRefreshLayout) list.getParent();
    }

    @Test
    public void monitoringListsEachStatePageByPageAndOpensDetailAndSearch() {
        MainActivity main = Host.signIn("13800000001", "123456");
        main.findViewById(R.id.iv_monitoring).performClick();
        MonitoringActivity screen = (MonitoringActivity) Host.follow(main);
        RecyclerView waiting = list(screen, 0);
        // The backend has 12 waiting tasks; the first page holds 10 of them, newest id first.
        assertTrue(until(() -> ids(waiting).size() == 10) && settle(refresh(waiting)));
        assertTrue(loadMore(refresh(waiting)));
        // The second page adds the last two, so 10 + 2 = 12 ids run from T012 down to T001.
        assertEquals("[T012, T011, T010, T009, T008, T007, T006, T005, T004, T003, T002, T001]", ids(waiting).toString());
        // The second page came back short (2 < 10), so the layout no longer loads more and this
        // call returns false.
        assertFalse(loadMore(refresh(waiting)));
        // A refresh asks for page one again, which replaces all 12 rows with 10 instead of
        // appending them.
        assertTrue(refresh(waiting).autoRefresh() && settle(refresh(waiting)) && ids(waiting).size() == 10);
        // The fifth tab (index 4) lists only tasks whose status is 4.
        RecyclerView done = list(screen, 4);
        assertTrue(until(() -> ids(done).contains("T020")));
        for (Object t : ((TaskAdapter) done.getAdapter()).getData()) assertEquals(4, ((TaskInfo) t).getTaskStatus());

        // The row's view holder exists only after a layout pass, so the test waits for it before
        // reading the row.
        Host.await(() -> waiting.findViewHolderForAdapterPosition(0) != null);
        View row = waiting.findViewHolderForAdapterPosition(0).itemView;
        // The row's title, address, time and state label are joined with spaces and compared in a
        // single assertion.
        assertEquals("社区养老服务中心试运行 李娜 2024-06-12 09:12:00 待认领", text(row, R.id.tv_title) + " " + text(row, R.id.tv_address)
                + " " + text(row, R.id.tv_time) + " " + text(row, R.id.tv_state));
        row.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        // Tapping a row starts TaskDetailActivity and passes the row's id as the "taskId" extra.
        assertEquals(TaskDetailActivity.class.getName() + " T012", detail.getComponent().getClassName() + " " + detail.getStringExtra("taskId"));

        ViewPager pager = screen.findViewById(R.id.viewPager);
        // Tabs and pager follow each other both ways: the third tab selects page 2, and moving the
        // pager to page 4 checks the fifth tab and unchecks the third.
        screen.findViewById(R.id.tab3).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(4);
        assertTrue(((RadioButton) screen.findViewById(R.id.tab5)).isChecked());
        assertFalse(((RadioButton) screen.findViewById(R.id.tab3)).isChecked());
        screen.findViewById(R.id.iv_right).performClick();
        Intent search = shadowOf(screen).getNextStartedActivity();
        // The search button passes type 2 and the current page index as "status", which is 4 here
        // after the pager moved.
        assertEquals(SearchActivity.class.getName() + " 2 4", search.getComponent().getClassName() + " "
                + search.getIntExtra("type", 0) + " " + search.getIntExtra("status", 0));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A server answering the waiting tab from a queue (the other tabs get nothing) and noting the pages asked for. */
    @Test
    public void pageOneReplacesLaterPagesAppendShortPageEndsAndFailureEndsTheRefreshKeepingTheList() throws Exception {
        // Answers are consumed in order: page 1 (A, 10 rows), a failed page 2, page 2 retried (B,
        // 10 rows), page 3 (C, only 3 rows), a refresh (D, 10 rows), and finally a failed refresh.
        Deque<String> answers = new ArrayDeque<>(Arrays.asList(tasks("A", 10), "{\"code\":500,\"msg\":\"服务繁忙\"}", tasks("B", 10),
                tasks("C", 3), tasks("D", 10), "{\"code\":500,\"msg\":\"刷新失败了\"}"));
        // Synchronized because the fake server adds to it on its own thread while the test thread
        // reads it.
        List<Integer> pages = Collections.synchronizedList(new ArrayList<>());
        HttpServer server = Host.fake(request -> {
            JsonObject body = JsonParser.parseString(request).getAsJsonObject();
            // Only requests for state "0" consume queued answers and get recorded; every other tab
            // gets an empty list, so the queue stays in step with the waiting tab.
            boolean waiting = body.get("state").getAsString().equals("0");
            if (waiting) pages.add(body.get("page").getAsInt());
            return waiting ? answers.poll() : tasks("X", 0);
        });
        try {
            MonitoringActivity screen = Robolectric.buildActivity(MonitoringActivity.class).setup().get();
            RecyclerView list = list(screen, 0);
            SmartRefreshLayout layout = refresh(list);
            // Page 1 (A) fills the list with 10 rows.
            assertTrue(until(() -> ids(list).size() == 10) && settle(layout));
            // The failed page 2 still lets the layout settle, so loadMore returns true, yet no
            // toast is shown and the 10 rows stay.
            assertTrue(loadMore(layout));
            assertNull(ShadowToast.getTextOfLatestToast());
            assertEquals(10, ids(list).size());
            // The retry asks for page 2 again, since the failure did not advance the page; B and
            // then the short C page bring the list to 10 + 10 + 3 = 23.
            assertTrue(loadMore(layout));
            assertTrue(loadMore(layout));
            // Indexes 0, 10, 20 and 22 are the first rows of A, B and C and the last row of C,
            // which shows that the pages were appended in order.
            assertEquals("[A1, B1, C1, C3]", Arrays.asList(ids(list).get(0), ids(list).get(10), ids(list).get(20), ids(list).get(22)) + "");
            assertEquals(23, ids(list).size());
            // After the short C page, loading more is over.
            assertFalse(layout.autoLoadMore());
            // A refresh asks for page 1 again and D replaces all 23 rows with 10.
            assertTrue(layout.autoRefresh() && settle(layout));
            assertEquals("D1 10", ids(list).get(0) + " " + ids(list).size());
            // The failed refresh still settles without a toast and keeps the D rows.
            assertTrue(layout.autoRefresh() && settle(layout));
            assertNull(ShadowToast.getTextOfLatestToast());
            assertEquals("D1", ids(list).get(0));
            // The pages asked for, traced: 1 (A), 2 (failed), 2 (B), 3 (C), 1 (D), 1 (failed).
            assertEquals("[1, 2, 2, 3, 1, 1]", pages.toString());
        } finally {
            // Stops the fake and calls Host.backend() even when an assertion fails, so later tests
            // don't reach this server.
            server.stop(0);
            Host.backend();
        }
    }

    /**
     * Builds a code-200 answer whose data holds count tasks with ids prefix1..prefixN and status
     * 0; for example tasks("C", 3) gives C1, C2, C3, and a count of 0 gives an empty data array.
     */
    private static String tasks(String prefix, int count) {
        StringJoiner data = new StringJoiner(",", "{\"code\":200,\"msg\":\"ok\",\"data\":[", "]}");
        for (int i = 1; i <= count; i++) data.add("{\"taskId\":\"" + prefix + i + "\",\"taskStatus\":0}");
        return data.toString();
    }

    @Test
    public void eachStatusHasItsLabelAndProgressStep() {
        // Statuses 0 to 7 by index: status 4 is the last of the five progress steps, and statuses
        // 5, 6 and 7 all show step 4, the same as status 3.
        String[] labels = {"待认领", "待签到", "报片中", "审核中", "已完成", "一审中", "二审中", "三审中"};
        int[] steps = {1, 2, 3, 4, 5, 4, 4, 4};
        TaskAdapter adapter = new TaskAdapter();
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        for (int status = 0; status < labels.length; status++) {
            TaskInfo task = new TaskInfo();
            task.setTaskStatus(status);
            // Each status is bound alone through onCreateViewHolder and onBindViewHolder on a bare
            // FrameLayout, so no RecyclerView or layout pass is involved.
            adapter.setNewData(Collections.singletonList(task));
            BaseViewHolder row = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(row, 0);
            ProgressBar progress = row.itemView.findViewById(R.id.progress);
            assertEquals(labels[status] + " " + steps[status] + "/5", text(row.itemView, R.id.tv_state) + " " + progress.getProgress() + "/" + progress.getMax());
        }
    }
}
