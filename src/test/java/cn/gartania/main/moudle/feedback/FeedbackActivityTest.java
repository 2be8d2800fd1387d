/*
 * Fills the feedback form through the screens it opens for results: a city from CityActivity, a
 * question from the two-level FeedBackListActivity, and three gallery photos. It then checks that
 * blank text keeps submit disabled and that real text lets the form be sent. Each picker is built
 * from the intent the form started, and its result intent is handed back with receiveResult, as
 * the system would on a device. Photos are read from content URIs registered with a small
 * generated PNG.
 */
package cn.gartania.main.moudle.feedback;

import static cn.lanvedor.user.AppSession.rowOf;
import static cn.lanvedor.user.AppSession.signIn;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.businessview.view.BusinessEditText;
import cn.gartania.business.routeractivity.CityActivity;
import cn.gartania.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void feedbackWithACityAQuestionAndThreePhotosIsSentButNotWithoutText() {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        // Storage permission and mounted external storage are set up before the activity is built,
        // ahead of the photo steps that read picked files.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        View submit = page.findViewById(R.id.tv_submit);

        page.findViewById(R.id.tv_city).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        CityActivity cities = Robolectric.buildActivity(CityActivity.class, pick.intent).setup().get();
        ((View) rowOf(cities.findViewById(cn.gartania.business.R.id.recycler), cn.gartania.business.R.id.country_name, "杭州市")
                .getParent()).performClick();
        // The city is chosen by clicking the parent row of its name text; waitFor lets the picker
        // finish before its result intent is read and passed back.
        waitFor(cities::isFinishing);
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        assertEquals("杭州市", ((TextView) page.findViewById(R.id.tv_city)).getText().toString());

        page.findViewById(R.id.tv_question).performClick();
        pick = shadowOf(page).getNextStartedActivityForResult();
        FeedBackListActivity questions = Robolectric.buildActivity(FeedBackListActivity.class, pick.intent).setup().get();
        View list = questions.findViewById(R.id.rv_feed_back);
        // The question list has two levels: a category row is clicked first, then a question under
        // it. Picking the question finishes the list at once, so no wait is needed before the
        // check below.
        rowOf(list, R.id.tv_item_feedback, "行程问题").performClick();
        rowOf(list, R.id.tv_feed_back_item, "司机绕路").performClick();
        assertTrue(questions.isFinishing());
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(questions).getResultIntent());
        assertEquals("司机绕路", ((TextView) page.findViewById(R.id.tv_question)).getText().toString());

        // three photos from the gallery, then no more can be added
        for (int i = 1; i <= 3; i++) {
            page.findViewById(R.id.tv_img).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_choice).performClick();
            pick = shadowOf(page).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
            // Each pass registers a new URI with its own stream of PNG bytes and returns that URI
            // as the picked document.
            Uri photo = Uri.parse("content://media/photo/" + i);
            shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png()));
            shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        }
        // After three photos the strip holds three views and the add button is gone, so three is
        // the most the form accepts.
        assertEquals(3, ((android.view.ViewGroup) page.findViewById(R.id.ll_pic)).getChildCount());
        assertEquals(View.GONE, page.findViewById(R.id.tv_img).getVisibility());

        // an empty text is refused
        BusinessEditText text = page.findViewById(R.id.et_feed_back);
        // Whitespace alone counts as empty: submit stays disabled until the text has visible
        // characters.
        text.getEt().setText("   ");
        assertFalse(submit.isEnabled());
        text.getEt().setText("司机没有按导航走");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // The activity finishing is the sign that the submission went through.
        waitFor(page::isFinishing);
    }

    /**
     * Encodes a real 40 by 40 PNG, so the bytes behind each photo URI decode as an actual image.
     */
    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
