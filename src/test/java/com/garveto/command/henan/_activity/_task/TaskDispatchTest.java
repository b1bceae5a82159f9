/*
 * Tests task dispatch from the main screen through its reporter, companion and department pickers
 * against the shared backend, then the pickers' ordering, sidebar, search and selection modes, and
 * PinyinUtils on its own. click, open and Host.follow move between screens; rows and lay force a
 * measure and layout so that view holders exist; row and tick find rows by contact or department
 * id. post talks to the backend directly, bypassing the UI, to look up a created task or to log
 * out and back in. Tests that install a fake server stop it and call Host.backend() in finally.
 */
package com.garveto.command.henan._activity._task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garveto.command.henan.Host;
import com.garveto.command.henan.R;
import com.garveto.command.henan._activity._task._channel.Channel;
import com.garveto.command.henan._activity._task._channel.ChannelActivity;
import com.garveto.command.henan._activity._task._contact.ContactActivity;
import com.garveto.command.henan._activity._task._contact.ContactItem;
import com.garveto.command.henan._utils.PinyinUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.wrq.library.util.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Task dispatch from the main screen with its contact and department pickers, against the backend stand-in;
 * then ContactItem's order and letters, PinyinUtils, the literal search, single and multiple choice, JOIN_LIST.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskDispatchTest {


    @Before
    public void setUp() {
        Host.backend();
    }

    /**
     * Every click in this class goes through here, so each click is followed by one Host.await
     * pass.
     */
    static void click(View view) {
        view.performClick();
        Host.await(() -> true);
    }

    /**
     * Clicks the view, then takes the activity that the click started; the cast is unchecked, so
     * the caller's expected type is not verified until the result is used.
     */
    @SuppressWarnings("unchecked")
    <T extends Activity> T open(Activity from, int id) {
        click(from.findViewById(id));
        return (T) Host.follow(from);
    }

    TaskActivity taskScreen() {
        return open(Host.signIn("13800000005", "123456"), R.id.iv_task);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the adapter has at least one item, because laying out an empty list would leave
     * no rows to find.
     */
    static RecyclerView rows(Activity a, int height) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertTrue(Host.await(() -> list.getAdapter().getItemCount() > 0));
        return lay(list, height);
    }

    /**
     * Measures and lays the list out at 1080 wide and the given height; 4000 makes every row bind,
     * and a short height limits which rows are visible.
     */
    static RecyclerView lay(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        return list;
    }

    /** The row of the contact or department with this id. */
    static View row(Activity a, String id) {
        RecyclerView list = rows(a, 4000);
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            Object o = data.get(i);
            if (id.equals(o instanceof Channel ? ((Channel) o).getId() : ((ContactItem) o).getUserId()))
                return list.findViewHolderForAdapterPosition(i).itemView;
        }
        throw new AssertionError("no row " + id);
    }

    /** Taps the check boxes of these rows; answers their names, each followed by a space. */
    static String tick(Activity a, String... ids) {
        StringBuilder names = new StringBuilder();
        for (String id : ids) {
            View row = row(a, id);
            names.append(((TextView) row.findViewById(R.id.name)).getText()).append(' ');
            click(row.findViewById(R.id.cb));
        }
        return names.toString();
    }

    static boolean checked(Activity a, String id) {
        return ((CheckBox) row(a, id).findViewById(R.id.cb)).isChecked();
    }

    /** Each row as it should show: its letter header on the first row of a letter, then the name. */
    static List<String> expected(List<ContactItem> items) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            String letter = items.get(i).getFirstLetter();
            out.add((i == 0 || !letter.equals(items.get(i - 1).getFirstLetter()) ? letter : "") + items.get(i).getUserName());
        }
        return out;
    }

    /**
     * Prefixes each row's name with its header text when the header is visible, in the same form
     * that expected builds.
     */
    static List<String> shown(Activity a) {
        RecyclerView list = rows(a, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView header = row.findViewById(R.id.tv_title);
            out.add((header.getVisibility() == View.VISIBLE ? header.getText().toString() : "")
                    + ((TextView) row.findViewById(R.id.name)).getText());
        }
        return out;
    }

    /**
     * Opens the contact picker directly with "flag" set to mode: 0 keeps a single pick and 1
     * allows several.
     */
    static ContactActivity contacts(int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactActivity.class).putExtra("flag", mode);
        return Robolectric.buildActivity(ContactActivity.class, intent).setup().get();
    }

    /**
     * The base URL comes from the rmzh.api.url system property; the response body is parsed as a
     * JSON object and closed by try-with-resources.
     */
    static JsonObject post(String method, String json) throws Exception {
        Request request = new Request.Builder().url(System.getProperty("rmzh.api.url") + method)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void dispatchSendsEveryFieldAndTheTaskIsListed() throws Exception {
        // Signs in and opens the dispatch screen from the main screen.
        TaskActivity task = taskScreen();
        assertEquals("任务下派", text(task, com.wrq.library.R.id.wrq_title));
        Activity reporter = open(task, R.id.tv_reporter);
        String name = tick(reporter, "u5");
        click(reporter.findViewById(R.id.tv_right));
        // A single reporter is shown with no trailing space, whereas each companion below is
        // followed by a space, so the two assertions differ in trim.
        assertEquals(name.trim(), text(task, R.id.tv_reporter));
        Activity company = open(task, R.id.tv_company);
        String names = tick(company, "u2", "u3");
        click(company.findViewById(R.id.tv_right));
        assertEquals(names, text(task, R.id.tv_company));
        Activity channels = open(task, R.id.tv_channel);
        tick(channels, "D1");
        click(channels.findViewById(R.id.tv_right));
        // The department field shows D1's name, not its id.
        assertEquals("河南广播电视台", text(task, R.id.tv_channel));
        // Picking the reporter also puts the reporter's name into the check field.
        assertTrue(Host.await(() -> text(task, R.id.tv_check).contains(name)));
        click(task.findViewById(R.id.tv_purpose));
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        click(task.findViewById(R.id.tv_type));
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        // The title includes uptimeMillis so that the backend query below finds only this run's
        // task.
        String title = "总编室下派" + SystemClock.uptimeMillis();
        ((TextView) task.findViewById(R.id.et_title)).setText(title);
        ((TextView) task.findViewById(R.id.et_source)).setText("读者来信");
        ((TextView) task.findViewById(R.id.et_location)).setText("郑东新区");
        ((TextView) task.findViewById(R.id.et_des)).setText("带上无人机");
        click(task.findViewById(R.id.tv_apply));
        assertTrue(Host.await(task::isFinishing));
        assertEquals("任务下派成功", ShadowToast.getTextOfLatestToast());
        // A successful dispatch closes the screen, toasts, and leaves nothing stored under
        // JOIN_LIST.
        assertNull(SpUtil.get("JOIN_LIST"));

        String taskId = null;
        // The task is looked up among department D13's waiting tasks by its unique title, asking
        // for up to 100 rows so that one page covers them.
        for (JsonElement t : post("queryTasksByState", "{\"departmentId\":\"D13\",\"state\":\"0\",\"size\":100}").getAsJsonArray("data"))
            if (title.equals(t.getAsJsonObject().get("taskTitle").getAsString())) taskId = t.getAsJsonObject().get("taskId").getAsString();
        JsonObject detail = post("getTaskDetail", "{\"taskId\":\"" + taskId + "\"}").getAsJsonObject("data");
        StringBuilder fields = new StringBuilder();
        for (String key : new String[]{"reporter", "targetChannel", "interviewPurpose", "taskType", "newsSource", "taskAddress", "remarks"})
            fields.append(detail.get(key).getAsString()).append('|');
        // Dialog item 1 became the interview purpose and item 2 the task type; the other fields
        // are passed through as they were entered.
        assertEquals("u5|D1|内部学习|涉密|读者来信|郑东新区|带上无人机|", fields.toString());
        assertEquals(text(task, R.id.tv_start) + text(task, R.id.tv_end), detail.get("beginTime").getAsString() + detail.get("endTime").getAsString());
        // The co-worker array ends with u5 and u6 before the two picked companions, u2 and u3.
        assertTrue(detail.getAsJsonArray("concertUsers").toString().endsWith("\"u5\",\"u6\",\"u2\",\"u3\"]"));
    }

    @Test
    public void contactPickerListsByLetterJumpsAndSearches() {
        ContactActivity contacts = open(taskScreen(), R.id.tv_reporter);
        assertEquals("选择记者", text(contacts, com.wrq.library.R.id.wrq_title));
        click(contacts.findViewById(R.id.tv_right));
        // Confirming with no pick shows a toast.
        assertEquals("请选择记者", ShadowToast.getTextOfLatestToast());
        RecyclerView list = rows(contacts, 4000);
        List<ContactItem> data = ((BaseQuickAdapter<ContactItem, ?>) list.getAdapter()).getData();
        List<ContactItem> sorted = new ArrayList<>(data);
        Collections.sort(sorted);
        // The rows follow ContactItem's natural order, with a header on the first row of each
        // letter.
        assertEquals(expected(sorted), shown(contacts));

        ContactItem last = sorted.get(sorted.size() - 1);
        int first = 0;
        while (!sorted.get(first).getFirstLetter().equals(last.getFirstLetter())) first++;
        View bar = contacts.findViewById(R.id.sidebar);
        // At 270 px tall, each of the sidebar's 27 letters gets 10 px; touching at index * 10 + 5
        // hits the middle of that letter's cell, for example y = 265 for "#".
        bar.layout(0, 0, 24, 270);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12,
                "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf(last.getFirstLetter()) * 10 + 5, 0));
        // Relaid at 60 px, only a few rows fit, so the first visible position shows where the jump
        // scrolled to.
        lay(list, 60);
        assertEquals(first, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        TextView search = contacts.findViewById(R.id.et_seacher);
        String part = last.getUserName().substring(0, 1);
        search.setText(part);
        List<ContactItem> found = new ArrayList<>();
        for (ContactItem item : sorted) if (item.getUserName().contains(part)) found.add(item);
        // The search keeps rows whose name contains the typed text, still grouped under letter
        // headers.
        assertEquals(expected(found), shown(contacts));
        click(contacts.findViewById(R.id.iv_delete));
        assertEquals("", search.getText().toString());
        // Clearing the search restores every row.
        assertEquals(sorted.size(), shown(contacts).size());
    }

    @Test
    public void channelPickerOpensSubDepartmentsAndPostsOnePick() {
        TaskActivity task = taskScreen();
        ChannelActivity root = open(task, R.id.tv_channel);
        assertEquals("审核部门", text(root, com.wrq.library.R.id.wrq_title));
        // Tapping a department with children opens another picker titled with that department's
        // name.
        click(row(root, "D1"));
        assertTrue(Host.await(() -> shadowOf(root).peekNextStartedActivity() != null));
        ChannelActivity sub = (ChannelActivity) Host.follow(root);
        assertEquals("河南广播电视台", text(sub, com.wrq.library.R.id.wrq_title));
        click(row(sub, "D13"));
        // D13 has no sub-departments, so tapping it shows a toast and starts nothing.
        assertTrue(Host.await(() -> "暂无下级部门~".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(sub).peekNextStartedActivity());
        // Departments are single choice: ticking D11 and then D13 leaves only D13 checked.
        tick(sub, "D11", "D13");
        assertFalse(checked(sub, "D11"));
        assertTrue(checked(sub, "D13"));
        click(sub.findViewById(R.id.tv_right));
        // Confirming in the sub-picker finishes both picker screens and fills the task's
        // department field.
        assertTrue(root.isFinishing() && sub.isFinishing());
        assertEquals("总编室", text(task, R.id.tv_channel));
        // After this pick, the check field holds the signed-in user's name followed by a space.
        assertTrue(Host.await(() -> text(task, R.id.tv_check).equals(SpUtil.get("USER_NAME", "") + " ")));
    }

    @Test
    public void startPickMovesTheEndADayOnAcrossTheMonthEnd() {
        TaskActivity task = Robolectric.buildActivity(TaskActivity.class).setup().get();
        // Months are zero-based, so 11 is December; picking 2024-12-31 09:05 as the start sets the
        // end one day later, on 2025-1-1, and the text leaves month, day, hour and minute
        // unpadded.
        pickTime(task, R.id.tv_start, 2024, 11, 31, 9, 5);
        assertEquals("2024-12-31 9:5:00|2025-1-1 9:5:00", text(task, R.id.tv_start) + "|" + text(task, R.id.tv_end));
        // Month 1 is February, and the 29th is valid in 2024; picking the end leaves the start as
        // it was.
        pickTime(task, R.id.tv_end, 2024, 1, 29, 23, 59);
        assertEquals("2024-12-31 9:5:00|2024-2-29 23:59:00", text(task, R.id.tv_start) + "|" + text(task, R.id.tv_end));
    }

    /**
     * The time dialog only appears after the date dialog's positive button is pressed, so the two
     * are handled in that order.
     */
    private static void pickTime(Activity task, int id, int year, int month, int day, int hour, int minute) {
        click(task.findViewById(id));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        click(date.getButton(AlertDialog.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        click(time.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void applyWantsReporterThenTitleAndIsOpenAgainAfterAFailure() throws Exception {
        TaskActivity task = taskScreen();
        View apply = task.findViewById(R.id.tv_apply);
        click(apply);
        // The reporter is checked first; after each refusal the apply button accepts taps again.
        assertEquals("请选择记者", ShadowToast.getTextOfLatestToast());
        assertTrue(apply.isClickable());
        Activity reporter = open(task, R.id.tv_reporter);
        tick(reporter, "u5");
        click(reporter.findViewById(R.id.tv_right));
        click(apply);
        assertEquals("请输入任务标题", ShadowToast.getTextOfLatestToast());
        assertTrue(apply.isClickable());
        ((TextView) task.findViewById(R.id.et_title)).setText("未登录时下派");
        // Logs out through the backend directly, so the next apply fails on the server side rather
        // than in the screen's own checks.
        post("logout", "{}");
        try {
            click(apply);
            assertTrue(Host.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));
            assertTrue(apply.isClickable());
            assertFalse(task.isFinishing());
        } finally {
            // Logs back in even when an assertion fails.
            post("login", "{\"telPhone\":\"13800000005\",\"password\":\"123456\"}");
        }
    }

    @Test
    public void descriptionHandsTheGestureBackAtItsBottomEdge() {
        TextView des = taskScreen().findViewById(R.id.et_des);
        des.setText("1\n2\n3\n4\n5\n6\n7\n8\n9\n10\n11\n12");
        Host.await(() -> true);
        // Scrolls to the last line: the text layout's height plus the top and bottom padding,
        // minus the view height, is the largest scroll offset.
        des.scrollTo(0, des.getLayout().getHeight() + des.getTotalPaddingTop() + des.getTotalPaddingBottom() - des.getHeight());
        MotionEvent move = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10, 0);
        des.dispatchTouchEvent(move);
        // The same event object is read after dispatch: at the bottom edge the view rewrites its
        // action to ACTION_CANCEL in place.
        assertEquals(MotionEvent.ACTION_CANCEL, move.getAction());
    }

    @Test
    public void contactsGoByPinyinWithNonLettersLastUnderHashAndSearchIsLiteral() throws Exception {
        // Joining the names with this separator yields a JSON array of seven objects that carry
        // only userName.
        String names = String.join("\"},{\"userName\":\"", "赵敏", "amy", "1号", "阿明", "BobaX", "Bob.X", "_x");
        HttpServer server = Host.fake(request -> "{\"code\":200,\"data\":[{\"userName\":\"" + names + "\"}]}");
        try {
            ContactActivity contacts = contacts(0);
            // Names are grouped by the pinyin initial of their first character (阿明 under A, 赵敏
            // under Z); names that do not start with a letter come last under "#", with 1号 before
            // _x, and Bob.X sorts before BobaX.
            assertEquals(Arrays.asList("A阿明", "amy", "BBob.X", "BobaX", "Z赵敏", "#1号", "_x"), shown(contacts));
            ((TextView) contacts.findViewById(R.id.et_seacher)).setText("b.x");
            // The dot is matched literally and case is ignored, so "b.x" finds Bob.X but not
            // BobaX.
            assertEquals(Arrays.asList("BBob.X"), shown(contacts));
        } finally {
            server.stop(0);
            Host.backend();
        }
    }

    @Test
    public void pinyinIsLowercaseWithoutTonesAndKeepsOtherCharacters() {
        // Tones are dropped and the result is lowercase.
        assertEquals("chenjing", PinyinUtils.toPinyin("陈静"));
        // Characters that are not Chinese are kept as they are, including the upper-case A, while
        // 李 becomes li.
        assertEquals("Ali1hao_", PinyinUtils.toPinyin("A李1号_"));
        assertEquals("", PinyinUtils.toPinyin(""));
    }

    @Test
    public void singleChoiceKeepsOnePickWhileMultipleTogglesAndIsRestoredFromJoinList() {
        Host.signIn("13800000005", "123456");
        // In single choice, ticking u2 and then u3 leaves only u3 checked.
        ContactActivity single = contacts(0);
        tick(single, "u2", "u3");
        assertFalse(checked(single, "u2"));
        assertTrue(checked(single, "u3"));

        ContactActivity multiple = contacts(1);
        click(multiple.findViewById(R.id.tv_right));
        assertEquals("请选择协同人员", ShadowToast.getTextOfLatestToast());
        // In multiple choice each tap toggles, so ticking u2 twice leaves it unchecked, with u3
        // and u4 still checked.
        tick(multiple, "u2", "u3", "u4", "u2");
        assertFalse(checked(multiple, "u2"));
        assertTrue(checked(multiple, "u3") && checked(multiple, "u4"));
        click(multiple.findViewById(R.id.tv_right));
        assertTrue(multiple.isFinishing());
        // Confirming stores the two remaining picks under JOIN_LIST.
        assertEquals(2, ((List<?>) SpUtil.get("JOIN_LIST")).size());

        // A new multiple-choice picker restores its checks from JOIN_LIST: u3 and u4 are checked,
        // while u2 and u5 are not.
        ContactActivity again = contacts(1);
        assertFalse(checked(again, "u2") || checked(again, "u5"));
        assertTrue(checked(again, "u3") && checked(again, "u4"));
    }
}
