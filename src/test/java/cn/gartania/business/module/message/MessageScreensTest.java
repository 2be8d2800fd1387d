/*
 * Covers the message screen's two tabs after a chat has taken place. The test opens a chat with a
 * driver, waits for a reply, closes the chat and calls advanceTo(order, 5). It then hosts a
 * MessageFragment. On the ad tab, tapping an ad's image must start the web view activity with a
 * URI containing entUseCar. On the chat tab, tapping the row whose message is 好的，我马上到 must start
 * ConversationActivity.
 */
package cn.gartania.business.module.message;

import static cn.lanvedor.user.AppSession.host;
import static cn.lanvedor.user.AppSession.rowOf;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import belvivo.sdk.webview.ui.UXWebviewActivity;

import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.business.R;
import cn.lanvedor.user.AppSession;
import cn.gartania.business.module.message.function.MessageAdListFragment;
import cn.gartania.business.module.message.function.MessageFragment;

import com.belvivo.im.ImSession;
import com.belvivo.im.imui.ui.ConversationActivity;
import com.belvivo.im.imui.ui.ConversationActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {

    /** The list of the message screen's tab, once the tab is shown. */
    private static RecyclerView tab(MessageFragment messages, int index, Class<? extends Fragment> type) {
        ((ViewPager) messages.findView(R.id.vp_view)).setCurrentItem(index);
        // Child fragments are searched only after idle, once the pager has had the chance to
        // attach the selected tab's fragment.
        AppSession.idle();
        for (Fragment f : messages.getChildFragmentManager().getFragments()) {
            // Returns the recycler_list of the first attached child fragment of the requested
            // type.
            if (type.isInstance(f)) return f.getView().findViewById(R.id.recycler_list);
        }
        // Fails the test when no child fragment of that type is attached.
        throw new AssertionError("no tab " + type);
    }

    @Test
    public void anAdOpensItsPageAndAChatWithTheDriverIsListedAndReopened() {
        // One-slot array through which greetDriver hands back the order number of the chat.
        long[] orderNo = new long[1];
        ConversationActivityV2 chat = ImSession.greetDriver(orderNo);
        // Waits for at least two messages, the newest having isLeft set.
        waitFor(() -> chat.mDatas.size() >= 2 && chat.mDatas.get(chat.mDatas.size() - 1).isLeft);
        chat.finish();
        AppSession.advanceTo(orderNo[0], 5);

        MessageFragment messages = new MessageFragment();
        FmActivity page = host(messages);
        View ad = rowOf(tab(messages, 0, MessageAdListFragment.class), R.id.tv_ad_title, "差旅出行季，用车享优惠");
        ((View) ad.getParent()).findViewById(R.id.iv_ad).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UXWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.toUri(0), web.toUri(0).contains("entUseCar"));

        View row = rowOf(tab(messages, 1, MessageListFragment.class), R.id.tv_message, "好的，我马上到");
        while (row.getId() != R.id.rv_message) row = (View) row.getParent();
        row.performClick();
        assertEquals(ConversationActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
