package belvivo.sdk.uximage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import belvivo.sdk.ui.common.R;

@RunWith(RobolectricTestRunner.class)
public class UXImageLoaderTest {

    @Test
    public void resourceImageLoadsIntoTheView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UXImageView view = new UXImageView(activity);
        activity.setContentView(view);
        // The host shows the window, as the system does; Fresco loads only into visible views.
        ReflectionHelpers.callInstanceMethod(view.getViewRootImpl(), "dispatchAppVisibility", ClassParameter.from(boolean.class, true));
        ShadowLooper.idleMainLooper();
        final Bitmap[] loaded = {null};
        final Throwable[] failed = {null};
        UXImageLoader.with(view).res(R.drawable.uxui_icon_toast_success).listener(new UXImageLoader.ImageLoadListener() {
            @Override
            public void onLoaded(String url, Bitmap bitmap, Animatable animatable) {
                loaded[0] = bitmap;
            }

            @Override
            public void onFailed(Throwable throwable) {
                failed[0] = throwable;
            }
        }).show();
        for (int i = 0; i < 200 && loaded[0] == null && failed[0] == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        if (failed[0] != null) {
            throw new AssertionError("load failed", failed[0]);
        }
        assertNotNull(loaded[0]);
        assertEquals(24, loaded[0].getWidth());
        assertTrue(view.hasController());
    }
}
