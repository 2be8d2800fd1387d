/*
 * Exercises the dynamic view engine through JSON templates. A template's layer tree becomes views
 * found by their id tags, ${...} placeholders are filled from the given data, and a tap runs the
 * action URL bound in the template. Most tests save templates under the activity's files directory
 * and load them from there. One test fetches templates through DynamicStore and shows them in a
 * DynamicPageDialog, and every test initialises DynamicSdk first.
 */
package belvivo.sdk.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import belvivo.sdk.dynamic.data.store.DynamicStore;
import belvivo.sdk.dynamic.js.JSGlobalData;
import belvivo.sdk.dynamic.page.DynamicPageDialog;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DynamicViewTest {

    /**
     * A root view with title and close texts. The title shows the data's title through ${title},
     * and close has a fixed text and the closeWindow action, which is expected to finish the
     * activity.
     */
    static final String CARD = "{\"layer\":{\"id\":\"root\",\"type\":\"view\",\"layers\":["
            + "{\"id\":\"title\",\"type\":\"text\"},{\"id\":\"close\",\"type\":\"text\"}]},"
            + "\"css\":{\"title\":{\"font-size\":\"16px\",\"color\":\"#222222\"}},"
            + "\"databinding\":{\"data\":{\"title\":\"${title}\",\"close\":\"我知道了\"},"
            + "\"event\":{\"close\":{\"action\":{\"url\":\"/dynamicView/closeWindow\"}}}}}";

    /**
     * Its refresh tap goes to databinding2js with nativeEventName=reload and the data's orderNo,
     * which should run the js module named reload.
     */
    static final String JS_CARD = "{\"layer\":{\"id\":\"root\",\"type\":\"view\",\"layers\":[{\"id\":\"refresh\",\"type\":\"text\"}]},"
            + "\"databinding\":{\"data\":{\"refresh\":\"刷新\"},\"event\":{\"refresh\":{\"action\":"
            + "{\"url\":\"/dynamicView/databinding2js?nativeEventName=reload&orderNo=${orderNo}\"}}}},"
            + "\"js\":{\"reload\":[{\"call\":\"UXDynamic.setProps\",\"args\":[\"props\",\"${event}\"]}]}}";

    /** A template saved where DynamicStore keeps downloaded ones: files/dynamic/<bizId>/<templateId>. */
    static File saveTemplate(Activity activity, String templateId, String json) throws Exception {
        // Templates go in the gb folder, and the returned directory is the path handed to
        // loadFromAssets.
        File dir = new File(activity.getFilesDir(), "dynamic/gb");
        dir.mkdirs();
        Files.write(new File(dir, templateId).toPath(), json.getBytes(StandardCharsets.UTF_8));
        return dir;
    }

    @Test
    public void rendersTheTemplateWithItsDataAndATapRunsTheAction() throws Exception {
        new DynamicSdk.DynamicSdkBuilder().setBizType(2).setCityCode("0571").init();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = saveTemplate(activity, "card", CARD);
        DynamicView view = new DynamicView(activity);
        activity.setContentView(view);

        // Takes the path, template id and data; the title placeholder becomes the data's title.
        view.loadFromAssets(activity, dir.getPath(), "card", JSON.parseObject("{\"title\":\"免费等待5分钟\"}"), null);

        assertEquals("免费等待5分钟", ((TextView) view.findViewWithTag("title")).getText().toString());
        view.findViewWithTag("close").performClick();
        // In an activity, closeWindow finishes it; in the dialog test the same action dismisses
        // the dialog instead.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCardLoadedAgainAfterItsViewCameBackShowsOnlyTheNewTemplate() throws Exception {
        new DynamicSdk.DynamicSdkBuilder().setBizType(2).setCityCode("0571").init();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = saveTemplate(activity, "card", CARD);
        DynamicView view = new DynamicView(activity);
        activity.setContentView(view);
        view.loadFromAssets(activity, dir.getPath(), "card", JSON.parseObject("{\"title\":\"A\"}"), null);

        // Swapping the content view detaches the view, then attaches it again before the second
        // load.
        activity.setContentView(new TextView(activity));
        activity.setContentView(view);
        view.loadFromAssets(activity, dir.getPath(), "card", JSON.parseObject("{\"title\":\"B\"}"), null);

        // Only the card from the second load may remain as a child.
        assertEquals("the old card is gone", 1, view.getChildCount());
    }

    @Test
    public void aServerTemplateIsFetchedCheckedAndShownByContainerAndCondition() throws Exception {
        StandInServer.shared();
        new DynamicSdk.DynamicSdkBuilder().setBizType(2).setCityCode("0571").init();
        // refresh fetches in the background, so the loop polls find for up to 10 s before the
        // dialog is built.
        DynamicStore.getInstance().refresh("u1", "330100");
        long deadline = System.currentTimeMillis() + 10_000;
        while (DynamicStore.getInstance().find("gb_waitdriver_popupView", "null_SVIPFreeWait") == null
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Takes the container and template names that find the fetched template; its data is
        // nested under data.
        DynamicPageDialog dialog = new DynamicPageDialog(activity, "gb_waitdriver_popupView", "null_SVIPFreeWait",
                JSON.parseObject("{\"data\":{\"title\":\"免费等待5分钟\"}}"));
        dialog.show();
        // Idling lets the main-thread rendering finish before views are looked up in the dialog
        // window.
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = dialog.getWindow().getDecorView().findViewWithTag("title");
        assertEquals("免费等待5分钟", title.getText().toString());
        dialog.getWindow().getDecorView().findViewWithTag("close").performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aTapWithANativeEventNameCallsTheTemplatesJsModule() throws Exception {
        new DynamicSdk.DynamicSdkBuilder().setBizType(2).setCityCode("0571").init();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = saveTemplate(activity, "js_card", JS_CARD);
        DynamicView view = new DynamicView(activity);
        activity.setContentView(view);
        view.loadFromAssets(activity, dir.getPath(), "js_card", JSON.parseObject("{\"orderNo\":\"A1\"}"), null);

        view.findViewWithTag("refresh").performClick();

        // The tap's query parameters are expected in JSGlobalData, with ${orderNo} filled from the
        // loaded data.
        assertEquals("A1", JSGlobalData.getData().getString("orderNo"));
        assertEquals("reload", JSGlobalData.getData().getString("nativeEventName"));
    }
}
