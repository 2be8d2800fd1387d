/*
 * Lets the user pick a future day, hour and minute on three linked wheels and hands the result to
 * a TimeSelectListener. populateDays takes the server time as baseTime and builds the day rows,
 * then hour and minute lists starting at the earliest slot at least leadMinutes ahead, in 5-minute
 * steps. The wheel listeners store the chosen fields and, when the day or hour settles, swap the
 * hour and minute lists between lead-limited and full ranges. createView wires the wheels and maps
 * an optional initial time to row positions, which onStart applies and then reports as chosen.
 * Confirming builds a Calendar and rejects any time under half an hour ahead of server time.
 */
package cn.gartania.business.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.gartania.biz.common.time.DateUtil2;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseDialog;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Layout and lifecycle hooks come from BaseDialog through createView, getLayoutId and onStart;
 * clicks on the confirm and cancel views arrive at onClick.
 */
public class TimePickerDialog extends BaseDialog implements View.OnClickListener{

    private Activity activity;
    /**
     * When true, the day wheel gets an extra first row for the now entry; every day index is then
     * shifted down by one before date arithmetic, and confirming on that row passes null.
     */
    private boolean nowEnabled;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private WheelView dayWheel;
    private View confirmView;
    /**
     * Each list is cleared and refilled in place by the build methods, so the same list objects
     * are handed to the wheels again on refresh.
     */
    private ArrayList<String> dayItems = new ArrayList<>();
    private ArrayList<String> hourItems = new ArrayList<>();
    private ArrayList<String> minuteItems = new ArrayList<>();
    /**
     * 86,400,000 fits in an int, but callers cast it to long before multiplying by a day index so
     * larger offsets cannot overflow.
     */
    public static int DAY_MILLIS = 1000 * 60 * 60 * 24;
    /**
     * Confirm rejects times closer than this to server time. With leadMinutes at 35 and minutes
     * rounded up to 5, the earliest offered slot is at least 35 minutes ahead, leaving 5 minutes
     * before it fails this check.
     */
    public static int HALF_HOUR_MILLIS = 1000 * 60 * 30;
    // Minimum lead time, in minutes, before the earliest selectable time
    public static int leadMinutes = 35;
    /**
     * Static and shared by every instance; applyLimits can raise it. When today is offered the
     * wheel shows dayCount dated rows (today plus dayCount - 1 more), and when the rows start at
     * tomorrow, dayCount - 1.
     */
    public static int dayCount = 3;
    public TimeSelectListener listener;

    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private String selectedHour;
    private String selectedMinute;
    /**
     * Set only when the day wheel settles, unlike dayPosition which also follows it while
     * scrolling; the hour listener reads it to know which day is chosen.
     */
    private int selectedDayIndex;
    /**
     * Row positions onStart restores; createView sets them from initialTime.
     */
    private int dayPosition;
    private int hourPosition;
    private int minutePosition;
    /**
     * Set by the last confirm; refreshDefaults does nothing until it exists.
     */
    private Calendar selectedTime;
    /**
     * Time in milliseconds to preselect; 0 or less means no preselection.
     */
    private long initialTime;

    public abstract static class TimeSelectListener {
        /**
         * Receives null instead of a time when the now row is confirmed.
         */
        public abstract void onConfirm(Calendar calendar);

        /**
         * Consulted only by the cancel button; returning false keeps the dialog open.
         */
        public boolean canDismiss() {
            return true;
        }
    }

    /**
     * Captured by populateDays; day offsets and the lead-limited hour and minute lists are all
     * measured from it.
     */
    private Calendar baseTime;

    /**
     * Leaves nowEnabled false and initialTime 0, so there is no now row and no preselection.
     */
    public TimePickerDialog(Activity context) {
        super(context);
        activity = context;
    }

    public TimePickerDialog(Activity context, boolean nowEnabled) {
        this(context, nowEnabled, 0);
    }

    public TimePickerDialog(Activity context, boolean nowEnabled, long initTime) {
        super(context);
        activity = context;
        this.nowEnabled = nowEnabled;
        this.initialTime = initTime;
    }

    /**
     * True when today still has a reachable slot and is the first dated row; false when the dated
     * rows start at tomorrow.
     */
    private boolean startsToday;

    /**
     * Both callbacks map the row to a calendar date, but only endSelect, fired when the wheel
     * settles, reloads the hour and minute wheels, so scrolling past rows leaves them alone.
     */
    private WheelView.OnWheelSelectListener dayListener = new WheelView.OnWheelSelectListener() {
        @Override
        public void selecting(int index, String item) {
            Calendar dayCalendar = DateUtil2.getChinaCalendar();
            dayPosition = index;
            if (nowEnabled) {
                index--;
            }
            // Today is offset 0; without today the first dated row is one day after baseTime,
            // hence index + 1. Example: startsToday false and index 1 gives baseTime plus two
            // days.
            if (startsToday) {
                dayCalendar.setTimeInMillis(baseTime.getTimeInMillis() + ((long) DAY_MILLIS) * index);
            } else {
                dayCalendar.setTimeInMillis(baseTime.getTimeInMillis() + (index + 1) * ((long) DAY_MILLIS));
            }
            selectedYear = dayCalendar.get(Calendar.YEAR);
            selectedMonth = dayCalendar.get(Calendar.MONTH);
            selectedDay = dayCalendar.get(Calendar.DAY_OF_MONTH);
        }

        @Override
        public void endSelect(int index, String item) {
            Calendar dayCalendar = DateUtil2.getChinaCalendar();
            selectedDayIndex = index;
            dayPosition = index;
            if (nowEnabled) {
                index--;
            }
            if (startsToday) {
                dayCalendar.setTimeInMillis(baseTime.getTimeInMillis() + ((long) DAY_MILLIS) * index);
            } else {
                dayCalendar.setTimeInMillis(baseTime.getTimeInMillis() + (index + 1) * ((long) DAY_MILLIS));
            }

            selectedYear = dayCalendar.get(Calendar.YEAR);
            selectedMonth = dayCalendar.get(Calendar.MONTH);
            selectedDay = dayCalendar.get(Calendar.DAY_OF_MONTH);


            // The texts are read before the lists change so the same hour and minute can stay
            // selected when the new lists still contain them.
            String hour = hourWheel.getSelectedText();
            String min = minuteWheel.getSelectedText();
            // -1 is the "depart now" entry: no hour or minute to pick
            if (index == -1) {
                hourWheel.setVisibility(View.INVISIBLE);
                minuteWheel.setVisibility(View.INVISIBLE);
            } else if (index == 0) {
                hourWheel.setVisibility(View.VISIBLE);
                minuteWheel.setVisibility(View.VISIBLE);
                buildHours(baseTime.get(Calendar.HOUR_OF_DAY));
                buildMinutes(baseTime.get(Calendar.MINUTE));
                hourWheel.refreshData(hourItems);
                // A kept hour stays selected; an hour no longer offered falls back to the earliest
                // row.
                hourWheel.setDefault(hourItems.indexOf(hour) == -1 ? 0 : hourItems.indexOf(hour));
                selectedHour = shownNumber(hourWheel, R.string.business_point);
                // When the kept hour is later than the earliest one the minute wheel is left as it
                // was; only the earliest hour needs minutes limited by the lead time.
                if (hourItems.indexOf(hour) > 0) {
                    return;
                }
                minuteWheel.refreshData(minuteItems);
                minuteWheel.setDefault(minuteItems.indexOf(min) == -1 ? 0 : minuteItems.indexOf(min));
                selectedMinute = shownNumber(minuteWheel, R.string.business_minute);
            } else {
                hourWheel.setVisibility(View.VISIBLE);
                minuteWheel.setVisibility(View.VISIBLE);
                buildAllHours();
                buildAllMinutes();
                hourWheel.refreshData(hourItems);
                hourWheel.setDefault(hourItems.indexOf(hour) == -1 ? 0 : hourItems.indexOf(hour));
                minuteWheel.refreshData(minuteItems);
                minuteWheel.setDefault(minuteItems.indexOf(min) == -1 ? 0 : minuteItems.indexOf(min));
                selectedHour = shownNumber(hourWheel, R.string.business_point);
                selectedMinute = shownNumber(minuteWheel, R.string.business_minute);
            }
        }
    };

    private WheelView.OnWheelSelectListener hourListener = new WheelView.OnWheelSelectListener() {
        @Override
        public void selecting(int index, String item) {
            hourPosition = index;
            selectedHour = item.replace(getContext().getString(R.string.business_point), "");
        }

        @Override
        public void endSelect(int index, String item) {
            selectedHour = item.replace(getContext().getString(R.string.business_point), "");
            String min = minuteWheel.getSelectedText();
            hourPosition = index;
            // Same shift as on the day wheel, so -1 is the now row and 0 the first dated row.
            int i = selectedDayIndex;
            if (nowEnabled) {
                i --;
            }
            switch (i) {
                case -1:
                    break;
                case 0:
                    // Only the earliest hour of the first dated row limits minutes to those past
                    // the lead time; any other hour offers the full 0 to 55 range.
                    if (index == 0) {
                        buildMinutes(baseTime.get(Calendar.MINUTE));
                        minuteWheel.refreshData(minuteItems);
                        minuteWheel.setDefault(minuteItems.indexOf(min) == -1 ? 0 : minuteItems.indexOf(min));
                        selectedMinute = shownNumber(minuteWheel, R.string.business_minute);
                    } else {
                        buildAllMinutes();
                        minuteWheel.refreshData(minuteItems);
                        minuteWheel.setDefault(minuteItems.indexOf(min) == -1 ? 0 : minuteItems.indexOf(min));
                    }
                    break;
                default:
                    buildAllMinutes();
                    minuteWheel.refreshData(minuteItems);
                    minuteWheel.setDefault(minuteItems.indexOf(min) == -1 ? 0 : minuteItems.indexOf(min));
                    break;
            }
        }
    };

    private WheelView.OnWheelSelectListener minuteListener = new WheelView.OnWheelSelectListener() {
        @Override
        public void selecting(int index, String item) {
            minutePosition = index;
            // The unit text is stripped so selectedMinute can be parsed as a number on confirm.
            selectedMinute = item.replace(getContext().getString(R.string.business_minute), "");
        }

        @Override
        public void endSelect(int index, String item) {
            minutePosition = index;
            selectedMinute = item.replace(getContext().getString(R.string.business_minute), "");
        }
    };

    // Hours of today that are still reachable after the lead time
    private ArrayList<String> buildHours(int hour) {
        hourItems.clear();
        int minutes = baseTime.get(Calendar.MINUTE);
        int startHour;
        // Lead minutes past whole hours decide whether the first hour moves on: it does when the
        // first minute step (rounded up to 5, as buildMinutes does) reaches them. With leadMinutes
        // 35 this is 25: at 14:21 or 14:30 the start hour is 15, at 14:20 it stays 14. With 95
        // lead minutes it is still 25, and one extra hour comes from leadMinutes / 60.
        int lastMinutes = 60 - leadMinutes % 60;
        if ((minutes + 4) / 5 * 5 >= lastMinutes) {
            startHour = (hour + leadMinutes / 60 + 1);
        } else {
            startHour = (hour + leadMinutes / 60);
        }

        // At 23:30 with 35 lead minutes the start is 24, which wraps to 0 and yields all 24 hours.
        if (startHour >= 24) {
            startHour -= 24;
        }
        for (int i = startHour; i < 24; i++) {
            hourItems.add(i + getContext().getString(R.string.business_point));
        }
        return hourItems;
    }

    // Minutes in 5-minute steps, starting after the lead time
    private ArrayList<String> buildMinutes(int minutes) {
        // Minutes are rounded up to a multiple of 5 before the lead's minute part is added. With
        // leadMinutes 35: at minute 20, 20 + 35 = 55 gives just one row; at minute 22, 25 + 35 =
        // 60 wraps to 0 and gives 0 to 55 in 12 rows.
        int indicator = minutes % 5 == 0 ? 0 : 1;
        minuteItems.clear();
        int realStart = (minutes / 5 + indicator) * 5 + leadMinutes % 60;
        // The sum is at most 60 + 59, so one subtraction always lands in 0 to 59.
        if (realStart >= 60) {
            realStart -= 60;
        }
        for (int i = realStart; i < 60; i += 5) {
            minuteItems.add(i + getContext().getString(R.string.business_minute));
        }
        return minuteItems;
    }

    /**
     * Used for dated rows after the first, and for every hour but the earliest on the first dated
     * row.
     */
    private ArrayList<String> buildAllHours() {
        hourItems.clear();
        for (int i = 0; i < 24; i++) {
            hourItems.add(i + getContext().getString(R.string.business_point));
        }
        return hourItems;
    }

    private ArrayList<String> buildAllMinutes() {
        minuteItems.clear();
        for (int i = 0; i < 60; i += 5) {
            minuteItems.add(i + getContext().getString(R.string.business_minute));
        }
        return minuteItems;
    }

    private void populateDays() {
        // Server time is used here, the same clock confirm and refreshDefaults check against.
        baseTime = DateUtil2.getChinaCalendar();
        long baseTimeMillis = DateUtil2.currentServerTimeMillis();
        baseTime.setTimeInMillis(baseTimeMillis);
        int defaultHour = baseTime.get(Calendar.HOUR_OF_DAY);
        int defaultMinute = baseTime.get(Calendar.MINUTE);

        dayItems.clear();
        // The now row is the first row, so the hour and minute wheels start hidden.
        if (nowEnabled) {
            dayItems.add("现在出发");
            hourWheel.setVisibility(View.INVISIBLE);
            minuteWheel.setVisibility(View.INVISIBLE);
        }
        // Too late today for the lead time: start from tomorrow
        if (defaultHour + leadMinutes / 60 + ((defaultMinute + 4) / 5 * 5 >= 60 - leadMinutes % 60 ? 1 : 0) >= 24) {
            startsToday = false;
            try {
                // Labels begin one day after baseTime because today is not offered.
                for (int i = 1; i < dayCount; i++) {
                    dayItems.add(DateUtil2.formatWithPattern(getContext().getString(R.string.time_e_md), baseTime.getTimeInMillis() + ((long) DAY_MILLIS) * ((long) i)));
                }
            } catch (Throwable t) {
                // On any failure the loop gives way to fixed rows: one to three days after
                // baseTime here and one to two days after it in the today branch, whatever
                // dayCount is.
                dayItems.add(DateUtil2.formatWithPattern(getContext().getString(R.string.time_e_md), baseTime.getTimeInMillis() + DAY_MILLIS));
                dayItems.add(DateUtil2.formatWithPattern(getContext().getString(R.string.time_e_md), baseTime.getTimeInMillis() + DAY_MILLIS * 2));
                dayItems.add(DateUtil2.formatWithPattern(getContext().getString(R.string.time_e_md), baseTime.getTimeInMillis() + DAY_MILLIS * 3));
            }
        } else {
            startsToday = true;
            // Today's label is the time_today text, a space and the month-day; createView rebuilds
            // this exact text to find today's row.
            dayItems.add(getContext().getString(R.string.time_today) + " " + DateUtil2.formatMonthDay(baseTime.getTimeInMillis()));
            try {
                for (int i = 1; i < dayCount; i++) {
                    dayItems.add(DateUtil2.formatWithPattern(getContext().getString(R.string.time_e_md), baseTime.getTimeInMillis() + ((long) DAY_MILLIS) * ((long) i)));
                }
            } catch (Throwable t) {
                dayItems.add(DateUtil2.formatWithPattern(getContext().getString(R.string.time_e_md), baseTime.getTimeInMillis() + DAY_MILLIS));
                dayItems.add(DateUtil2.formatWithPattern(getContext().getString(R.string.time_e_md), baseTime.getTimeInMillis() + DAY_MILLIS * 2));
            }
        }
        dayWheel.setData(dayItems);
        hourWheel.setData(buildHours(defaultHour));
        minuteWheel.setData(buildMinutes(defaultMinute));
    }

    // Only ever raises the day count and the lead minutes
    public static void applyLimits(String dayLimit, String hourLimit) {
        if (!TextUtils.isEmpty(dayLimit)) {
            int dlRaw = dayCount;
            try {
                // Example: dayLimit "2" gives dayCount 3, today plus two more days when today is
                // offered.
                dlRaw = Integer.parseInt(dayLimit) + 1;
            } catch (Throwable t) {
            }
            if (dlRaw > dayCount) {
                dayCount = dlRaw;
            }
        }

        if (!TextUtils.isEmpty(hourLimit)) {
            int hlRaw = leadMinutes;
            try {
                // The hour limit is taken as minutes: "60" puts the earliest slot one hour after
                // the current time rounded up to 5 minutes.
                hlRaw = Integer.parseInt(hourLimit);
            } catch (Throwable t) {
            }
            if (hlRaw > leadMinutes) {
                leadMinutes = hlRaw;
            }
        }
    }

    public void refreshDefaults() {
        if (dayWheel == null || hourWheel == null || minuteWheel == null) {
            return;
        }
        if (selectedTime == null) return;
        // Only a stored selection now under half an hour ahead triggers a rebuild from fresh
        // server time, with every wheel reset to its first row.
        if ((selectedTime.getTimeInMillis() - DateUtil2.currentServerTimeMillis()) < HALF_HOUR_MILLIS) {
            populateDays();
            dayWheel.refreshData(dayItems);
            hourWheel.refreshData(hourItems);
            minuteWheel.refreshData(minuteItems);
            // With nowEnabled, row 0 is the now row, and populateDays has already hidden the hour
            // and minute wheels again.
            dayWheel.setDefault(0);
            hourWheel.setDefault(0);
            minuteWheel.setDefault(0);
        }
    }

    public void setOnTimeSelectListener(TimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void createView() {
        hourWheel = (WheelView) findViewById(R.id.wl_hour);
        minuteWheel = (WheelView) findViewById(R.id.wl_minute);
        dayWheel = (WheelView) findViewById(R.id.wl_day);
        confirmView = findViewById(R.id.tv_confirm);
        View cancel = findViewById(R.id.img_time_cancel);

        dayWheel.setOnSelectListener(dayListener);
        hourWheel.setOnSelectListener(hourListener);
        minuteWheel.setOnSelectListener(minuteListener);
        confirmView.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // Must follow the lookups above, since it fills the wheels and sets their visibility.
        populateDays();

        // Preselect the wheel positions for the given initial time
        if (initialTime > 0) {
            Calendar nowCalender = DateUtil2.getChinaCalendar();
            long nowTime = nowCalender.getTimeInMillis();
            // A time already past leaves every position at 0.
            if (initialTime < nowTime) {
                return;
            }
            String nowDate = DateUtil2.formatWithPattern(getContext().getString(R.string.time_e_md), nowTime);
            String atDate = DateUtil2.formatWithPattern(getContext().getString(R.string.time_e_md), initialTime);
            // Today's row uses a different label from other days, so the label is rebuilt for the
            // lookup below.
            boolean isToday = nowDate.equals(atDate);
            if (isToday) {
                atDate = getContext().getString(R.string.time_today) + " " + DateUtil2.formatMonthDay(baseTime.getTimeInMillis());
            }
            int nowHour = nowCalender.get(Calendar.HOUR_OF_DAY);
            nowCalender.setTimeInMillis(initialTime);
            // Decides whether the minute list stays limited by the lead time or becomes the full
            // range.
            boolean isCurrentHour = isToday && nowCalender.get(Calendar.HOUR_OF_DAY) == nowHour;

            int dayIndex = dayItems.indexOf(atDate);
            // A day that is not among the rows leaves dayPosition at 0 and the wheels' visibility
            // unchanged.
            if (dayIndex >= 0) {
                hourWheel.setVisibility(View.VISIBLE);
                minuteWheel.setVisibility(View.VISIBLE);
                dayPosition = dayIndex;
            }

            String hourStr = nowCalender.get(Calendar.HOUR_OF_DAY) + "点";
            // For today, hourItems still holds the lead-limited list from populateDays, so the
            // position is counted in that list.
            if (!isToday) {
                buildAllHours();
            }

            int hourIndex = hourItems.indexOf(hourStr);
            if (hourIndex >= 0) {
                hourPosition = hourIndex;
            }

            if (!isCurrentHour) {
                buildAllMinutes();
            }

            String minuteStr = nowCalender.get(Calendar.MINUTE) + getContext().getString(R.string.business_minute);

            // Only minutes that are multiples of 5 and present in the list find a row; any other
            // minute leaves minutePosition unchanged.
            int minuteIndex = minuteItems.indexOf(minuteStr);
            if (minuteIndex >= 0) {
                minutePosition = minuteIndex;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.business_dialog_time_layout;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            selectedTime = DateUtil2.getChinaCalendar();
            // If either part is empty, or parsing fails below, selectedTime keeps the fields
            // getChinaCalendar set.
            if (!TextUtils.isEmpty(selectedHour) && !TextUtils.isEmpty(selectedMinute)) {
                try {
                    // Seconds are zeroed; selectedMonth came from get(Calendar.MONTH), so it is
                    // already in the 0-based form set expects.
                    selectedTime.set(selectedYear, selectedMonth, selectedDay, Integer.parseInt(selectedHour), Integer.parseInt(selectedMinute), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (null != listener) {
                // Position 0 means the now row only when nowEnabled.
                if (dayPosition == 0 && nowEnabled) {
                    listener.onConfirm(null);
                } else {
                    // Example: a slot 20 minutes ahead fails here, shows the warning and rebuilds
                    // the wheels; the dialog stays open and onConfirm is not called.
                    if ((selectedTime.getTimeInMillis() - DateUtil2.currentServerTimeMillis()) < HALF_HOUR_MILLIS) {
                        ToastHelper.showMessage(activity.getString(R.string.business_time_warn));
                        refreshDefaults();
                        return;
                    }
                    listener.onConfirm(selectedTime);
                }
            }
        } else if (v.getId() == R.id.img_time_cancel) {
            // With no listener set, the cancel button does nothing.
            if (null != listener && listener.canDismiss()) {
                dismiss();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restoring positions is posted to run later on the UI thread; when every position is 0
        // the wheels already sit on their first rows, so the rows are reported at once.
        if (dayPosition != 0 || minutePosition != 0 || hourPosition != 0) {
            minuteWheel.post(new Runnable() {
                @Override
                public void run() {
                    dayWheel.setDefault(dayPosition);
                    minuteWheel.setDefault(minutePosition);
                    hourWheel.setDefault(hourPosition);
                    reportShownRows();
                }
            });
        } else {
            reportShownRows();
        }
    }

    private String shownNumber(WheelView wheel, int unitRes) {
        String text = wheel.getSelectedText();
        // Returns null when the wheel has no selected text.
        return text == null ? null : text.replace(getContext().getString(unitRes), "");
    }

    /**
     * The wheels report only the rows they are moved to; the rows shown when the dialog opens
     * count as chosen, so confirming them at once books that time.
     */
    private void reportShownRows() {
        // Order matters: the day callback rebuilds the hour and minute lists, the hour callback
        // may rebuild the minutes again, and each text is read only after the callbacks before it
        // have run.
        dayListener.endSelect(dayPosition, dayWheel.getSelectedText());
        String hour = hourWheel.getSelectedText();
        hourListener.endSelect(hourItems.indexOf(hour), hour);
        String minute = minuteWheel.getSelectedText();
        minuteListener.endSelect(minuteItems.indexOf(minute), minute);
    }
}
