/*
 * Lets the user choose between two rental time options. Tapping either option dismisses the dialog
 * and passes 0 or 1 to the registered listener, while Cancel only dismisses. getLayoutId supplies
 * the layout, and createView binds the three views and registers them with setOnClick.
 */
package cn.gartania.business.dialog;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.View;

import cn.gartania.business.R;
import cn.gartania.commom.util.ViewUtil;

public class RentCarDialog extends BaseDialog {

    private OnTimeSelectListener listener;
    private View halfButton;
    private View allButton;
    private View cancelButton;

    public RentCarDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after super.onStart, so the screen adjustment is applied to mContentView each time
        // the dialog starts.
        ViewUtil.adjustToScreen(mContentView);
    }

    @Override
    protected void createView() {
        halfButton = findViewById(R.id.tv_rent_half);
        allButton = findViewById(R.id.tv_rent_all);
        cancelButton = findViewById(R.id.tv_cancel);
        setOnClick(allButton, halfButton, cancelButton);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_rent_car_time;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();

        // The dialog is dismissed before the listener is called; if no listener is set, choosing
        // an option only closes the dialog.
        if (id == R.id.tv_rent_half) {
            dismiss();
            if (listener != null) {
                listener.onTimeSelected(0);
            }
        } else if (id == R.id.tv_rent_all) {
            dismiss();
            if (listener != null) {
                listener.onTimeSelected(1);
            }
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
    }

    /**
     * A later call replaces the listener, and passing null means a choice only closes the dialog.
     */
    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTimeSelectListener {
        /**
         * 时间选择
         * @param type 0代表半天，1代表全天
         */
        void onTimeSelected(int type);
    }
}
