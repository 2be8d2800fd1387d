package cn.gartania.business.module.company;

import static cn.lanvedor.user.AppSession.await;
import static cn.lanvedor.user.AppSession.host;
import static cn.lanvedor.user.AppSession.rowOf;
import static cn.lanvedor.user.AppSession.signIn;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import billing.PaySdk;
import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.business.R;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.business.module.company.coupon.CompanyCouponFragment;
import cn.gartania.business.module.company.coupon.CouponExplainFragment;
import cn.gartania.commom.util.PriceFormatter;
import cn.gartania.commom.util.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompanyScreensTest {

    @Before
    public void setUp() {
        signIn();
    }

    @After
    public void unpaidAgain() {
        PaySdk.answer(null);
    }

    private long balance() {
        return await(BusinessApi2.getInstance().queryAccount(UserManager.getAccountKey())).getAvailableAmount();
    }

    @Test
    public void theHubShowsTheCompanysCertification() {
        FmActivity page = host(new CompanyFragment());
        TextView status = page.findViewById(R.id.tv_certification_statu);
        waitFor(() -> "未认证".equals(status.getText().toString()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.fl_company).getVisibility());
    }

    @Test
    public void theWalletShowsTheCompanyBalance() {
        FmActivity page = host(new AccountFragment());
        TextView usable = page.findViewById(R.id.tv_can_use_money);
        String expected = PriceFormatter.formatPrice(balance());
        waitFor(() -> expected.equals(usable.getText().toString()));
    }

    @Test
    public void aRechargeIsCreditedOnlyOnceThePaySdkPays() {
        FmActivity page = host(CompanyInvestFragment.newInstance());
        long before = balance();
        EditText amount = page.findViewById(R.id.et_company_amount);
        amount.setText("1000");
        page.findViewById(R.id.tv_invest).performClick();
        long settled = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(before, balance());

        PaySdk.answer(PaySdk.Outcome.PAID);
        page.findViewById(R.id.tv_invest).performClick();
        waitFor(() -> balance() == before + 100000);
        // the offline page shows the account to certify before the bank details
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_vip_account_go_auth_layout).getVisibility());
    }

    @Test
    public void companyCouponsAndTheirExplanationAreShown() {
        FmActivity page = host(CompanyCouponFragment.newInstance());
        rowOf(page.findViewById(R.id.recycler_list), R.id.tv_coupon_name, "企业用车券");
        FmActivity explain = host((CouponExplainFragment) CouponExplainFragment.newExplainFragment(1));
        assertEquals("暂无企业优惠券", ((TextView) explain.findViewById(R.id.tv_no_coupon)).getText().toString());
    }
}
