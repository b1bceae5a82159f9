package com.garveto.command.henan._activity._message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.List;

/** J20: messages, the friend picker, the private chat and the IM client's session. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Before
    public void setUp() {
        Host.backend();
    }

    /** The friend picker opened from the message screen, its rows bound. */
    private ContactActivity picker() {
        MainActivity main = Host.signIn("13800000001", "123456");
        main.findViewById(R.id.iv_message).performClick();
        Activity messages = Host.follow(main);
        assertTrue(messages instanceof MessageActivity);
        messages.findViewById(R.id.tv_right).performClick();
        Intent next = shadowOf(messages).peekNextStartedActivity();
        assertEquals(2, next.getIntExtra("flag", -1));
        ContactActivity contacts = (ContactActivity) Host.follow(messages);
        RecyclerView list = contacts.findViewById(R.id.recyclerView);
        assertTrue(Host.await(() -> list.getAdapter().getItemCount() > 0));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return contacts;
    }

    private void pick(ContactActivity contacts, String name) {
        RecyclerView list = contacts.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                row.findViewById(R.id.cb).performClick();
            }
        }
        contacts.findViewById(R.id.tv_right).performClick();
    }

    @Test
    public void pickingAFriendOpensTheirPrivateChat() {
        ContactActivity contacts = picker();
        pick(contacts, "李娜");
        Intent chat = shadowOf(contacts).getNextStartedActivity();
        assertTrue(contacts.isFinishing());
        Intent resolved = new Intent(chat).setComponent(null);
        assertEquals(ConversationActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(resolved, 0).activityInfo.name);
        assertEquals("u2", chat.getData().getQueryParameter("targetId"));
        ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        assertEquals("李娜", ((TextView) conversation.findViewById(R.id.tv_title)).getText().toString());
        conversation.findViewById(R.id.iv_back).performClick();
        assertTrue(conversation.isFinishing());
    }

    @Test
    public void pickingOneselfIsRefused() {
        ContactActivity contacts = picker();
        pick(contacts, "张伟");
        assertEquals("不能和自己聊天噢！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(contacts).getNextStartedActivity());
        assertFalse(contacts.isFinishing());
    }

    @Test
    public void theMainScreenConnectsAndTheProviderFillsTheUserCache() {
        Host.signIn("13800000001", "123456");
        assertTrue(SpUtil.get("RONG_IS_CONNECT", false));
        assertNull(RongIM.getInstance().getCurrentUserInfo());
        assertTrue(Host.await(() -> RongIM.getInstance().getCurrentUserInfo() != null));
        UserInfo me = RongIM.getInstance().getCurrentUserInfo();
        assertEquals("张伟", me.getName());
        assertEquals(SpUtil.get("HEAD_PATH", ""), me.getPortraitUri().toString());
        List<IExtensionModule> modules = RongExtensionManager.getInstance().getExtensionModules();
        assertEquals(1, modules.size());
        assertTrue(modules.get(0) instanceof ConversationExtension);
    }

    @Test
    public void connectionStateIsStoredAndALostConnectionIsRenewedOnTheMainScreen() {
        Host.signIn("13800000001", "123456");
        RongIMClient.ConnectionStatusListener status = ReflectionHelpers.getStaticField(RongIM.class, "statusListener");
        status.onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        assertFalse(SpUtil.get("RONG_IS_CONNECT", true));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(SpUtil.get("RONG_IS_CONNECT", false));
        status.onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        SpUtil.put("rcToken", "");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(SpUtil.get("RONG_IS_CONNECT", true));
    }
}
