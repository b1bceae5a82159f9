package com.garveto.command.henan._activity._monitoring;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garveto.command.henan.Host;
import com.garveto.command.henan.R;
import com.garveto.command.henan._activity._main.MainActivity;
import com.garveto.command.henan._activity._monitoring._task.TaskAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskListTest {

    @Before
    public void setUp() {
        Host.backend();
    }

    @Test
    public void probe() {
        MainActivity main = Host.signIn("13800000001", "123456");
        main.findViewById(R.id.iv_monitoring).performClick();
        MonitoringActivity mon = (MonitoringActivity) Host.follow(main);
        Fragment f = mon.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rv = f.requireView().findViewById(R.id.recycler_view);
        boolean ok = Host.await(() -> rv.getAdapter().getItemCount() > 0);
        System.out.println("PROBE " + ok + " " + rv.getAdapter().getItemCount() + " frags " + mon.getSupportFragmentManager().getFragments());
    }
}
