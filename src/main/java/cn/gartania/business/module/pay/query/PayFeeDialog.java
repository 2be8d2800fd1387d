/*
 * Shows a bottom dialog, which cannot be cancelled, asking the user to confirm a queried bill's
 * fees before paying. The constructor stores the bill and the owning PayFragment.
 * createContentView inflates the layout, finds the text views and wires their clicks, then fills
 * them through refreshFeeViews, which needs the views found first. Each button hands control back
 * to the fragment, and showing the dialog and each handled click are reported to Tracker.
 */
package cn.gartania.business.module.pay.query;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.track.Tracker;

import cn.gartania.business.DTO.BillDetail;
import cn.gartania.business.R;
import cn.gartania.business.module.pay.PayFragment;
import cn.gartania.commom.util.PriceFormatter;

import java.text.MessageFormat;

public class PayFeeDialog extends UXBottomDialog implements View.OnClickListener {
    /**
     * Bill being confirmed; refreshFeeViews dismisses the dialog when it is null or its question
     * status is not 1.
     */
    private BillDetail billDetail;
    private PayFragment payFragment;
    private TextView originAmountView;//金额
    private TextView channelAmountView;//渠道
    private TextView extFeeView;//额外费用
    private TextView resetView;//费用有误
    private TextView agreeView;//费用无误，确认支付
    private TextView allMoneyView; //原预计价格

    public PayFeeDialog(@NonNull Context context, BillDetail billDetail, PayFragment fragment) {
        super(context);
        this.billDetail = billDetail;
        this.payFragment = fragment;
        // With cancelling off, back presses and outside taps do not close the dialog, so the user
        // has to answer through one of its buttons.
        setCancelable(false);
    }

    private void refreshFeeViews() {
        // Only a bill with question status 1 is shown; any other status, or no bill, dismisses at
        // once and leaves the view texts unset.
        if (billDetail == null || (billDetail.getQuestionStatus() != 1)) {
            dismiss();
            return;
        }

        Context context = CommonUtil.getContext();
        // The payable amount is total fee minus coupon: a total of 5000 with a coupon of 500 gives
        // 4500, which PriceFormatter renders.
        originAmountView.setText(PriceFormatter.formatPrice(billDetail.getTotalFee() - billDetail.getCouponAmount()));

        // Owner 3 gets a fixed self-pay text; every other owner gets the company-paid text with
        // the business fee formatted into it.
        if (billDetail.getOrderInfo().getOwner() == 3) {
            channelAmountView.setText(context.getString(R.string.pay_self_com));
        } else {
            channelAmountView.setText(MessageFormat.format(context.getString(R.string.bs_pay_company_money),
                    PriceFormatter.formatPrice(billDetail.getBizFee())));
        }

        extFeeView.setText(PayFeeUtils.buildExtFeeText(billDetail));

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) allMoneyView.getLayoutParams();
        // The original price is shown struck through only when it is set and differs from the
        // payable amount. An original of 5200 against a payable 4500 shows 5200 crossed out with
        // an 8dp left gap, while an original of 0 or 4500 clears it.
        if (billDetail.getOriginalPrice() != 0 && billDetail.getOriginalPrice()
                != (billDetail.getTotalFee() - billDetail.getCouponAmount())) {
            layoutParams.leftMargin = SizeUtil.dpToPx(8.0F);
            allMoneyView.setText(PriceFormatter.formatPrice(billDetail.getOriginalPrice()));
            // The strike flag is OR-ed in so the paint's existing flags survive.
            allMoneyView.getPaint().setFlags(allMoneyView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            allMoneyView.setVisibility(View.VISIBLE);
        } else {
            allMoneyView.setText("");
            // Dropping the margin removes the gap kept for a struck-through price.
            layoutParams.leftMargin = 0;
        }
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.bs_dialog_fee_query, null);

        originAmountView = (TextView) view.findViewById(R.id.bs_fee_request_pay_origin_amount);
        channelAmountView = (TextView) view.findViewById(R.id.bs_fee_request_pay_channel_amount);
        extFeeView = (TextView) view.findViewById(R.id.bs_fee_request_pay_ext_fee);
        resetView = (TextView) view.findViewById(R.id.bs_fee_request_pay_reset);
        agreeView = (TextView) view.findViewById(R.id.bs_fee_request_pay_agree);
        allMoneyView = (TextView) view.findViewById(R.id.bs_fee_request_pay_all_money);

        resetView.setOnClickListener(new ClickProxy(this));
        agreeView.setOnClickListener(new ClickProxy(this));
        originAmountView.setOnClickListener(new ClickProxy(this));
        allMoneyView.setOnClickListener(new ClickProxy(this));
        // Runs last because it writes into the views found above, and it may dismiss the dialog
        // before it is ever shown.
        refreshFeeViews();
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Reset reopens the fee-query dialog through the fragment, and agree agrees the bill.
        // Tapping either amount opens the fee breakdown.
        if (id == R.id.bs_fee_request_pay_reset) {
            payFragment.showFeeQueryDialog(billDetail);
            Tracker.trackClick("J163313", "");
        } else if (id == R.id.bs_fee_request_pay_agree) {
            Tracker.trackClick("J163312", "");
            payFragment.requestAgreeBill();
        } else if (id == R.id.bs_fee_request_pay_origin_amount || id == R.id.bs_fee_request_pay_all_money) {
            Tracker.trackClickEvent("J161192");
            payFragment.openFeeDetail();
        }
    }

    @Override
    public void show() {
        super.show();
        // Logged after super.show() on every show, not once per dialog instance.
        Tracker.trackShow("J163311", "");
    }

}
