/*
 * Binds one trip list item into a row each time the base adapter calls convert. It sets the row
 * margin and the status colour, builds a date label that drops the current year, and shows an
 * order-type tag and an optional on-behalf line. When a rent-time description is present, the end
 * field shows it in a different style. currentYear is computed once in the constructor and shared
 * by every bind.
 */
package cn.gartania.business.module.orderlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.gartania.biz.common.DTO.response.TripList.PagerBean.ListBean;
import cn.gartania.biz.common.time.DateUtil2;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseAdapter;

import java.util.ArrayList;

public class OrderListAdapter extends BaseAdapter<ListBean> {
    private Context mContext;
    private String currentYear;

    public OrderListAdapter(Context context, ArrayList<ListBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
        mContext = context;
        // Captured once, so each row compares its own year against the year at which the adapter
        // was created.
        currentYear = DateUtil2.formatWithPattern("yyyy年", System.currentTimeMillis());
    }

    /**
     * Meeting is checked first, so an item flagged both ways is labelled as a meeting; neither
     * flag returns an empty string, and getMeetingVisibility hides the tag in that case.
     */
    private String getOrderTypeText(ListBean item) {
        if (item.isMeetOrder()) {
            return mContext.getString(R.string.meeting);
        } else if (item.isOperatorOrder()) {
            return mContext.getString(R.string.bs_customer_service);
        }
        return "";
    }

    private int getMeetingVisibility(ListBean item) {
        return item.isMeetOrder() || item.isOperatorOrder() ? View.VISIBLE : View.GONE;
    }

    @Override
    protected void convert(BaseHolder holder, ListBean item, int position) {
        View root = holder.creatView(R.id.item);
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) root.getLayoutParams();
        // Only position 0 gets the 8dp top margin; the other rows are set back to 0 because
        // recycled holders would otherwise keep the first row's margin.
        if (position == 0) {
            layoutParams.topMargin = SizeUtil.dpToPx(8.0F);
        } else {
            layoutParams.topMargin = 0;
        }
        root.setLayoutParams(layoutParams);

        int imgview = R.id.imgview;
        // Reset to visible on every bind because a recycled holder may still be INVISIBLE from a
        // cancelled row.
        holder.setVisibility2(imgview, View.VISIBLE);
        int status = item.getOrderStatus();
        String statusColor;
        // Statuses 3, 5, 8, 9, 10, 11 and 12 get the green colour; every other status gets the
        // dark colour.
        switch (status) {
            case 10: // 待支付
            case 5:
            case 3:
            case 8:
            case 9:
            case 11: // 改派中
            case 12:
                statusColor = "#FF0F9B70";
                break;
            // There is no break, so case 4 hides the image and then falls through to default to
            // take the dark colour.
            case 4: // 已取消
                holder.setVisibility2(imgview, View.INVISIBLE);
            default:
                statusColor = "#FF282E33";
                break;
        }

        // A weekday-style description (starting with 周) is replaced with the month-day of the use
        // time; this changes the item itself, so later binds see the month-day form.
        if (item.getDayDescription().startsWith("周")) {
            item.setDayDescription(DateUtil2.formatMonthDay(item.getUseTime()));
        }
        // The year prefix is kept only for other years; an item in the current year shows just its
        // day description plus hour:minute.
        String year = DateUtil2.formatWithPattern("yyyy年", item.getUseTime());
        if (year.equals(currentYear)) {
            year = "";
        }
        holder.setText2(R.id.tv_city, item.getCityName())
                .setText2(R.id.tv_time,
                        year + item.getDayDescription() + " " + DateUtil2.formatHourMinute(item.getUseTime()))
                .setText2(R.id.tv_status, item.getOrderStatusStr()).setTextColor2(R.id.tv_status, statusColor)
                .setVisibility2(R.id.tv_meeting, getMeetingVisibility(item))
                .setText2(R.id.tv_meeting, getOrderTypeText(item)).setText2(R.id.tv_start, item.getStartLoc())
                .setText2(R.id.tv_end, item.getEndLoc()).setVisibility2(R.id.ll_other, item.isOtherUse() ? View.VISIBLE : View.GONE);
        if (item.isOtherUse()) {
            String otherInfo = "";
            // Text is whoName, a space, whoTel and then the call_other string, with no separator
            // before the last part.
            otherInfo = otherInfo.concat(item.getWhoName()).concat(" ").concat(item.getWhoTel()).concat(mContext.getString(R.string.call_other));
            holder.setText2(R.id.tv_other, otherInfo);
        }
        
        // Both branches set the image visibility, colour and size, so a recycled row never keeps
        // the other style; the rent description replaces the end location text set just above.
        if (!TextUtils.isEmpty(item.getRentTimeDesc())) {
            holder.setVisibility2(R.id.img_end, View.GONE).setText2(R.id.tv_end, item.getRentTimeDesc())
                    .setTextColor2(R.id.tv_end, "#FF0F9B70").setTextSize2(R.id.tv_end, 11);
        } else {
            holder.setVisibility2(R.id.img_end, View.VISIBLE).setTextColor2(R.id.tv_end, "#FF282E33")
                    .setTextSize2(R.id.tv_end, 13);
        }

    }

}
