/*
 * Lists the payers who may pay for this user and lets the user choose one. Each row is bound
 * twice: first with the sheet's intimate pay way row, for its look, then with the payer's own
 * data. Tapping an available payer records both in PayConfig.select, redraws the list and posts
 * IntimateSelectedEvent on the default EventBus. PayBaseActivity registers there for the sheet's
 * lifetime.
 */
package belvivo.sdk.payui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.payui.UXPayUIConstant;
import belvivo.sdk.payui.config.PayConfig;
import belvivo.sdk.payui.dto.IntimatePayWayDto;
import belvivo.sdk.payui.dto.PayChannelAdapterDto;
import belvivo.sdk.payui.event.IntimateSelectedEvent;
import belvivo.sdk.payui.widget.SpecificIntimateChannelWidget;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The payers who may pay for this user (intimate pay). Tapping an available one chooses them in
 * place of any channel and posts IntimateSelectedEvent.
 */
public class IntimateAdapter extends RecyclerView.Adapter<IntimateAdapter.Holder> {
    private final Context context;
    private final List<IntimatePayWayDto.IntimateUsersBean> users = new ArrayList<>();

    /**
     * The list is copied and must not be null here; setData accepts null as empty.
     */
    public IntimateAdapter(Context context, List<IntimatePayWayDto.IntimateUsersBean> users) {
        this.context = context;
        this.users.addAll(users);
    }

    public void setData(List<IntimatePayWayDto.IntimateUsersBean> data) {
        users.clear();
        if (data != null) {
            users.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SpecificIntimateChannelWidget row = new SpecificIntimateChannelWidget(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final IntimatePayWayDto.IntimateUsersBean user = users.get(position);
        // Looked up on every bind by scanning PayConfig.channelItems, so it follows changes to
        // that list.
        final PayChannelAdapterDto intimateRow = intimateRow();
        SpecificIntimateChannelWidget row = (SpecificIntimateChannelWidget) holder.itemView;
        row.bind(intimateRow);
        row.bindIntimateUser(user);
        // Availability is checked per payer; a null listener also clears one left on a recycled
        // row.
        row.setOnClickListener(user.getIsAvailable() != 1 ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the row and the payer are passed, so the selection records who pays.
                PayConfig.select(intimateRow, user);
                notifyDataSetChanged();
                EventBus.getDefault().post(new IntimateSelectedEvent());
            }
        });
    }

    /** The intimate pay way's row of the sheet (its look), or a bare one. */
    private static PayChannelAdapterDto intimateRow() {
        // The first intimate item wins. When there is none, a bare item with only the pay way set
        // is returned, and the row binds its default values.
        for (PayChannelAdapterDto item : PayConfig.channelItems) {
            if (item.getPayWay() == UXPayUIConstant.PAY_WAY_INTIMATE) {
                return item;
            }
        }
        PayChannelAdapterDto row = new PayChannelAdapterDto();
        row.setPayWay(UXPayUIConstant.PAY_WAY_INTIMATE);
        return row;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
