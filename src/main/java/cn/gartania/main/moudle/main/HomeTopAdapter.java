/*
 * Drives a multi-type RecyclerView for the home screen's top area. Each item's topType picks the
 * layout: 0 is a transparent spacer, 1 an unfinished order card, 2 an approval card and 3 a
 * situation-change notice. Binding position 0 resizes the spacer so the cards below it fit inside
 * a container of viewHeight, so setViewHeight must be called before binding. Binding position 0
 * also reports the card height through HeightListener. Child click listeners registered with
 * addClickListener are attached when a holder is inflated, and they receive the layout position at
 * the moment of the click.
 */
package cn.gartania.main.moudle.main;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.gartania.biz.common.DTO.response.Approval;
import cn.gartania.biz.common.DTO.response.CallLocation;
import cn.gartania.biz.common.DTO.response.HomeTopData;
import cn.gartania.biz.common.DTO.response.UnfinishorderList;
import cn.gartania.biz.common.date.DateUtil;
import cn.gartania.commom.util.MoneyUtils;
import cn.gartania.main.R;
import cn.gartania.main.dto.SituationChange;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;

public class HomeTopAdapter extends BaseRecyclerAdapter {
    private Context context;
    private ArrayList<HomeTopData> data;
    private int viewHeight;
    /**
     * Set from a dimension resource each time position 0 is bound; it stays 0 until then.
     */
    public int itemHeight;
    /**
     * Maps a child view id to its listener. It is created on the first addClickListener call and
     * stays null if none is added.
     */
    private SparseArray<ItemChildClickListener> clickListeners;

    private HeightListener heightListener;

    interface HeightListener {
        void onHeightChanged(int height);
    }

    public void setHeightListener(HeightListener heightListener) {
        this.heightListener = heightListener;
    }

    /**
     * Every element must be a HomeTopData whose topType matches its concrete class, because
     * bindHolder casts by topType.
     */
    public HomeTopAdapter(Context context, ArrayList data) {
        this.data = data;
        this.context = context;
    }

    /**
     * Only listeners registered before a holder is inflated are attached to it. Because the
     * listener is looked up by id at click time, replacing the listener for an already-wired id
     * still takes effect.
     */
    private void bindClickListeners(View view, final HomeTopHolder holder) {
        if (clickListeners != null) {
            for (int i = 0; i < clickListeners.size(); i++) {
                final int viewId = clickListeners.keyAt(i);
                final View child = view.findViewById(viewId);
                if (child != null) {
                    child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ItemChildClickListener listener = clickListeners.get(viewId);
                            listener.onItemChildClick(holder, child, holder.getLayoutPosition());
                        }
                    });
                }
            }
        }
    }

    public void addClickListener(ItemChildClickListener listener, int viewId) {
        if (clickListeners == null) {
            clickListeners = new SparseArray<>();
        }
        // Registering a second listener for the same view id replaces the first.
        clickListeners.put(viewId, listener);
    }

    public interface ItemChildClickListener {
        void onItemChildClick(HomeTopHolder holder, View childView, int position);
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public HomeTopHolder createHolder(View view) {
        return new HomeTopHolder(view);
    }

    public HomeTopHolder inflateHolder(ViewGroup parent, int viewType, boolean isItem) {
        // An unknown view type falls back to the order layout, but bindHolder fills nothing in for
        // it.
        int res = R.layout.item_hone_top_order1;
        switch (viewType) {
            case 0:
                res = R.layout.item_hone_top_transparent;
                break;
            case 1:
                res = R.layout.item_hone_top_order1;
                break;
            case 2:
                res = R.layout.item_hone_top_approval1;
                break;
            case 3:
                res = R.layout.item_hone_top_situation;
                break;
            default:
                break;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
        HomeTopHolder holder = new HomeTopHolder(view);
        bindClickListeners(view, holder);
        return holder;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return data.get(position).topType;
    }

    public void bindHolder(HomeTopHolder holder, int position, boolean isItem) {
        // Position 0 must inflate a layout that contains view_transp. Its height is what remains
        // of viewHeight after the cards and the gaps between them.
        if (position == 0) {
            itemHeight = (int) context.getResources().getDimension(R.dimen.call_car_item_home_height);
            if (heightListener != null) {
                heightListener.onHeightChanged(itemHeight);
            }
            View transparentView = holder.findView(R.id.view_transp);
            ViewGroup.LayoutParams params = transparentView.getLayoutParams();
            // The size includes the spacer itself. Example with viewHeight 1000, itemHeight 200
            // and space 10: a size of 2 gives 1000-200-10=790, a size of 3 gives 1000-400-20=580,
            // and any other size gives (int)(1000-500)-20=480.
            switch (data.size()) {
                case 2:
                    params.height = (int) (viewHeight - itemHeight - context.getResources().getDimension(R.dimen.call_car_item_home_space));
                    break;
                case 3:
                    params.height = (int) (viewHeight - 2 * itemHeight - 2 * context.getResources().getDimension(R.dimen.call_car_item_home_space));
                    break;
                default:
                    params.height = (int) ((int) (viewHeight - 2.5 * itemHeight) - 2 * context.getResources().getDimension(R.dimen.call_car_item_home_space));
                    break;
            }
            // When the container is too short, for instance viewHeight 300 with a size of 3, the
            // result would be negative, so the spacer falls back to one card height.
            if (params.height < 0) {
                params.height = itemHeight;
            }
            transparentView.setLayoutParams(params);
        }

        // Type 0 and unknown types bind nothing beyond the spacer sizing above.
        switch (data.get(position).topType) {
            case 1:
                bindOrder(holder, (UnfinishorderList.OrdersBean) data.get(position));
                break;
            case 2:
                bindApproval(holder, (Approval.ApprovalCardsBean) data.get(position));
                break;
            case 3:
                bindSituationChange(holder, (SituationChange) data.get(position));
                break;
            default:
                break;
        }
    }

    /**
     * A pushType starting with "1" shows the "added" status. Any other prefix, "2" included, shows
     * the "changed" status. The title view is hidden when the title is empty.
     */
    private void bindSituationChange(HomeTopHolder holder, SituationChange situationChange) {
        String changeStatus = context.getString(R.string.home_situation_change);
        if (situationChange.getPushType().startsWith("1")) {
            changeStatus = context.getString(R.string.home_situation_add);
        } else if (situationChange.getPushType().startsWith("2")) {
            changeStatus = context.getString(R.string.home_situation_change);
        }
        holder.setText2(R.id.tv_situation_title, situationChange.getTitle())
            .setVisibility2(R.id.tv_situation_title, TextUtils.isEmpty(situationChange.getTitle()) ? View.GONE : View.VISIBLE)
            .setText2(R.id.tv_situation_content, situationChange.getMessage())
            .setText2(R.id.tv_situation_status, changeStatus);
    }

    private void bindApproval(HomeTopHolder holder, Approval.ApprovalCardsBean approvalCardsBean) {
        // Status 1 shows the use-car action text instead of the status label from
        // getApprovalStatusText.
        holder.setText2(R.id.tv_rule_name, getRouteText(approvalCardsBean))
            .setText2(R.id.tv_approval_time, getDateRangeText(approvalCardsBean))
            .setText2(R.id.tv_home_count, getUseCountText(approvalCardsBean))
            .setTextColor2(R.id.tv_approval_status, ContextCompat.getColor(context, getStatusColor(approvalCardsBean)))
            .setText2(R.id.tv_approval_status, approvalCardsBean.getStatus() == 1
                ? context.getString(R.string.main_to_use_car)
                : getApprovalStatusText(approvalCardsBean.getStatus()));
    }

    private String getRouteText(Approval.ApprovalCardsBean approvalCardsBean) {
        CallLocation startLocation = approvalCardsBean.getStartLocation();
        CallLocation endLocation = approvalCardsBean.getEndLocation();
        // A missing start or end is replaced by the "any location" string, and the two sides are
        // joined with "-".
        return (startLocation == null ? context.getString(R.string.home_any_location)
            : startLocation.getLoc()) + "-" + (endLocation == null ? context.getString(R.string.home_any_location)
            : endLocation.getLoc());
    }

    /**
     * Status 1 is green, statuses 2 and 3 are red, and any other status uses the default text
     * color.
     */
    private int getStatusColor(Approval.ApprovalCardsBean approvalCardsBean) {
        switch (approvalCardsBean.getStatus()) {
            case 1:
                return R.color.car_green;
            case 3:
            case 2:
                return R.color.main_red_help;
            default:
                return R.color.text_color;
        }
    }

    /**
     * Builds the quota line from the use-count and amount limits. Branches with a count limit
     * report the remaining count clamped at 0. Statuses 1 and 3 use the "success" templates and
     * the rest the others. With no count limit, an amount of 0 means unlimited; otherwise the
     * remaining amount is shown. Example: useCount 5, remainUseCount -1, amount 0 and status 1
     * give allCount "5" and limitCount "0".
     */
    private CharSequence getUseCountText(Approval.ApprovalCardsBean approvalCardsBean) {
        String useCountText = "";
        String limitCount = String.valueOf(approvalCardsBean.getRemainUseCount() < 0 ? 0 : approvalCardsBean.getRemainUseCount());
        if (approvalCardsBean.getUseCount() > 0) {
            //有次数限制
            if (approvalCardsBean.getAmount() > 0) {
                //次数+金额限制
                String amount = MoneyUtils.formatAmount(approvalCardsBean.getAmount());
                switch (approvalCardsBean.getStatus()) {
                    case 1://审批成功在用车、审批成功已失效都走同一逻辑
                    case 3:
                        useCountText = MessageFormat.format(CommonUtil.getContext().getString(R.string.main_use_car_count_success), limitCount, amount);
                        break;
                    default:
                        useCountText = MessageFormat.format(CommonUtil.getContext().getString(R.string.main_use_car_count_no_success), limitCount, amount);
                        break;
                }
            } else {
                //只限制次数
                String allCount = String.valueOf(approvalCardsBean.getUseCount());
                switch (approvalCardsBean.getStatus()) {
                    case 1://审批成功在用车、审批成功已失效都走同一逻辑
                    case 3:
                        useCountText = MessageFormat.format(CommonUtil.getContext().getString(R.string.main_use_car_count_no_price), allCount, limitCount);
                        break;
                    default:
                        useCountText = MessageFormat.format(CommonUtil.getContext().getString(R.string.main_use_car_count_no_price_no_success), allCount);
                        break;
                }
            }
        } else {
            //没有次数限制，
            if (approvalCardsBean.getAmount() == 0) {
                //显示不限金额
                useCountText = useCountText + context.getString(R.string.main_unlimited_money);
            } else {
                //限制金额
                String limitPrice = MoneyUtils.formatAmount(approvalCardsBean.getRemainAmount());
                useCountText = useCountText + MessageFormat.format(context.getString(R.string.main_home_money), limitPrice);
            }
        }
        return useCountText;
    }

    private String getDateRangeText(Approval.ApprovalCardsBean approvalCardsBean) {
        // A start date of 0 shows the unlimited-time text with a trailing space. Otherwise both
        // dates are formatted with the pattern held in the main_MdHm string resource.
        return approvalCardsBean.getStartDate() == 0 ? (context.getString(R.string.main_unlimited_time) + " ")
            : DateUtil.format(context.getString(R.string.main_MdHm), approvalCardsBean.getStartDate()) + " - " + DateUtil.format(context.getString(R.string.main_MdHm), approvalCardsBean.getEndDate());
    }

    /**
     * Statuses 0 and 5 share the pending text, and any code not listed falls through to the same
     * text as status 3.
     */
    private String getApprovalStatusText(int status) {
        String useCountText;
        switch (status) {
            case 4://已撤回
                useCountText = context.getString(R.string.main_approval_revoke);
                break;
            case 2://审批失败
                useCountText = context.getString(R.string.main_approval_faild);
                break;
            case 1://审批成功
                useCountText = context.getString(R.string.main_approval_success);
                break;
            case 0:
            case 5://审批中
                useCountText = context.getString(R.string.main_to_approval);
                break;
            case 3:
            default:
                //已失效
                useCountText = context.getString(R.string.main_approval_time_out);
        }
        return useCountText;
    }

    /**
     * Each branch sets visibility and color explicitly because holders are recycled, so a previous
     * card's state would otherwise remain.
     */
    private void bindOrder(HomeTopHolder holder, UnfinishorderList.OrdersBean ordersBean) {
        // Statuses 2 and 11 show the pickup time and date. Every other status shows its
        // description in the time view instead.
        if (ordersBean.getOrderStatus() == 2 || ordersBean.getOrderStatus() == 11) {
            holder.setText2(R.id.tv_order_time1, ordersBean.getUseTimeShowTimeDesc())
                .setText2(R.id.tv_order_time2, ordersBean.getUseTimeShowDateDesc())
                .setTextColor2(R.id.tv_order_time1, ContextCompat.getColor(context, R.color.text_color))
                .setVisibility2(R.id.tv_order_time2, View.VISIBLE)
                .setVisibility2(R.id.tv_will_pick_up, View.VISIBLE);
        } else {
            //其他状态
            holder.setVisibility2(R.id.tv_order_time2, View.GONE).setVisibility2(R.id.tv_will_pick_up, View.GONE);
            TextView statusText1 = holder.findView(R.id.tv_order_time1);
            switch (ordersBean.getOrderStatus()) {
                case 9:
                case 12:
                    statusText1.setTextColor(ContextCompat.getColor(context, R.color.car_green));
                    break;
                case 5:
                    statusText1.setTextColor(ContextCompat.getColor(context, R.color.main_red_help));
                    break;
                default:
                    statusText1.setTextColor(ContextCompat.getColor(context, R.color.text_color));
                    break;
            }
            statusText1.setText(ordersBean.getOrderStatusDesc());
        }
        // Order types 5 and 6, and any order without an end location, show the start through the
        // "from" template. The rest show the "to" text followed by the end location.
        String startEndText = ordersBean.getOrderType() == 6
            || ordersBean.getOrderType() == 5
            || TextUtils.isEmpty(ordersBean.getEndLoc())
            ? MessageFormat.format(context.getString(R.string.main_from), ordersBean.getStartLoc())
            : context.getString(R.string.main_home_to).concat(" ").concat(ordersBean.getEndLoc());
        holder.setText2(R.id.tv_start_end, startEndText)
            .setText2(R.id.tv_car_driver, ordersBean.getCarNo() + " · " + ordersBean.getDriverName())
            .setBackgroundRes(R.id.tv_order_type, HomeResHelper.getBackgroundRes(ordersBean.getOrderType()))
            .setText2(R.id.tv_order_type, getOrderTypeText(ordersBean.getOrderType()));
    }

    /**
     * Types 5 and 6 share the rental text, and any unlisted type shows the same text as type 1.
     */
    private CharSequence getOrderTypeText(byte orderType) {
        String useCountText;
        switch (orderType) {
            case 1://立即用车
                useCountText = context.getString(R.string.home_order_now);
                break;
            case 2://预约用车
                useCountText = context.getString(R.string.home_order_later);
                break;
            case 3://接机单
                useCountText = context.getString(R.string.home_order_fly_recieve);
                break;
            case 4://送机单
                useCountText = context.getString(R.string.home_order_fly_send);
                break;
            case 5://包车
            case 6:
                useCountText = context.getString(R.string.home_order_rent);
                break;
            default:
                useCountText = context.getString(R.string.home_order_now);
        }
        return useCountText;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // The library's hooks delegate here so that creation and binding go through inflateHolder
        // and bindHolder.
        return inflateHolder(parent, viewType, isItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindHolder((HomeTopHolder) holder, position, isItem);
    }

    @Override
    public int getAdapterItemCount() {
        // The count includes the spacer at position 0.
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Holders built through createHolder get no child click listeners, since only
        // inflateHolder calls bindClickListeners.
        return createHolder(view);
    }
}
