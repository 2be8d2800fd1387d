/*
 * A compact multi-day itinerary row that holds one ScheduleInfo per day and keeps that list as
 * long as the chosen number of days. It gives each day a date one day after the previous one and
 * shows a summary of how many addresses are filled. Taps on the row are only forwarded to a
 * MultiDayCallback, and edited days come back through setScheduleInfoList or applyScheduleInfo.
 * The summary stays as inflated until one of those two setters has run, because refreshResultText
 * checks dataSet. setUseDay and setStartTime can be called in either order, since both reapply the
 * per-day dates through updateStartTimes.
 */
package cn.belvivo.bus.publish.widget;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.bus.R;
import cn.belvivo.bus.utils.ActivityClickListener;
import cn.belvivo.bus.utils.TimeFormatter;
import cn.belvivo.bus.publish.entity.ScheduleInfo;

import java.util.ArrayList;
import java.util.List;

public class MultiDayScheduleView extends LinearLayout {

    /**
     * Starts with the single day added in initView and is resized by setUseDay.
     * getScheduleInfoList hands out this same list object, so a caller's changes to it show up
     * here.
     */
    private ArrayList<ScheduleInfo> scheduleInfos = new ArrayList<>();

    private TextView resultText;
    private int useDay;
    private long startTime;

    private MultiDayCallback callback;
    /**
     * Stays false until data is supplied from outside. While it is false, refreshResultText leaves
     * the summary text and tip untouched.
     */
    private boolean dataSet = false;

    public MultiDayScheduleView(Context context) {
        super(context);
        initView();
    }

    public MultiDayScheduleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MultiDayScheduleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.bus_layout_multi_day_schedule, this);
        setGravity(Gravity.CENTER_VERTICAL);
        resultText = (TextView) findViewById(R.id.tv_multi_day_schedule);
        scheduleInfos.add(new ScheduleInfo());

        setOnClickListener(new ActivityClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onScheduleClick();
                }
            }
        }));
    }

    public ArrayList<ScheduleInfo> getScheduleInfoList() {
        return scheduleInfos;
    }

    /**
     * Replaces the contents but keeps the same list object, so lists returned earlier by
     * getScheduleInfoList also see the new days.
     */
    public void setScheduleInfoList(ArrayList<ScheduleInfo> scheduleInfos) {
        this.dataSet = true;
        this.scheduleInfos.clear();
        this.scheduleInfos.addAll(scheduleInfos);
        refreshResultText();
    }

    /**
     * The first day takes scheduleInfo's date and locations. Every later day is reset to two empty
     * addresses (start and end), and its date is left unchanged.
     */
    public void applyScheduleInfo(ScheduleInfo scheduleInfo) {
        this.dataSet = true;
        for (int i = 0; i < scheduleInfos.size(); i++) {
            ScheduleInfo destScheduleInfo = scheduleInfos.get(i);
            if (i == 0) {
                destScheduleInfo.getLocations().clear();
                destScheduleInfo.setDateTime(scheduleInfo.getDateTime());
                destScheduleInfo.getLocations().addAll(scheduleInfo.getLocations());
            } else {
                destScheduleInfo.getLocations().clear();
                destScheduleInfo.getLocations().add(new ScheduleInfo.ScheduleAddress());
                destScheduleInfo.getLocations().add(new ScheduleInfo.ScheduleAddress());
            }
        }
        refreshResultText();
    }

    /**
     * Removes days from the end, or appends new days, until the size equals useDay. For example, 3
     * days with useDay 1 removes two. It then redates the days and refreshes the summary.
     */
    public void setUseDay(int useDay) {
        this.useDay = useDay;
        if (this.scheduleInfos.size() > useDay) {
            int removeNum = this.scheduleInfos.size() - useDay;
            for (int i = 0; i < removeNum; i++) {
                this.scheduleInfos.remove(this.scheduleInfos.size() - 1);
            }
        } else {
            int addNum = useDay - this.scheduleInfos.size();
            for (int i = 0; i < addNum; i++) {
                this.scheduleInfos.add(new ScheduleInfo());
            }
        }
        updateStartTimes();
        refreshResultText();
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
        updateStartTimes();
    }

    private void updateStartTimes() {
        // A start time of zero or less leaves the existing dates as they are.
        if (startTime > 0) {
            for (int i = 0; i < scheduleInfos.size(); i++) {
                ScheduleInfo scheduleInfo = scheduleInfos.get(i);
                // Day i is i whole days after startTime. For example, day 2 is startTime +
                // 172,800,000 ms.
                scheduleInfo.setDateTime(startTime + i * DateUtils.DAY_IN_MILLIS);
                scheduleInfo.setStartTime(TimeFormatter.format(getContext().getString(R.string.bus_time_md), scheduleInfo.getDateTime()));
            }
        }
    }

    private void refreshResultText() {
        if (this.dataSet) {
            int count = 0;
            int acceptCount = 0;
            // count counts every filled address across all days. acceptCount counts only filled
            // addresses that are neither first nor last in their day, i.e. waypoints. A day [A, B,
            // C] with all three filled gives count 3 and acceptCount 1.
            for (ScheduleInfo scheduleInfo : this.scheduleInfos) {
                for (int i = 0; i < scheduleInfo.getLocations().size(); i++) {
                    if (!TextUtils.isEmpty(scheduleInfo.getLocations().get(i).getAddress())) {
                        count++;
                        if (i != 0 && i != scheduleInfo.getLocations().size() - 1) {
                            acceptCount++;
                        }
                    }
                }
            }
            // With no filled address the text is cleared. Any filled waypoint selects the string
            // that also reports acceptCount.
            if (acceptCount == 0 && count == 0) {
                resultText.setText("");
            } else if (acceptCount > 0) {
                resultText.setText(getResources().getString(R.string.bus_multi_day_schedule_result_desc1, this.useDay, count, acceptCount));
            } else {
                resultText.setText(getResources().getString(R.string.bus_multi_day_schedule_result_desc, this.useDay, count));
            }

            // The tip shows only when there is a summary and some day lacks its first or last
            // address.
            findViewById(R.id.tv_multi_day_schedule_tip).setVisibility(TextUtils.isEmpty(resultText.getText()) || isAddressComplete() ? GONE : VISIBLE);
        }
    }

    /**
     * True when every day has both its first and last address filled, and also true for an empty
     * day list. Each day needs at least one location, or get(0) throws.
     */
    public boolean isAddressComplete() {
        for (ScheduleInfo scheduleInfo : this.scheduleInfos) {
            List<ScheduleInfo.ScheduleAddress> list = scheduleInfo.getLocations();
            if (TextUtils.isEmpty(list.get(0).getAddress()) ||
                    TextUtils.isEmpty(list.get(list.size() - 1).getAddress()))
                return false;
        }
        return true;
    }

    public void setOnMultiDayCallback(MultiDayCallback callback) {
        this.callback = callback;
    }


    public interface MultiDayCallback {
        void onScheduleClick();
    }

}
