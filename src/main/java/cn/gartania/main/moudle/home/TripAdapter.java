/*
 * Binds the home page's mixed list of travel, order, condition and approval cards, all
 * HomeTopData, into one adapter. getItemViewType routes travel cards to their own layout via view
 * type 30. convert then dispatches on getHomeTopType to one bind method per card type, casting to
 * the matching bean. Collapsing shrinks rows beyond collapseLimit to zero height instead of
 * removing them from datas, and setExpanded rebinds only those rows.
 */
package cn.gartania.main.moudle.home;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.DTO.response.Approval;
import cn.gartania.biz.common.DTO.response.ConditionCardsBean;
import cn.gartania.biz.common.DTO.response.HomeTopData;
import cn.gartania.biz.common.DTO.response.TravelCardsBean;
import cn.gartania.biz.common.time.DateUtil2;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.main.R;
import cn.gartania.main.dto.OrdersBean;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * description:首页订单adapte
 */
public class TripAdapter extends BaseAdapter<HomeTopData> {

    /**
     * Starts expanded, so every row shows until setExpanded(false) is called.
     */
    private boolean expanded = true;

    //折叠后展示的item数量
    private int collapseLimit = 3;

    private BaseActivity activity;

    public TripAdapter(BaseActivity activity, ArrayList<HomeTopData> datas, int layoutId) {
        super(activity, datas, layoutId);
        this.activity = activity;
    }

    /**
     * Colors the first and last occurrence of the key. When the key appears once, both spans cover
     * the same range. Callers pass a key taken from the formatted text itself, e.g. "30" placed
     * twice into a pattern.
     */
    private SpannableString highlightKeyword(String time, String mHightLightKey) {
        Logger.i("exception", "format:" + time + "  time；" + mHightLightKey);
        int firstPos = time.indexOf(mHightLightKey);
        int lastPos = time.lastIndexOf(mHightLightKey);
        SpannableString lightText = new SpannableString(time);
        lightText.setSpan(
                new ForegroundColorSpan(Color.parseColor("#FF0F9B70")),
                firstPos,
                firstPos + mHightLightKey.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        );
        lightText.setSpan(
                new ForegroundColorSpan(Color.parseColor("#FF0F9B70")),
                lastPos,
                lastPos + mHightLightKey.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        );
        return lightText;
    }

    //获取itme高度
    private int getItemHeight(HomeTopData item) {
        if (item.getHomeTopType() == HomeTopData.TYPE_ORDER) {
            if (((OrdersBean) item).isReplace()) {
                return SizeUtil.dpToPx(124.0F);
            } else {
                return SizeUtil.dpToPx(104.0F);
            }
        } else if (item.getHomeTopType() == HomeTopData.TYPE_TRAVEL) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (item.getHomeTopType() == HomeTopData.TYPE_CONDITION) {
            return SizeUtil.dpToPx(104.0F);
        }
        return SizeUtil.dpToPx(132.0F);
    }

    /**
     * Day type 2 shows a "today" prefix plus hour and minute; any other value uses the full
     * month-day-hour-minute pattern.
     */
    private String formatUseTime(OrdersBean item) {
        String useTimeDesc;
        if (item.getUseTimeRelativeDayType() == 2) {
            useTimeDesc = "今天 " + DateUtil2.formatHourMinute(item.getUseTime());
        } else {
            useTimeDesc = DateUtil2.formatWithPattern("MM月dd日 HH:mm", item.getUseTime());
        }
        return useTimeDesc;
    }

    /**
     * Joins city names with hyphens, e.g. cities A, B, C become "A-B-C"; the flag skips the
     * separator before the first name. A null list gives an empty string.
     */
    private String joinTravelCities(TravelCardsBean item) {
        List<TravelCardsBean.TravelCity> travelCities = item.getTravelCities();
        if (travelCities == null) {
            return "";
        }
        boolean first = false;
        String cities = "";
        for (TravelCardsBean.TravelCity travelCity : travelCities) {
            if (first) {
                cities = cities.concat("-");
            }
            first = true;
            cities = cities.concat(travelCity.getCityName());
        }
        return cities;
    }

    /**
     * Codes 1 to 8 map to fixed status labels; any other code yields null.
     */
    private String getTravelStatusText(TravelCardsBean item) {
        switch (item.getTravelStatus()) {
            case 1:
                return "待审批";
            case 2:
                return "未开始";
            case 3:
                return "已开始";
            case 4:
                return "已结束";
            case 5:
                return "已过期";
            case 6:
                return "未通过";
            case 7:
                return "已取消";
            case 8:
                return "审批通过已取消";
            default:
                return null;
        }
    }

    /**
     * Returns a color resource id, which bindTravelCard resolves with ContextCompat. Codes 1 to 3
     * share one color and 5 to 6 another; 4, 7, 8 and unknown codes share a third.
     */
    private int getTravelStatusColor(TravelCardsBean item) {
        switch (item.getTravelStatus()) {
            case 1:
                return R.color.text_ff1d9171;
            case 2:
                return R.color.text_ff1d9171;
            case 3:
                return R.color.text_ff1d9171;
            case 4:
                return R.color.text_ffbfbfbf;
            case 5:
                return R.color.text_fff56953;
            case 6:
                return R.color.text_fff56953;
            case 7:
                return R.color.text_ffbfbfbf;
            case 8:
                return R.color.text_ffbfbfbf;
            default:
                return R.color.text_ffbfbfbf;
        }
    }

    /**
     * The day count goes in as text into the home_travel_all_time pattern, and start-end
     * month-days come before it.
     */
    private String buildTravelTimeText(TravelCardsBean item) {
        String days = MessageFormat.format(context.getString(R.string.home_travel_all_time), item.getTravelDays() + "");
        return DateUtil2.formatMonthDay(item.getStartTime()).concat("-")
                .concat(DateUtil2.formatMonthDay(item.getEndTime()))
                .concat(" ").concat(days);
    }

    /**
     * Returns null when there is no rule or neither buffer is positive. If exactly one buffer is
     * positive, its value fills one template twice and both spots are colored. If both are
     * positive, a city part and a transit-hub part are built and joined. E.g. buffers 30 and 0
     * take the first path, while 30 and 60 take the second.
     */
    private Spannable buildTravelBufferText(TravelCardsBean item) {
        TravelCardsBean.TravelRule travelRule = item.getTravelRule();
        if (travelRule == null) {
            return null;
        }
        int time = Math.max(travelRule.getInsideCityTimeBuffer(), travelRule.getTrafficHubTimeBuffer());
        if (time <= 0) {
            return null;
        }
        // Because max is positive here, this branch means exactly one buffer is positive and time
        // equals it.
        if (travelRule.getInsideCityTimeBuffer() <= 0 || travelRule.getTrafficHubTimeBuffer() <= 0) {
            // The number is passed as a string so MessageFormat adds no digit grouping and indexOf
            // finds the same text in the result.
            String timeStr = time + "";
            String format = MessageFormat.format(context.getString(R.string.home_travel_time_nimble), timeStr, timeStr);
            int firstPos = format.indexOf(timeStr);
            int lastPos = format.lastIndexOf(timeStr);
            SpannableString lightText = new SpannableString(format);
            lightText.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#FF0F9B70")),
                    firstPos,
                    firstPos + timeStr.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            );
            lightText.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#FF0F9B70")),
                    lastPos,
                    lastPos + timeStr.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            );
            return lightText;
        }
        String scheduleTimeStr = travelRule.getInsideCityTimeBuffer() + "";
        SpannableString scheduleText = highlightKeyword(MessageFormat.format(context.getString(R.string.home_travel_time_nimble_city), scheduleTimeStr, scheduleTimeStr), scheduleTimeStr);
        String airOrTrainTimeStr = travelRule.getTrafficHubTimeBuffer() + "";
        SpannableString airOrTrainText = highlightKeyword(MessageFormat.format(context.getString(R.string.home_travel_time_nimble_fly), airOrTrainTimeStr, airOrTrainTimeStr), airOrTrainTimeStr);
        SpannableStringBuilder time_nimble = new SpannableStringBuilder();
        time_nimble.append(scheduleText);
        time_nimble.append(airOrTrainText);
        return time_nimble;
    }

    /**
     * Approval cards reuse the order layout. The third line holds the amount-limit description,
     * the order time is hidden, and the type tag is fixed.
     */
    private void bindApprovalCard(BaseHolder holder, Approval.ApprovalCardsBean item) {
        holder.setText2(R.id.tv_first, CardFieldHelper.getLocationRangeText(item))
                .setText2(R.id.tv_second, CardFieldHelper.getApprovalTimeRange(item))
                .setText2(R.id.tv_order_status, CardFieldHelper.getApprovalStatusText(item))
                .setTextColorRes(R.id.tv_order_status, CardFieldHelper.getApprovalStatusColor(item))
                .setVisibility2(R.id.tv_third, View.VISIBLE)
                .setVisibility2(R.id.tv_order_time, View.GONE)
                .setVisibility2(R.id.tv_order_revoke, View.GONE)
                .setText2(R.id.tv_third, item.getApprovalAmountLimitDesc())
                .setText2(R.id.tv_order_type, context.getString(R.string.home_approval))
                .setBackgroundRes(R.id.tv_order_type, R.drawable.home_bg_shape_rect_4_ff25c0c2);

        TextView orderRevoke = (TextView) holder.creatView(R.id.tv_order_revoke);
        // Overrides the GONE set in the chain above, so the withdraw view shows only when
        // getCanWithdraw is true.
        orderRevoke.setVisibility(item.getCanWithdraw() ? View.VISIBLE : View.GONE);

        TextView third = (TextView) holder.creatView(R.id.tv_third);
        third.setTextColor(ContextCompat.getColor(context, R.color.text_ff737373));
        // The margin is set on every bind because bindOrderCard sets an 8 dp margin on the same
        // view, and holders of one layout serve both card types.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) third.getLayoutParams();
        layoutParams.topMargin = SizeUtil.dpToPx(12.0F);
        third.setLayoutParams(layoutParams);
    }

    /**
     * Condition cards show period and rule name, hide the third line, time and withdraw views, and
     * set a fixed color on the first two lines.
     */
    private void bindConditionCard(BaseHolder holder, ConditionCardsBean item) {
        holder.setText2(R.id.tv_first, item.getPeriod())
                .setText2(R.id.tv_second, item.getRuleName())
                .setText2(R.id.tv_order_status, item.getStatusDesc())
                .setTextColorRes(R.id.tv_order_status, CardFieldHelper.getConditionStatusColor(item))
                .setVisibility2(R.id.tv_third, View.GONE)
                .setVisibility2(R.id.tv_order_time, View.GONE)
                .setVisibility2(R.id.tv_order_revoke, View.GONE)
                .setText2(R.id.tv_order_type, this.context.getString(R.string.home_condition))
                .setBackgroundRes(R.id.tv_order_type, R.drawable.home_bg_shape_rect_4_ff25c0c2);

        TextView first = (TextView) holder.creatView(R.id.tv_first);
        first.setTextColor(ContextCompat.getColor(this.context, R.color.bs_text_ff262626));
        TextView second = (TextView) holder.creatView(R.id.tv_second);
        second.setTextColor(ContextCompat.getColor(this.context, R.color.bs_text_ff262626));
    }

    private void bindOrderCard(BaseHolder holder, OrdersBean item) {
        holder.setText2(R.id.tv_first, OrderDisplayUtil.getRouteText(item))
                .setText2(R.id.tv_second, OrderDisplayUtil.getPlateAndDriver(item))
                .setText2(R.id.tv_order_status, OrderDisplayUtil.getTimeText(item))
                .setTextColorRes(R.id.tv_order_status, OrderDisplayUtil.getStatusColor(item))
                .setVisibility2(R.id.tv_third, item.isReplace() ? View.VISIBLE : View.GONE)
                .setVisibility2(R.id.tv_order_time, View.VISIBLE)
                .setVisibility2(R.id.tv_order_revoke, View.GONE)
                .setText2(R.id.tv_order_time, formatUseTime(item))
                .setText2(R.id.tv_order_type, OrderDisplayUtil.getOrderTypeLabel(item.getOrderType()))
                .setBackgroundRes(R.id.tv_order_type, OrderDisplayUtil.getStatusBackground(item));
        // Non-replace orders stop here with the third line already hidden.
        if (!item.isReplace()) {
            return;
        }
        TextView tv_third = (TextView) holder.creatView(R.id.tv_third);
        tv_third.setTextColor(ContextCompat.getColor(this.context, R.color.text_ff262626));
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tv_third.getLayoutParams();
        params.topMargin = SizeUtil.dpToPx(8.0F);
        //联系人姓名 和 联系人电话
        String whoName = TextUtils.isEmpty(item.getWhoName()) ? "" : item.getWhoName() + " ";
        String whoTel = whoName + item.getWhoTel();
        tv_third.setText(whoTel);
        tv_third.setLayoutParams(params);
    }

    /**
     * Travel cards hide the buffer line when buildTravelBufferText returns null or empty. The
     * reason line always keeps its prefix, even with no reason.
     */
    private void bindTravelCard(BaseHolder holder, TravelCardsBean item) {
        String cities = joinTravelCities(item);
        String time = buildTravelTimeText(item);
        Spannable bufferText = buildTravelBufferText(item);
        holder.setText2(R.id.tv_first, cities)
                .setText2(R.id.tv_second, time)
                .setText2(R.id.tv_third, bufferText)
                .setVisibility2(R.id.tv_third, TextUtils.isEmpty(bufferText) ? View.GONE : View.VISIBLE)
                .setVisibility2(R.id.tv_four, View.GONE)
                .setText2(R.id.tv_reason, "事由：" + (TextUtils.isEmpty(item.getReason()) ? "" : item.getReason()))
                .setText2(R.id.tv_order_status, getTravelStatusText(item))
                .setTextColorRes(R.id.tv_order_status, ContextCompat.getColor(context, getTravelStatusColor(item)));
    }

    /**
     * Only rows from collapseLimit onward change height, so only that range is rebound; e.g. with
     * 5 items and limit 3, positions 3 and 4 refresh. The tracker event fires only on expanding.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (expanded) {
            Tracker.track("J163237");
        }
        notifyItemRangeChanged(collapseLimit, datas.size() - collapseLimit);
    }

    @Override
    public int getItemViewType(int position) {
        // The empty check keeps datas.get from running on an empty list.
        if (datas.size() == 0) {
            return super.getItemViewType(position);
        }
        if (datas.get(position).getHomeTopType() == HomeTopData.TYPE_TRAVEL) {
            return 30;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Must match the 30 returned by getItemViewType for travel cards.
        if (viewType == 30) {
            return createItemHolder(parent, R.layout.home_itme_travel);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseHolder holder, HomeTopData item, int position) {
        // Hidden rows stay in the list at zero height, so positions and data are unchanged; e.g.
        // collapsed with limit 3, position 2 shows and position 3 has zero height. Height is set
        // before the early return so a recycled holder never keeps a shown row's height.
        boolean showItem = expanded || position < collapseLimit;
        View rvItem = holder.creatView(R.id.rv_item_order);
        ViewGroup.LayoutParams params = rvItem.getLayoutParams();
        params.height = showItem ? getItemHeight(item) : 0;
        rvItem.setLayoutParams(params);
        if (!showItem) {
            return;
        }
        // The separator is INVISIBLE rather than GONE on the first row, so it keeps its space.
        holder.setVisibility2(R.id.v_line_order, position == 0 ? View.INVISIBLE : View.VISIBLE);
        if (item.getHomeTopType() == HomeTopData.TYPE_TRAVEL) {
            bindTravelCard(holder, (TravelCardsBean) item);
        } else if (item.getHomeTopType() == HomeTopData.TYPE_ORDER) {
            bindOrderCard(holder, (OrdersBean) item);
        } else if (item.getHomeTopType() == HomeTopData.TYPE_CONDITION) {
            bindConditionCard(holder, (ConditionCardsBean) item);
        } else {
            // Any type other than travel, order or condition is cast and bound as an approval
            // card.
            bindApprovalCard(holder, (Approval.ApprovalCardsBean) item);
        }
    }
}
