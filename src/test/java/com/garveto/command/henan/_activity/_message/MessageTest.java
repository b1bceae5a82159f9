/*
 * Tests the messaging features after Host.signIn. From the message screen, the contact picker is
 * opened with flag 2. Picking oneself is refused, while picking another user opens a private chat
 * resolved from the manifest. Other tests check that the IM client connects on the main screen,
 * fills the current user asynchronously, registers a single extension, and records its connection
 * state in SpUtil.
 */
package com.garveto.command.henan._activity._message;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garveto.command.henan.Host;
import com.garveto.command.henan.R;
import com.garveto.command.henan._activity._main.MainActivity;
import com.garveto.command.henan._activity._task._contact.ContactActivity;
import com.wrq.library.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.ConnectionStatusListener;

/** Messages, the friend picker, the private chat and the IM client's session. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Before
    public void setUp() {
        Host.backend();
    }

    /** Lays the rows out, ticks the named friend's row and confirms. */
    private void pick(ContactActivity contacts, String name) {
        // A RecyclerView creates its row views only during layout, so the test measures and lays
        // out the list before looking for rows.
        RecyclerView list = contacts.findViewById(R.id.recyclerView);
        // The 20000 px height is tall enough for every row to be bound at once, so no row is
        // missed for being off-screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows are matched by their shown name, and every row with that name gets its checkbox
            // clicked.
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString())) {
                list.getChildAt(i).findViewById(R.id.cb).performClick();
            }
        }
        // The title bar's right button confirms the ticked friend.
        contacts.findViewById(R.id.tv_right).performClick();
    }

    @Test
    public void pickingAFriendOpensTheirPrivateChatButNotOneself() {
        MainActivity main = Host.signIn("13800000001", "123456");
        main.findViewById(R.id.iv_message).performClick();
        MessageActivity messages = (MessageActivity) Host.follow(main);
        messages.findViewById(R.id.tv_right).performClick();
        // The message screen opens the contact picker with flag 2, which puts it in private-chat
        // mode.
        assertEquals(2, shadowOf(messages).peekNextStartedActivity().getIntExtra("flag", -1));
        ContactActivity contacts = (ContactActivity) Host.follow(messages);
        RecyclerView list = contacts.findViewById(R.id.recyclerView);
        // The contact rows come from the server on a background thread, so the test waits until
        // the adapter holds items.
        assertTrue(Host.await(() -> list.getAdapter().getItemCount() > 0));

        pick(contacts, "张伟");
        // Choosing the signed-in user shows this toast and starts nothing.
        assertEquals("不能和自己聊天噢！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(contacts).getNextStartedActivity());
        // Picking another user starts a chat and finishes the picker.
        pick(contacts, "李娜");
        Intent chat = shadowOf(contacts).getNextStartedActivity();
        assertTrue(contacts.isFinishing());
        assertEquals(ConversationActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        // The chat's target is passed as a targetId query parameter on the intent's data URI.
        assertEquals("u2", chat.getData().getQueryParameter("targetId"));
        ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        assertEquals("李娜", ((TextView) conversation.findViewById(R.id.tv_title)).getText().toString());
        // The back icon finishes the chat screen.
        conversation.findViewById(R.id.iv_back).performClick();
        assertTrue(conversation.isFinishing());
    }

    @Test
    public void theMainScreenConnectsAndTheProviderFillsTheUserCache() {
        Host.signIn("13800000001", "123456");
        // After sign-in, the connection flag is already stored as true.
        assertTrue(SpUtil.get("RONG_IS_CONNECT", false));
        // The current user info starts empty and is filled later by the user-info provider, so the
        // test waits for it to appear.
        assertNull(RongIM.getInstance().getCurrentUserInfo());
        assertTrue(Host.await(() -> RongIM.getInstance().getCurrentUserInfo() != null));
        assertEquals("张伟", RongIM.getInstance().getCurrentUserInfo().getName());
        // The portrait comes from the same HEAD_PATH that sign-in stored.
        assertEquals(SpUtil.get("HEAD_PATH", ""), RongIM.getInstance().getCurrentUserInfo().getPortraitUri().toString());
        // Exactly one extension module is registered, and it is ConversationExtension.
        assertEquals(ConversationExtension.class, RongExtensionManager.getInstance().getExtensionModules().get(0).getClass());
        assertEquals(1, RongExtensionManager.getInstance().getExtensionModules().size());
    }

    @Test
    public void connectionStateIsStoredAndALostConnectionIsRenewedOnTheMainScreen() {
        Host.signIn("13800000001", "123456");
        // The status listener the app registered with RongIM is read from a static field, so the
        // test can push state changes into it directly.
        ConnectionStatusListener status = ReflectionHelpers.getStaticField(RongIM.class, "statusListener");
        // Each change to DISCONNECTED writes false to the stored flag.
        status.onChanged(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        assertFalse(SpUtil.get("RONG_IS_CONNECT", true));
        // A new main screen reconnects and stores true again.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(SpUtil.get("RONG_IS_CONNECT", false));
        status.onChanged(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        // With an empty token, the next main screen does not reconnect, so the flag stays false.
        SpUtil.put("rcToken", "");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(SpUtil.get("RONG_IS_CONNECT", true));
    }
}
