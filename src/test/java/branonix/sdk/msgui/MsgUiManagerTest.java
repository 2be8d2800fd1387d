/*
 * Shows a chat message as an overlay notice through MsgUiManager and inspects it through the views
 * held by Robolectric's window manager shadow. One test shows the notice, opens its quick replies
 * and clicks the first one, recording the lifecycle and reply callbacks in order in events. The
 * other test waits out the display time and expects the notice window to be removed. setUp clears
 * the singleton first, so each test's application gets a fresh manager with no listeners left
 * over.
 */
package branonix.sdk.msgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import branonix.sdk.msgui.bean.MsgData;

@RunWith(RobolectricTestRunner.class)
public class MsgUiManagerTest {
    /**
     * JUnit creates a new instance for each test, so this list starts empty every time.
     */
    private final List<String> events = new ArrayList<>();

    /** Each test's application gets its own manager, without the listeners an earlier app (the chat's banners) set. */
    @Before
    public void setUp() {
        // The static field is named "instance". Setting it to null makes the next getInstance
        // build a new manager.
        ReflectionHelpers.setStaticField(MsgUiManager.class, "instance", null);
    }

    /**
     * The message has type "1", a display time of 3000 ms and a single quick reply. The timeout
     * test waits 3100 ms, just past that display time.
     */
    private MsgData chat() {
        MsgData.ImBean.QuickReplyBean reply = new MsgData.ImBean.QuickReplyBean();
        reply.setContent("好的，马上到");
        MsgData.ImBean im = new MsgData.ImBean();
        im.setTitle("司机");
        im.setContent("我已到达上车点");
        im.setQuickReply(Collections.singletonList(reply));
        MsgData data = new MsgData();
        data.setType("1");
        data.setDisplayTime(3000);
        data.setIm(im);
        return data;
    }

    /**
     * The shadow lists every view added to the window manager. A notice that is shown appears as
     * the last entry.
     */
    private List<View> windows(Application app) {
        ShadowWindowManagerImpl manager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return manager.getViews();
    }

    @Test
    public void noticeShowsAndQuickReplyIsSent() {
        Application app = RuntimeEnvironment.getApplication();
        // This makes Settings.canDrawOverlays report true, so the manager can add its overlay
        // window.
        ShadowSettings.setCanDrawOverlays(true);
        MsgUiManager manager = MsgUiManager.getInstance(app);
        manager.setQuickReplyClickListener(new MsgUiManager.OnQuickReplyClickListener() {
            @Override
            public void onClickQuickReply(MsgData msgData, MsgData.ImBean.QuickReplyBean quickReplyBean) {
                events.add("reply " + quickReplyBean.getContent());
            }
        });
        manager.setMsgLifecycleListener(new MsgUiManager.MsgLifecycleListener() {
            @Override
            public void show(MsgData msgData) {
                events.add("show");
            }

            @Override
            public void dismiss(MsgData msgData, String dismissType) {
                events.add("dismiss " + dismissType);
            }
        });
        manager.showMsg(chat());
        // Runs the work posted to the main looper so the notice is actually added.
        shadowOf(Looper.getMainLooper()).idle();

        View notice = windows(app).get(windows(app).size() - 1);
        assertEquals("我已到达上车点", ((TextView) notice.findViewById(R.id.msgui_notice_content)).getText().toString());
        notice.findViewById(R.id.msgui_notice_reply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView replies = notice.findViewById(R.id.msgui_notice_replies);
        // Robolectric lays out nothing by itself. Measuring to 600 px wide and at most 600 px
        // tall, then laying out, makes the RecyclerView bind its rows; without it getChildAt(0) is
        // null.
        replies.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        replies.layout(0, 0, 600, 600);
        replies.getChildAt(0).performClick();

        // The dismiss with type "quickReply" arrives before the reply callback, and show arrives
        // only once.
        assertEquals(List.of("show", "dismiss quickReply", "reply 好的，马上到"), events);
        // The notice is removed after the reply. The window list may be empty or may still hold
        // other views.
        assertTrue(windows(app).isEmpty() || !windows(app).contains(notice));
    }

    @Test
    public void noticeClosesWhenItsTimeIsUp() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        MsgUiManager.getInstance(app).showMsg(chat());
        shadowOf(Looper.getMainLooper()).idle();
        // The count is taken after idling, so it includes the notice. Advancing the clock by 3100
        // ms passes the 3000 ms display time, and exactly one window should go.
        int shown = windows(app).size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(shown - 1, windows(app).size());
    }
}
