package com.garveto.command.henan._activity._main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garveto.command.henan.Host;
import com.garveto.command.henan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J25: the live button hands over to the live app by its action. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    @Test
    public void liveButtonStartsTheLiveAppsAction() {
        Host.backend();
        MainActivity main = Host.signIn("13800000001", "123456");
        main.findViewById(R.id.iv_live).performClick();
        Host.await(() -> true);
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals("com.example.activitytest.ACTION_START", live.getAction());
        assertNull(live.getComponent());
    }
}
