/*
 * Tests for the real-name form that collects each rider's name, phone and ID number. The first
 * test reaches the form through the call flow under 政务接待, checks that the ready button stays
 * disabled while the name is empty, and expects a second call to go through once the form is sent.
 * The second test opens the form for a result with a prefilled AuthenticationBean and checks that
 * the same single rider comes back under the AuthenticationBean extra.
 */
package cn.gartania.business.module.realauthentication;

import static cn.gartania.business.module.home.HomeSession.call;
import static cn.gartania.business.module.home.HomeSession.confirmFromHome;
import static cn.lanvedor.user.AppSession.openForResult;
import static cn.lanvedor.user.AppSession.rowOf;
import static cn.lanvedor.user.AppSession.shownPage;
import static cn.lanvedor.user.AppSession.signIn;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import cn.gartania.biz.common.DTO.AuthenticationBean;
import cn.gartania.biz.common.DTO.PersonDetail;
import cn.gartania.business.R;
import cn.gartania.business.module.confirm.ConfirmFragment;
import cn.lanvedor.user.AppSession.Page;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RealAuthenticationTest {

    @Test
    public void underARuleCheckingRealNamesTheCallAsksForTheRidersAndGoesThroughOnceTheyPass() {
        signIn();
        ConfirmFragment confirm = confirmFromHome("政务接待");
        // call returns the page of the given class that pressing call leads to, here the form
        // instead of a placed order.
        View page = call(confirm, RealAuthenticationFragment.class).getView();
        View rows = page.findViewById(R.id.rv_recyclerView);
        ((EditText) rowOf(rows, R.id.et_user_phone, null)).setText("13900001111");
        ((EditText) rowOf(rows, R.id.et_user_num, null)).setText("33010619900101123X");
        // a passenger without a name is refused
        assertFalse(page.findViewById(R.id.tv_ready).isEnabled());
        ((EditText) rowOf(rows, R.id.et_user_name, null)).setText("张三");
        page.findViewById(R.id.tv_ready).performClick();
        // A passing form returns to the confirm page, and the repeated call below is then expected
        // to go through without asking again.
        waitFor(() -> shownPage(confirm.activity) == confirm);
        call(confirm);
    }

    @Test
    public void theRidersTheFormIsOpenedWithAreShownAndSent() {
        signIn();
        PersonDetail rider = new PersonDetail();
        rider.setName("李四");
        rider.setPhone("13900002222");
        rider.setIdentityNo("33010619900101123X");
        AuthenticationBean riders = new AuthenticationBean();
        riders.setCityCode("0571");
        riders.setData(new ArrayList<>(List.of(rider)));
        // The fragment is opened under request code 1, and its result is read from opener.data,
        // which the test polls until it is no longer null.
        Page opener = openForResult(1, RealAuthenticationFragment.newInstance(riders));
        View rows = opener.getActivity().findViewById(R.id.rv_recyclerView);
        rowOf(rows, R.id.et_user_name, "李四");
        opener.getActivity().findViewById(R.id.tv_ready).performClick();
        waitFor(() -> opener.data != null);
        AuthenticationBean sent = (AuthenticationBean) opener.data.getSerializableExtra("AuthenticationBean");
        assertEquals("李四", sent.getData().get(0).getName());
        // A size of 1 shows that the prefilled rider is sent back without an extra row being
        // added.
        assertEquals(1, sent.getData().size());
    }
}
