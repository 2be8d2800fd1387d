package cn.gartania.business.module.money;

import static cn.gartania.business.module.Ride2Session.advanceTo;
import static cn.gartania.business.module.Ride2Session.await;
import static cn.gartania.business.module.Ride2Session.host;
import static cn.gartania.business.module.Ride2Session.placeOrder;
import static cn.gartania.business.module.Ride2Session.rowOf;
import static cn.gartania.business.module.Ride2Session.signIn;
import static cn.gartania.business.module.Ride2Session.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.business.DTO.BillDetail;
import cn.gartania.business.R;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.commom.util.PriceFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        waitFor(() -> balance.getText().length() > 0);
        assertEquals("100.00", balance.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_money_view).getVisibility());
    }

    @Test
    public void aCompanyPaidTripIsListedInThePaymentRecords() {
        long orderNo = placeOrder();
        advanceTo(orderNo, 5);
        BillDetail bill = await(BusinessApi2.getInstance().queryCouponDetail(orderNo, null, "0", "appOrderBillInfo"));
        await(BusinessApi2.getInstance().payOrder(orderNo, 0, 8, 2, bill.getBizFee(), bill.getPersonalFee(), bill));
        FmActivity page = host(PayListFragment.newInstance());
        RecyclerView rows = page.findViewById(R.id.recycler_list);
        rowOf(rows, R.id.tv_value, "-" + PriceFormatter.formatPrice(bill.getBizFee()));
    }
}
