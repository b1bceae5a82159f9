/*
 * Drives the task detail screen through Robolectric against Host.backend(). It checks how a task
 * loads into its header and six pages, how each status maps to an action button or a status label
 * and a progress step, and what claiming, signing in and the three reviews send and show
 * afterwards. Each test signs in through Host or opens the screen bare, waits with Host.await for
 * the asynchronous load, then reads views through the activity's fields. The instance listens on
 * the default EventBus, so a test can check what the screen broadcast. Helpers inject task JSON,
 * flatten visible texts, and set a GPS fix and the geocoder's answer.
 */
package com.garveto.command.henan._activity._task._detail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.*;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garveto.command.henan.Host;
import com.garveto.command.henan.JsonRequestBody;
import com.garveto.command.henan.R;
import com.garveto.command.henan._activity._task.TaskDialog;
import com.garveto.command.henan._activity._upload._edit.EditorActivity;
import com.google.gson.*;
import com.wrq.library.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;

import cn.jzvd.JzvdStd;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The task detail, its pages and the action of each status, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailTest {
    /**
     * Both location permissions, in the order the sign-in tap is expected to request them;
     * assertArrayEquals compares them in order.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Every event delivered to this instance, in posting order; onEvent fills it, and
     * claimMovesTheTaskToSignIn reads it.
     */
    private final List<Object> posted = new ArrayList<>();

    /**
     * Subscribing to Object makes any type posted on the default bus land here, plain strings
     * included.
     */
    @Subscribe
    public void onEvent(Object event) {
        posted.add(event);
    }

    @Before
    public void setUp() {
        // Runs before any screen is built in every test; the instance is then registered so that
        // onEvent receives posts.
        Host.backend();
        EventBus.getDefault().register(this);
    }

    /** The detail screen that the given one opens (or, given none, the screen alone) once its task has loaded or failed. */
    private TaskDetailActivity open(Activity from, String taskId) {
        // Without a caller, the intent is built by hand with only the taskId extra. With a caller,
        // start is exercised and the intent it launched is reused, so both paths must carry the
        // same extra.
        Intent intent = new Intent().putExtra("taskId", taskId);
        if (from != null) {
            TaskDetailActivity.start(from, taskId);
            intent = shadowOf(from).getNextStartedActivity();
        }
        // setup() takes the activity through create, start and resume. The await ends when
        // rlDetail is visible after a successful load, or when any toast has appeared after a
        // failed one, as with T999.
        TaskDetailActivity a = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
        assertTrue(Host.await(() -> a.rlDetail.getVisibility() == View.VISIBLE || ShadowToast.getTextOfLatestToast() != null));
        return a;
    }

    /**
     * Appends the single digit to a fixed prefix to form the login, uses the shared password, and
     * returns the activity Host lands on.
     */
    private static Activity signIn(int user) {
        return Host.signIn("1380000000" + user, "123456");
    }

    private static void show(TaskDetailActivity a, int status, boolean show, String tv) {
        // Binds a hand-built TaskDetail with the given status, show flag and tv program URL, and
        // with empty manuscripts and lists, without going to the network. Gson's fromJson accepts
        // the unquoted keys and single quotes. Idling the main looper then runs whatever the
        // binding posted.
        a.showTaskDetail(new Gson().fromJson("{taskId:'T999',taskStatus:" + status + ",show:" + show + ",video_manuscript:'',paper_manuscript:'',"
                + "new_media_manuscript:'',files:[],concertUserNames:[],suggest:[],program:{tv:'" + tv + "',internet:''}}", TaskDetail.class));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The action button or the status label (exactly one is shown) and the progress step. */
    private static String header(TaskDetailActivity a) {
        boolean button = a.tvOperation.getVisibility() == View.VISIBLE;
        // Exactly one of tvOperation and tvStatus must be visible; this fails if both or neither
        // are. The result is the button text, or the label in parentheses, followed by the step,
        // e.g. "认领 1" against "(待认领) 1".
        assertNotEquals(button, a.tvStatus.getVisibility() == View.VISIBLE);
        return (button ? a.tvOperation.getText() : "(" + a.tvStatus.getText() + ")") + " " + a.progress.getProgress();
    }

    /** The shown texts under a view; lists are laid out first so that their rows are bound. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof RecyclerView) {
            // A RecyclerView only creates and binds rows during layout, so it is measured and laid
            // out at 2000 px square first; without this its child list would be empty.
            int size = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY);
            view.measure(size, size);
            view.layout(0, 0, 2000, 2000);
        }
        // A hidden view contributes nothing, and neither does its subtree. Results come
        // depth-first in view order, with a parent's text before its children's.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    private static String html(Fragment page, int webView) {
        // Returns the data last passed to loadDataWithBaseURL. The id is a parameter because the
        // media page uses R.id.webview, not R.id.web_view. If nothing was loaded this throws
        // NullPointerException.
        return shadowOf((WebView) page.getView().findViewById(webView)).getLastLoadDataWithBaseURL().data;
    }

    private static Dialog review(TaskDetailActivity a, int input, int button, String opinion) {
        // Taps the operation button, fills the opinion box in the newest dialog and taps the
        // chosen decision. The dialog is returned so the caller can check that it closed.
        a.tvOperation.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(input)).setText(opinion);
        dialog.findViewById(button).performClick();
        return dialog;
    }

    private static void fix(double latitude, double longitude, String district) {
        // Sets both inputs a sign-in reads: the last known gps fix on the shadowed
        // LocationManager, and the address the Addresses shadow returns for any coordinates. A
        // second call replaces both, which is how the relocate step sees a new district.
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLastKnownLocation("gps", location);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("河南省");
        address.setLocality("郑州市");
        address.setSubLocality(district);
        Addresses.found = Collections.singletonList(address);
    }

    /** The platform geocoder, answering the address set by fix. */
    @Implements(Geocoder.class)
    public static class Addresses {
        /**
         * Static so that fix can set it without an instance; it is null until fix runs.
         */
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
        // T020 is finished, so the header shows the label with step 5.
        TaskDetailActivity a = open(signIn(1), "T020");
        assertEquals("全省夏粮收购有序推进 张伟 2024-05-12 08:30:00", a.tvTaskTitle.getText() + " " + a.tvName.getText() + " " + a.tvDate.getText());
        assertEquals("(已完成) 5", header(a));
        // The strip lists the six page titles in order, which also pins the page count.
        assertEquals(Arrays.asList("任务详情", "电视文稿", "报纸文稿", "新媒体文稿", "回传素材", "成片审看"), texts(a.rvDetail));
        assertTrue(texts(a.detailsFragment.getView()).containsAll(Arrays.asList("全省夏粮收购有序推进", "李娜", "张伟", "新闻中心", "部门约稿", "郑州市中原区")));
        assertTrue(html(a.tvFragment, R.id.web_view).contains("【电视稿】") && html(a.paperFragment, R.id.web_view).contains("【报纸稿】")
                && html(a.mediaFragment, R.id.webview).contains("【新媒体】"));
        // For this finished task, each manuscript page shows the same review history, and none
        // offers 编辑文稿.
        for (Fragment page : new Fragment[]{a.tvFragment, a.paperFragment, a.mediaFragment}) {
            List<String> rows = texts(page.getView());
            assertTrue(rows.containsAll(Arrays.asList("王强", "审核意见：同意", "陈静", "审核意见：同意播发", "审核状态：三审中 至 已完成")));
            assertFalse(rows.contains("编辑文稿"));
        }
        // Three materials are bound on the upload page, so its empty placeholder must be absent.
        assertEquals(3, ((RecyclerView) a.uploadFragment.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertFalse(texts(a.uploadFragment.getView()).contains("暂无素材"));
    }

    @Test
    public void claimMovesTheTaskToSignIn() {
        Activity main = signIn(2);
        // Two screens on one task: the one that acts updates itself, and the other changes only
        // after a DETAIL_FRESH event.
        TaskDetailActivity a = open(main, "T022"), other = open(main, "T022");
        assertEquals("认领 1", header(a));
        assertTrue(texts(a.tvFragment.getView()).contains("暂无电视文稿") && texts(a.uploadFragment.getView()).contains("暂无素材"));
        Fragment details = a.detailsFragment;
        a.tvOperation.performClick();
        assertTrue(Host.await(() -> header(a).equals("签到 2")));
        // The same fragment instance after the claim, so the reload rebinds the existing pages
        // instead of replacing them.
        assertSame(details, a.detailsFragment);
        assertTrue(posted.contains("FRESH"));
        // The second screen stays at 认领 until DETAIL_FRESH is posted by hand.
        assertEquals("认领 1", header(other));
        EventBus.getDefault().post("DETAIL_FRESH");
        assertTrue(Host.await(() -> header(other).equals("签到 2")));
    }

    @Test
    @Config(shadows = Addresses.class)
    public void signInAtTheLocationReportsItsAddress() throws Exception {
        TaskDetailActivity a = open(signIn(1), "T013");
        assertEquals("签到 2", header(a));
        a.tvOperation.performClick();
        // The first tap only requests both location permissions. Answering -1 (PERMISSION_DENIED)
        // for both must produce the permission toast and nothing else.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(LOCATION, asked.requestedPermissions);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1});
        assertEquals("请开启定位权限~", ShadowToast.getTextOfLatestToast());

        fix(34.7466, 113.6253, "中原区");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        Host.await(() -> true);
        a.tvOperation.performClick();
        // With permission granted and a fix set, the tap opens a TaskDialog. Its message joins
        // admin area, locality and sub-locality.
        assertTrue(Host.await(() -> ShadowDialog.getLatestDialog() instanceof TaskDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(R.id.tv_message);
        assertEquals("河南省郑州市中原区", message.getText().toString());
        fix(34.7579, 113.6654, "金水区");
        // Relocate reads the fix and geocodes again, so changing the fix updates the message in
        // place.
        dialog.findViewById(R.id.tv_relocate).performClick();
        assertTrue(Host.await(() -> message.getText().toString().equals("河南省郑州市金水区")));
        // Cancel closes the dialog without signing in; the next tap shows that same dialog object
        // again.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        a.tvOperation.performClick();
        assertTrue(Host.await(dialog::isShowing));
        // Confirm signs in, closes the dialog and moves the task to 报片 at step 3.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(Host.await(() -> header(a).equals("报片 3")));
        assertFalse(dialog.isShowing());
        // Reads the task back with a plain OkHttp POST to getTaskDetail. The stored address and
        // coordinates must be those of the second fix, not the first.
        LinkedHashMap<String, Object> body = new LinkedHashMap<>();
        body.put("taskId", "T013");
        Request request = new Request.Builder().url(Host.backend().baseUrl() + "getTaskDetail").post(JsonRequestBody.buildRequestBody(body)).build();
        JsonObject task = JsonParser.parseString(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject().getAsJsonObject("data");
        assertEquals("河南省郑州市金水区 34.7579 113.6654", task.get("address").getAsString() + " " + task.get("latitude") + " " + task.get("longitude"));
    }

    @Test
    public void reviewsStoreTheOpinionAndMoveTheTask() {
        // User 6 reviews; T017, T018 and T019 wait at the first, second and third review.
        Activity main = signIn(6);
        TaskDetailActivity first = open(main, "T017");
        assertEquals("一审 4", header(first));
        Fragment[] manuscripts = {first.tvFragment, first.paperFragment, first.mediaFragment};
        // The edit button on each manuscript page opens EditorActivity with type 1, 2 or 3, for
        // the tv, paper and media pages in that order.
        for (int type = 1; type <= 3; type++) {
            assertTrue(texts(manuscripts[type - 1].getView()).contains("编辑文稿"));
            manuscripts[type - 1].getView().findViewById(R.id.btn_edit).performClick();
            Intent editor = shadowOf(first).getNextStartedActivity();
            assertEquals(EditorActivity.class.getName() + " " + type, editor.getComponent().getClassName() + " " + editor.getIntExtra("type", 0));
        }
        // Passing the first review moves T017 to the second, closes the dialog, and adds the new
        // history row to the tv page.
        Dialog dialog = review(first, R.id.et_first_review, R.id.tv_first_review_1, "同意送二审");
        assertTrue(Host.await(() -> header(first).equals("二审 4")));
        assertFalse(dialog.isShowing());
        assertTrue(texts(first.tvFragment.getView()).containsAll(Arrays.asList("刘洋", "审核意见：同意送二审", "审核状态：一审中 至 二审中")));

        TaskDetailActivity second = open(main, "T018");
        // Sending T018 back from the second review returns it to the first.
        review(second, R.id.et_second_review, R.id.tv_second_review_0, "请补充采访");
        assertTrue(Host.await(() -> header(second).equals("一审 4")));
        assertTrue(texts(second.paperFragment.getView()).contains("审核状态：二审中 至 一审中"));

        TaskDetailActivity third = open(main, "T019");
        // Passing the third review finishes T019, so the button gives way to the finished label.
        review(third, R.id.et_third_review, R.id.tv_third_review_1, "同意播发");
        assertTrue(Host.await(() -> header(third).equals("(已完成) 5")));
        assertTrue(texts(third.mediaFragment.getView()).contains("审核状态：三审中 至 已完成"));
    }

    @Test
    public void finishedPieceReviewShowsTheTvAndInternetPieces() {
        TaskDetailActivity a = open(signIn(1), "T020");
        View watch = a.watchFragment.getView();
        RadioButton tv = watch.findViewById(R.id.rb_tv), internet = watch.findViewById(R.id.rb_internet);
        ViewPager pager = watch.findViewById(R.id.view_pager);
        JzvdStd player = watch.findViewById(R.id.video_player);
        // The page opens with the tv radio checked, the pager on page 0 and an empty player URL.
        assertTrue(tv.isChecked() && pager.getCurrentItem() == 0);
        assertEquals("", player.jzDataSource.getCurrentUrl());
        assertTrue(html(a.watchFragment, R.id.web_view).contains("麦浪翻滚"));
        // The radio buttons and the pager stay in step both ways: tapping internet moves to page
        // 1, and paging back re-checks tv.
        internet.performClick();
        assertTrue(!tv.isChecked() && pager.getCurrentItem() == 1);
        pager.setCurrentItem(0);
        assertTrue(tv.isChecked() && !internet.isChecked());

        // Rebinding with a tv program URL loads it into the player, and 暂无成片 is still among the
        // page texts.
        show(a, 4, true, "http://127.0.0.1/program.mp4");
        assertEquals("http://127.0.0.1/program.mp4", player.jzDataSource.getCurrentUrl());
        assertTrue(texts(watch).contains("暂无成片"));
    }

    @Test
    public void statusMapsToItsButtonLabelAndProgress() {
        // T999 does not exist, so the screen only toasts 任务不存在 and keeps rlDetail hidden; show
        // then drives the binding directly.
        TaskDetailActivity a = open(null, "T999");
        assertEquals("任务不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.rlDetail.getVisibility());
        List<String> shown = new ArrayList<>();
        // For each status from 0 to 7, show=true gives the action button and show=false gives the
        // label, and the step is the same both ways. Status 5, for example, gives "一审 4" and
        // "(待审核) 4".
        for (int status = 0; status <= 7; status++) {
            show(a, status, true, "");
            String button = header(a);
            show(a, status, false, "");
            shown.add(button + " / " + header(a));
        }
        assertEquals(Arrays.asList("认领 1 / (待认领) 1", "签到 2 / (待签到) 2", "报片 3 / (待报片) 3",
                "审核 4 / (待审核) 4", "完成 5 / (已完成) 5", "一审 4 / (待审核) 4",
                "二审 4 / (待审核) 4", "三审 4 / (待审核) 4"), shown);
        // Status 9 is not among those listed, and it yields the 待审核 label at step 4 even with show
        // set to true.
        show(a, 9, true, "");
        assertEquals("(待审核) 4", header(a));
    }

    @Test
    public void reviewButtonsSendTheirDecisionTypes() throws Exception {
        TaskDetailActivity a = open(null, "T999");
        List<String> sent = new ArrayList<>();
        // Swaps BaseActivity's private presenter, by reflection, for one that records each call
        // and its type without sending anything.
        Field presenter = BaseActivity.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        presenter.set(a, new TaskDetailPresenterImpl() {
            public void reviewSuggestion(String taskId, String suggestion, int type) { sent.add("reviewSuggestion " + type); }
            public void addSuggestion(String taskId, String suggestion, int type) { sent.add("addSuggestion " + type); }
            public void updateSuggestion(String taskId, String suggestion, int type) { sent.add("updateSuggestion " + type); }
        });
        List<String> decisions = new ArrayList<>();
        // Statuses 5, 6 and 7 open the first, second and third review dialogs; each pair holds the
        // status and that dialog's opinion box.
        for (int[] dialog : new int[][]{{5, R.id.et_first_review}, {6, R.id.et_second_review}, {7, R.id.et_third_review}}) {
            show(a, dialog[0], true, "");
            a.tvOperation.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            EditText input = ShadowDialog.getLatestDialog().findViewById(dialog[1]);
            // The decision buttons are the third child of the opinion box's parent, so this
            // depends on that layout order.
            ViewGroup buttons = (ViewGroup) ((ViewGroup) input.getParent()).getChildAt(2);
            for (int i = 0; i < buttons.getChildCount(); i++) {
                TextView button = (TextView) buttons.getChildAt(i);
                // With an empty opinion, every button only shows the 请输入审核意见 toast and records no
                // call.
                input.setText("");
                button.performClick();
                assertTrue(sent.isEmpty() && "请输入审核意见".equals(ShadowToast.getTextOfLatestToast()));
                input.setText("意见");
                button.performClick();
                decisions.add(button.getText() + " " + sent.remove(0));
            }
        }
        // The first review calls reviewSuggestion, the second addSuggestion and the third
        // updateSuggestion. The type depends on the button and the stage: 退回一审 sends 0 at the
        // second review but 3 at the third.
        assertEquals(Arrays.asList("驳回 reviewSuggestion 0", "通过 reviewSuggestion 1",
                "退回一审 addSuggestion 0", "驳回 addSuggestion 2", "完成 addSuggestion 3", "通过 addSuggestion 1",
                "退回一审 updateSuggestion 3", "退回二审 updateSuggestion 0", "驳回 updateSuggestion 2", "通过 updateSuggestion 1"), decisions);
    }

    /**
     * Adapter positions of the checked rows. Only rows attached as children are seen, so a tab
     * scrolled out of view never appears.
     */
    private static List<Integer> checkedTabs(RecyclerView strip) {
        List<Integer> checked = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++)
            if (((CheckedTextView) strip.getChildAt(i)).isChecked()) checked.add(strip.getChildAdapterPosition(strip.getChildAt(i)));
        return checked;
    }

    /**
     * At 120dp wide, fewer than three tabs fit, so selecting a far page must also scroll the
     * strip.
     */
    @Test
    @Config(qualifiers = "w120dp")
    public void tabsAndPagesStayInStep() {
        TaskDetailActivity a = open(null, "T020");
        LinearLayoutManager strip = (LinearLayoutManager) a.rvDetail.getLayoutManager();
        assertEquals(Arrays.asList(0), checkedTabs(a.rvDetail));
        assertTrue(strip.findLastCompletelyVisibleItemPosition() < 3);
        // Tapping a tab selects its page and moves the check to it.
        strip.findViewByPosition(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, a.viewPager.getCurrentItem());
        assertEquals(Arrays.asList(1), checkedTabs(a.rvDetail));
        // Paging to 5 moves the check and brings tab 5 fully into view. The two seconds of idling
        // let posted and timed main-thread work run first.
        a.viewPager.setCurrentItem(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList(5), checkedTabs(a.rvDetail));
        assertEquals(5, strip.findLastCompletelyVisibleItemPosition());
    }
}
