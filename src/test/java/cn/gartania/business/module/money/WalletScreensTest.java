/*
 * Tests the wallet screens for a signed-in user: the personal balance on the money page, a
 * company-paid trip in the payment records, the sign of negative prices from PriceFormatter, and
 * the coupon lists. setUp signs in before each test, and the coupon test then signs in as a rider
 * instead. Trips are created with placeOrder and advanceTo, then billed and paid through
 * BusinessApi2. List rows are found by their text with rowOf.
 */
package cn.gartania.business.module.money;

import static cn.lanvedor.user.AppSession.advanceTo;
import static cn.lanvedor.user.AppSession.await;
import static cn.lanvedor.user.AppSession.host;
import static cn.lanvedor.user.AppSession.placeOrder;
import static cn.lanvedor.user.AppSession.rowOf;
import static cn.lanvedor.user.AppSession.signIn;
import static cn.lanvedor.user.AppSession.signInRider;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.gartania.biz.common.SituationsHolder;
import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.business.module.money.coupon.PersonCouponFragment;
import cn.gartania.business.module.money.coupon.PersonNoCouponActivity;
import cn.gartania.business.module.money.coupon.PersonNoCouponFragment;
import cn.gartania.business.module.money.store.StoreCouponFragment;
import cn.gartania.business.DTO.BillDetail;
import cn.gartania.business.R;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.commom.util.PriceFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {

    @Before
    public void setUp() {
        signIn();
    }

    @Test
    public void theWalletShowsThePersonalBalance() {
        FmActivity page = host(new MoneyFragemnt());
        TextView balance = page.findViewById(R.id.tv_person_balance);
        // The balance text starts empty and is filled in later, so the test waits for any text
        // before comparing it with 100.00.
        waitFor(() -> balance.getText().length() > 0);
        assertEquals("100.00", balance.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_money_view).getVisibility());
    }

    @Test
    public void aCompanyPaidTripIsListedInThePaymentRecords() {
        long orderNo = placeOrder();
        advanceTo(orderNo, 5);
        // The bill is fetched first so payOrder can send the same business and personal fees that
        // the record should show.
        BillDetail bill = await(BusinessApi2.getInstance().queryCalculateBill(orderNo, null, "0", "appOrderBillInfo"));
        await(BusinessApi2.getInstance().payOrder(orderNo, 0, 8, 2, bill.getBizFee(), bill.getPersonalFee(), bill));
        FmActivity page = host(PayListFragment.newInstance());
        RecyclerView rows = page.findViewById(R.id.recycler_list);
        // No assertion follows: finding a row with the business fee behind a minus sign is the
        // check.
        rowOf(rows, R.id.tv_value, "-" + PriceFormatter.formatPrice(bill.getBizFee()));
    }

    @Test
    public void aRefundedAmountKeepsItsMinusSign() {
        // a negative price difference is listed with no prefix, so the amount carries the sign
        assertEquals("-0.50", PriceFormatter.formatPrice(-50));
        // Worked: -50 formats to -0.50 with formatPrice. formatPriceTrimmed drops the trailing
        // zero to give -0.5, while -1205 stays -12.05, having no trailing zero to drop.
        assertEquals("-0.5", PriceFormatter.formatPriceTrimmed(-50));
        assertEquals("-12.05", PriceFormatter.formatPriceTrimmed(-1205));
    }

    @Test
    public void usableCouponsNeedPersonalPayAndTheExpiredAndStoreOnesAreListedApart() {
        signInRider();
        FmActivity page = host(PersonCouponFragment.newInstance());
        RecyclerView usable = page.findViewById(R.id.recycler_list);
        // rowOf yields the name text view, and climbing until the parent is the list gives the
        // whole coupon row.
        View coupon = rowOf(usable, R.id.tv_coupon_name, "专车立减券");
        while (coupon.getParent() != usable) coupon = (View) coupon.getParent();
        // personal pay is not opened for 李四: the first "use" learns it, the next one says so
        coupon.findViewById(R.id.tv_coupon_use).performClick();
        // The second tap comes only once SituationsHolder holds the situations, so it is the tap
        // expected to raise the toast.
        waitFor(() -> SituationsHolder.getSituations() != null);
        coupon.findViewById(R.id.tv_coupon_use).performClick();
        assertEquals("贵公司暂未开启个人支付用车，请联系管理员",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        // Tapping the tv_disabl row is expected to start PersonNoCouponActivity, which holds the
        // expired coupons.
        rowOf(usable, R.id.tv_disabl, null).performClick();
        assertEquals(PersonNoCouponActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The expired list and the store list are hosted directly, and each is checked for one
        // known row.
        rowOf(host(new PersonNoCouponFragment()).findViewById(R.id.recycler_list), R.id.tv_coupon_name, "新人券");
        rowOf(host(new StoreCouponFragment()).findViewById(R.id.recycler_list), R.id.tv_store_content, "专车立减券");
    }
}
