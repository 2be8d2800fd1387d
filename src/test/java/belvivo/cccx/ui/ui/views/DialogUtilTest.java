/*
 * Checks DialogUtil's two-button and one-button dialogs and ToastUtil's toasts under Robolectric.
 * It reads the inflated views through their R ids for text, visibility and what a tap does. Each
 * dialog test builds its own activity, and the toast tests idle the main looper before reading the
 * latest toast.
 */
package belvivo.cccx.ui.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import belvivo.sdk.ui.common.R;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

    @Test
    public void confirmDialogReturnsTheTappedButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> taps = new ArrayList<>();
        // The arguments are title, content, left label, right label and listener. The title and
        // left label are read back from their views below.
        Dialog dialog = DialogUtil.show(activity, "确认修改上车点", "上车点仅可修改1次", "取消", "确认修改", new DialogUtil.ClickListener() {
            @Override
            public void onLeftClicked() {
                taps.add("left");
            }

            @Override
            public void onRightClicked() {
                taps.add("right");
            }
        });
        assertTrue(dialog.isShowing());
        assertEquals("确认修改上车点", ((TextView) dialog.findViewById(R.id.uxui_dialog_title)).getText().toString());
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.uxui_dialog_left)).getText().toString());

        // Tapping the right button must call only onRightClicked, exactly once, and must dismiss
        // the dialog.
        dialog.findViewById(R.id.uxui_dialog_right).performClick();

        assertEquals(1, taps.size());
        assertEquals("right", taps.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void singleButtonDialogHidesTheMissingParts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] tapped = {false};
        Dialog dialog = DialogUtil.showSingle(activity, "费用已更新", "知道了", new DialogUtil.SingleClickListener() {
            @Override
            public void onClicked() {
                tapped[0] = true;
            }
        });
        // showSingle takes no content and one button, so the left button and content view are
        // hidden with GONE rather than left empty.
        assertEquals(View.GONE, dialog.findViewById(R.id.uxui_dialog_left).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.uxui_dialog_content).getVisibility());
        dialog.findViewById(R.id.uxui_dialog_right).performClick();
        assertTrue(tapped[0]);
    }

    @Test
    public void toastShowsTheMessageWithItsIcon() {
        ToastUtil.succ("收藏成功");
        // Idling runs any work posted to the main thread, so the toast exists before it is read.
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("收藏成功", ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString());
        // The success toast shows its icon view and hides its title view.
        assertEquals(View.VISIBLE, toast.getView().findViewById(android.R.id.icon).getVisibility());
        assertEquals(View.GONE, toast.getView().findViewById(android.R.id.title).getVisibility());
    }

    @Test
    public void emptyToastShowsNothing() {
        // An empty message must produce no toast at all.
        ToastUtil.showMessage("");
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getLatestToast());
    }
}
