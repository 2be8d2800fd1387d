package cn.gartania.business.module.phoneselect;

import static cn.lanvedor.user.AppSession.await;
import static cn.lanvedor.user.AppSession.confirm;
import static cn.lanvedor.user.AppSession.host;
import static cn.lanvedor.user.AppSession.rowOf;
import static cn.lanvedor.user.AppSession.signIn;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.business.R;
import cn.gartania.business.http.BusinessApi2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneSelectTest {

    @Test
    public void aSavedContactFillsTheFormAndIsDeletedByALongPress() {
        signIn();
        await(BusinessApi2.getInstance().queryAddressFence("李雷", "13912345678"));
        FmActivity page = host(new PhoneSelectFragment());
        RecyclerView rows = page.findViewById(R.id.recy_contact);
        rowOf(rows, R.id.tv_passenger_name, "本人 13800138000");

        View saved = (View) rowOf(rows, R.id.tv_passenger_name, "李雷 13912345678").getParent();
        saved.performClick();
        assertEquals("13912345678", ((EditText) page.findViewById(R.id.et_phone)).getText().toString());
        assertEquals("李雷", ((EditText) page.findViewById(R.id.et_name)).getText().toString());

        saved.performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete).performClick();
        confirm();
        waitFor(() -> await(BusinessApi2.getInstance().getContactList()).isEmpty());
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
    }
}
