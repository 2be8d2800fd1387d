package cn.gartania.main.main;

import static cn.gartania.company.SignedInCompany.signIn;
import static cn.gartania.company.SignedInCompany.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import cn.gartania.commom.popup.PopupManager;
import cn.gartania.main.R;
import cn.gartania.main.moudle.home.FirstFragment;
import cn.gartania.main.moudle.menu.MenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theMainScreenShowsTheHomeAndItsMenuOpensTheSideMenu() {
        signIn();
        PopupManager.getInstance().reset();
        MainActivity page = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.main_center) instanceof FirstFragment);
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.main_left) instanceof MenuFragment);
        ViewPager grid = page.findViewById(R.id.v_page);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);

        page.findViewById(R.id.iv_menu).performClick();
        DrawerLayout drawer = page.findViewById(R.id.main_drawer);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertEquals("张三", ((TextView) page.findViewById(R.id.user_name)).getText().toString());
    }
}
