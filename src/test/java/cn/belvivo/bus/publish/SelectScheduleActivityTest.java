/*
 * Drives the trip planning page opened through the router. It picks a start time, a number of days
 * and stops, and feeds the stops in as faked address-search results. One test checks what a
 * half-day trip passes on to SelectBusActivity. Another edits each day of a two-day trip through
 * ScheduleEditDialog and ScheduleAddActivity, delivering each day's result by hand. A third checks
 * that a stop in a city with no bus leaves the start unchanged. pickAddress and place are
 * package-level, and SelectBusActivityTest also uses place.
 */
package cn.belvivo.bus.publish;

import static cn.lanvedor.user.AppSession.open;
import static cn.lanvedor.user.AppSession.tap;
import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.router.Router;
import cn.belvivo.bus.BusSession;
import cn.lanvedor.user.AppSession;
import cn.belvivo.bus.R;
import cn.belvivo.bus.publish.dialog.DayPickerDialog;
import cn.belvivo.bus.publish.dialog.ScheduleEditDialog;
import cn.belvivo.bus.publish.dialog.TimePickerDialog;
import cn.belvivo.bus.publish.entity.BusListInfo;
import cn.belvivo.bus.publish.entity.ScheduleInfo;
import cn.belvivo.bus.publish.widget.MultiDayScheduleView;
import cn.belvivo.bus.publish.widget.SingleDayScheduleView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SelectScheduleActivityTest {
    /**
     * Both fields are set anew in setUp for each test.
     */
    private SelectScheduleActivity page;
    private SingleDayScheduleView single;

    @Before
    public void setUp() {
        BusSession.signIn();
        Router.build("/bus/publishTrip").navigation();
        page = open(SelectScheduleActivity.class, AppSession.started(SelectScheduleActivity.class));
        single = page.findViewById(R.id.single_day_schedule);
        // the city is open, so the start is where the user is
        waitFor(() -> !TextUtils.isEmpty(single.getScheduleInfoList().get(0).getLocations().get(0).getAddress()));
        // With the user in 杭州, the "no open city" view stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.ll_no_open_city).getVisibility());
    }

    @Test
    public void plansAHalfDayTripAndGoesOnToChooseABus() {
        pickStartTime();
        // Index 0 is the first option the backend offers, which gives the "0.5天" label checked
        // next.
        pickDays(0);
        assertEquals("0.5天", ((TextView) page.findViewById(R.id.select_use_time)).getText().toString());
        View publish = page.findViewById(R.id.publish_order);
        // Publish stays disabled until the end stop is set.
        assertFalse(publish.isEnabled());

        pickAddress(page, single, 1, place("杭州东站", 30.2906, 120.2127, "0571"));
        assertTrue(publish.isEnabled());
        tap(publish);

        Intent[] next = new Intent[1];
        next[0] = AppSession.started(SelectBusActivity.class);
        BusListInfo buses = next[0].getParcelableExtra("mBusListInfo");
        // The server offers two buses for this trip.
        assertEquals(2, buses.getBusList().size());
        ArrayList<ScheduleInfo> days = next[0].getParcelableArrayListExtra("mScheduleInfoList");
        assertEquals("杭州东站", days.get(0).getLocations().get(1).getAddress());
        // A delta of 0 works because 0.5 is exact in a float.
        assertEquals(0.5f, next[0].getFloatExtra("mUseDay", 0), 0);
    }

    @Test
    public void plansEachDayOfAMultiDayTripOnTheDayEditor() {
        pickStartTime();
        // Index 2 is the third option, which gives a two-day trip and shows the multi-day view.
        pickDays(2);
        MultiDayScheduleView multi = page.findViewById(R.id.multi_day_schedule);
        assertEquals(View.VISIBLE, multi.getVisibility());
        assertEquals(2, multi.getScheduleInfoList().size());

        tap(multi);
        // Tapping the multi-day view opens the editor, which becomes the latest dialog.
        ScheduleEditDialog editor = (ScheduleEditDialog) ShadowDialog.getLatestDialog();
        RecyclerView days = editor.findViewById(R.id.recycler_view_schedule_edit);
        for (int day = 0; day < 2; day++) {
            AppSession.rowOf(days, R.id.tv_start_time, multi.getScheduleInfoList().get(day).getStartTime());
            tap(days.findViewHolderForAdapterPosition(day).itemView);
            // Each tapped day starts ScheduleAddActivity for a result. Its records are drained, so
            // each loop pass finds only its own start.
            ShadowActivity.IntentForResult edit = BusSession.startedForResult(page, ScheduleAddActivity.class);
            ScheduleAddActivity dayPage = open(ScheduleAddActivity.class, edit.intent);
            SingleDayScheduleView stops = dayPage.findViewById(R.id.layout_select_address);
            // Both stops of the day are set on the day page. pickAddress casts the host to
            // ScheduleAddActivity here.
            pickAddress(dayPage, stops, 0, place("钱江新城", 30.2450, 120.2100, "0571"));
            pickAddress(dayPage, stops, 1, place("西溪湿地", 30.2700, 120.0630, "0571"));
            tap(dayPage.findViewById(R.id.btn_done));
            // As with other results in these tests, the day page's result is delivered to the host
            // by hand.
            shadowOf(page).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(dayPage).getResultIntent());
        }
        tap(editor.findViewById(R.id.btn_done));

        assertEquals("西溪湿地", multi.getScheduleInfoList().get(1).getLocations().get(1).getAddress());
        assertEquals(page.getString(R.string.bus_multi_day_schedule_result_desc, 2, 4),
                ((TextView) multi.findViewById(R.id.tv_multi_day_schedule)).getText().toString());
        // With every day planned, publish becomes enabled.
        assertTrue(page.findViewById(R.id.publish_order).isEnabled());
    }

    @Test
    public void keepsTheStartWhenTheCityPickedHasNoBus() {
        // The start filled from the user's location is remembered so it can be compared
        // afterwards.
        String start = single.getScheduleInfoList().get(0).getLocations().get(0).getAddress();
        // place() gives code "010" the city name 北京市. pickAddress does not wait for this stop to
        // show.
        pickAddress(page, single, 0, place("天安门广场", 39.9055, 116.3976, "010"));

        // The test waits for a dialog to show, then expects the start to be unchanged.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(start, single.getScheduleInfoList().get(0).getLocations().get(0).getAddress());
    }

    /**
     * Confirms the picker's default time. The check only requires that some start time is now
     * shown.
     */
    private void pickStartTime() {
        tap(page.findViewById(R.id.ll_select_start_time));
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.btn_confirm));
        assertFalse(TextUtils.isEmpty(((TextView) page.findViewById(R.id.select_start_time)).getText()));
    }

    /** Picks the option at index of the days the backend offers (0.5, 1, 2, ...). */
    private void pickDays(int index) {
        // The day options come from the backend, so the test waits for the picker dialog.
        tap(page.findViewById(R.id.ll_select_use_time));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DayPickerDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.np_days)).setValue(index);
        tap(dialog.findViewById(R.id.btn_confirm));
    }

    /**
     * Taps a stop of the list and answers with the place, as the app's address search does: its
     * "AddressInfo" to request 1 (start) or 2 (end).
     */
    static void pickAddress(Activity host, SingleDayScheduleView stops, int row, JSONObject place) {
        RecyclerView list = stops.findViewById(R.id.recyclerView_address);
        // The returned row is not used. The tap then goes to the given row's holder.
        AppSession.rowOf(list, R.id.tv_address, null);
        tap(list.findViewHolderForAdapterPosition(row).itemView);
        // The answer mimics the app's address search: the place's JSON text under "AddressInfo".
        Intent answer = new Intent().putExtra("AddressInfo", place.toJSONString());
        // Row 0 answers request 1. Every other row, including row 1, answers request 2.
        int request = row == 0 ? 1 : 2;
        // onActivityResult is called directly. A host that is neither SelectScheduleActivity nor
        // ScheduleAddActivity fails on the cast.
        if (host instanceof SelectScheduleActivity) {
            ((SelectScheduleActivity) host).onActivityResult(request, Activity.RESULT_OK, answer);
        } else {
            ((ScheduleAddActivity) host).onActivityResult(request, Activity.RESULT_OK, answer);
        }
        // Runs the work posted by handling the result.
        AppSession.idle();
        // Only 杭州 places are waited for until they show. For other city codes, the caller checks
        // the outcome itself, as the no-bus test does.
        if ("0571".equals(place.getString("cityCode"))) {
            // This reads day 0 of the stops view, which is the view's first schedule.
            waitFor(() -> place.getString("name").equals(stops.getScheduleInfoList().get(0).getLocations().get(row).getAddress()));
        }
    }

    static JSONObject place(String name, double lat, double lng, String cityCode) {
        JSONObject place = new JSONObject();
        place.put("name", name);
        place.put("lat", lat);
        place.put("lng", lng);
        place.put("cityCode", cityCode);
        // The city name follows the code: "0571" gives 杭州市, and any other code gives 北京市.
        place.put("cityName", "0571".equals(cityCode) ? "杭州市" : "北京市");
        return place;
    }
}
