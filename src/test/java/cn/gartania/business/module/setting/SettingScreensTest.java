/*
 * Checks settings screens for a signed-in rider: logout, the permission centre, travel preferences
 * kept across reopening, and the blacklist of drivers from past trips. Fragments are hosted
 * through AppSession.host, the preference page is built as an activity, dialogs are answered with
 * confirm, and results are checked on the page or read back from the server.
 */
package cn.gartania.business.module.setting;

import static cn.lanvedor.user.AppSession.advanceTo;
import static cn.lanvedor.user.AppSession.await;
import static cn.lanvedor.user.AppSession.confirm;
import static cn.lanvedor.user.AppSession.host;
import static cn.lanvedor.user.AppSession.placeOrder;
import static cn.lanvedor.user.AppSession.rowOf;
import static cn.lanvedor.user.AppSession.signIn;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.router.Router;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.business.R;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.business.module.setting.black.BlackAddListFragment;
import cn.gartania.business.module.setting.permission.PermissionManagerFragment;
import cn.gartania.commom.util.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    @Before
    public void setUp() {
        // Every test starts signed in, since each screen works on the rider's own data.
        signIn();
    }

    @Test
    public void logoutFromTheSettingsClearsTheUserAndHidesTheEntry() {
        FmActivity page = host(new SettingFragment());
        View logout = page.findViewById(R.id.tv_back_login);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // The logout only goes ahead once its confirmation dialog is answered.
        confirm();
        // The logout finishes after the click returns, so the test waits for it before checking
        // the entry.
        waitFor(() -> UserManager.isLoggedOut());
        assertEquals(View.GONE, logout.getVisibility());
    }

    @Test
    public void thePermissionCentreListsEachPermissionAndThePolicy() {
        FmActivity page = host(new PermissionManagerFragment());
        ViewGroup items = page.findViewById(R.id.ll_permission);
        // The list holds seven rows, and the sixth, at index 5, is the policy row.
        assertEquals(7, items.getChildCount());
        assertEquals("协议授权", ((TextView) items.getChildAt(5)).getText().toString());
    }

    @Test
    public void chosenTagsAndTheRidersOwnPreferenceAreShownChosenOnReopening() {
        PreferenceActivity page = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
        ViewGroup tags = page.findViewById(R.id.flow_preference);
        // The tags come from the server, so the test waits until all four are shown.
        waitFor(() -> tags.getChildCount() == 4);
        tags.getChildAt(0).performClick();
        tags.getChildAt(2).performClick();
        page.findViewById(R.id.rv_add_preference).performClick();
        ((TextView) page.findViewById(R.id.et_add_preference)).setText("车内无烟味");
        // The toolbar's right button saves the choice, and the page finishes once the save is
        // done.
        page.findViewById(R.id.toolbar_right).performClick();
        waitFor(page::isFinishing);

        PreferenceActivity again = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
        ViewGroup shown = again.findViewById(R.id.flow_preference);
        waitFor(() -> shown.getChildCount() == 4);
        // Tags 0 and 2 were chosen before, so only they are shown selected.
        assertTrue(shown.getChildAt(0).isSelected() && !shown.getChildAt(1).isSelected() && shown.getChildAt(2).isSelected());
        assertEquals("车内无烟味", ((TextView) again.findViewById(R.id.et_add_preference)).getText().toString());
    }

    @Test
    public void aDriverOfARecentTripIsBlackedThenRemoved() {
        // A finished order, moved to status 5, gives the add list a recent trip to offer.
        advanceTo(placeOrder(), 5);
        FmActivity add = host(BlackAddListFragment.newInstance());
        // the row tells the trip: its city and route
        rowOf(add.findViewById(R.id.recycler_list), R.id.tv_city, "杭州市");
        rowOf(add.findViewById(R.id.recycler_list), R.id.tv_end, "杭州东站");
        // The add button is taken from the row, which the two checks above found by its city and
        // end point.
        rowOf(add.findViewById(R.id.recycler_list), R.id.item_add_black, null).performClick();
        confirm();
        // The first page of ten entries holding exactly one driver shows that the server added
        // him.
        waitFor(() -> await(BusinessApi2.getInstance().getBlackList(0, 10)).size() == 1);

        // opened as the settings page opens it, by its route (its pages count from 0)
        FmActivity list = host((BaseFragment) Router.navigate("/business/blackListVc"));
        RecyclerView rows = list.findViewById(R.id.recycler_list);
        // The remove button sits on the row of the driver added above.
        rowOf(rows, R.id.tv_remove_black, null).performClick();
        confirm();
        // The list must come back empty from the server, not just vanish from the page.
        waitFor(() -> await(BusinessApi2.getInstance().getBlackList(0, 10)).isEmpty());
    }
}
