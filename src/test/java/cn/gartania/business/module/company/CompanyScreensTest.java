/*
 * Exercises the company screens against the server: the hub's certification status, the wallet
 * balance, the recharge flow, the offline-recharge prompt and company coupons. Every test signs in
 * first. balance() queries the available amount of the signed-in user's company each time it is
 * called, so screens are compared with live server values rather than fixed numbers. The recharge
 * test makes PaySdk answer PAID, and the @After method sets the answer back to null so later tests
 * start unpaid.
 */
package cn.gartania.business.module.company;

import static cn.lanvedor.user.AppSession.await;
import static cn.lanvedor.user.AppSession.confirm;
import static cn.lanvedor.user.AppSession.host;
import static cn.lanvedor.user.AppSession.pause;
import static cn.lanvedor.user.AppSession.rowOf;
import static cn.lanvedor.user.AppSession.shownPage;
import static cn.lanvedor.user.AppSession.signIn;
import static cn.lanvedor.user.AppSession.started;
import static cn.lanvedor.user.AppSession.tap;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import belvivo.sdk.webview.ui.UXWebviewActivity;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class CompanyScreensTest {

    @Before
    public void setUp() {
        signIn();
    }

    /**
     * This runs after every test, even a failing one, so a PAID answer never carries into the next
     * test.
     */
    @After
    public void unpaidAgain() {
        PaySdk.answer(null);
    }

    private long balance() {
        // Each call is a fresh server query, which is what lets the waits below poll it until a
        // credit arrives.
        return await(BusinessApi2.getInstance().queryAccount(UserManager.getCompanyNo())).getAvailableAmount();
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
        // The expected text uses the app's own PriceFormatter so it matches exactly what the page
        // renders.
        String expected = PriceFormatter.formatPrice(balance());
        waitFor(() -> expected.equals(usable.getText().toString()));
    }

    @Test
    public void aRechargeFromTheAccountPageWaitsForTheInvoiceTypeAndIsCreditedOnlyOnceThePaySdkPays() throws Exception {
        FmActivity account = host(new AccountFragment());
        tap(account.findViewById(R.id.tv_to_invest));
        // no invoice type yet: the user is sent to choose one on its page, and follows a choice's link there
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirm();
        // The type page's address is the EXTRA_URL of the web view activity just started. The
        // regex takes the href of the link whose text is "按消费开票".
        URL typePage = new URL(started(UXWebviewActivity.class).getStringExtra(UXWebviewActivity.EXTRA_URL));
        Matcher choice = Pattern.compile("href=\"([^\"]+)\">按消费开票<").matcher(read(typePage));
        assertTrue(choice.find());
        // The href is resolved against the type page's URL, so a relative link also works.
        // Following it must report that choice as selected.
        assertTrue(read(new URL(typePage, choice.group(1))).contains("已选择：按消费开票"));

        // With an invoice type now set, the same tap must lead to CompanyInvestFragment instead of
        // the dialog.
        tap(account.findViewById(R.id.tv_to_invest));
        waitFor(() -> shownPage(account) instanceof CompanyInvestFragment);
        long before = balance();
        tap(rowOf(account.findViewById(R.id.rv_list), R.id.tv_online, "1000 元"));
        tap(account.findViewById(R.id.tv_invest));
        // PaySdk has no answer yet, so after a 1.5 s pause the balance must still equal the amount
        // read before paying.
        pause(1500);
        assertEquals(before, balance());

        PaySdk.answer(PaySdk.Outcome.PAID);
        tap(account.findViewById(R.id.tv_invest));
        // 100000 is 1000 × 100, so the 1000 元 recharge shows up as 100000 in the account's amount
        // units.
        waitFor(() -> balance() == before + 100000);
        // A freshly hosted wallet must list the new record with the value "1000.00".
        rowOf(host(new AccountFragment()).findViewById(R.id.recycle_list), R.id.tv_value, "1000.00");
    }

    @Test
    public void theOfflineRechargePageShowsTheAccountToCertifyBeforeTheBankDetails() {
        FmActivity page = host(CompanyInvestFragment.newInstance());
        waitFor(() -> page.findViewById(R.id.tv_vip_account_go_auth_layout) != null
                && page.findViewById(R.id.tv_vip_account_go_auth_layout).getVisibility() == View.VISIBLE);
    }

    private static String read(URL page) throws Exception {
        // try-with-resources closes the stream even when reading fails. The bytes are decoded as
        // UTF-8 so the Chinese link text can be matched.
        try (InputStream in = page.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void companyCouponsAndTheirExplanationAreShown() {
        FmActivity page = host(CompanyCouponFragment.newInstance());
        rowOf(page.findViewById(R.id.recycler_list), R.id.tv_coupon_name, "企业用车券");
        // The cast narrows the factory's return type to the fragment type hosted here.
        FmActivity explain = host((CouponExplainFragment) CouponExplainFragment.newExplainFragment(1));
        assertEquals("暂无企业优惠券", ((TextView) explain.findViewById(R.id.tv_no_coupon)).getText().toString());
    }
}
