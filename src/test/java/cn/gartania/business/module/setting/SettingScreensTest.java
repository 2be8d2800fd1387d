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

import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.business.R;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.business.module.setting.black.BlackAddListFragment;
import cn.gartania.business.module.setting.black.BlackListFragment;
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
        signIn();
    }

    @Test
    public void logoutFromTheSettingsClearsTheUserAndHidesTheEntry() {
        FmActivity page = host(new SettingFragment());
        View logout = page.findViewById(R.id.tv_back_login);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        confirm();
        waitFor(() -> UserManager.isLoggedOut());
        assertEquals(View.GONE, logout.getVisibility());
    }

    @Test
    public void thePermissionCentreListsEachPermissionAndThePolicy() {
        FmActivity page = host(new PermissionManagerFragment());
        ViewGroup items = page.findViewById(R.id.ll_permission);
        assertEquals(7, items.getChildCount());
        assertEquals("协议授权", ((TextView) items.getChildAt(5)).getText().toString());
    }

    @Test
    public void aChosenPreferenceIsSaved() {
        PreferenceActivity page = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
        ViewGroup tags = page.findViewById(R.id.flow_preference);
        waitFor(() -> tags.getChildCount() == 4);
        TextView first = (TextView) tags.getChildAt(0);
        first.performClick();
        page.findViewById(R.id.toolbar_right).performClick();
        waitFor(page::isFinishing);
        assertTrue(await(BusinessApi2.getInstance().getPreference()).getUserSelectedConfig().contains(first.getText().toString()));
    }

    @Test
    public void aDriverOfARecentTripIsBlackedThenRemoved() {
        advanceTo(placeOrder(), 5);
        FmActivity add = host(BlackAddListFragment.newInstance());
        rowOf(add.findViewById(R.id.recycler_list), R.id.item_add_black, null).performClick();
        confirm();
        waitFor(() -> await(BusinessApi2.getInstance().getBlackList(0, 10)).size() == 1);

        FmActivity list = host(new BlackListFragment());
        RecyclerView rows = list.findViewById(R.id.recycler_list);
        rowOf(rows, R.id.tv_remove_black, null).performClick();
        confirm();
        waitFor(() -> await(BusinessApi2.getInstance().getBlackList(0, 10)).isEmpty());
    }
}
