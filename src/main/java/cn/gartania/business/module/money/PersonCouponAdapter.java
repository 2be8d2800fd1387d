/*
 * Binds personal coupon records into a RecyclerView built on BaseAdapter, which supplies header,
 * footer and click wiring. Each coupon's personCouponAdapterType also serves as its view type.
 * Types 100 and 101 get their own layouts, and other values use the base holder. Rows of type 100
 * get no text binding. The coupon's terminal value chooses the title suffix, whether the
 * background is replaced, its alpha, and whether the status label shows. The public static helpers
 * take only a coupon or plain values, so other screens can call them.
 */
package cn.gartania.business.module.money;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.gartania.biz.common.DTO.response.PersonCoupon;
import cn.gartania.biz.common.date.DateUtil;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;

public class PersonCouponAdapter extends BaseAdapter {

    @Override
    protected void bindData(BaseHolder holder, Object t, int position) {
        bindCouponView(holder, (PersonCoupon) t, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public PersonCouponAdapter(Context context, ArrayList datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    protected void bindCouponView(BaseHolder holder, PersonCoupon personCoupon, int position) {
        // Type 100 rows use the placeholder layout from createHolder and have none of these views
        // bound.
        if (personCoupon.personCouponAdapterType != 100) {
            holder.setText(R.id.tv_coupon, personCoupon.getTitleOne())
                    .setText(R.id.tv_coupon_department, personCoupon.getTitleTwo())
                    .setText(R.id.tv_coupon_name, buildCouponTitle(personCoupon))
                    .setText(R.id.tv_coupon_time, formatCouponTime(personCoupon))
                    .setText(R.id.tv_coupon_instructions, personCoupon.getLimitCopyWriter())
                    .setText(R.id.tv_coupon_status, getUseTypeName(personCoupon.getUseType()))
                    .setVisible(R.id.tv_coupon_status, getVisibility(personCoupon));

            // 文案自适应字号
            AppCompatTextView textView = (AppCompatTextView) holder.getView(R.id.tv_coupon);
            // See setAutoSizeText.
            setAutoSizeText(textView);

            // 非APP渠道的优惠券按类型设置背景
            if (personCoupon.getTerminal() == 1 || personCoupon.getTerminal() == 0) {

            } else {
                View backgroundView = holder.getView(R.id.rv_coupon);
                backgroundView.setBackgroundResource(getCouponBackground(personCoupon.getType()));
                backgroundView.setAlpha(personCoupon.getTerminal() != 2 && personCoupon.getTerminal() != 0 ? 0.6F : 1.0F);
            }
        }

    }
    /**
     * The status label shows only for terminal 2 with a use type whose label is non-empty, which
     * means 0 through 4.
     */
    public static int getVisibility(PersonCoupon personCoupon){
        return personCoupon.getTerminal() == 2 && !TextUtils.isEmpty(getUseTypeName(personCoupon.getUseType())) ? View.VISIBLE: View.GONE;
    }
    /**
     * Maps use types 0 to 4 to fixed labels. Any other value yields an empty string, which
     * getVisibility treats as hidden.
     */
    public static String getUseTypeName(int useType) {
        String typeName = "";
        switch (useType) {
            case 0:
                typeName = "\u901a\u7528";
                break;
            case 1:
                typeName = "\u5b9e\u65f6\u5355";
                break;
            case 2:
                typeName = "\u9884\u7ea6\u5355";
                break;
            case 3:
                typeName = "\u63a5\u9001\u673a";
                break;

            case 4:
                typeName = "\u5305\u8f66";
                break;
            default:
                break;
        }
        return typeName;
    }
    /**
     * Formats the effect date and the expire date with the same date-pattern resource, then
     * inserts them in that order into the range string resource.
     */
    public static String formatCouponTime(PersonCoupon personCoupon) {
        return MessageFormat.format(CommonUtil.getContext().getString(R.string.time_start_end_person_coupon),
                DateUtil.format(
                        CommonUtil.getContext().getString(R.string.time_y_md),
                        personCoupon.getEffectDate()),
                DateUtil.format(
                        CommonUtil.getContext().getString(R.string.time_y_md),
                        personCoupon.getExpireDate()));
    }
    /**
     * Types 1, 2 and 3 get their own backgrounds; any other type falls back to the default
     * drawable.
     */
    public static int getCouponBackground(int type) {
        int background = R.drawable.img_coupon_caocao_smallprogram_bg;
        switch (type) {
            case 1:
                background = R.drawable.img_coupon_bg_discount;
                break;
            case 2:
                background = R.drawable.img_coupon_bg_value;
                break;
            case 3:
                background = R.drawable.img_coupon_bg_experience;
                break;
            default:
                break;
        }
        return background;
    }


    /**
     * Starts the text with an auto-size range of 24–25dp. A posted run then widens the range to
     * 8–24dp in 1dp steps, so long text can shrink to 8dp. Any exception is printed and swallowed
     * so row binding continues.
     */
    public static void setAutoSizeText(final AppCompatTextView textView) {
        try {
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 24, 25, 1, TypedValue.COMPLEX_UNIT_DIP);
            textView.post(new Runnable() {
                @Override
                public void run() {
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 8, 24, 1, TypedValue.COMPLEX_UNIT_DIP);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null title is treated as empty. Terminal 2 adds no suffix. Terminals 0 and 1, terminal 9,
     * and every other value each append their own fixed suffix.
     */
    private String buildCouponTitle(PersonCoupon personCoupon) {
        String couponTitle = personCoupon.getCouponTitle();
        if (couponTitle == null)
            couponTitle = "";
        switch (personCoupon.getTerminal()) {
            case 0:
            case 1:
                couponTitle += "\uff08\u4e91\u9014APP\u4e2d\u4f7f\u7528\uff09";
                break;
            case 2:
                break;
            case 9:
                couponTitle += "\uff08\u4e91\u9014\u5c0f\u7a0b\u5e8f\u4e2d\u4f7f\u7528\uff09";
                break;
            default:
                couponTitle += "\uff08\u5176\u4ed6\u6e20\u9053\u4f7f\u7528\uff09";
                break;
        }
        return couponTitle;
    }

    @NonNull
    @Override
    public BaseHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 100 and 101 inflate their own layouts but get the same click and long-click wiring
        // as base holders. Every other type, including header 1 and footer 2, is built by the base
        // class.
        int layoutId;
        if (viewType == 100) {
            layoutId = R.layout.rv_item_person_coupon_null;
        } else if (viewType == 101) {
            layoutId = R.layout.rv_item_person_coupon_cccx;
        } else {
            return super.createHolder(parent, viewType);
        }
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        BaseHolder holder = new BaseHolder(view, context);
        bindItemClick(view, holder);
        bindItemLongClick(view, holder);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, position 0 is type 1 and data indices shift by one. For example, with a
        // header, a footer and 3 coupons, position 4 (3 + 1) is the footer, type 2, and position 2
        // reads the coupon at index 1.
        int viewType = 1;
        if (headerView == null || position != 0) {
            // 有头部时数据下标需减一
            int offset = headerView == null ? 0 : 1;
            if (footerView != null && position == dataList.size() + offset) {
                viewType = 2;
            } else {
                viewType = ((PersonCoupon) dataList.get(position - offset)).personCouponAdapterType;
            }
        }
        return viewType;
    }


}
