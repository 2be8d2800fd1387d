/*
 * The dialog builds three number pickers, for day, hour and ten-minute step, whose indexes are
 * offsets from one fixed midnight, firstDay, computed once in the constructor. It opens them on
 * the given time, and on confirm it turns the indexes back into milliseconds, hands them to the
 * listener if one was set and closes.
 */
package cn.belvivo.bus.publish.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.NumberPicker;

import cn.belvivo.bus.R;
import cn.belvivo.bus.utils.TimeFormatter;

import java.util.Calendar;

/**
 * Picks the trip's start: a day from tomorrow on (DAYS of them), an hour and a ten-minute step.
 * It opens on the time given, or on tomorrow at this hour when none is given (0).
 */
public class TimePickerDialog extends Dialog {
    private static final int DAYS = 30;
    private static final int MINUTE_STEP = 10;

    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    /**
     * Midnight at the start of tomorrow, local time; day index i stands for firstDay plus i days.
     */
    private final long firstDay;
    private TimePickerListener listener;

    public TimePickerDialog(Activity activity, long startTime) {
        super(activity);
        setContentView(R.layout.bus_dialog_time_picker);
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Clearing the time fields before adding a day lands on tomorrow's midnight: opened at
        // 15:42 on the 3rd, firstDay is the 4th at 00:00.
        day.add(Calendar.DAY_OF_MONTH, 1);
        firstDay = day.getTimeInMillis();

        String[] days = new String[DAYS];
        for (int i = 0; i < DAYS; i++) {
            days[i] = TimeFormatter.format(activity.getString(R.string.bus_time_md), firstDay + i * DateUtils.DAY_IN_MILLIS);
        }
        // There are 60 / 10 = 6 labels, "00" to "50"; index i stands for i * 10 minutes.
        String[] minutes = new String[60 / MINUTE_STEP];
        for (int i = 0; i < minutes.length; i++) {
            minutes[i] = String.format("%02d", i * MINUTE_STEP);
        }
        dayPicker = setUp(R.id.np_day, days);
        // Without labels the picker shows its raw value, so index and hour are the same number, 0
        // to 23.
        hourPicker = setUp(R.id.np_hour, null);
        hourPicker.setMaxValue(23);
        minutePicker = setUp(R.id.np_minute, minutes);

        Calendar initial = Calendar.getInstance();
        if (startTime > 0) {
            initial.setTimeInMillis(startTime);
        } else {
            initial.add(Calendar.DAY_OF_MONTH, 1);
        }
        // This is the offset from firstDay in whole days. With no start time it is now plus a day,
        // so 15:42 tomorrow gives 15h42m / 24h = 0. A time before tomorrow, or more than 29 days
        // on, falls outside 0..29, and the clamp below pulls it back to the nearest end.
        int dayIndex = (int) ((initial.getTimeInMillis() - firstDay) / DateUtils.DAY_IN_MILLIS);
        dayPicker.setValue(Math.max(0, Math.min(DAYS - 1, dayIndex)));
        hourPicker.setValue(initial.get(Calendar.HOUR_OF_DAY));
        // The minutes round down to the step: 37 gives index 3, shown as "30".
        minutePicker.setValue(initial.get(Calendar.MINUTE) / MINUTE_STEP);

        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTimeSelected(getSelectedTime());
                }
                dismiss();
            }
        });
    }

    /**
     * The minimum is always 0. With labels, the maximum is the last label's index; without labels,
     * the caller sets the maximum. Turning wrapping off stops the wheel at both ends.
     */
    private NumberPicker setUp(int id, String[] values) {
        NumberPicker picker = findViewById(id);
        picker.setMinValue(0);
        if (values != null) {
            picker.setMaxValue(values.length - 1);
            picker.setDisplayedValues(values);
        }
        picker.setWrapSelectorWheel(false);
        return picker;
    }

    /** The time picked, in milliseconds. */
    private long getSelectedTime() {
        Calendar time = Calendar.getInstance();
        // The time starts from the picked day's midnight, so seconds and milliseconds stay zero.
        // Index 2, hour 9 and minute index 3 give the day after tomorrow at 09:30.
        time.setTimeInMillis(firstDay + dayPicker.getValue() * DateUtils.DAY_IN_MILLIS);
        time.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        time.set(Calendar.MINUTE, minutePicker.getValue() * MINUTE_STEP);
        return time.getTimeInMillis();
    }

    public TimePickerDialog setListener(TimePickerListener listener) {
        this.listener = listener;
        return this;
    }

    public interface TimePickerListener {
        void onTimeSelected(long time);
    }
}
