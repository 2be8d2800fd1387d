/*
 * Loads images through UXImageLoader into a UXImageView shown in an activity, once from a drawable
 * resource and once from a URL on the shared StandInServer. The view is created with each test
 * instance and made visible before any load. load attaches a listener, shows the request, and
 * polls the main looper until success or failure is reported, then returns the bitmap.
 */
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

import belvivo.cccx.wrapper.base.url.UrlConfig;
import belvivo.sdk.ui.common.R;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UXImageLoaderTest {

    /**
     * Initialised when JUnit creates the test instance, so each test gets its own activity and
     * view.
     */
    private final UXImageView view = shownView();

    private static UXImageView shownView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UXImageView view = new UXImageView(activity);
        activity.setContentView(view);
        // The host shows the window, as the system does; Fresco loads only into visible views.
        ReflectionHelpers.callInstanceMethod(view.getViewRootImpl(), "dispatchAppVisibility", ClassParameter.from(boolean.class, true));
        // Idles so the visibility change has been handled before any load starts.
        ShadowLooper.idleMainLooper();
        return view;
    }

    /** Shows the request in the view and waits for the bitmap it loaded. */
    private Bitmap load(UXImageLoader.ImageRequest2 request) throws InterruptedException {
        // One-slot arrays let the anonymous listener pass its result back.
        final Bitmap[] loaded = {null};
        final Throwable[] failed = {null};
        request.listener(new UXImageLoader.ImageLoadListener() {
            @Override
            public void onLoaded(String url, Bitmap bitmap, Animatable animatable) {
                loaded[0] = bitmap;
            }

            @Override
            public void onFailed(Throwable throwable) {
                failed[0] = throwable;
            }
        }).show();
        // Up to 200 rounds of 25 ms, about five seconds, stopping at the first success or failure.
        for (int i = 0; i < 200 && loaded[0] == null && failed[0] == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        if (failed[0] != null) {
            // Rethrows a reported failure with its cause attached, so the test output shows why
            // the load failed.
            throw new AssertionError("load failed", failed[0]);
        }
        assertNotNull(loaded[0]);
        // The view must hold a controller once the request has been shown.
        assertTrue(view.hasController());
        return loaded[0];
    }

    @Test
    public void resourceImageLoadsIntoTheView() throws Exception {
        // The resource must decode to a bitmap 24 pixels wide.
        assertEquals(24, load(UXImageLoader.with(view).res(R.drawable.uxui_icon_toast_success)).getWidth());
    }

    @Test
    public void imageFromTheServerLoadsIntoTheView() throws Exception {
        StandInServer.shared();
        // A pick-up photo of the seed (realPictures, 钱江新城, first colour #5B8DEF), 4 by 4 pixels.
        String url = UrlConfig.getUrl() + "files/real/" + Integer.toHexString("钱江新城".hashCode()) + "-0.png";
        Bitmap bitmap = load(UXImageLoader.with(view).url(url));
        assertEquals(4, bitmap.getWidth());
        // Pixel (1, 1) must be fully opaque (the 0xFF alpha) and have the colour the comment above
        // names.
        assertEquals(0xFF5B8DEF, bitmap.getPixel(1, 1));
    }
}
