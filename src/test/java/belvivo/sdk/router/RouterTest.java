package belvivo.sdk.router;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.dynamic.page.DynamicDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @Test
    public void aProviderIsFoundByPathAndCalledWithTheQuery() {
        CommonUtil.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Router.open("/dynamicView/alertView?containerId=gb_waitdriver_popupView&conditionKey=k&dynamicData=%7B%7D");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DynamicDialog);
        assertSame(activity, dialog.getOwnerActivity());
        // keys keep their case, and a path that no table names opens nothing
        assertFalse(Router.canOpen("/dynamicview/alertview"));
    }
}
