/*
 * Binds usable personal coupons into list rows. Each row's type comes from the coupon's
 * personCouponAdapterType, which picks a layout in onCreateViewHolder, and convert then fills the
 * row from the coupon and its extendInfo JSON. The static helpers read strings through
 * CommonUtil's global context, so PersonNoCouponAdapter calls them without an instance.
 */
package cn.gartania.business.module.money.coupon;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.gartania.biz.common.DTO.response.PersonCoupon;
import cn.gartania.biz.common.time.DateUtil2;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.MessageFormat;
import java.util.ArrayList;

public class PersonCouponAdapter extends BaseAdapter<PersonCoupon> {

    public PersonCouponAdapter(Context context, ArrayList<PersonCoupon> dataList, int layoutResId) {
        super(context, dataList, layoutResId);
    }

    /**
     * Formats the effect and expire dates with the same date-pattern resource and inserts both
     * into the start–end template string.
     */
    public static String getValidityText(PersonCoupon coupon) {
        return MessageFormat.format(CommonUtil.getContext().getString(R.string.time_start_end_store_coupon), DateUtil2.formatWithPattern(CommonUtil.getContext().getString(R.string.time_y_md_point), coupon.getEffectDate()), DateUtil2.formatWithPattern(CommonUtil.getContext().getString(R.string.time_y_md_point), coupon.getExpireDate()));
    }

    /**
     * Uses title, falling back to couponTitle and then to an empty string, and appends a note
     * chosen by terminal. Terminal 0 or 1 gets the app note, 2 gets none, 9 gets the mini-program
     * note, and any other value gets the other-channel note. For example, terminal 5 with a null
     * title and couponTitle "A" yields "A" plus the other-channel note.
     */
    private String buildDisplayTitle(PersonCoupon coupon) {
        String str;
        if (coupon.getTitle() == null) {
            str = coupon.getCouponTitle();
        } else {
            str = coupon.getTitle();
        }
        if (str == null) {
            str = "";
        }
        int terminal = coupon.getTerminal();
        if (terminal == 0 || terminal == 1) {
            return str + "（乐途APP中使用）";
        }
        if (terminal == 2) {
            return str;
        }
        if (terminal != 9) {
            return str + "（其他渠道使用）";
        }
        return str + "（乐途小程序中使用）";
    }

    /**
     * Maps use types 0 to 4 to labels; any other value returns an empty string, which
     * getStatusVisibility treats as having no label.
     */
    public static String getUseTypeName(int type) {
        if (type == 0) {
            return "通用";
        }
        if (type == 1) {
            return "实时单";
        }
        if (type == 2) {
            return "预约单";
        }
        if (type == 3) {
            return "接送机";
        }
        if (type != 4) {
            return "";
        }
        return "包车";
    }

    /**
     * Returns View.VISIBLE (0) only when terminal is 2 and the use type has a label, otherwise
     * View.GONE (8); terminal 2 with use type 7 gives 8.
     */
    public static int getStatusVisibility(PersonCoupon coupon) {
        return (coupon.getTerminal() != 2 || TextUtils.isEmpty(getUseTypeName(coupon.getUseType()))) ? 8 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A header takes position 0 and shifts data positions by one. With a header and 3 coupons,
        // positions 1 to 3 map to datas 0 to 2 and position 4 is the footer.
        boolean hasHeader = this.headerView != null;
        if (hasHeader && position == 0) {
            return 1;
        }
        if (this.footerView != null && position == this.datas.size() + (hasHeader ? 1 : 0)) {
            return 2;
        }
        return this.datas.get(position - (hasHeader ? 1 : 0)).personCouponAdapterType;
    }

    @Override
    @NonNull
    public BaseAdapter.BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId;
        // Types 100 and 101 get this adapter's own layouts; header, footer and any other type fall
        // through to the base holder creation.
        if (viewType == 100) {
            layoutId = R.layout.rv_item_person_coupon_null;
        } else if (viewType != 101) {
            return super.onCreateViewHolder(parent, viewType);
        } else {
            layoutId = R.layout.rv_item_person_coupon_cccx;
        }
        View convertView = LayoutInflater.from(this.context).inflate(layoutId, parent, false);
        BaseAdapter.BaseHolder holder = new BaseAdapter.BaseHolder(convertView, this.context);
        // Rows created on this path get the same click and long-click listeners wired here.
        setClickListeners(convertView, holder);
        setLongClickListeners(convertView, holder);
        return holder;
    }

    @Override
    protected void convert(BaseAdapter.BaseHolder holder, PersonCoupon coupon, int position) {
        // Rows of type 100 use a placeholder layout and receive no binding.
        if (coupon.personCouponAdapterType != 100) {
            JSONObject jsonObject = JSON.parseObject(coupon.getExtendInfo());
            // When parseObject yields null, an empty object keeps the following getString calls
            // from throwing; they then return null.
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            int i = R.id.tv_coupon;
            BaseAdapter.BaseHolder text2 = holder.setText2(i, jsonObject.getString("couponValueStr"));
            Context context = this.context;
            int i2 = R.color.text_ff19a67e;
            text2.setTextColorRes(i, ContextCompat.getColor(context, i2)).setText2(R.id.tv_coupon_yuan, jsonObject.getString("couponValueUnit")).setTextColorRes(R.id.tv_coupon_yuan, ContextCompat.getColor(this.context, i2)).setText2(R.id.tv_coupon_department, coupon.getTitleTwo()).setText2(R.id.tv_coupon_name, buildDisplayTitle(coupon)).setText2(R.id.tv_coupon_time, getValidityText(coupon)).setText2(R.id.tv_coupon_instructions, coupon.getLimitCopyWriter()).setImageResource2(R.id.iv_coupon_car, R.drawable.bs_coupon_car).setText2(R.id.tv_coupon_status, getUseTypeName(coupon.getUseType())).setVisibility2(R.id.tv_coupon_status, getStatusVisibility(coupon)).setVisibility2(R.id.tv_coupon_use, 0);
            // Alpha is 1.0 for terminal 0, 1 or 2 and 0.6 for any other terminal.
            if (!(coupon.getTerminal() == 1 || coupon.getTerminal() == 0)) {
                holder.creatView(R.id.rv_coupon).setAlpha((coupon.getTerminal() == 2 || coupon.getTerminal() == 0) ? 1.0f : 0.6f);
            } else {
                holder.creatView(R.id.rv_coupon).setAlpha(1.0f);
            }
        }
    }
}
