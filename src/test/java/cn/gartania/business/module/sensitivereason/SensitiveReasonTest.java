/*
 * Tests the reason page for a trip over the company's limit. An order placed under 客户接待 is
 * advanced to state 5, and its pay page offers company payment. Paying first asks through a dialog
 * for a reason, and SensitiveReasonActivity will not submit until one is typed. Once that page
 * finishes, paying again leads to the order detail page.
 */
package cn.gartania.business.module.sensitivereason;

import static cn.lanvedor.user.AppSession.advanceTo;
import static cn.lanvedor.user.AppSession.confirm;
import static cn.lanvedor.user.AppSession.host;
import static cn.lanvedor.user.AppSession.open;
import static cn.lanvedor.user.AppSession.placeOrder;
import static cn.lanvedor.user.AppSession.shownPage;
import static cn.lanvedor.user.AppSession.signIn;
import static cn.lanvedor.user.AppSession.started;
import static cn.lanvedor.user.AppSession.tap;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.business.R;
import cn.gartania.business.module.OrderDetailFragment;
import cn.gartania.business.module.pay.PayFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SensitiveReasonTest {

    @Test
    public void aTripOverTheCompanysStandardIsPaidOnceItsReasonIsGiven() {
        signIn();
        // a trip under 客户接待, whose rule allows 20 yuan a trip
        long orderNo = placeOrder("2", "103", "3");
        advanceTo(orderNo, 5);
        FmActivity pay = host(PayFragment.newInstance(orderNo));
        TextView payButton = pay.findViewById(R.id.pay_or_evaluation);
        // The button is clicked only after its label starts with 企业支付, meaning company payment is
        // offered.
        waitFor(() -> payButton.getText().toString().startsWith("企业支付"));
        payButton.performClick();
        // the company wants a reason for it first: 去填写
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel_right) != null);
        // Answering the dialog starts SensitiveReasonActivity, whose intent started finds for open
        // below.
        confirm();

        SensitiveReasonActivity page = open(SensitiveReasonActivity.class, started(SensitiveReasonActivity.class));
        assertEquals("超出单笔限额20元", ((TextView) page.findViewById(R.id.tv_sensitive_rules)).getText().toString());
        page.findViewById(R.id.tv_sensitive_submit).performClick();
        // With the reason still empty, submitting leaves the page open.
        assertFalse(page.isFinishing());
        ((EditText) page.findViewById(R.id.et_sensitive_reason)).setText("陪同客户");
        page.findViewById(R.id.tv_sensitive_submit).performClick();
        waitFor(page::isFinishing);

        // After the reason is sent, the same pay button now leads on to OrderDetailFragment.
        tap(payButton);
        waitFor(() -> shownPage(pay) instanceof OrderDetailFragment);
    }
}
