package cn.gartania.main.moudle.home;

import static cn.gartania.company.SignedInCompany.rowOf;
import static cn.gartania.company.SignedInCompany.signIn;
import static cn.gartania.company.SignedInCompany.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import belvivo.sdk.webview.ui.UXWebviewActivity;
import cn.gartania.commom.popup.PopupManager;
import cn.gartania.main.R;
import cn.gartania.main.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FirstFragmentTest {

    @Test
    public void theHomeShowsItsSceneGridAndItsAdsAndASceneOpensItsPage() {
        signIn();
        PopupManager.getInstance().reset();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity page = main.get();
        ViewPager grid = page.findViewById(R.id.v_page);
        rowOf(grid, 0, "加班用车");
        View rules = rowOf(grid, 0, "用车制度");

        waitFor(() -> page.findViewById(R.id.rv_ad_list).getVisibility() == View.VISIBLE);
        assertTrue(((ViewPager) page.findViewById(R.id.first_viewpage_ad)).getAdapter().getCount() > 1);
        assertEquals(View.VISIBLE, page.findViewById(R.id.gwtouch_view).getVisibility());

        rules.performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(UXWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").contains("offical/permission/list"));
        main.pause().stop().destroy();
    }
}
