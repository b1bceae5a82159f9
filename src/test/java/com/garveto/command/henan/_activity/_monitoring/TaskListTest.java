package com.garveto.command.henan._activity._monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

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

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

/** J8: the monitoring screen's state tabs; the refresh base's paging rules; TaskAdapter's rows. */
@RunWith(RobolectricTestRunner.class)
public class TaskListTest {

    @Before
    public void setUp() {
        Host.backend();
    }

    /** The ids the list shows, in order. */
    public static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (Object t : ((TaskAdapter) list.getAdapter()).getData()) ids.add(((TaskInfo) t).getTaskId());
        return ids;
    }

    /** Asks for the next page as scrolling to the end does, and waits for it to settle; false when no more is loaded. */
    public static boolean loadMore(SmartRefreshLayout layout) {
        if (!layout.autoLoadMore()) return false;
        assertTrue(settle(layout));
        return true;
    }

    /** Lets the answer arrive and the header or footer slide back, as time passing does. */
    public static boolean settle(SmartRefreshLayout layout) {
        return Host.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return layout.getState() == RefreshState.None;
        });
    }

    private static RecyclerView list(MonitoringActivity screen, int page) {
        return (RecyclerView) screen.getSupportFragmentManager().getFragments().get(page).requireView().findViewById(R.id.recycler_view);
    }

    private static SmartRefreshLayout refresh(View list) {
        return (SmartRefreshLayout) list.getParent();
    }

    @Test
    public void monitoringListsEachStatePageByPageAndOpensDetailAndSearch() {
        MainActivity main = Host.signIn("13800000001", "123456");
        main.findViewById(R.id.iv_monitoring).performClick();
        MonitoringActivity screen = (MonitoringActivity) Host.follow(main);
        RecyclerView waiting = list(screen, 0);
        assertTrue(Host.await(() -> ids(waiting).size() == 10) && settle(refresh(waiting)));
        assertEquals(Arrays.asList("T012", "T011", "T010", "T009", "T008", "T007", "T006", "T005", "T004", "T003"), ids(waiting));
        assertTrue(loadMore(refresh(waiting)));
        assertEquals(Arrays.asList("T002", "T001"), ids(waiting).subList(10, 12));
        assertFalse(loadMore(refresh(waiting)));
        refresh(waiting).autoRefresh();
        assertTrue(settle(refresh(waiting)) && ids(waiting).size() == 10);

        RecyclerView done = list(screen, 4);
        assertTrue(Host.await(() -> ids(done).contains("T020")));
        for (Object t : ((TaskAdapter) done.getAdapter()).getData()) assertEquals(4, ((TaskInfo) t).getTaskStatus());

        Host.await(() -> waiting.findViewHolderForAdapterPosition(0) != null);
        View row = waiting.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("社区养老服务中心试运行 李娜 2024-06-12 09:12:00 待认领", text(row, R.id.tv_title) + " " + text(row, R.id.tv_address)
                + " " + text(row, R.id.tv_time) + " " + text(row, R.id.tv_state));
        row.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("T012", detail.getStringExtra("taskId"));

        ViewPager pager = screen.findViewById(R.id.viewPager);
        screen.findViewById(R.id.tab3).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(4);
        assertTrue(((RadioButton) screen.findViewById(R.id.tab5)).isChecked());
        assertFalse(((RadioButton) screen.findViewById(R.id.tab3)).isChecked());
        screen.findViewById(R.id.iv_right).performClick();
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(2, search.getIntExtra("type", 0));
        assertEquals(4, search.getIntExtra("status", 0));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A server answering the waiting tab from a queue (the other tabs get nothing) and noting the pages asked for. */
    @Test
    public void pageOneReplacesLaterPagesAppendShortPageEndsAndFailureEndsTheRefreshWithTheError() throws Exception {
        Deque<String> answers = new ArrayDeque<>();
        List<Integer> pages = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app/", exchange -> {
            com.google.gson.JsonObject body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            String answer = "{\"code\":200,\"msg\":\"ok\",\"data\":[]}";
            if (body.get("state").getAsString().equals("0")) {
                synchronized (pages) {
                    pages.add(body.get("page").getAsInt());
                    answer = answers.poll();
                }
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            System.setProperty("rmzh.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/app/");
            answers.add(tasks("A", 10));
            answers.add("{\"code\":500,\"msg\":\"服务繁忙\",\"data\":null}");
            answers.add(tasks("B", 10));
            answers.add(tasks("C", 3));
            answers.add(tasks("D", 10));
            answers.add("{\"code\":500,\"msg\":\"刷新失败了\",\"data\":null}");
            MonitoringActivity screen = Robolectric.buildActivity(MonitoringActivity.class).setup().get();
            RecyclerView list = list(screen, 0);
            SmartRefreshLayout layout = refresh(list);
            assertTrue(Host.await(() -> ids(list).size() == 10) && settle(layout));
            assertTrue(loadMore(layout));
            assertEquals("服务繁忙", ShadowToast.getTextOfLatestToast());
            assertEquals(10, ids(list).size());
            assertTrue(loadMore(layout));
            assertTrue(loadMore(layout));
            assertEquals(23, ids(list).size());
            assertEquals(Arrays.asList("A1", "B1", "C1", "C3"), Arrays.asList(ids(list).get(0), ids(list).get(10), ids(list).get(20), ids(list).get(22)));
            assertFalse(layout.autoLoadMore());
            assertTrue(layout.autoRefresh() && settle(layout));
            assertEquals(Arrays.asList("D1", "D10"), Arrays.asList(ids(list).get(0), ids(list).get(ids(list).size() - 1)));
            assertTrue(layout.autoRefresh() && settle(layout));
            assertEquals("刷新失败了", ShadowToast.getTextOfLatestToast());
            assertEquals("D1", ids(list).get(0));
            assertEquals(Arrays.asList(1, 2, 2, 3, 1, 1), pages);
        } finally {
            server.stop(0);
            Host.backend();
        }
    }

    private static String tasks(String prefix, int count) {
        StringBuilder data = new StringBuilder();
        for (int i = 1; i <= count; i++) data.append(i > 1 ? "," : "").append("{\"taskId\":\"").append(prefix).append(i).append("\",\"taskStatus\":0}");
        return "{\"code\":200,\"msg\":\"ok\",\"data\":[" + data + "]}";
    }

    @Test
    public void eachStatusHasItsLabelAndProgressStep() {
        String[] labels = {"待认领", "待签到", "报片中", "审核中", "已完成", "一审中", "二审中", "三审中"};
        int[] steps = {1, 2, 3, 4, 5, 4, 4, 4};
        TaskAdapter adapter = new TaskAdapter();
        List<TaskInfo> data = new ArrayList<>();
        for (int status = 0; status < labels.length; status++) {
            TaskInfo task = new TaskInfo();
            task.setTaskStatus(status);
            data.add(task);
        }
        adapter.setNewData(data);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        for (int status = 0; status < labels.length; status++) {
            BaseViewHolder row = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(row, status);
            assertEquals(labels[status], text(row.itemView, R.id.tv_state));
            assertEquals(steps[status], ((ProgressBar) row.itemView.findViewById(R.id.progress)).getProgress());
            assertEquals(5, ((ProgressBar) row.itemView.findViewById(R.id.progress)).getMax());
        }
    }
}
