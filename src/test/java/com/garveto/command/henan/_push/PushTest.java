/*
 * Sends the app the broadcasts its push client would send and checks what the app starts in reply.
 * An opened notification carrying a task id must open that task's detail screen, while a custom
 * message must only be logged. The signed-in main screen must store a push alias, which a lost
 * session removes. A clicked IM push must lead to the conversation screen. The push helper pops
 * the next activity started on the application, so each call consumes at most one started intent.
 */
package com.garveto.command.henan._push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.garveto.command.henan.Host;
import com.garveto.command.henan.R;
import com.garveto.command.henan._activity._login.LoginActivity;
import com.garveto.command.henan._activity._main.MainActivity;
import com.garveto.command.henan._activity._message.ConversationActivity;
import com.garveto.command.henan._activity._task._detail.TaskDetailActivity;
import com.wrq.library.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import cn.jpush.android.api.JPushInterface;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/** Push notifications, custom messages, the alias, the push service and the IM push receiver. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * All broadcasts and started activities are read from this one application object.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Broadcasts a push as the push client does and answers the activity it started, if any. */
    private Intent push(String action, String extras) {
        // Every push carries the same message text, which the custom-message check then searches
        // the log for.
        app.sendBroadcast(new Intent(action).putExtra(JPushInterface.EXTRA_EXTRA, extras).putExtra(JPushInterface.EXTRA_MESSAGE, "内容"));
        Host.await(() -> true);
        // Pops rather than peeks, so a later call never sees this push's intent; null means
        // nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openedNotificationOpensItsTaskAndCustomMessagesAreOnlyLogged() {
        Host.backend();
        Host.signIn("13800000003", "123456");
        Intent open = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"taskId\":\"T020\",\"title\":\"新任务\"}");
        assertEquals(TaskDetailActivity.class.getName(), open.getComponent().getClassName());
        // Building the detail screen from the pushed intent itself shows that the task id travels
        // in it; the title is waited for because it may arrive after setup.
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, open).setup().get();
        TextView title = detail.findViewById(R.id.tv_task_title);
        assertTrue(Host.await(() -> "全省夏粮收购有序推进".equals(title.getText().toString())));

        // Cleared first, so only log lines from this message are searched.
        ShadowLog.clear();
        // A custom message must start nothing and only write a log line that begins with onMessage
        // and holds the message text.
        assertNull(push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"taskId\":\"T020\"}"));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("onMessage") && l.msg.contains("内容")));
    }

    @Test
    public void extrasParseTakesTheTaskIdWhateverElseTheyCarry() {
        // The task id is found among unrelated keys; a numeric id must come back as the string
        // "20", so it is read as text whatever its JSON type.
        assertEquals("T007", push(JPushInterface.ACTION_NOTIFICATION_OPENED,
                "{\"subtitle\":\"s\",\"type\":3,\"taskId\":\"T007\"}").getStringExtra("taskId"));
        assertEquals("20", push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"taskId\":20}").getStringExtra("taskId"));
    }

    @Test
    public void aliasIsSetOnTheMainScreenAndDeletedWhenTheSessionIsGone() {
        Host.backend();
        Host.signIn("13800000001", "123456");
        assertEquals("jp-u1", app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
        // Clearing the stored user id ends the session; a fresh main screen must then send the
        // user to login and remove the alias key entirely, not just blank it.
        SpUtil.put("USER_ID", null);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // peek, unlike get, leaves the intent for the next line to read.
        assertTrue(Host.await(() -> shadowOf(again).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertFalse(app.getSharedPreferences("jpush", Context.MODE_PRIVATE).contains("alias"));
    }

    @Test
    public void pushServiceIsDeclaredAndAnImClickTheAppLeavesOpensTheChat() throws Exception {
        // getServiceInfo throws NameNotFoundException when the manifest lacks the service, which
        // is why the method declares throws Exception.
        assertNotNull(app.getPackageManager().getServiceInfo(new ComponentName(app, PushService.class), 0));
        PushNotificationMessage message = new PushNotificationMessage();
        message.targetId = "u2";
        // No app screen is open here, so whatever opens the chat has to start it from the
        // application context.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE_CLICKED).putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
        Host.await(() -> true);
        Intent chat = shadowOf(app).getNextStartedActivity();
        // The intent may be implicit, so it is resolved through the package manager, and the
        // matching activity's class name is compared.
        assertEquals(ConversationActivity.class.getName(), app.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
    }
}
