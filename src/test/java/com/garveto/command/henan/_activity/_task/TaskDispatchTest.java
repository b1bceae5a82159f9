package com.garveto.command.henan._activity._task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garveto.command.henan.Host;
import com.garveto.command.henan.R;
import com.garveto.command.henan._activity._task._channel.ChannelActivity;
import com.garveto.command.henan._activity._task._contact.ContactActivity;
import com.garveto.command.henan._activity._task._contact.ContactItem;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wrq.library.util.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** J5-J7: task dispatch from the main screen with its contact and department pickers, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TaskDispatchTest {

    private final List<Activity> opened = new ArrayList<>();

    @Before
    public void setUp() {
        Host.backend();
    }

    @After
    public void tearDown() {
        for (Activity a : opened) if (EventBus.getDefault().isRegistered(a)) EventBus.getDefault().unregister(a);
    }

    static void click(View view) {
        view.performClick();
        Host.await(() -> true);
    }

    <T extends Activity> T open(Activity from, int id) {
        click(from.findViewById(id));
        @SuppressWarnings("unchecked") T next = (T) Host.follow(from);
        opened.add(next);
        return next;
    }

    TaskActivity taskScreen() {
        return open(Host.signIn("13800000005", "123456"), R.id.iv_task);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The recycler of the screen, once its rows are loaded, laid out at the given height. */
    static RecyclerView rows(Activity a, int height) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertTrue(Host.await(() -> list.getAdapter().getItemCount() > 0));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        return list;
    }

    static View row(Activity a, String name) {
        RecyclerView list = rows(a, 4000);
        for (int i = 0; i < list.getChildCount(); i++)
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString())) return list.getChildAt(i);
        throw new AssertionError("no row " + name);
    }

    static void tick(Activity a, String... names) {
        for (String name : names) click(row(a, name).findViewById(R.id.cb));
    }

    static void pick(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.await(() -> true);
    }

    static JsonObject post(String method, String json) throws Exception {
        Request request = new Request.Builder().url(System.getProperty("rmzh.api.url") + method)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void dispatchSendsEveryFieldAndTheTaskIsListed() throws Exception {
        TaskActivity task = taskScreen();
        assertTrue(Host.texts(task).contains("任务下派"));
        Activity reporter = open(task, R.id.tv_reporter);
        tick(reporter, "陈静");
        click(reporter.findViewById(R.id.tv_right));
        assertEquals("陈静", text(task, R.id.tv_reporter));
        Activity company = open(task, R.id.tv_company);
        tick(company, "李娜", "王强");
        click(company.findViewById(R.id.tv_right));
        assertEquals("李娜 王强 ", text(task, R.id.tv_company));
        Activity channels = open(task, R.id.tv_channel);
        tick(channels, "河南广播电视台");
        click(channels.findViewById(R.id.tv_right));
        assertEquals("河南广播电视台", text(task, R.id.tv_channel));
        assertTrue(Host.await(() -> text(task, R.id.tv_check).contains("陈静 ")));
        click(task.findViewById(R.id.tv_purpose));
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        click(task.findViewById(R.id.tv_type));
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        assertEquals("内部学习", text(task, R.id.tv_purpose));
        assertEquals("涉密", text(task, R.id.tv_type));
        String title = "总编室下派" + SystemClock.uptimeMillis();
        ((TextView) task.findViewById(R.id.et_title)).setText(title);
        ((TextView) task.findViewById(R.id.et_source)).setText("读者来信");
        ((TextView) task.findViewById(R.id.et_location)).setText("郑州市郑东新区");
        ((TextView) task.findViewById(R.id.et_des)).setText("带上无人机");
        click(task.findViewById(R.id.tv_apply));
        assertTrue(Host.await(task::isFinishing));
        assertEquals("任务下派成功", ShadowToast.getTextOfLatestToast());
        assertNull(SpUtil.get("JOIN_LIST"));

        String taskId = null;
        for (com.google.gson.JsonElement t : post("queryTasksByState", "{\"departmentId\":\"D13\",\"state\":\"0\",\"size\":100}").getAsJsonArray("data"))
            if (title.equals(t.getAsJsonObject().get("taskTitle").getAsString())) taskId = t.getAsJsonObject().get("taskId").getAsString();
        assertNotNull(taskId);
        JsonObject detail = post("getTaskDetail", "{\"taskId\":\"" + taskId + "\"}").getAsJsonObject("data");
        assertEquals("u5", detail.get("reporter").getAsString());
        assertEquals("D1", detail.get("targetChannel").getAsString());
        assertEquals(text(task, R.id.tv_start), detail.get("beginTime").getAsString());
        assertEquals(text(task, R.id.tv_end), detail.get("endTime").getAsString());
        assertEquals("内部学习|读者来信|涉密|郑州市郑东新区|带上无人机", detail.get("interviewPurpose").getAsString() + "|"
                + detail.get("newsSource").getAsString() + "|" + detail.get("taskType").getAsString() + "|"
                + detail.get("taskAddress").getAsString() + "|" + detail.get("remarks").getAsString());
        assertTrue(detail.getAsJsonArray("concertUsers").toString().endsWith("\"u2\",\"u3\"]"));
    }
}
