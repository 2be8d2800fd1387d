/*
 * A modal picker for a future departure time built from three WheelViews: a day list, an hour list
 * and a minute list in five-minute steps. initData takes the current time as baseCalendar and
 * builds every list relative to it; for today the hour and minute lists start at the first slot at
 * least 35 minutes ahead, while later days get all 24 hours and all twelve minute slots. The wheel
 * listeners rebuild the dependent lists as the day or hour changes and record the chosen year,
 * month, day, hour and minute in shared fields. onClick turns those fields into a Calendar and
 * only hands it to the OnTimeSelectListener if it lies at least 30 minutes ahead.
 */
package cn.gartania.commom.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.gartania.commom.R;
import cn.gartania.commom.base.BaseDialog;
import cn.gartania.commom.util.DateUtils2;
import cn.gartania.commom.util.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeWheelDialog extends BaseDialog implements View.OnClickListener {
    /**
     * These formatters are static and so shared by every dialog; useGmt8 changes the time zone of
     * the shared instance.
     */
    private static SimpleDateFormat dateWithWeekFormat = new SimpleDateFormat("M月d日 EEEE");
    private static SimpleDateFormat shortDateFormat = new SimpleDateFormat("M月d日");
    private static SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    private WheelView minuteWheel;
    private WheelView hourWheel;
    private WheelView dayWheel;
    private String dateText;
    private String hourText;
    private String minuteText;
    public OnTimeSelectListener listener;
    private ArrayList<String> dayList = new ArrayList<>();
    private ArrayList<String> hourList = new ArrayList<>();
    private ArrayList<String> minuteList = new ArrayList<>();
    private Activity activity;
    private String selectedHour;
    private String selectedMinute;
    private View confirmView;
    private Calendar selectedCalendar;
    private boolean showNow;
    private Calendar baseCalendar;
    /**
     * dayIndex, hourIndex and minuteIndex hold wheel positions that onStart reapplies after the
     * dialog is shown; each wheel listener and createView keep them up to date.
     */
    private int dayIndex;
    private int hourIndex;
    private int minuteIndex;
    private long createTime;
    private boolean useFullRange = false;

    private boolean enableCancel = false;

    /**
     * 可选择天数，默认三天
     */
    private int dayCount = 3;

    /**
     * Position on the day wheel, kept so the hour listener can tell whether today, a later day or
     * the "现在出发" entry is selected.
     */
    private int selectedDayPosition;

    private int selectedYear;

    /**
     * Zero-based Calendar.MONTH value, passed unchanged to Calendar.set when confirming.
     */
    private int selectedMonth;

    private int selectedDay;

    private WheelView.OnWheelSelectListener dayListener = new WheelView.OnWheelSelectListener() {
        @Override
        public void endSelect(int position, String item) {
            // The selected date is baseCalendar plus whole 24-hour periods, so position 2 without
            // the "现在出发" entry gives the date two days after initData ran.
            Calendar calendar = DateUtils2.getCalendar();
            selectedDayPosition = position;
            TimeWheelDialog.this.dayIndex = position;
            // When showNow is true the first entry is "现在出发", so every later position shifts by
            // one and that entry maps to -1.
            int day = showNow ? position - 1 : position;
            calendar.setTimeInMillis(TimeWheelDialog.this.baseCalendar.getTimeInMillis() + day * 24 * 60 * 60 * 1000L);
            selectedYear = calendar.get(Calendar.YEAR);
            selectedMonth = calendar.get(Calendar.MONTH);
            selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
            // The current hour and minute labels are read before the lists are rebuilt, so the
            // same time can be reselected in the new lists.
            String hour = hourWheel.getSelectedText();
            String minute = minuteWheel.getSelectedText();
            if (day == -1) {//“现在出发”选项
                hourWheel.setVisibility(View.INVISIBLE);
                minuteWheel.setVisibility(View.INVISIBLE);
            } else if (day == 0) {
                hourWheel.setVisibility(View.VISIBLE);
                minuteWheel.setVisibility(View.VISIBLE);
                // Today only offers slots at least 35 minutes ahead, so the restricted lists are
                // rebuilt from baseCalendar rather than from the live clock.
                TimeWheelDialog.this.buildHourList(TimeWheelDialog.this.baseCalendar.get(Calendar.HOUR_OF_DAY));
                TimeWheelDialog.this.buildMinuteList(TimeWheelDialog.this.baseCalendar.get(Calendar.MINUTE));
                TimeWheelDialog.this.hourWheel.refreshData(TimeWheelDialog.this.hourList);
                // indexOf returns -1 when the earlier hour is no longer offered today, and the
                // wheel then falls back to the first hour.
                TimeWheelDialog.this.hourWheel.setDefault(TimeWheelDialog.this.hourList.indexOf(hour) == -1 ? 0 : TimeWheelDialog.this.hourList.indexOf(hour));
                if (hourList.indexOf(hour) > 0) {//表示不是当前小时
                    return;//不需要更新为Minute
                }
                // Reached only when the kept hour is the first (earliest) one, where the
                // restricted minute list applies.
                TimeWheelDialog.this.minuteWheel.refreshData(minuteList);
                TimeWheelDialog.this.minuteWheel.setDefault(TimeWheelDialog.this.minuteList.indexOf(minute) != -1 ? TimeWheelDialog.this.minuteList.indexOf(minute) : 0);
            } else {
                hourWheel.setVisibility(View.VISIBLE);
                minuteWheel.setVisibility(View.VISIBLE);
                // Any later day allows every hour and every five-minute slot.
                TimeWheelDialog.this.buildFullHourList();
                TimeWheelDialog.this.buildFullMinuteList();
                TimeWheelDialog.this.hourWheel.refreshData(TimeWheelDialog.this.hourList);
                TimeWheelDialog.this.hourWheel.setDefault(TimeWheelDialog.this.hourList.indexOf(hour) == -1 ? 0 : TimeWheelDialog.this.hourList.indexOf(hour));
                TimeWheelDialog.this.minuteWheel.refreshData(TimeWheelDialog.this.minuteList);
                TimeWheelDialog.this.minuteWheel.setDefault(TimeWheelDialog.this.minuteList.indexOf(minute) != -1 ? TimeWheelDialog.this.minuteList.indexOf(minute) : 0);
            }
        }

        @Override
        public void selecting(int idx, String content) {
            // Same date arithmetic as endSelect, run while the wheel is still moving so the date
            // fields track the visible entry; the hour and minute lists are only rebuilt in
            // endSelect.
            Calendar calendar = DateUtils2.getCalendar();
            TimeWheelDialog.this.dayIndex = idx;
            int day = showNow ? idx - 1 : idx;
            calendar.setTimeInMillis(TimeWheelDialog.this.baseCalendar.getTimeInMillis() + day * 24 * 60 * 60 * 1000L);
            selectedYear = calendar.get(Calendar.YEAR);
            selectedMonth = calendar.get(Calendar.MONTH);
            selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
    };
    /**
     * 小时
     */
    private WheelView.OnWheelSelectListener hourListener = new WheelView.OnWheelSelectListener() {
        @Override
        public void endSelect(int idx, String content) {
            // Stripping the hour suffix leaves the plain number that onClick parses with
            // Integer.parseInt.
            TimeWheelDialog.this.selectedHour = content.replace(TimeWheelDialog.this.getContext().getString(R.string.common_business_point), "");
            String minute = minuteWheel.getSelectedText();
            TimeWheelDialog.this.hourIndex = idx;

            int day = TimeWheelDialog.this.selectedDayPosition;
            if (showNow) {
                day--;
            }
            // A day of -1 is the "现在出发" entry, where the hour and minute wheels are hidden and
            // their lists are left alone.
            if (day != -1) {
                // Only the first hour of today is partly in the past; for example at 14:17 the
                // first hour is 14 and its minutes begin at 50, while picking 15 gives the full 0
                // to 55 list.
                if (day == 0 && idx == 0) {
                    buildMinuteList(TimeWheelDialog.this.baseCalendar.get(Calendar.MINUTE));
                    TimeWheelDialog.this.minuteWheel.refreshData(TimeWheelDialog.this.minuteList);
                    TimeWheelDialog.this.minuteWheel.setDefault(TimeWheelDialog.this.minuteList.indexOf(minute) != -1 ? TimeWheelDialog.this.minuteList.indexOf(minute) : 0);
                } else {
                    TimeWheelDialog.this.buildFullMinuteList();
                    TimeWheelDialog.this.minuteWheel.refreshData(TimeWheelDialog.this.minuteList);
                    TimeWheelDialog.this.minuteWheel.setDefault(TimeWheelDialog.this.minuteList.indexOf(minute) != -1 ? TimeWheelDialog.this.minuteList.indexOf(minute) : 0);
                }
            }

        }

        @Override
        public void selecting(int idx, String content) {
            TimeWheelDialog.this.hourIndex = idx;
            TimeWheelDialog.this.selectedHour = content.replace(getContext().getString(R.string.common_business_point), "");
        }
    };
    /**
     * 分钟
     */
    private WheelView.OnWheelSelectListener minuteListener = new WheelView.OnWheelSelectListener() {
        @Override
        public void endSelect(int idx, String content) {
            TimeWheelDialog.this.minuteIndex = idx;
            // The minute suffix is removed so onClick can parse the number; both callbacks do the
            // same so a fling that never ends still leaves a value.
            TimeWheelDialog.this.selectedMinute = content.replace(getContext().getString(R.string.common_business_minute), "");
        }

        @Override
        public void selecting(int idx, String content) {
            TimeWheelDialog.this.minuteIndex = idx;
            TimeWheelDialog.this.selectedMinute = content.replace(getContext().getString(R.string.common_business_minute), "");
        }
    };

    /**
     * Records the creation time, which createView later compares against the clock to decide
     * whether to preselect a slot.
     */
    public TimeWheelDialog(Activity context, boolean enableCancel, int dayCount) {
        super(context);
        this.activity = context;
        this.enableCancel = enableCancel;
        this.dayCount = dayCount;
        this.createTime = System.currentTimeMillis();
    }


    /**
     * Leaves createTime at 0, so createView skips preselection; with useFullRange the first day
     * also gets full hour and minute lists.
     */
    public TimeWheelDialog(Activity context, boolean enableCancel, int dayCount, boolean useFullRange) {
        super(context);
        this.activity = context;
        this.enableCancel = enableCancel;
        this.dayCount = dayCount;
        this.useFullRange = useFullRange;
    }

    /**
     * Builds today's hours starting at startPosition, appending the hour suffix to each number;
     * the resulting strings are what the day listener and setSelectedDate look up by text.
     */
    private ArrayList<String> buildHourList(int startPosition) {
        hourList.clear();
        // From minute 25 on, no slot in the current hour can still be 35 minutes ahead, so the list
        // starts at the next hour. For example, at 14:30 it starts at 15点.
        if (baseCalendar.get(Calendar.MINUTE) >= 25) {
            startPosition += 1;
            // At 23:25 or later the start wraps to 0, so the list holds all 24 hours.
            if (startPosition == 24) {
                startPosition = 0;
            }
        }
        int hour = startPosition;
        for (int i = hour; i < 24; i++) {
            hourList.add(i + getContext().getString(R.string.common_business_point));
        }
        return hourList;
    }

    private ArrayList<String> buildMinuteList(int startPosition) {
        // Rounding down to a multiple of five and adding 35 gives the first slot; at minute 17
        // this is 15 + 35 = 50, so the list is 50 and 55, and at minute 30 it is 65, wrapped to 5,
        // giving 5 to 55.
        int min = startPosition / 5 * 5;
        minuteList.clear();
        int minute = min + 35;
        if (minute >= 60) {
            minute -= 60;
        }
        // Paired with buildHourList, which moves to the next hour from minute 25 on, so the first
        // listed time is always 35 to 39 minutes after baseCalendar; at 14:30 it is 15:05.
        for (int i = minute; i < 60; i += 5) {
            minuteList.add(i + getContext().getString(R.string.common_business_minute));
        }
        return minuteList;
    }

    private ArrayList<String> buildFullHourList() {
        hourList.clear();
        for (int i = 0; i < 24; i++) {
            hourList.add(i + getContext().getString(R.string.common_business_point));
        }
        return hourList;
    }

    private ArrayList<String> buildFullMinuteList() {
        minuteList.clear();
        for (int i = 0; i < 60; i = i + 5) {
            minuteList.add(i + getContext().getString(R.string.common_business_minute));
        }
        return minuteList;
    }

    /**
     * Returns 0 for text that is not in the list, so an unmatched preset value selects the first
     * entry instead of passing -1 to setDefault.
     */
    private int indexOfOrZero(ArrayList<String> list, String text) {
        if (list == null) {
            throw new RuntimeException("集合不能不为null");
        }
        return Math.max(list.indexOf(text), 0);
    }


    /**
     * Resets baseCalendar to the current time and rebuilds all three lists from it; refreshIfNear
     * calls it again to move the range forward.
     */
    private void initData() {
        this.baseCalendar = DateUtils2.getCalendar();
        int minute = baseCalendar.get(Calendar.MINUTE);
        int hour = baseCalendar.get(Calendar.HOUR_OF_DAY);
        dayList.clear();
        if (showNow) {
            dayList.add("现在出发");
            hourWheel.setVisibility(View.INVISIBLE);
            minuteWheel.setVisibility(View.INVISIBLE);
        }
        useGmt8(shortDateFormat);
        Calendar calendar = DateUtils2.getCalendar();
        // The first three days are always added; the second loop adds days 3 up to dayCount - 1
        // only when dayCount is above three.
        for (int i = 0; i < 3; i++) {
            calendar.setTimeInMillis(baseCalendar.getTimeInMillis() + i * 24 * 60 * 60 * 1000L);
            // Labels use the same yyyy年MM月dd日 pattern as setSelectedDate, which finds a preset
            // date by comparing these strings.
            String day = formatFullDate(calendar.getTime());
            dayList.add(day);
        }
        useGmt8(shortDateFormat);
        calendar = DateUtils2.getCalendar();
        if (dayCount > 3) {
            for (int i = 3; i < dayCount; i++) {
                calendar.setTimeInMillis(baseCalendar.getTimeInMillis() + i * 24 * 60 * 60 * 1000L);
                String day = formatFullDate(calendar.getTime());
                dayList.add(day);
            }
        }

        dayWheel.setData(dayList);
        // With useFullRange the wheels start with every hour and minute slot even though the first
        // day is today.
        if (useFullRange) {
            hourWheel.setData(buildFullHourList());
            minuteWheel.setData(buildFullMinuteList());
        } else {
            hourWheel.setData(buildHourList(hour));
            minuteWheel.setData(buildMinuteList(minute));
        }
    }

    public static SimpleDateFormat useGmt8(SimpleDateFormat simpleDateFormat) {
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return simpleDateFormat;
    }

    public String formatFullDate(Date date) {
        return fullDateFormat.format(date);
    }

    /**
     * onConfirm receives null when the "现在出发" entry is confirmed; canCancel returns true unless
     * overridden and gates the close button.
     */
    public static abstract class OnTimeSelectListener {
        public abstract void onConfirm(Calendar calendar);

        public abstract void onNotYet();

        public boolean canCancel() {
            return true;
        }
    }

    /**
     * Does nothing until the wheels exist and a time has been confirmed once, since
     * selectedCalendar is only set in onClick.
     */
    public void refreshIfNear() {
        if (this.dayWheel == null || hourWheel == null || minuteWheel == null) {
            return;
        }
        if (selectedCalendar == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // A chosen time less than 30 minutes ahead is outdated, so the lists are rebuilt from the
        // current time and every wheel goes back to its first entry.
        if (selectedCalendar.getTimeInMillis() - now < 30 * 60 * 1000) {
            initData();
            this.dayWheel.refreshData(dayList);
            hourWheel.refreshData(hourList);
            minuteWheel.refreshData(minuteList);
            this.dayWheel.setDefault(0);
            this.hourWheel.setDefault(0);
            this.minuteWheel.setDefault(0);
        }
    }

    public void setListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedDate(Date date) {
        // A null date leaves the calendar at the current time.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat hourFormat = new SimpleDateFormat("HH点");
        SimpleDateFormat minuteFormat = new SimpleDateFormat("mm分");
        if (date != null) {
            calendar.setTime(date);
        }

        dateText = dayFormat.format(calendar.getTime());
        hourText = hourFormat.format(calendar.getTime());
        // The leading zero is stripped so "09点" becomes "9点" and "05分" becomes "5分", matching the
        // list entries that are built from plain integers; a minute that is not a multiple of five
        // finds no match and selects index 0.
        if (!TextUtils.isEmpty(this.hourText) && this.hourText.startsWith("0")) {
            this.hourText = this.hourText.substring(1);
        }
        minuteText = minuteFormat.format(calendar.getTime());
        if (!TextUtils.isEmpty(this.minuteText) && this.minuteText.startsWith("0")) {
            this.minuteText = this.minuteText.substring(1);
        }
        // Needs createView to have run first, since the wheels are only found there.
        this.dayWheel.setDefault(this.indexOfOrZero(dayList, dateText));
        this.hourWheel.setDefault(this.indexOfOrZero(hourList, hourText));
        this.minuteWheel.setDefault(this.indexOfOrZero(minuteList, minuteText));
    }

    public void setTitle(String targetText, String title) {
        TextView tvTitle = (TextView) findViewById(R.id.tv_time_title);
        TextView tvTimeSubTitle = (TextView) findViewById(R.id.tv_time_sub_title);
        // An empty subtitle is hidden with INVISIBLE, so it still takes its space in the layout;
        // an empty main title keeps the layout's own text.
        if (TextUtils.isEmpty(title)) {
            tvTimeSubTitle.setVisibility(View.INVISIBLE);
        } else {
            tvTimeSubTitle.setVisibility(View.VISIBLE);
            tvTimeSubTitle.setText(title);
        }
        if (!TextUtils.isEmpty(targetText)) {
            tvTitle.setText(targetText);
        }
    }

    @Override
    protected void createView() {
        this.hourWheel = (WheelView) findViewById(R.id.wl_hour);
        this.minuteWheel = (WheelView) findViewById(R.id.wl_minute);
        this.dayWheel = (WheelView) findViewById(R.id.wl_day);
        confirmView = findViewById(R.id.tv_confirm);
        View cancelView = findViewById(R.id.img_time_cancel);

        this.dayWheel.setOnSelectListener(this.dayListener);
        this.hourWheel.setOnSelectListener(this.hourListener);
        this.minuteWheel.setOnSelectListener(this.minuteListener);
        this.confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        findViewById(R.id.tv_confirm_not_yet).setOnClickListener(this);
        // initData must run after the wheels are found, since it sets their data and visibility.
        initData();

        if (createTime <= 0) {
            return;
        }
        //如果创建时间早于当前时间，则不处理
        Calendar calendar = DateUtils2.getCalendar();
        long now = calendar.getTimeInMillis();
        // Preselection only happens when createTime is not earlier than the current clock;
        // otherwise the wheels keep their first entries.
        if (createTime < now) {
            return;
        }
        String dateNow = DateUtils2.formatPattern(getContext().getString(R.string.common_time_e_md), now);
        String createDate = DateUtils2.formatPattern(getContext().getString(R.string.common_time_e_md), createTime);
        //判断是否是同一天
        boolean isSameDay = dateNow.equals(createDate);
        if (isSameDay) {
            // For the same day the label is replaced by the today string plus the formatted time,
            // and it is then looked up in dayList.
            createDate = getContext().getString(R.string.common_time_today) + " " + DateUtils2.formatTime(baseCalendar.getTimeInMillis());
        }
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        calendar.setTimeInMillis(createTime);
        boolean isSameHour = false;
        if (isSameDay) {
            isSameHour = calendar.get(Calendar.HOUR_OF_DAY) == hour;
        }
        // When the label is found, the hour and minute wheels are shown, since the "现在出发" entry
        // may have hidden them.
        int index = dayList.indexOf(createDate);
        if (index >= 0) {
            hourWheel.setVisibility(View.VISIBLE);
            minuteWheel.setVisibility(View.VISIBLE);
            dayIndex = index;
        }
        String hour2 = calendar.get(Calendar.HOUR_OF_DAY) + "点";
        // Another day has no past hours, so the full hour list is used before searching for the
        // hour label.
        if (!isSameDay) {
            buildFullHourList();
        }
        index = hourList.indexOf(hour2);
        if (index >= 0) {
            hourIndex = index;
        }
        // Only within the current hour does the restricted minute list apply; otherwise the full
        // list is searched.
        if (!isSameHour) {
            buildFullMinuteList();
        }
        String minute = calendar.get(Calendar.MINUTE) + getContext().getString(R.string.common_business_minute);
        index = minuteList.indexOf(minute);
        if (index >= 0) {
            minuteIndex = index;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_dialog_time_layout;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            selectedCalendar = DateUtils2.getCalendar();
            // Without both an hour and a minute the fields set by Calendar.set stay as
            // DateUtils2.getCalendar returned them; a parse failure is printed and the same
            // calendar is used.
            if (!TextUtils.isEmpty(selectedHour) && !TextUtils.isEmpty(selectedMinute)) {
                try {
                    selectedCalendar.set(selectedYear, selectedMonth, selectedDay, Integer.parseInt(selectedHour), Integer.parseInt(selectedMinute), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (listener != null) {
                // The "现在出发" entry is at position 0 only when showNow is true; it confirms with
                // null and leaves the dialog open.
                if (dayIndex == 0 && showNow) {
                    listener.onConfirm(null);
                } else {
                    long now = System.currentTimeMillis();
                    // Times under 30 minutes ahead are refused with a toast, and refreshIfNear
                    // resets the wheels to the earliest allowed slot instead of closing.
                    if (selectedCalendar.getTimeInMillis() - now < 30 * 60 * 1000) {
                        ToastHelper.showMessage(activity.getString(R.string.common_business_time_warn));
                        refreshIfNear();
                        return;
                    }
                    listener.onConfirm(selectedCalendar);
                    dismiss();
                }
            }
        } else if (v.getId() == R.id.img_time_cancel) {
            // Closing needs a listener whose canCancel returns true; without a listener the close
            // button does nothing.
            if (listener != null && listener.canCancel()) {
                dismiss();
            }
        } else if (v.getId() == R.id.tv_confirm_not_yet) {
            if (listener != null) {
                listener.onNotYet();
                dismiss();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // All three indexes at 0 match the wheels' first entries, so there is nothing to restore.
        if (dayIndex == 0 && minuteIndex == 0 && hourIndex == 0) {
            return;
        }
        // Posting to the wheel's message queue runs the setDefault calls after the dialog has
        // started rather than immediately inside onStart.
        minuteWheel.post(new Runnable() {
            @Override
            public void run() {
                TimeWheelDialog.this.dayWheel.setDefault(dayIndex);
                TimeWheelDialog.this.minuteWheel.setDefault(minuteIndex);
                TimeWheelDialog.this.hourWheel.setDefault(hourIndex);
            }
        });
    }
}
