package cn.gartania.business.module.realauthentication;

import static cn.lanvedor.user.AppSession.host;
import static cn.lanvedor.user.AppSession.rowOf;
import static cn.lanvedor.user.AppSession.signIn;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.gartania.biz.common.DTO.AuthenticationBean;
import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RealAuthenticationTest {

    @Test
    public void aPassengerWithoutANameIsRefused() {
        signIn();
        AuthenticationBean bean = new AuthenticationBean();
        bean.setCityCode("0571");
        FmActivity page = host(RealAuthenticationFragment.newInstance(bean));
        RecyclerView rows = page.findViewById(R.id.rv_recyclerView);
        ((EditText) rowOf(rows, R.id.et_user_phone, null)).setText("13900001111");
        ((EditText) rowOf(rows, R.id.et_user_num, null)).setText("330106199001011234");
        assertFalse(page.findViewById(R.id.tv_ready).isEnabled());
        ((EditText) rowOf(rows, R.id.et_user_name, null)).setText("张三");
        assertTrue(page.findViewById(R.id.tv_ready).isEnabled());
    }
}
