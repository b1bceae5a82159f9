package com.garveto.command.henan._activity._task._detail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.garveto.command.henan.Host;
import com.garveto.command.henan.R;
import com.garveto.command.henan._activity._main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskDetailTest {

    @Before
    public void setUp() {
        Host.backend();
    }

    private TaskDetailActivity open(String phone, String taskId) {
        MainActivity main = Host.signIn(phone, "123456");
        TaskDetailActivity.start2(main, taskId);
        TaskDetailActivity detail = (TaskDetailActivity) Host.follow(main);
        Host.await(() -> detail.findViewById(R.id.rl_detail).getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void explore() {
        TaskDetailActivity d = open("13800000001", "T020");
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        for (String t : Host.texts(d)) System.out.println("  " + t);
    }
}
