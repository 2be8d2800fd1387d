/*
 * Shared base for the payment-channel rows. Each constructor stores the context, inflates one
 * common layout into this RelativeLayout, looks up every child view into protected fields, and
 * then calls the subclass's applyViewVisibility to choose which views the row shows. bind sets the
 * icon from getIconRes, the title from getTitle and the select drawable from the DTO's UI
 * parameters; subclasses call super.bind first and then fill the rest. Two static helpers decide
 * whether discount text and the donate option apply. The donate helper reads the PayConfig state
 * that the company row's bind writes.
 */
package belvivo.sdk.payui.widget;

import android.content.Context;
import androidx.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.payui.R;
import belvivo.sdk.payui.config.PayConfig;
import belvivo.sdk.payui.customui.PayIconLoader;
import belvivo.sdk.payui.util.PayUtils;
import belvivo.sdk.payui.dto.PayChannelAdapterDto;

import java.util.List;

public abstract class PayChannelBaseWidget extends RelativeLayout implements View.OnClickListener {
    public static final String TAG = PayUtils.PREFIX + "PayChannelBaseWidget";
    protected ImageView   titleIcon;
    protected TextView    titleText;
    protected TextView    rightSummaryText;
    protected TextView    marketing1Text;
    protected TextView    marketing2Text;
    protected TextView    rightContentText;
    protected ImageView   selectIcon;
    protected ImageView   arrowIcon;
    protected TextView    bottomSummary1Text;
    protected TextView    arrowContentText;
    protected ImageView   yinlianIcon;
    protected View        marketingEmpty;
    /**
     * Set before initViews in every constructor, because inflation and the subclass visibility
     * hook both use it.
     */
    protected Context     context;

    public PayChannelBaseWidget(Context context) {
        super(context);
        this.context = context;
        initViews();
        initListeners();
    }

    public PayChannelBaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        initListeners();
    }

    public PayChannelBaseWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        initListeners();
    }

    /**
     * Runs inside the constructor, so the applyViewVisibility call at its end executes before any
     * subclass constructor body or field initializer. Overrides can rely only on the views looked
     * up here.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.sdk_pay_ui_widget_pay_base, this, true);
        titleIcon = findViewById(R.id.sdk_pay_ui_title_icon_iv);
        titleText = findViewById(R.id.sdk_pay_ui_normal_title_tv);
        rightSummaryText = findViewById(R.id.sdk_pay_ui_right_summary_tv);
        marketing1Text = findViewById(R.id.sdk_pay_ui_marketing_1_tv);
        marketing2Text = findViewById(R.id.sdk_pay_ui_marketing_2_tv);
        rightContentText = findViewById(R.id.sdk_pay_ui_right_content_tv);
        titleIcon = findViewById(R.id.sdk_pay_ui_title_icon_iv);
        selectIcon = findViewById(R.id.sdk_pay_ui_select_iv);
        arrowIcon = findViewById(R.id.sdk_pay_ui_arrow_iv);
        bottomSummary1Text = findViewById(R.id.sdk_pay_ui_bottom_summary_1_tv);
        arrowContentText = findViewById(R.id.sdk_pay_ui_arrow_content_tv);
        yinlianIcon = findViewById(R.id.sdk_pay_ui_summary_yinlian_iv);
        marketingEmpty = findViewById(R.id.sdk_pay_ui_marketing_empty);
        applyViewVisibility();
    }

    protected abstract void applyViewVisibility();

    private void initListeners() {

    }

    @Override
    public void onClick(View v) {

    }

    public void bind(PayChannelAdapterDto dto) {
        // A failure while resolving the drawable is only printed, so the title and select icon are
        // still bound.
        try {
            titleIcon.setBackground(context.getResources().getDrawable(getIconRes(dto)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        titleText.setText(getTitle(dto));
        // dto must be non-null here, since getUiParam is called on it directly.
        selectIcon.setImageDrawable(PayIconLoader.loadIcon(dto.getUiParam(), context));
    }

    @DrawableRes
    protected abstract int getIconRes(PayChannelAdapterDto dto);

    protected abstract String getTitle(PayChannelAdapterDto dto);

    /**
     * Requires selectIcon to already hold a drawable, such as the one bind sets through
     * PayIconLoader.loadIcon. Callers choose the level values.
     */
    protected void setSelectState(int selectState) {
        // The select icon's drawable level encodes the selection state
        selectIcon.getDrawable().setLevel(selectState);
    }

    /**
     * Returns true only when the channel's discount description list exists and has at least one
     * entry. Both dto and its pay channel must be non-null.
     */
    public static boolean hasDiscountDesc(PayChannelAdapterDto dto) {
        List<String> descs = dto.getPayChannel().getDiscountDesc();
        if (descs != null && descs.size() != 0) {
            return true;
        }
        return false;
    }
    /**
     * The checks run in order, and the first match returns false: a null dto, a channel already
     * chosen in PayConfig, an available but unselected channel, or payChannelState 1. Otherwise
     * the result is true if either amount flag is set or either available amount is positive. For
     * example, donate 0 with real 100 gives true, while both flags false and both amounts 0 gives
     * false.
     */
    public static boolean shouldShowDonate(PayChannelAdapterDto dto) {

        if (dto == null) {
            return false;
        }
        if (PayConfig.getSelectedChannel() != null) {
            return false;
        }
        if (dto.getIsAvailable() == 1 && dto.getSelected() ==0) {
            return false;
        }
        //已经被抵扣，不允许捐赠
        if (PayConfig.payChannelState == 1) {
            return false;
        }
        long donate = dto.getAvailableDonateAmount();
        long payCost = dto.getAvailableRealAmount();
        if (!dto.hasRealAmount() && !dto.hasDonateAmount() && donate <= 0 && payCost <= 0) {
            return false;
        }
        return true;
    }

}
