/*
 * Lets the user pick how many minutes after landing a car is wanted, from the option list in
 * BsConfig, and reports the minute value. The constructor copies the options, finds the row of the
 * current value and builds one label per option. createView fills the wheel and preselects that
 * row. currentIndex follows the wheel, and selectedIndex remembers the last confirmed row so
 * onStart can reselect it when the dialog is shown again.
 */
package cn.gartania.business.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import cn.gartania.business.R;
import cn.gartania.commom.base.BaseDialog;
import cn.gartania.commom.base.BsConfig;
import cn.gartania.commom.view.WheelView;

import java.util.ArrayList;

public class FlyAfterTimeDialog extends BaseDialog {
    private OnTimeSelectListener listener;
    private ArrayList<String> labels = new ArrayList<>();
    private ArrayList<Integer> minutes = new ArrayList<>();
    private WheelView wheelView;
    private int selectedIndex;
    /**
     * Tracks the wheel row shown: the preselected one until the user scrolls. It becomes
     * selectedIndex only when the choice is confirmed with a listener set.
     */
    private int currentIndex;
    private WheelView.OnWheelSelectListener wheelListener = new WheelView.OnWheelSelectListener() {
        @Override
        public void selecting(int i, String s) {
            currentIndex = i;
        }

        @Override
        public void endSelect(int i, String s) {
            currentIndex = i;
        }
    };
    private View confirmView;
    private View cancelView;

    public FlyAfterTimeDialog(@NonNull Context context, int currentMinutes) {
        super(context);
        minutes.addAll(BsConfig.getTimeOptions());
        // Example: options 0, 15 and 30 with currentMinutes 15 give row 1; a value not in the list
        // gives -1, which falls back to row 0.
        selectedIndex = minutes.indexOf(currentMinutes);
        if (selectedIndex == -1) {
            selectedIndex = 0;
        }
        for (Integer m : minutes) {
            // Zero gets its own label with no number; any other value is placed inside the label
            // text, so labels and minutes stay index-aligned.
            if (m == 0) {
                labels.add("落地后立即用车");
            } else {
                labels.add("落地后" + m + "分钟用车");
            }
        }
    }


    @Override
    protected void createView() {
        wheelView = findViewById(R.id.wl_time);
        confirmView = findViewById(R.id.tv_confirm);
        cancelView = findViewById(R.id.img_cancel);
        wheelView.setOnSelectListener(wheelListener);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        wheelView.setData(labels);
        wheelView.setDefault(selectedIndex);
        // The wheel reports only rows it is moved to; the preselected row counts as chosen.
        currentIndex = selectedIndex;
    }

    public FlyAfterTimeDialog setTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.listener = timeSelectListener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bs_dialog_fly_after;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == confirmView) {
            // A row index maps straight to minutes because the labels were built from minutes in
            // the same order.
            int selectMinute = minutes.get(currentIndex);
            if (listener != null) {
                selectedIndex = currentIndex;
                listener.onTimeSelected(selectMinute);
            }
            dismiss();
        } else if (v == cancelView) {
            dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (wheelView != null) {
            // Posted so it runs after pending UI work; each start re-applies the last confirmed
            // row and resets currentIndex to it, dropping any unconfirmed scroll from an earlier
            // showing.
            wheelView.post(new Runnable() {
                @Override
                public void run() {
                    if (selectedIndex != -1) {
                        wheelView.setDefault(selectedIndex);
                        currentIndex = selectedIndex;
                    }
                }
            });
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelected(int afterMinutes);
    }
}
