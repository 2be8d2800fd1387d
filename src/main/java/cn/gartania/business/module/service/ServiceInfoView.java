/*
 * Builds the map bubble for an order, inflated in the constructor, and rewrites its text as data
 * arrives. The order status decides what shows: 3 and 8 show a price line over remaining distance
 * and minutes, 9 shows distance and minutes to arrival, and 12 shows the arrived text.
 * setRemainInfo, setArriveInfo, showFullPrice and showTripInfo store their values in fields and
 * all rewrite the same content text, so the latest call wins. setFlashVisible swaps a separate
 * flash container in place of the info window, and updateFlash refreshes it only while that flag
 * is set.
 */
package cn.gartania.business.module.service;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger;
import belvivo.sdk.uximage.UXImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.gartania.biz.common.DTO.response.MidPoints;
import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.business.R;
import cn.gartania.business.helper.RouteTrackHelper;
import cn.gartania.commom.util.PriceFormatter;

import java.text.MessageFormat;

/**
 * 服务信息气泡View
 */
public class ServiceInfoView {

    private Context context;
    /** bubble view */
    public View view;
    public View infoWindowView;
    private TextView typeText;
    private TextView contentText;
    private View serviceView;
    private View lineView;
    private ConstraintLayout flashContainer;
    private TextView flashTypeText;
    private TextView flashContentText;

    private UXImageView flashIcon;
    private TextView flashDescText;
    /**
     * The last flash data applied, kept so updateFlash can skip unchanged text and icon.
     */
    private FlashInfo flash;

    /**
     * Remain and arrive values stay null until their setters run; the text methods test one of
     * each pair for null and then show "--" placeholders.
     */
    private Long remainTime;
    private Long remainDistance;
    private Long arriveTime;
    private Long arriveDistance;
    private boolean selfOwned;
    /**
     * First line of the remaining-info text; starts as "--" and is replaced by showFullPrice or
     * showTripInfo.
     */
    private String priceText;
    private boolean flashVisible;

    public ServiceInfoView(Context context, OrderDetail orderDetail) {
        this.context = context;
        // Owner code 3 picks the self label for both type texts; any other code picks the company
        // label.
        this.selfOwned = orderDetail.getOwner() == 3;
        this.priceText = "--";
        initView();
        // Renders the starting status before any remain or arrive data exists, so status 3 or 8 on
        // a non-special order shows placeholders.
        updateByStatus(orderDetail.getOrderStatus(), isSpecialOrderType(orderDetail));
    }

    private String getString(int resId) {
        return context.getString(resId);
    }

    private void initView() {
        view = LayoutInflater.from(context).inflate(R.layout.bs_layout_mark, null);
        infoWindowView = view.findViewById(R.id.view_infowindow);
        serviceView = view.findViewById(R.id.ll_service);
        typeText = view.findViewById(R.id.tv_type);
        contentText = view.findViewById(R.id.tv_content);
        lineView = view.findViewById(R.id.v_line_one);
        typeText.setText(context.getString(selfOwned ? R.string.business_person_self : R.string.business_person_company));

        flashContainer = view.findViewById(R.id.flash_container);

        flashDescText = view.findViewById(R.id.tv_flash_desc);
        flashIcon = view.findViewById(R.id.iv_flash);
        flashTypeText = view.findViewById(R.id.tv_flash_type);
        flashContentText = view.findViewById(R.id.tv_flash_content);

        flashTypeText.setText(context.getString(selfOwned ? R.string.business_person_self : R.string.business_person_company));
    }

    private boolean isSpecialOrderType(OrderDetail details) {
        // Order types 5 and 6 count as special; for these, statuses 3 and 8 leave the content text
        // as it is.
        return details.getOrderType() == 6 || details.getOrderType() == 5;
    }

    private void updateRemainText() {
        // Applies the 12dp side padding and 48dp height only once, since afterwards the top
        // padding is 0 and the block is skipped.
        if (serviceView.getPaddingTop() != 0) {
            serviceView.setPadding(SizeUtil.dpToPx(12), 0, SizeUtil.dpToPx(12), 0);
            serviceView.getLayoutParams().height = SizeUtil.dpToPx(48);
            serviceView.setLayoutParams(serviceView.getLayoutParams());
        }
        if (remainTime == null) {
            setPriceSpannedText(MessageFormat.format(context.getString(R.string.business_remaining_distance_time_km), "--", "--"));
        } else {

            // Divides by 60, rounding down, with a floor of one: 90 gives 1, and 30 gives 0, which
            // becomes 1.
            long time = remainTime / 60;
            if (time <= 0) {
                time = 1;
            }

            // 剩余时间为0时根据距离重新计算
            if (remainTime == 0L) {
                Logger.i("InfoWU", "setServiceView 触发数据异常，重新计算时间");
                time = RouteTrackHelper.calculateDistanceKm(remainDistance);
                Logger.i("InfoWU", "setServiceView 重新计算时间：" + time);
            }

            // Above 1000 the distance is shown in the km string with one decimal, so 2345 gives
            // "2.3"; 1000 or less goes raw into the metre string.
            if (remainDistance > 1000) {
                // 距离单位为千米
                setPriceSpannedText(MessageFormat.format(context.getString(R.string.business_remaining_distance_time_km), String.valueOf(String.format("%.1f", (float)remainDistance / 1000)), time));
            } else {
                setPriceSpannedText(MessageFormat.format(context.getString(R.string.business_remaining_distance_time_m), String.valueOf(remainDistance), time));
            }
        }
    }

    /**
     * Joins price and time with a newline and shrinks only the part after the newline to 10dp;
     * with priceText "--" the span runs from index 3 to the end.
     */
    private void setPriceSpannedText(String time) {
        String totalText = priceText + "\n" + time;
        SpannableString spannableString = new SpannableString(totalText);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(SizeUtil.dpToPx(10));
        spannableString.setSpan(sizeSpan, priceText.length() + 1, totalText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(spannableString);
    }

    private void updateArriveText() {
        if (arriveDistance == null) {
            contentText.setText(MessageFormat.format(getString(R.string.bs_arrive_distance_km_time), "--", "--"));
        } else {
            // Adding 30 before dividing rounds to the nearest minute: 89 gives 1, 90 gives 2, and
            // anything under 30 gives 0, which is raised to 1 below.
            long time = (arriveTime + 30) / 60;
            if (time == 0) {
                time = 1;
            }
            // 速度过快或数据异常时根据距离重新计算时间
            if (arriveTime == 0L) {
                time = RouteTrackHelper.calculateDistanceKm(arriveDistance);
                Logger.i("InfoWU", "setViewRemain 触发速度过快或数据异常，重新计算时间：" + time);
            }
            if (arriveDistance > 1000) {
                // 距离单位为千米
                contentText.setText(MessageFormat.format(getString(R.string.bs_arrive_distance_km_time),
                    String.format("%.1f", (float)arriveDistance / 1000), String.valueOf(time)));
            } else {
                contentText.setText(MessageFormat.format(getString(R.string.bs_arrive_distance_m_time), String.valueOf(arriveDistance), String.valueOf(time)));
            }
        }
    }

    /**
     * Unset arrive values read as zero instead of failing on unboxing.
     */
    public long getArriveTime() {
        return arriveTime == null ? 0L : arriveTime;
    }

    public float getArriveDistance() {
        return arriveDistance == null ? 0 : arriveDistance;
    }

    public Boolean isFlashVisible() {
        return flashVisible;
    }

    /**
     * 根据订单状态更新UI
     */
    public void updateByStatus(int status, boolean isSpecialOrder) {
        // Each branch sets the divider height and then calls setLayoutParams so the new height
        // takes effect; the default branch reapplies the current params unchanged.
        switch (status) {
            case 3:
            case 8:
                lineView.getLayoutParams().height = SizeUtil.dpToPx(30);
                // Special orders keep whatever content text is already shown.
                if (!isSpecialOrder) {
                    updateRemainText();
                }
                lineView.setLayoutParams(lineView.getLayoutParams());
                break;
            case 12:
                lineView.getLayoutParams().height = SizeUtil.dpToPx(14);
                showArrived();
                lineView.setLayoutParams(lineView.getLayoutParams());
                break;
            case 9:
                lineView.getLayoutParams().height = SizeUtil.dpToPx(38);
                updateArriveText();
                lineView.setLayoutParams(lineView.getLayoutParams());
                break;
            default:
                lineView.setLayoutParams(lineView.getLayoutParams());
                break;
        }
    }

    public void updateFlash(FlashInfo flash) {
        // Does nothing while the flash area is hidden; data passed then is not stored, so the next
        // visible call compares against older data.
        if (!flashVisible || flashContainer == null) {
            return;
        }
        FlashInfo old = this.flash;
        // The text is rewritten when there is no earlier flash, the earlier text was empty, or the
        // text changed; flash must be non-null because its text is read.
        if ((old == null || TextUtils.isEmpty(old.getText()) || !TextUtils.equals(old.getText(), flash.getText())) && flashDescText != null) {
            flashDescText.setText(flash.getText());
        }
        // The icon is compared by resource id and reloaded only when it changed or no earlier
        // flash exists.
        if ((old == null || old.getIcon() != flash.getIcon()) && flashIcon != null) {
            UXImageLoader.with(flashIcon).animate(true).resource(flash.getIcon()).show();
        }
        this.flash = flash;
    }

    public void setFlashDesc(CharSequence text) {
        if (flashDescText != null) {
            flashDescText.setText(text);
        }
    }

    /**
     * 更新ETA数据
     *
     * @param remainDistance  剩余距离
     *
     * @param remainTime      剩余时间
     */
    public void setArriveInfo(long remainDistance, long remainTime) {
        // Stores the pair and redraws the arrival text at once, whatever the current status.
        if (view == null) {
            initView();
        }
        arriveDistance = remainDistance;
        arriveTime = remainTime;
        updateArriveText();
    }

    /**
     * 更新剩余距离与时间
     *
     * @param remainDistance  剩余距离
     *
     * @param remainTime      剩余时间
     */
    public void setRemainInfo(long remainDistance, long remainTime) {
        if (view == null) {
            initView();
        }
        this.remainDistance = remainDistance;
        this.remainTime = remainTime;
        // Redraws the price and remaining lines at once, also applying the compact service padding
        // the first time.
        updateRemainText();
    }

    /**
     * The flash container and the info window are shown one at a time; with the flash visible the
     * whole bubble moves down 12dp.
     */
    public void setFlashVisible(boolean visible) {
        flashVisible = visible;
        if (flashContainer != null) {
            flashContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (infoWindowView != null) {
            infoWindowView.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
        if (view != null) {
            view.setTranslationY(visible ? SizeUtil.dpToPx(12) : 0);
        }
    }

    /**
     * 到达时展示
     */
    public void showArrived() {
        if (view == null) {
            initView();
        }
        // Both the normal and the flash content text get the arrived string, so whichever layout
        // is visible shows it.
        this.contentText.setText(context.getString(R.string.drive_arrived));
        this.flashContentText.setText(context.getString(R.string.drive_arrived));
    }

    /**
     * 展示全程价格
     */
    public void showFullPrice(MidPoints midPoints, boolean showFull) {
        if (view == null) {
            initView();
        }
        // Sets the first line to the formatted price with a "元" suffix, prefixed "全程" when
        // showFull is true, then redraws so the remaining line follows it.
        priceText = (showFull ? "全程" : "") + PriceFormatter.formatPrice(midPoints.getPrice()) + "元";
        updateRemainText();
    }

    /**
     * 展示行程信息
     */
    public void showTripInfo(MidPoints midPoints, boolean showFull) {
        if (view == null) {
            initView();
        }
        // The prefix here is "一口价" with no "元" suffix; priceText keeps this value for later
        // remaining updates.
        priceText = (showFull ? "一口价" : "") + PriceFormatter.formatPrice(midPoints.getPrice());
        String statusStr = MessageFormat.format(context.getString(R.string.trip_distance_km_time),
            String.format("%.1f", midPoints.getDistance()), String.valueOf(midPoints.getMinute()), priceText);
        // Replaces the content text with a plain trip string holding the distance to one decimal,
        // the minutes and the price, with no size span.
        contentText.setText(statusStr);
    }

    /**
     * Flash data: icon is a resource id handed to UXImageLoader, and text goes to the flash
     * description.
     */
    public static class FlashInfo {
        private int icon;
        private String text;

        public int getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
