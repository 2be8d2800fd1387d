/*
 * Adapts the paged order list to one of two row layouts, chosen by app flavour: a detailed
 * passenger-style row or a compact driver-style card. The base paging adapter owns the data list
 * mData and its own row types. This class only swaps the base's normal-item type for
 * TYPE_PASSENGER or TYPE_DRIVER and leaves every other type to the base. Binding also writes
 * derived values back into each IMOrder: an empty labels list, generated labels, car info parsed
 * from extendInfo and a Y/N multi-destination flag. These are therefore computed once and reused
 * when a recycled row shows the same order again.
 */
package com.belvivo.im.imui.order;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.recycler.ObjectUtils;
import belvivo.sdk.recycler.adapter.PageRecyclerViewAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.im.ImAppInfo;
import com.belvivo.im.R;
import com.belvivo.im.imui.bean.IMCarInfo;
import com.belvivo.im.imui.bean.IMOrder;
import com.belvivo.im.imui.bean.IMRentInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends PageRecyclerViewAdapter<IMOrder, RecyclerView.ViewHolder>{
    public OrderListAdapter(Context context) {
        super(context);
    }
    /**
     * View types for the two row layouts; they replace only the base adapter's normal-item type,
     * so other base types keep their own values.
     */
    private static final int TYPE_PASSENGER =0;
    private static final int TYPE_DRIVER =1;

    /**
     * Returns the order's car info, parsing extendInfo only when none is stored. The JSON value
     * under key "17", the same number as ConstsBizCode.RENT, is parsed as IMRentInfo, and any
     * exception while parsing is printed and leads to null. A found rent info has its car info
     * stored on the order, so later binds return at the first check; if that car info is itself
     * null, the next call parses again.
     */
    public IMCarInfo getCarInfo(IMOrder order) {
        if(order.getCarInfoDTO()!=null) {
            return order.getCarInfoDTO();
        }
        IMRentInfo rentInfo = null;
        try {
            JSONObject extendInfo = JSON.parseObject(order.getExtendInfo());
            String extendInfoStr = extendInfo.getString("17");
            rentInfo = JSON.parseObject(extendInfoStr, IMRentInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(rentInfo!=null) {
            // 此处存储下 放到order中
            order.setCarInfoDTO(rentInfo.getCarInfoDTO());
            return rentInfo.getCarInfoDTO();
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The base type is read first, and only the one value below is remapped.
        int type = super.getItemViewType(position);
        // 普通条目按应用类型区分布局，其余类型保持不变
        if(type == -2147483646) {
            // Example: in the special passenger app a normal row becomes 0 and inflates
            // im_item_order; in any other app it becomes 1 and inflates im_item_order_driver.
            return ImAppInfo.isSpecialPassengerApp() ? TYPE_PASSENGER: TYPE_DRIVER;
        }
        return type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The base adapter binds first, then only the two holder types defined here get order
        // data, read from mData at the same position.
        super.onBindViewHolder(holder, position);
        if(holder instanceof OrderViewHolder) {
            IMOrder order = mData.get(position);
            ((OrderViewHolder) holder).bindData(order);
        } else if(holder instanceof DriverViewHolder) {
            IMOrder order = mData.get(position);
            ((DriverViewHolder) holder).bindData(order);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 0 or 1 falls through to the base adapter, which creates its own
        // rows.
        if(viewType == TYPE_PASSENGER) {
            return new OrderViewHolder(mLayoutInflater.inflate(R.layout.im_item_order, parent, false));
        } else if(viewType == TYPE_DRIVER){
            return new DriverViewHolder(mLayoutInflater.inflate(R.layout.im_item_order_driver, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Passenger-style row: business name, up to four labels, status, optional car info, use time,
     * and a start/end layout that depends on business code and order type.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvBizName;
        private TextView mTvOrderLabel1;
        private TextView mTvOrderLabel2;
        private TextView mTvOrderLabel3;
        private TextView mTvOrderLabel4;
        private TextView mTvOrderStatus;
        private TextView mTvOrderCarInfo;
        private TextView mTvOrderTime;
        private TextView mTvOrderUseTime;
        private TextView mTvOrderStart;
        private TextView mTvOrderEnd;
        /**
         * The four label views in display order; label i of the order goes into slot i.
         */
        private List<TextView> mLabelViews = new ArrayList<>();

        public OrderViewHolder(View itemView) {
            super(itemView);
            mTvBizName = itemView.findViewById(R.id.tv_biz_name);
            mTvOrderLabel1 = itemView.findViewById(R.id.tv_label1);
            mTvOrderLabel2 = itemView.findViewById(R.id.tv_label2);
            mTvOrderLabel3 = itemView.findViewById(R.id.tv_label3);
            mTvOrderLabel4 = itemView.findViewById(R.id.tv_label4);
            mLabelViews.add(mTvOrderLabel1);
            mLabelViews.add(mTvOrderLabel2);
            mLabelViews.add(mTvOrderLabel3);
            mLabelViews.add(mTvOrderLabel4);

            mTvOrderStatus = itemView.findViewById(R.id.tv_order_status);
            mTvOrderCarInfo = itemView.findViewById(R.id.tv_car_info);
            mTvOrderTime = itemView.findViewById(R.id.tv_time);
            mTvOrderUseTime = itemView.findViewById(R.id.iv_rent_time);
            mTvOrderStart = itemView.findViewById(R.id.tv_start);
            mTvOrderEnd = itemView.findViewById(R.id.tv_end);
        }

        public void bindData(final IMOrder order) {

            // Group type 1 shows a fixed string resource instead of the server's business name.
            if (order.getGroupType() == 1) {
                mTvBizName.setText(R.string.im_order_type_nurce);
            } else {
                mTvBizName.setText(order.getBizName());
            }

            // A missing or empty list is replaced by a new mutable list stored on the order, so
            // the code below can add to it and call size() without a null check.
            if (ObjectUtils.isEmpty(order.getLabels())) {
                order.setLabels(new ArrayList<String>());
            }

            // Labels are added to the order's own list, so on a rebind size() is no longer 0 and
            // they are not added twice.
            if (order.getBiz() == ConstsBizCode.BUSINESS) {
                // 商务订单 如果没有标签  展示距离类型标签(短途等 或 多点)
                if (order.getLabels().size() == 0 && !TextUtils.isEmpty(order.getOrderTypeName())) {
                    // 商务订单 如果没有标签 则从订单类型中取出距离类型
                    order.getLabels().add(order.getOrderTypeName());
                    // 特殊订单类型 -- 多点需手动添加
                    if(order.getDestinationType() == 2) {
                        order.getLabels().add(CommonUtil.getContext().getString(R.string.im_order_multidestination));
                    }
                }
            }

            // Fills the four slots from the order's labels in order, and labels past the fourth
            // are not shown. Example: labels [A, B] make slots 1 and 2 visible and hide 3 and 4.
            // Service status 3 renders the labels, and the status below, disabled.
            for (int i = 0; i < mLabelViews.size(); i++) {
                if (order.getLabels().size() > i) {
                    mLabelViews.get(i).setVisibility(View.VISIBLE);
                    mLabelViews.get(i).setText(order.getLabels().get(i));
                    mLabelViews.get(i).setEnabled(order.getServiceStatus() != 3);
                } else {
                    mLabelViews.get(i).setVisibility(View.GONE);
                }
            }
            mTvOrderStatus.setText(order.getStatusName());
            mTvOrderStatus.setEnabled(order.getServiceStatus() != 3);
            // Only rent orders show the car line, as "type | tips", or only the type name when
            // tips are empty; every other case hides it, so a recycled row cannot keep an old
            // value.
            if (order.getBiz() == ConstsBizCode.RENT) {

                IMCarInfo carInfo = getCarInfo(order);
                if(carInfo!=null) {
                    mTvOrderCarInfo.setVisibility(View.VISIBLE);

                    StringBuilder builder = new StringBuilder(carInfo.getTypeName());
                    if(!TextUtils.isEmpty(carInfo.getSummaryTips())) {
                        builder.append(" | ").append(carInfo.getSummaryTips());
                    }
                    mTvOrderCarInfo.setText(builder.toString());
                } else {
                    mTvOrderCarInfo.setVisibility(View.GONE);
                }
             } else {
                mTvOrderCarInfo.setVisibility(View.GONE);
            }

            mTvOrderTime.setText(order.getFormatUseTime());
            // All three branches set the use-time visibility and the start view's icon and
            // padding, because a recycled holder keeps whatever the previous order left.
            if (order.getBiz() == ConstsBizCode.TRAVEL) { //旅推
                mTvOrderUseTime.setVisibility(View.GONE);

                // Travel orders show start and end as plain text, with no icons and no icon
                // padding.
                mTvOrderStart.setVisibility(View.VISIBLE);
                mTvOrderStart.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                mTvOrderStart.setCompoundDrawablePadding(0);
                mTvOrderStart.setText(order.getStartPoint());

                mTvOrderEnd.setVisibility(View.VISIBLE);
                mTvOrderEnd.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                mTvOrderEnd.setCompoundDrawablePadding(0);
                mTvOrderEnd.setText(order.getEndPoint());

            } else if((order.getBiz() == ConstsBizCode.VIP || order.getBiz() == ConstsBizCode.BUSINESS || order.getBiz() == ConstsBizCode.EXTERNAL) //商务
                    && (order.getOrderType() == 5 || order.getOrderType() == 6)   //日租订单
            ) {
                // Day-rent orders of VIP, business or external biz show only a start point: order
                // type 6 shows the half-day text, 5 the full-day text, and the end view is hidden.
                mTvOrderUseTime.setVisibility(View.VISIBLE);
                mTvOrderUseTime.setText(order.getOrderType() == 6? R.string.im_half_day_rent_describe : R.string.im_day_rent_describe);
                mTvOrderStart.setCompoundDrawablesWithIntrinsicBounds(R.drawable.im_item_end_circle, 0,0,0);
                mTvOrderStart.setCompoundDrawablePadding(SizeUtil.dpToPx(10));
                mTvOrderStart.setText(order.getStartPoint());
                mTvOrderEnd.setVisibility(View.GONE);

            } else {
                // Every other order shows start and end with their circle icons 10dp from the
                // text.
                mTvOrderUseTime.setVisibility(View.GONE);
                mTvOrderStart.setVisibility(View.VISIBLE);
                mTvOrderStart.setCompoundDrawablesWithIntrinsicBounds(R.drawable.im_item_start_circle, 0,0,0);
                mTvOrderStart.setCompoundDrawablePadding(SizeUtil.dpToPx(10));
                mTvOrderStart.setText(order.getStartPoint());

                mTvOrderEnd.setVisibility(View.VISIBLE);
                mTvOrderEnd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.im_item_end_circle, 0,0,0);
                mTvOrderEnd.setCompoundDrawablePadding(SizeUtil.dpToPx(10));
                mTvOrderEnd.setText(order.getEndPoint());
            }
        }
    }

    /**
     * Compact driver-style card: up to four labels, status, time, start, end with a placeholder,
     * and a multi-destination marker.
     */
    class DriverViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvOrderLabel1;
        private TextView mTvOrderLabel2;
        private TextView mTvOrderLabel3;
        private TextView mTvOrderLabel4;

        private TextView mTvOrderStatus;
        private TextView mTvOrderTime;

        private TextView mTvOrderStart;
        private TextView mTvOrderEnd;
        private TextView mTvOrderMulti;

        /**
         * Layout defaults captured at construction, before applyCardStyle can change them.
         */
        private Drawable mDefaultBackground;
        private int[] mDefaultPadding;
        private int mDefaultTopMargin;
        private int mDefaultBottomMargin;


        private List<TextView> mLabelViews = new ArrayList<>();


        public DriverViewHolder(View itemView) {
            super(itemView);

            mTvOrderLabel1 = itemView.findViewById(R.id.tv_label1);
            mTvOrderLabel2 = itemView.findViewById(R.id.tv_label2);
            mTvOrderLabel3 = itemView.findViewById(R.id.tv_label3);
            mTvOrderLabel4 = itemView.findViewById(R.id.tv_label4);
            mLabelViews.add(mTvOrderLabel1);
            mLabelViews.add(mTvOrderLabel2);
            mLabelViews.add(mTvOrderLabel3);
            mLabelViews.add(mTvOrderLabel4);

            mTvOrderStatus = itemView.findViewById(R.id.tv_order_status);
            mTvOrderTime = itemView.findViewById(R.id.tv_time);
            mTvOrderStart = itemView.findViewById(R.id.tv_start);
            mTvOrderEnd = itemView.findViewById(R.id.tv_end);
            mTvOrderMulti = itemView.findViewById(R.id.tv_multi_end);

            // Default look from the layout, restored when the list holds a single order.
            mDefaultBackground = itemView.getBackground();
            mDefaultPadding = new int[]{itemView.getPaddingLeft(), itemView.getPaddingTop(),
                    itemView.getPaddingRight(), itemView.getPaddingBottom()};
            // The row was inflated with the RecyclerView as parent, so its layout params are
            // RecyclerView.LayoutParams and this cast holds.
            ViewGroup.MarginLayoutParams defaultParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            mDefaultTopMargin = defaultParams.topMargin;
            mDefaultBottomMargin = defaultParams.bottomMargin;
        }

        /**
         * Picks the card look from the adapter's current data size. With any size other than 1,
         * rows get the card background, 16/18dp padding, a 16dp top margin and a -12dp bottom
         * margin, so consecutive cards sit 16 - 12 = 4dp apart. With exactly one order, the
         * constructor's defaults come back. The params object is changed in place.
         */
        private void applyCardStyle() {
            ViewGroup.MarginLayoutParams linearParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // Evaluated on every bind, so the card background follows the current list size.
            if(mData.size() != 1) { //数量不为1时才给背景
                itemView.setBackgroundResource(R.drawable.im_driver_order_item_bg);
                itemView.setPadding(SizeUtil.dpToPx(16), SizeUtil.dpToPx(18), SizeUtil.dpToPx(16), SizeUtil.dpToPx(18));
                linearParams.topMargin = SizeUtil.dpToPx(16);
                linearParams.bottomMargin = SizeUtil.dpToPx(-12); // 负数
           } else {
                itemView.setBackground(mDefaultBackground);
                itemView.setPadding(mDefaultPadding[0], mDefaultPadding[1], mDefaultPadding[2], mDefaultPadding[3]);
                linearParams.topMargin = mDefaultTopMargin;
                linearParams.bottomMargin = mDefaultBottomMargin;
           }
        }

        public void bindData(final IMOrder order) {
            applyCardStyle();
            mTvOrderStatus.setText(order.getStatusName());
            if (ObjectUtils.isEmpty(order.getLabels())) {
                order.setLabels(new ArrayList<String>());
            }

            // 获取多点标识
             if (order.getExtendInfo() != null) {
                // The Y/N flag is computed once per order and then kept on it. extendInfo is
                // parsed, the object under the order's biz code as a string key is read (biz 2
                // reads key "2"), and its hasMultiDest boolean becomes Y or N. A missing key, a
                // missing boolean or unparsable text throws inside the try and gives N.
                if(TextUtils.isEmpty(order.getMultiDest())) {
                    try {
                        JSONObject extendInfo = JSON.parseObject(order.getExtendInfo());
                        JSONObject extendInfoJSONObject = extendInfo.getJSONObject(order.getBiz() + "");
                        boolean hasMuti = extendInfoJSONObject.getBoolean("hasMultiDest");
                        order.setMultiDest(hasMuti ? "Y" : "N");
                    } catch (Exception e) {
                        e.printStackTrace();
                        order.setMultiDest("N");
                    }
                }
                // Only an explicit Y shows the marker, and orders without extendInfo always hide
                // it.
                if (TextUtils.equals(order.getMultiDest(), "Y")) {
                    mTvOrderMulti.setVisibility(View.VISIBLE);
                } else {
                    mTvOrderMulti.setVisibility(View.GONE);
                }
            } else {
                mTvOrderMulti.setVisibility(View.GONE);
            }

            // Same four-slot label fill as the passenger row, but no labels are generated here, so
            // an order without labels shows none.
            for (int i = 0; i < mLabelViews.size(); i++) {
                if (order.getLabels().size() > i) {
                    mLabelViews.get(i).setVisibility(View.VISIBLE);
                    mLabelViews.get(i).setText(order.getLabels().get(i));
                    mLabelViews.get(i).setEnabled(order.getServiceStatus() != 3);
                } else {
                    mLabelViews.get(i).setVisibility(View.GONE);
                }
            }

            mTvOrderTime.setText(order.getFormatUseTime());
            mTvOrderStart.setText(order.getStartPoint());
            // An empty end point shows a fixed placeholder text instead of a blank line.
            if (TextUtils.isEmpty(order.getEndPoint())) {
                mTvOrderEnd.setText("暂无目的地");
            } else {
                mTvOrderEnd.setText(order.getEndPoint());
            }
        }
    }

    /**
     * Business codes compared with IMOrder.getBiz(). In this file only VIP, BUSINESS, EXTERNAL,
     * TRAVEL and RENT drive a branch, and RENT's 17 is also the extendInfo key read in getCarInfo.
     */
    public interface ConstsBizCode {
        int VIP = 1;
        int BUSINESS = 2;
        int EXTERNAL = 80; //外生单
        int TAXI = 3;
        int AIDE = 5;
        int TRAVEL=9;
        int GO=10;
        int CAIXUAN=8;
        int CP=13;
        int FINANCE=22;
        int H5 = 99;
        int TEMP_FREE=61;
        int POLY=18;
        int FREE_RIDE = 16;
        int RENT = 17;
        int VALET_DRIVER = 21;
        int LUXURY = 23; //高端定制
    }
}
