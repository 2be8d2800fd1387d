/*
 * A dialog that shows the start and end locations of a recalled order and sends the user's choice
 * to an optional listener. Confirm calls onConfirm, and both the cancel text and the close icon
 * call cancel. None of these taps dismiss the dialog here.
 */
package cn.gartania.business.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.gartania.business.DTO.response.ReCallOrderInfoVo;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseDialog;

public class NewOrderDialog extends BaseDialog {

    private OnNewOrderActionListener listener;

    public interface OnNewOrderActionListener {
        void onConfirm();

        void cancel();
    }

    private ReCallOrderInfoVo orderInfo;

    public NewOrderDialog(@NonNull Context context, ReCallOrderInfoVo orderInfo) {
        super(context);
        this.orderInfo = orderInfo;
    }

    public void setListener(OnNewOrderActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void createView() {
        TextView textView = findViewById(R.id.tv_start);
        // The nested order detail and region objects must be non-null, or this line throws when
        // the view is created.
        textView.setText(orderInfo.orderDetailVo.orderRegionVo.startLoc);

        textView = findViewById(R.id.tv_end);
        textView.setText(orderInfo.orderDetailVo.orderRegionVo.endLoc);

        // These three views get this dialog as their click target, so taps end in onClick below.
        setOnClick(findViewById(R.id.tv_confirm), findViewById(R.id.tv_cancel), findViewById(R.id.img_cancel));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bs_dialog_new_order;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored when no listener has been set.
        super.onClick(v);
        if (v.getId() == R.id.tv_confirm) {
            if (listener != null)
                listener.onConfirm();
        } else if (v.getId() == R.id.tv_cancel) {
            if (listener != null)
                listener.cancel();
        } else if (v.getId() == R.id.img_cancel) {
            if (listener != null)
                listener.cancel();
        }
    }
}
