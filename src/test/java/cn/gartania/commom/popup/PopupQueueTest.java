package cn.gartania.commom.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopupQueueTest {

    @Test
    public void popupsShowOneAtATimeAndHomeOnlyOnesWaitForTheHomePage() {
        PopupManager.getInstance().reset();
        PopupManager manager = PopupManager.getInstance();
        final List<Integer> shown = new ArrayList<>();
        PopupTask.Callback record = new PopupTask.Callback() {
            @Override
            public void onDispatch(PopupTask task) {
                shown.add(task.priority);
            }
        };
        manager.registerCallback(10, record).registerCallback(20, record).registerCallback(40, record);
        // A second task of a seeded priority is dropped.
        manager.enqueue(new PopupTask(20));

        manager.dispatch();
        manager.dispatch();
        assertEquals(Arrays.asList(10), shown);

        manager.findTask(10).finish();
        assertEquals(Arrays.asList(10, 20), shown);

        // 30 has no callback yet: it waits as current until one is attached.
        manager.findTask(20).finish();
        manager.registerCallback(30, record);
        assertEquals(Arrays.asList(10, 20, 30), shown);

        // 40 shows only while the home page is visible, and no activity shows it now.
        manager.findTask(30).finish();
        assertEquals(Arrays.asList(10, 20, 30), shown);
        assertFalse(manager.findTask(40).dispatched);
    }
}
