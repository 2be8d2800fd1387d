/*
 * The constructor sets the layout, fills a vertical list with a ScheduleInfoAdapter over the given
 * days, and wires the close button to dismiss; nothing is kept in fields.
 */
package cn.belvivo.bus.publish.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.bus.R;
import cn.belvivo.bus.publish.adapter.ScheduleInfoAdapter;
import cn.belvivo.bus.publish.entity.ScheduleInfo;

import java.util.ArrayList;

/**
 * Shows the planned trip, day by day, to read only.
 */
public class ScheduleDetailDialog extends Dialog {

    public ScheduleDetailDialog(Activity activity, ArrayList<ScheduleInfo> scheduleInfoList) {
        super(activity);
        setContentView(R.layout.bus_dialog_schedule_detail);
        // setContentView must come first, because a Dialog's findViewById looks only in its
        // content and returns null before that is set.
        RecyclerView list = findViewById(R.id.recycler_view_schedule_detail);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ScheduleInfoAdapter(activity, scheduleInfoList, false));
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
