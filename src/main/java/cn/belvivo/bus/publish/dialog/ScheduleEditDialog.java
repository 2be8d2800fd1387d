package cn.belvivo.bus.publish.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.router.Router;

import cn.belvivo.bus.R;
import cn.belvivo.bus.base.OnItemClickListener;
import cn.belvivo.bus.publish.adapter.ScheduleInfoAdapter;
import cn.belvivo.bus.publish.entity.ScheduleInfo;
import cn.gartania.commom.util.JsonUtils;

import java.util.ArrayList;

/**
 * Edits a multi-day trip: lists the days, opens a day on the day editor (/bus/add_schedule, the
 * first day with its city checked) and gives the listener the edited days on Done. The page that
 * shows it hands the editor's results on through handleActivityResult.
 */
public class ScheduleEditDialog extends Dialog {
    /** The editor's request code of day i is REQUEST_DAY + i. */
    private static final int REQUEST_DAY = 200;

    private final Activity activity;
    private final ArrayList<ScheduleInfo> days;
    private final ScheduleInfoAdapter adapter;
    private ScheduleEditListener listener;

    public ScheduleEditDialog(Activity activity, ArrayList<ScheduleInfo> scheduleInfoList) {
        super(activity);
        this.activity = activity;
        this.days = new ArrayList<>(scheduleInfoList);
        setContentView(R.layout.bus_dialog_schedule_edit);
        RecyclerView list = findViewById(R.id.recycler_view_schedule_edit);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ScheduleInfoAdapter(activity, days);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                editDay(position);
            }
        });
        list.setAdapter(adapter);
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onScheduleChanged(new ArrayList<>(days));
                }
                dismiss();
            }
        });
    }

    private void editDay(int index) {
        Router.build("/bus/add_schedule")
                .withString("schedule", JsonUtils.toJson(days.get(index)))
                .withBoolean("check_city_open", index == 0)
                .navigation(activity, REQUEST_DAY + index);
    }

    /** A day editor's answer: the day it edited replaces the old one. */
    public void handleActivityResult(int requestCode, Intent data) {
        int index = requestCode - REQUEST_DAY;
        if (index < 0 || index >= days.size() || data == null) {
            return;
        }
        ScheduleInfo day = JsonUtils.parseObject(data.getStringExtra("schedule"), ScheduleInfo.class);
        if (day != null) {
            days.set(index, day);
            adapter.notifyDataSetChanged();
        }
    }

    public ScheduleEditDialog setListener(ScheduleEditListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ScheduleEditListener {
        void onScheduleChanged(ArrayList<ScheduleInfo> scheduleInfoList);
    }
}
