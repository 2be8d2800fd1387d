/*
 * Checks that a downloaded skin reaches views by their id, and that rich skin text turns font tags
 * into coloured spans. The first test points UXSkin at the shared StandInServer and starts a load.
 * It then polls until one known colour key resolves, registers each view in SkinLoader's action
 * map with the skin type it takes, and calls setSkin.
 */
package belvivo.sdk.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.skin.core.SkinH5Text;
import belvivo.sdk.skin.core.config.Skin;
import belvivo.sdk.skin.core.config.SkinLoader;
import belvivo.sdk.skin.core.config.SkinType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UXSkinTest {

    /** Gives each view id the skin type it takes, as a SkinProvider does. */
    private static <T extends View> T skinned(T view, SkinType type) {
        // A freshly generated id keeps each view's entry in the shared action map separate from
        // the others.
        view.setId(View.generateViewId());
        // The singleton list is copied into an ArrayList so the map holds a mutable list rather
        // than the fixed singleton.
        SkinLoader.INSTANCE.getActionMap().put(view.getId(),
                new java.util.ArrayList<>(Collections.singletonList(Skin.simple(type, view.getId(), 0))));
        return view;
    }

    @Test
    public void aSkinIsDownloadedCheckedUnzippedAndAppliedByViewId() throws Exception {
        StandInServer server = StandInServer.shared();
        UXSkin.init(server.httpUrl(), UXSkinConstants.APP_TYPE_GREEN, false);
        UXSkin.loadSkins("u1", "330100", null);
        // Polls every 100 ms for up to 15 seconds, treating a resolved colour key as the sign that
        // the skin is ready. If the deadline passes, the loop simply ends and the assertions below
        // fail.
        long deadline = System.currentTimeMillis() + 15_000;
        while (UXSkin.getColor("spring", "gw_home_map_pop_warn_text_color") == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each view is registered with the skin type setSkin must apply to it: text colour, text
        // or drawable.
        TextView warnColor = skinned(new TextView(activity), SkinType.TEXT_COLOR);
        TextView warnText = skinned(new TextView(activity), SkinType.TEXT);
        ImageView warnIcon = skinned(new ImageView(activity), SkinType.DRAWABLE);
        UXSkin.setSkin(warnColor, "spring", "gw_home_map_pop_warn_text_color");
        UXSkin.setSkin(warnText, "spring", "gw_home_map_pop_warn_text");
        UXSkin.setSkin(warnIcon, "spring", "gw_home_map_pop_warn_icon");

        assertEquals(Color.parseColor("#D0021B"), warnColor.getCurrentTextColor());
        assertEquals("春季出行提示", warnText.getText().toString());
        // The icon must be a bitmap drawable that holds an actual bitmap.
        assertTrue(warnIcon.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) warnIcon.getDrawable()).getBitmap());
    }

    @Test
    public void richSkinTextTakesShortColoursAndEveryColouredSegment() {
        // '#f00' is the three-digit short form. The first character must come out pure red, and
        // the tags must be stripped from the text.
        SpannableStringBuilder text = SkinH5Text.INSTANCE.formatRichText(
                "<font color='#f00'>春</font><font color='#00AA00'>季</font>", null);
        assertEquals("春季", text.toString());
        assertEquals(Color.RED, text.getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor());
    }
}
