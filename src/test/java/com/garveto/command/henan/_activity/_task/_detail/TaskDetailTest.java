package com.garveto.command.henan._activity._task._detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garveto.command.henan.Host;
import com.garveto.command.henan.JsonRequestBody;
import com.garveto.command.henan.R;
import com.garveto.command.henan._activity._upload._edit.EditorActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wrq.library.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import cn.jzvd.JzvdStd;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** J11-J14, J23: the task detail, its pages and the action of each status, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailTest {
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private final List<Object> posted = new ArrayList<>();
    private final List<Activity> opened = new ArrayList<>();

    @Subscribe
    public void onEvent(Object event) {
        posted.add(event);
    }

    @Before
    public void setUp() {
        Host.backend();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        for (Activity a : opened) if (EventBus.getDefault().isRegistered(a)) EventBus.getDefault().unregister(a);
    }

    private TaskDetailActivity open(Activity from, String taskId) {
        TaskDetailActivity.start2(from, taskId);
        TaskDetailActivity a = (TaskDetailActivity) Host.follow(from);
        opened.add(a);
        assertTrue(Host.await(() -> a.rlDetail.getVisibility() == View.VISIBLE && !a.isFinishing()));
        return a;
    }

    private TaskDetailActivity unknownTask() {
        TaskDetailActivity a = Robolectric.buildActivity(TaskDetailActivity.class, new Intent().putExtra("taskId", "T999")).setup().get();
        opened.add(a);
        assertTrue(Host.await(() -> "任务不存在".equals(ShadowToast.getTextOfLatestToast())));
        return a;
    }

    private static void show(TaskDetailActivity a, int status, boolean show, String tv) {
        a.showTaskDetail(new Gson().fromJson("{taskId:'T999',taskStatus:" + status + ",show:" + show + ",video_manuscript:'',"
                + "paper_manuscript:'',new_media_manuscript:'',files:[],concertUserNames:[],suggest:[],program:{tv:'" + tv
                + "',internet:''}}", TaskDetail.class));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the header offers (the action button or the status label) and the progress step. */
    private static String header(TaskDetailActivity a) {
        boolean button = a.tvOperation.getVisibility() == View.VISIBLE;
        assertTrue(button != (a.tvStatus.getVisibility() == View.VISIBLE));
        return (button ? "button " + a.tvOperation.getText() : "label " + a.tvStatus.getText()) + " " + a.progress.getProgress();
    }

    /** The shown texts under a view, lists laid out first so that their rows are bound. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 4000);
        }
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    private static String html(Fragment page, int webView) {
        return shadowOf((WebView) page.getView().findViewById(webView)).getLastLoadDataWithBaseURL().data;
    }

    private static Dialog review(TaskDetailActivity a, int input, int button, String opinion) {
        a.tvOperation.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(input)).setText(opinion);
        dialog.findViewById(button).performClick();
        return dialog;
    }

    private static JsonObject serverTask(String taskId) throws Exception {
        LinkedHashMap<String, Object> body = new LinkedHashMap<>();
        body.put("taskId", taskId);
        Request request = new Request.Builder().url(Host.backend().baseUrl() + "getTaskDetail").post(JsonRequestBody.buildRequestBody(body)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    private static void fix(double latitude, double longitude, String district, String street) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("河南省");
        address.setLocality("郑州市");
        address.setSubLocality(district);
        address.setThoroughfare(street);
        Addresses.found = Collections.singletonList(address);
    }

    /** The platform geocoder's answer for the tests' fixes. */
    @Implements(Geocoder.class)
    public static class Addresses {
        static List<Address> found;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return found;
        }
    }

    @Test
    public void detailShowsTheTaskInItsSixPages() {
        TaskDetailActivity a = open(Host.signIn("13800000001", "123456"), "T020");
        assertEquals("全省夏粮收购有序推进 张伟 2024-05-12 08:30:00", a.tvTaskTitle.getText() + " " + a.tvName.getText() + " " + a.tvDate.getText());
        assertEquals("label 已完成 5", header(a));
        List<String> tabs = new ArrayList<>();
        for (PageCategory category : a.categoryAdapter.getData()) tabs.add(category.getPageName());
        assertEquals(Arrays.asList("任务详情", "电视文稿", "报纸文稿", "新媒体文稿", "回传素材", "成片审看"), tabs);
        assertTrue(texts(a.detailsFragment.getView()).containsAll(Arrays.asList("全省夏粮收购有序推进", "李娜", "张伟", "新闻中心", "部门约稿", "郑州市中原区")));
        assertTrue(html(a.tvFragment, R.id.web_view).contains("【电视稿】"));
        assertTrue(html(a.paperFragment, R.id.web_view).contains("【报纸稿】"));
        assertTrue(html(a.mediaFragment, R.id.webview).contains("【新媒体】"));
        for (Fragment page : new Fragment[]{a.tvFragment, a.paperFragment, a.mediaFragment}) {
            List<String> rows = texts(page.getView());
            assertTrue(rows.containsAll(Arrays.asList("王强", "审核意见：同意", "陈静", "审核意见：同意播发", "审核状态：三审中 至 已完成")));
            assertFalse(rows.contains("编辑文稿"));
        }
        RecyclerView files = a.uploadFragment.getView().findViewById(R.id.recycler_view);
        assertEquals(3, files.getAdapter().getItemCount());
        assertFalse(texts(a.uploadFragment.getView()).contains("暂无素材"));
    }

    @Test
    public void claimMovesTheTaskToSignIn() {
        Activity main = Host.signIn("13800000002", "123456");
        TaskDetailActivity a = open(main, "T022"), other = open(main, "T022");
        assertEquals("button 认领 1", header(a));
        assertTrue(texts(a.tvFragment.getView()).contains("暂无电视文稿"));
        assertTrue(texts(a.uploadFragment.getView()).contains("暂无素材"));
        Fragment details = a.detailsFragment;
        a.tvOperation.performClick();
        assertTrue(Host.await(() -> header(a).equals("button 签到 2")));
        assertSame(details, a.detailsFragment);
        assertTrue(posted.contains("FRESH"));
        assertEquals("button 认领 1", header(other));
        EventBus.getDefault().post("DETAIL_FRESH");
        assertTrue(Host.await(() -> header(other).equals("button 签到 2")));
    }

    @Test
    @Config(shadows = Addresses.class)
    public void signInAtTheLocationReportsItsAddress() throws Exception {
        TaskDetailActivity a = open(Host.signIn("13800000001", "123456"), "T013");
        assertEquals("button 签到 2", header(a));
        a.tvOperation.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(Arrays.asList(LOCATION), Arrays.asList(asked.requestedPermissions));
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("请开启定位权限~", ShadowToast.getTextOfLatestToast());

        fix(34.7466, 113.6253, "中原区", "建设西路");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        Host.await(() -> true);
        a.tvOperation.performClick();
        assertTrue(Host.await(() -> ShadowDialog.getLatestDialog() instanceof com.garveto.command.henan._activity._task.TaskDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(R.id.tv_message);
        assertEquals("河南省郑州市中原区建设西路", message.getText().toString());
        fix(34.7579, 113.6654, "金水区", "花园路");
        dialog.findViewById(R.id.tv_relocate).performClick();
        assertTrue(Host.await(() -> message.getText().toString().equals("河南省郑州市金水区花园路")));
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        a.tvOperation.performClick();
        assertTrue(Host.await(dialog::isShowing));
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(Host.await(() -> header(a).equals("button 报片 3")));
        assertFalse(dialog.isShowing());
        JsonObject task = serverTask("T013");
        assertEquals("河南省郑州市金水区花园路 34.7579 113.6654", task.get("address").getAsString() + " " + task.get("latitude") + " " + task.get("longitude"));
    }

    @Test
    public void reviewsStoreTheOpinionAndMoveTheTask() {
        Activity main = Host.signIn("13800000006", "123456");
        TaskDetailActivity first = open(main, "T017");
        assertEquals("button 一审 4", header(first));
        Fragment[] manuscripts = {first.tvFragment, first.paperFragment, first.mediaFragment};
        for (int type = 1; type <= 3; type++) {
            assertTrue(texts(manuscripts[type - 1].getView()).contains("编辑文稿"));
            manuscripts[type - 1].getView().findViewById(R.id.btn_edit).performClick();
            Intent editor = shadowOf(first).getNextStartedActivity();
            assertEquals(EditorActivity.class.getName() + " " + type, editor.getComponent().getClassName() + " " + editor.getIntExtra("type", 0));
        }
        Dialog dialog = review(first, R.id.et_first_review, R.id.tv_first_review_1, "同意送二审");
        assertTrue(Host.await(() -> header(first).equals("button 二审 4")));
        assertFalse(dialog.isShowing());
        assertTrue(texts(first.tvFragment.getView()).containsAll(Arrays.asList("刘洋", "审核意见：同意送二审", "审核状态：一审中 至 二审中")));

        TaskDetailActivity second = open(main, "T018");
        review(second, R.id.et_second_review, R.id.tv_second_review_0, "请补充采访");
        assertTrue(Host.await(() -> header(second).equals("button 一审 4")));
        assertTrue(texts(second.paperFragment.getView()).contains("审核状态：二审中 至 一审中"));

        TaskDetailActivity third = open(main, "T019");
        review(third, R.id.et_third_review, R.id.tv_third_review_1, "同意播发");
        assertTrue(Host.await(() -> header(third).equals("label 已完成 5")));
        assertTrue(texts(third.mediaFragment.getView()).contains("审核状态：三审中 至 已完成"));
    }

    @Test
    public void finishedPieceReviewShowsTheTvAndInternetPieces() {
        TaskDetailActivity a = open(Host.signIn("13800000001", "123456"), "T020");
        View watch = a.watchFragment.getView();
        RadioButton tv = watch.findViewById(R.id.rb_tv), internet = watch.findViewById(R.id.rb_internet);
        ViewPager pager = watch.findViewById(R.id.view_pager);
        JzvdStd player = watch.findViewById(R.id.video_player);
        assertTrue(tv.isChecked() && pager.getCurrentItem() == 0);
        assertEquals("", player.jzDataSource.getCurrentUrl());
        assertTrue(html(a.watchFragment, R.id.web_view).contains("麦浪翻滚"));
        internet.performClick();
        assertTrue(!tv.isChecked() && pager.getCurrentItem() == 1);
        pager.setCurrentItem(0);
        assertTrue(tv.isChecked() && !internet.isChecked());

        show(a, 4, true, "http://127.0.0.1/program.mp4");
        assertEquals("http://127.0.0.1/program.mp4", player.jzDataSource.getCurrentUrl());
        assertTrue(texts(watch).contains("暂无成片"));
    }

    @Test
    public void statusMapsToItsButtonLabelAndProgress() {
        TaskDetailActivity a = unknownTask();
        assertEquals(View.GONE, a.rlDetail.getVisibility());
        List<String> shown = new ArrayList<>();
        for (int status = 0; status <= 7; status++) {
            show(a, status, true, "");
            String button = header(a);
            show(a, status, false, "");
            shown.add(button + " / " + header(a));
        }
        assertEquals(Arrays.asList("button 认领 1 / label 待认领 1", "button 签到 2 / label 待签到 2", "button 报片 3 / label 待报片 3",
                "button 审核 4 / label 待审核 4", "button 完成 5 / label 已完成 5", "button 一审 4 / label 待审核 4",
                "button 二审 4 / label 待审核 4", "button 三审 4 / label 待审核 4"), shown);
        show(a, 9, true, "");
        assertEquals("label 待审核 4", header(a));
    }

    @Test
    public void reviewButtonsSendTheirDecisionTypes() throws Exception {
        TaskDetailActivity a = unknownTask();
        List<String> sent = new ArrayList<>();
        Field presenter = BaseActivity.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        presenter.set(a, new TaskDetailPresenterImpl() {
            public void reviewSuggestion(String taskId, String suggestion, int type) { sent.add("reviewSuggestion " + type); }
            public void addSuggestion(String taskId, String suggestion, int type) { sent.add("addSuggestion " + type); }
            public void updateSuggestion(String taskId, String suggestion, int type) { sent.add("updateSuggestion " + type); }
        });
        List<String> decisions = new ArrayList<>();
        int[][] dialogs = {{5, R.id.et_first_review}, {6, R.id.et_second_review}, {7, R.id.et_third_review}};
        for (int[] dialog : dialogs) {
            show(a, dialog[0], true, "");
            a.tvOperation.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            EditText input = ShadowDialog.getLatestDialog().findViewById(dialog[1]);
            ViewGroup buttons = (ViewGroup) ((ViewGroup) input.getParent()).getChildAt(2);
            for (int i = 0; i < buttons.getChildCount(); i++) {
                TextView button = (TextView) buttons.getChildAt(i);
                input.setText("");
                button.performClick();
                assertEquals("请输入审核意见", ShadowToast.getTextOfLatestToast());
                assertTrue(sent.isEmpty());
                input.setText("意见");
                button.performClick();
                decisions.add(button.getText() + " " + sent.remove(0));
            }
        }
        assertEquals(Arrays.asList("驳回 reviewSuggestion 0", "通过 reviewSuggestion 1",
                "退回一审 addSuggestion 0", "驳回 addSuggestion 2", "完成 addSuggestion 3", "通过 addSuggestion 1",
                "退回一审 updateSuggestion 3", "退回二审 updateSuggestion 0", "驳回 updateSuggestion 2", "通过 updateSuggestion 1"), decisions);
    }

    @Test
    public void tabsAndPagesStayInStep() {
        TaskDetailActivity a = open(Host.signIn("13800000001", "123456"), "T020");
        System.out.println("DBG " + a.rvDetail.getWidth() + " " + a.rvDetail.getChildCount()+ " " + ((LinearLayoutManager) a.rvDetail.getLayoutManager()).findLastCompletelyVisibleItemPosition());
        a.rvDetail.getChildAt(3).performClick();
        assertEquals(3, a.viewPager.getCurrentItem());
        a.viewPager.setCurrentItem(5);
        System.out.println("DBG " + a.rvDetail.getWidth() + " " + a.rvDetail.getChildCount()+ " " + ((LinearLayoutManager) a.rvDetail.getLayoutManager()).findLastCompletelyVisibleItemPosition());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        System.out.println("DBG " + a.rvDetail.getWidth() + " " + a.rvDetail.getChildCount()+ " " + ((LinearLayoutManager) a.rvDetail.getLayoutManager()).findLastCompletelyVisibleItemPosition());
        List<Boolean> checked = new ArrayList<>();
        for (int i = 0; i < a.rvDetail.getChildCount(); i++) checked.add(((CheckedTextView) a.rvDetail.getChildAt(i)).isChecked());
        assertEquals(Arrays.asList(false, false, false, false, false, true), checked);
        assertEquals(5, ((LinearLayoutManager) a.rvDetail.getLayoutManager()).findLastCompletelyVisibleItemPosition());
    }
}
