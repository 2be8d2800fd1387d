/*
 * Lets the user pick one of the given flights from a wheel and returns that flight object. It
 * reuses the flight-date layout, hides its hint line and sets its own title. Each flight becomes
 * one row, in array order, so a wheel row index is also an index into flights. Confirm passes
 * flights[currentIndex] to the listener without closing the dialog; cancel closes it and calls
 * onCancel.
 */
package cn.gartania.business.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.gartania.biz.common.time.DateUtil2;
import cn.gartania.business.DTO.fly.FlightNoInfo;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseDialog;
import cn.gartania.commom.util.WindowUtils;
import cn.gartania.commom.view.WheelView;

import java.util.ArrayList;

public class FlightNoDialog extends BaseDialog {


    public FlightSelectListener listener;
    private WheelView wheelView;
    private View confirmView;
    private final FlightNoInfo[] flights;
    private ArrayList<String> flightLabels = new ArrayList<>();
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
    /**
     * Row index reported by the wheel; it starts at 0, so confirming without scrolling returns the
     * first flight.
     */
    private int currentIndex;
    private Activity activity;

    public FlightNoDialog(Activity context, FlightNoInfo[] values) {
        super(context);
        this.flights = values;
        this.activity = context;
    }

    private void updateFlightLabels() {
        for (FlightNoInfo flight : flights) {
            // Row text reads as departure, the fly_to string, arrival, departure time as hour and
            // minute, fly_to again, and arrival time.
            flightLabels.add(flight.getFlightDep() + activity.getString(R.string.fly_to) + flight.getFlightArr() + DateUtil2.formatHourMinute(flight.getFlightDeptimeDate()) + activity.getString(R.string.fly_to) + DateUtil2.formatHourMinute(flight.getFlightArrtimeDate()));
        }
        wheelView.setData(this.flightLabels);
    }

    @Override
    protected void createView() {
        wheelView = findViewById(R.id.wl_time);
        confirmView = findViewById(R.id.tv_confirm);
        findViewById(R.id.tv_title_hint).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(activity.getString(R.string.choose_use_fly));
        View cancelView = findViewById(R.id.img_cancel);
        wheelView.setOnSelectListener(wheelListener);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        updateFlightLabels();
    }

    public void setListener(FlightSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fly_time_layout;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            if (listener != null) {
                listener.onFlightSelected(flights[currentIndex]);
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
     * An abstract class so callers need only implement onFlightSelected; onCancel does nothing
     * unless overridden.
     */
    public abstract static class FlightSelectListener {
        public void onCancel() {
        }

        public abstract void onFlightSelected(FlightNoInfo flightNoInfo);
    }
}
