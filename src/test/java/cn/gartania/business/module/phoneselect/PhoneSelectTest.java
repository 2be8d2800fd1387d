/*
 * Robolectric tests for the rider picker page. One test opens the picker from the confirm page,
 * types a rider, and checks two things: the label shown on return, and the phone stored on the
 * placed trip. The other test hosts PhoneSelectFragment on its own and checks that a saved contact
 * fills the form and is removed by a long press. Each step after a click polls with waitFor,
 * because pages and lists update asynchronously.
 */
package cn.gartania.business.module.phoneselect;

import static cn.gartania.business.module.home.HomeSession.call;
import static cn.gartania.business.module.home.HomeSession.confirmFromHome;
import static cn.lanvedor.user.AppSession.await;
import static cn.lanvedor.user.AppSession.confirm;
import static cn.lanvedor.user.AppSession.endRides;
import static cn.lanvedor.user.AppSession.host;
import static cn.lanvedor.user.AppSession.rowOf;
import static cn.lanvedor.user.AppSession.shownPage;
import static cn.lanvedor.user.AppSession.signIn;
import static cn.lanvedor.user.AppSession.signInRider;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.business.R;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.business.module.confirm.ConfirmFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneSelectTest {

    @Test
    public void theRiderPickedOnTheConfirmPageGoesWithTheOrder() {
        signInRider();
        ConfirmFragment confirm = confirmFromHome();
        TextView rider = confirm.activity.findViewById(R.id.tv_passenger_data);
        rider.performClick();
        // Tapping the rider label shows the picker asynchronously, so the test polls until
        // PhoneSelectFragment is the shown page before reading its views.
        waitFor(() -> shownPage(confirm.activity) instanceof PhoneSelectFragment);
        View page = shownPage(confirm.activity).getView();
        ((EditText) page.findViewById(R.id.et_phone)).setText("13912345678");
        ((EditText) page.findViewById(R.id.et_name)).setText("李雷");
        page.findViewById(R.id.tv_confirm).performClick();
        // Confirming returns to the same ConfirmFragment instance, and the label check below only
        // holds once that instance is shown again.
        waitFor(() -> shownPage(confirm.activity) == confirm);
        assertEquals("乘车人：李雷 13912345678", rider.getText().toString());

        call(confirm);
        // Reads the first processing trip from page 1 of the list sorted DESC, so the order just
        // placed is expected to be the newest one.
        assertEquals("13912345678", await(BusinessApi.getInstance().fetchTripList(1, "1", "DESC")).getProcessing().get(0).getWhoTel());
        // Runs only after the assertion, so the trip placed above is ended once it has been
        // checked.
        endRides();
    }

    @Test
    public void aSavedContactFillsTheFormAndIsDeletedByALongPress() {
        signIn();
        await(BusinessApi2.getInstance().addUserContactInfo("李雷", "13912345678"));
        FmActivity page = host(new PhoneSelectFragment());
        RecyclerView rows = page.findViewById(R.id.recy_contact);
        // The account's own row is expected in the list before the saved contact is looked up.
        rowOf(rows, R.id.tv_passenger_name, "本人 13800138000");

        // rowOf returns the name label, and its parent is the row view itself, which is what the
        // test clicks and long-presses.
        View saved = (View) rowOf(rows, R.id.tv_passenger_name, "李雷 13912345678").getParent();
        saved.performClick();
        assertEquals("13912345678", ((EditText) page.findViewById(R.id.et_phone)).getText().toString());
        assertEquals("李雷", ((EditText) page.findViewById(R.id.et_name)).getText().toString());

        saved.performLongClick();
        // The long press shows a popup, taken here as the latest popup window Robolectric
        // recorded; its delete item is then answered by confirm().
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete).performClick();
        confirm();
        // Deletion is checked first on the server list, then in the adapter, which is left with
        // one row, the account's own entry.
        waitFor(() -> await(BusinessApi2.getInstance().getContactList()).isEmpty());
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
    }
}
