/*
 * Shows the sheet's pay ways as a list, picking one row widget per PayChannelAdapterDto.
 * getItemViewType maps the pay way (and, for wallets and third-party ways, the item's content) to
 * one of six view types. onCreateViewHolder builds the matching widget, and onBindViewHolder binds
 * the item and wires its taps. A choice is stored through PayConfig.select, after which the whole
 * list redraws so each row reflects the new selection. The adapter copies items into its own list,
 * and setData replaces them.
 */
package belvivo.sdk.payui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.payui.UXPayUIConstant;
import belvivo.sdk.payui.config.PayConfig;
import belvivo.sdk.payui.dto.PayChannelAdapterDto;
import belvivo.sdk.payui.widget.CompanyChannelWidget;
import belvivo.sdk.payui.widget.IntimateChannelWidget;
import belvivo.sdk.payui.widget.PayChannelBaseWidget;
import belvivo.sdk.payui.widget.ThirdChannelWidget;
import belvivo.sdk.payui.widget.TwoLinePayChannelBaseWidget;
import belvivo.sdk.payui.widget.TwoLineThirdChannelWidget;
import belvivo.sdk.payui.widget.TwoWalletChannelWidget;
import belvivo.sdk.payui.widget.WalletChannelWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * The sheet's pay ways, one row widget per kind. Tapping an available wallet or third-party row
 * chooses it; the intimate row opens the payer list; the company row handles its own taps.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.Holder> {
    /**
     * View type codes, separate from the PAY_WAY_* values they are chosen from.
     */
    private static final int TYPE_COMPANY = 1;
    private static final int TYPE_WALLET = 2;
    private static final int TYPE_TWO_LINE_WALLET = 3;
    private static final int TYPE_INTIMATE = 4;
    private static final int TYPE_THIRD = 5;
    private static final int TYPE_TWO_LINE_THIRD = 6;

    public interface OnIntimateClickListener {
        void onIntimateClick();
    }

    public interface OnItemClickListener {
        void onItemClick();
    }

    private final Context context;
    private final List<PayChannelAdapterDto> items = new ArrayList<>();
    private OnIntimateClickListener intimateClickListener;
    private OnItemClickListener itemClickListener;

    /**
     * The list is copied and must not be null here, whereas setData treats null as empty.
     */
    public ChannelAdapter(Context context, List<PayChannelAdapterDto> items) {
        this.context = context;
        this.items.addAll(items);
    }

    public void setOnImtimateClick(OnIntimateClickListener listener) {
        this.intimateClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * A null list empties the adapter, and every row is redrawn.
     */
    public void setData(List<PayChannelAdapterDto> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        PayChannelAdapterDto item = items.get(position);
        switch (item.getPayWay()) {
            case UXPayUIConstant.PAY_WAY_COMPANY:
                return TYPE_COMPANY;
            case UXPayUIConstant.PAY_WAY_WALLET:
                // a wallet with a donated part shows its two balances on a second line
                return item.hasDonateAmount() ? TYPE_TWO_LINE_WALLET : TYPE_WALLET;
            case UXPayUIConstant.PAY_WAY_INTIMATE:
                return TYPE_INTIMATE;
            default:
                // Any pay way other than the three above, including PAY_WAY_THIRD and unknown
                // values, lands here. For example, two discount descriptions give
                // TYPE_TWO_LINE_THIRD, while a null channel or zero or one description gives
                // TYPE_THIRD.
                boolean twoLines = item.getPayChannel() != null && item.getPayChannel().getDiscountDesc() != null
                        && item.getPayChannel().getDiscountDesc().size() > 1;
                return twoLines ? TYPE_TWO_LINE_THIRD : TYPE_THIRD;
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row;
        // The default also covers TYPE_THIRD.
        switch (viewType) {
            case TYPE_COMPANY:
                row = new CompanyChannelWidget(context);
                break;
            case TYPE_WALLET:
                row = new WalletChannelWidget(context);
                break;
            case TYPE_TWO_LINE_WALLET:
                row = new TwoWalletChannelWidget(context);
                break;
            case TYPE_INTIMATE:
                row = new IntimateChannelWidget(context);
                break;
            case TYPE_TWO_LINE_THIRD:
                row = new TwoLineThirdChannelWidget(context);
                break;
            default:
                row = new ThirdChannelWidget(context);
                break;
        }
        // The widgets are built in code with no parent, so the row's width and height are set
        // here.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final PayChannelAdapterDto item = items.get(position);
        View row = holder.itemView;
        // Every row widget must extend either PayChannelBaseWidget or TwoLinePayChannelBaseWidget;
        // any other type fails the cast.
        if (row instanceof PayChannelBaseWidget) {
            ((PayChannelBaseWidget) row).bind(item);
        } else {
            ((TwoLinePayChannelBaseWidget) row).bind(item);
        }
        if (row instanceof IntimateChannelWidget) {
            ((IntimateChannelWidget) row).showWhoPaysForMe(PayConfig.getIntimateSelection());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (intimateClickListener != null) {
                        intimateClickListener.onIntimateClick();
                    }
                }
            });
        } else if (!(row instanceof CompanyChannelWidget)) {
            // When isAvailable is not 1 (e.g. 0), the listener is set to null, which also clears
            // one left by a recycled row, so tapping does nothing. The company row gets no
            // listener from the adapter at all.
            row.setOnClickListener(item.getIsAvailable() != 1 ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No intimate user goes with a channel choice, unlike IntimateAdapter, which
                    // passes the chosen payer.
                    PayConfig.select(item, null);
                    // A full redraw lets the row chosen before lose its selected look.
                    notifyDataSetChanged();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick();
                    }
                }
            });
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
