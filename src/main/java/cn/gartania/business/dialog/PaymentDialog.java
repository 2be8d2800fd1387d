/*
 * Lets the user choose among balance, WeChat and Alipay for a given amount and reports the chosen
 * pay-way code when the pay button is pressed. createView shows the formatted amount, wires the
 * buttons, then posts a step that asks the PayFragment whether a fee can be queried. If it can,
 * balance is disabled and Alipay is preselected; otherwise balance is clickable and selected.
 * onClick keeps the three choices exclusive and keeps selectedWay in step with the visible
 * selection.
 */
package cn.gartania.business.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.detector.UXDetector;

import cn.gartania.business.R;
import cn.gartania.business.module.pay.PayFragment;
import cn.gartania.commom.base.BaseDialog;
import cn.gartania.commom.util.PriceFormatter;

public class PaymentDialog extends BaseDialog {
    private PayWayListener listener;
    // pay way codes: 8 balance, 5 WeChat, 2 Alipay
    private int selectedWay = 8;
    private TextView aliView;

    private TextView weixinView;
    private View balanceLayout;
    private View balanceSelectView;
    private long amount;
    private PayFragment payFragment;

    public PaymentDialog(@NonNull Context context, long amount, PayFragment payFragment) {
        super(context);
        this.amount = amount;
        this.payFragment = payFragment;

    }

    @Override
    protected void createView() {
        aliView = findViewById(R.id.tv_ali);
        weixinView = findViewById(R.id.tv_wexin);
        TextView priceView = findViewById(R.id.tv_self_money);
        priceView.setText(PriceFormatter.formatPrice(amount));
        balanceLayout = findViewById(R.id.tv_blance_layout);
        balanceSelectView = findViewById(R.id.tv_blance_select);
        aliView.setOnClickListener(new ClickProxy(this));
        weixinView.setOnClickListener(new ClickProxy(this));
        findViewById(R.id.tv_pay_cancel).setOnClickListener(new ClickProxy(this));
        findViewById(R.id.tv_pay_self).setOnClickListener(new ClickProxy(this));
        // Posted to the view so it runs after createView returns; the fragment is asked at that
        // point rather than at construction.
        aliView.post(new Runnable() {
            @Override
            public void run() {
                boolean canQueryFee = payFragment.canQueryFee();
                balanceLayout.setClickable(!canQueryFee);
                findViewById(R.id.tv_blance_hit).setVisibility(canQueryFee ? View.VISIBLE : View.GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) balanceLayout.getLayoutParams();
                // The balance row is 55dp when the hint line is shown and 50dp otherwise.
                layoutParams.height = SizeUtil.dpToPx(canQueryFee ? 55f : 50f);
                balanceLayout.setLayoutParams(layoutParams);
                if (canQueryFee) {
                    // Goes through onClick so that selectedWay becomes 2 along with the Alipay
                    // highlight, replacing the default balance code 8.
                    onClick(aliView);
                    balanceSelectView.setBackgroundResource(R.drawable.bs_icon_checkbox_grey);
                    balanceLayout.setOnClickListener(null);
                } else {
                    balanceLayout.setOnClickListener(new ClickProxy(PaymentDialog.this));
                    balanceSelectView.setSelected(true);
                }
            }
        });
        UXDetector.event("J46004450");
    }

    public void setListener(PayWayListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_pay_way;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each choice clears the other two selections and sets its matching code, so exactly one
        // choice is selected after any of these clicks.
        if (v.getId() == R.id.tv_blance_layout) {
            weixinView.setSelected(false);
            aliView.setSelected(false);
            balanceSelectView.setSelected(true);
            selectedWay = 8;
        } else if (v.getId() == R.id.tv_wexin) {
            weixinView.setSelected(true);
            aliView.setSelected(false);
            balanceSelectView.setSelected(false);
            selectedWay = 5;
        } else if (v.getId() == R.id.tv_ali) {
            weixinView.setSelected(false);
            aliView.setSelected(true);
            balanceSelectView.setSelected(false);
            selectedWay = 2;
        } else if (v.getId() == R.id.tv_pay_self) {
            // Pay keeps the dialog open and leaves closing to the listener; only cancel dismisses
            // here.
            if (listener != null) {
                listener.onPayWaySelected(selectedWay);
            }
        } else if (v.getId() == R.id.tv_pay_cancel) {
            dismiss();
        }
    }

    public interface PayWayListener {
        void onPayWaySelected(int payWay);
    }
}
