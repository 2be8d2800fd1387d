/*
 * Checks the camera permission flow of PermissionManager against Robolectric's shadow activity.
 * ask builds a request with an explanation and a denial tip, runs the main looper and returns
 * whatever permission request the activity recorded. Each test feeds the system's answer back by
 * hand through onRequestPermissionsResult. It then reads the callback order from events, along
 * with the tip dialog or the toast.
 */
package belvivo.sdk.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import belvivo.sdk.permission.callback.SimpleCallback;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {
    /**
     * The callback's calls in order, compared whole at the end of each test.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Records each callback as a word so tests can check both which calls happened and their
     * order.
     */
    private SimpleCallback recorder() {
        return new SimpleCallback() {
            @Override
            public void onSuccess() {
                events.add("success");
            }

            @Override
            public void onFail() {
                events.add("fail");
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        };
    }

    private ShadowActivity.PermissionsRequest ask(FragmentActivity activity) {
        PermissionManager.with(activity).permission(Manifest.permission.CAMERA).explain("拍照需要相机权限")
                .deniedTip("未获得相机权限").request(recorder());
        // The request is posted rather than made at once; idling the main looper lets it reach the
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when no request was made, which the already-granted test relies on.
        return shadowOf(activity).getLastRequestedPermission();
    }

    @Test
    public void grantAfterTheTipReportsSuccess() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = ask(activity);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        // The explanation dialog is showing while the system prompt is pending, and it carries the
        // explain text.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("拍照需要相机权限", ((TextView) tip.findViewById(R.id.tv_top_content)).getText().toString());

        // Robolectric does not answer permission prompts itself, so the test grants the permission
        // in the shadow app and then delivers the result with the same request code.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        // Success comes before finish, and the explanation dialog is gone once the answer arrives.
        assertEquals(Arrays.asList("success", "finish"), events);
        assertFalse(tip.isShowing());
    }

    @Test
    public void denialFailsWithTheDeniedTip() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = ask(activity);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("fail", "finish"), events);
        // A denial shows the deniedTip text as a toast.
        assertEquals("未获得相机权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void grantedPermissionIsNotAskedAgain() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With the permission already held, no system request is made, yet success and finish
        // still follow.
        assertNull(ask(activity));
        assertEquals(Arrays.asList("success", "finish"), events);
    }
}
