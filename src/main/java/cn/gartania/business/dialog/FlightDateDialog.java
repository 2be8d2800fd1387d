/*
 * Offers four flight dates on a wheel, from yesterday to two days ahead, and reports the chosen
 * day as a yyyy-MM-dd string. initDates reads the server clock once and builds the rows. The wheel
 * listener turns a row back into milliseconds relative to that same moment, and confirm formats
 * those milliseconds in the China time zone. createView must run initDates after the wheel is
 * found, since initDates writes to the wheel.
 */
package cn.gartania.business.dialog;

import android.app.Activity;
import android.view.View;

import cn.gartania.biz.common.time.DateUtil2;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseDialog;
import cn.gartania.commom.util.WindowUtils;
import cn.gartania.commom.view.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class FlightDateDialog extends BaseDialog implements View.OnClickListener {
    public DateSelectListener listener;
    private WheelView wheelView;
    private View confirmView;

    private ArrayList<String> dateLabels = new ArrayList<>();
    private long todayMillis;
    /**
     * Milliseconds for the chosen day, keeping today's time of day; row i gives todayMillis plus
     * (i - 1) days, so row 0 is yesterday and row 3 is two days ahead.
     */
    private long selectedMillis;
    private WheelView.OnWheelSelectListener wheelListener = new WheelView.OnWheelSelectListener() {
        @Override
        public void selecting(int i, String s) {
            selectedMillis = todayMillis + 24 * 3600 * 1000 * (i - 1);
        }

        @Override
        public void endSelect(int i, String s) {
            selectedMillis = todayMillis + 24 * 3600 * 1000 * (i - 1);
        }
    };
    private Activity activity;

    public FlightDateDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    private void initDates() {
        todayMillis = DateUtil2.currentServerTimeMillis();
        this.dateLabels.clear();
        // Row 0 is the day before; the loop then adds rows 1 to 3 for today, tomorrow and the day
        // after, matching the (i - 1) offset used by the wheel listener.
        dateLabels.add(DateUtil2.formatRelativeDay(todayMillis - 24 * 3600 * 1000));
        for (int i = 0; i < 3; i++) {
            dateLabels.add(DateUtil2.formatRelativeDay(todayMillis + i * 24 * 3600 * 1000));
        }
        wheelView.setData(this.dateLabels);
        // Row 1 (today) is shown and chosen until the wheel moves.
        wheelView.setDefault(1);
        selectedMillis = todayMillis;
    }

    @Override
    protected void createView() {
        wheelView = findViewById(R.id.wl_time);
        confirmView = findViewById(R.id.tv_confirm);

        View cancelView = findViewById(R.id.img_cancel);
        wheelView.setOnSelectListener(wheelListener);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        initDates();
    }

    public void setListener(DateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fly_time_layout;
    }

    @Override
    public void onClick(View v) {
        // Confirm reports the date but leaves the dialog open; only the cancel icon dismisses it
        // here.
        if (v.getId() == R.id.tv_confirm) {
            if (listener != null) {
                SimpleDateFormat format = DateUtil2.withChinaZone(new SimpleDateFormat("yyyy-MM-dd"));
                listener.onDateSelected(format.format(selectedMillis));
            }
        } else if (v.getId() == R.id.img_cancel) {
            dismiss();
            if (listener != null) {
                dismiss();
                listener.onCancel();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        WindowUtils.requestWindowLayout(hasFocus, getWindow());
    }

    /**
     * An abstract class rather than an interface, so callers may skip onCancel, which does nothing
     * by default.
     */
    public abstract static class DateSelectListener {
        public void onCancel() {
        }

        public abstract void onDateSelected(String selectDate);
    }

}
