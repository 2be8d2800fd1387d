/*
 * Offers a rental length of four or eight hours on a wheel and reports the chosen row index.
 * createView builds the two rows from string resources and tracks the wheel in selectedIndex.
 * Confirm closes the dialog first, then passes the index to the listener.
 */
package cn.gartania.business.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import cn.gartania.business.R;
import cn.gartania.commom.base.BaseDialog;
import cn.gartania.commom.view.WheelView;

import java.util.ArrayList;

public class RentTimeDialog extends BaseDialog {

    private RentTimeListener listener;
    private WheelView rentWheel;
    /**
     * Row index: 0 for four hours and 1 for eight; stays 0, the first row, until the wheel reports
     * a move.
     */
    private int selectedIndex;
    private View confirmView;
    private View cancelView;


    public RentTimeDialog(@NonNull Context context) {
        super(context);
    }

    public void setListener(RentTimeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void createView() {
        cancelView = findViewById(R.id.img_cancel);
        confirmView = findViewById(R.id.tv_confirm);
        setOnClick(confirmView, cancelView);
        rentWheel = findViewById(R.id.wl_rent_time);
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(getContext().getString(R.string.hours_4));
        arrayList.add(getContext().getString(R.string.hours_8));
        rentWheel.setData(arrayList);
        rentWheel.setOnSelectListener(new WheelView.OnWheelSelectListener() {
            @Override
            public void selecting(int i, String s) {
                selectedIndex = i;
            }

            @Override
            public void endSelect(int i, String s) {
                selectedIndex = i;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bs_dialog_rent_time;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            dismiss();
            if (listener != null) {
                listener.onRentTimeSelected(selectedIndex);
            }

        } else if (id == R.id.img_cancel) {
            dismiss();
        }
    }

    /**
     * Callers receive the row index, not hours, so they must map 0 and 1 in the same row order.
     */
    public interface RentTimeListener {
        void onRentTimeSelected(int index);
    }
}
