/*
 * Binds each ad in the message ad list to a row: the card is sized from the screen width, and the
 * title, a date and the image are filled in. A spacer shows above the first row only. Dates go
 * through formatTime, which uses localized strings for today and yesterday.
 */
package cn.gartania.business.module.message.function;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.gartania.biz.common.time.DateUtil2;
import cn.gartania.business.R;
import cn.gartania.commom.DTO.response.AdInfo;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.util.ViewUtils2;

import java.util.ArrayList;

public class MessageAdAdapter extends BaseAdapter<AdInfo> {

    public MessageAdAdapter(Context context, ArrayList<AdInfo> dataList, int resId) {
        super(context, dataList, resId);
    }

    /**
     * Today and yesterday map to fixed strings. Any other date uses the month-day pattern from
     * resources, with the four-digit year put in front only when it differs from the current year,
     * so a date in a previous year reads as that year followed by the month-day text.
     */
    private String formatTime(long effectiveTime) {
        if (DateUtil2.isToday(effectiveTime)) {
            return context.getString(R.string.time_today);
        } else if (DateUtil2.isYesterday(effectiveTime)) {
            return context.getString(R.string.time_yesterday);
        } else {
            long time = System.currentTimeMillis();
            String year = DateUtil2.formatWithPattern("yyyy", effectiveTime);
            String currentYear = DateUtil2.formatWithPattern("yyyy", time);
            String result = DateUtil2.formatWithPattern(context.getString(R.string.time_md_c), effectiveTime);
            if (year.equals(currentYear)) {
                return result;
            }
            return year + result;
        }

    }

    @Override
    protected void convert(BaseHolder holder, AdInfo item, int position) {
        View adView = holder.creatView(R.id.cardViiew_ad);
        ViewGroup.LayoutParams adLayoutParams = adView.getLayoutParams();
        // The card keeps a fixed aspect ratio: a computed width of 1000 px gives a height of 322
        // px.
        adLayoutParams.width = DeviceUtil.getWidth() - ViewUtils2.dp2px(56.0F);
        adLayoutParams.height = (int) (adLayoutParams.width * 0.322);
        adView.setLayoutParams(adLayoutParams);

        holder.setText2(R.id.tv_ad_title, item.getMaterialName())
                .setVisibility2(R.id.v_first_space, position == 0 ? View.VISIBLE : View.GONE)
                .setText2(R.id.tv_ad_time, formatTime(item.getEffectiveTime()))
                .loadImage(R.id.iv_ad, item.getMaterialUrl(), R.drawable.icon_ad_loading);
    }
}
