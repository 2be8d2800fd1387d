/*
 * Base for a two-line payment channel row: each constructor stores the context, inflates
 * sdk_pay_ui_widget_pay_base_two_line into this view, looks up the child views into protected
 * fields and then calls configureLayout so a subclass can fix which views show. bind fills the
 * icon, title and select icon drawable through the abstract getIconRes and getTitleText, and
 * subclasses then call setSelectState to set that drawable's level.
 */
package belvivo.sdk.payui.widget;

import android.content.Context;
import androidx.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.payui.R;
import belvivo.sdk.payui.customui.PayIconLoader;
import belvivo.sdk.payui.util.PayUtils;
import belvivo.sdk.payui.dto.PayChannelAdapterDto;

/**
 * 双行支付渠道的基础Widget
 *
 */
public abstract class TwoLinePayChannelBaseWidget extends RelativeLayout implements View.OnClickListener{
    public static final String LOG_TAG = PayUtils.LOG_PREFIX + "TwoLinePayChannelBaseWidget";

    protected ImageView titleIconView;
    protected TextView titleView;

    protected TextView marketingTag1;//营销标签
    protected TextView marketingTag2;

    protected ImageView yinlianIcon;//银联logo
    protected ImageView selectIcon;
    protected TextView arrowContentView;

    protected TextView rightSummaryView;//右侧描述文案
    protected TextView rightContentView;//右侧内容文案

    protected TextView bottomSummary1;//底部第一排描述文案
    protected TextView bottomSummary2;

    protected ImageView arrowIcon;

    protected TextView walletInfoView;
    protected LinearLayout activityInfoView;

    protected Context context;
    protected View marketingEmptyView;//营销标签的空白View 用于判断是否展示文字
    protected View bottomSummaryEmptyView;//底部描述的空白View 用于判断是否展示文字

    public TwoLinePayChannelBaseWidget(Context context) {
        super(context);
        this.context = context;
        initViews();
        afterInit();
    }

    public TwoLinePayChannelBaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        afterInit();
    }

    public TwoLinePayChannelBaseWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
        afterInit();
    }

    private void initViews() {
        // Inflating with this as the root and attaching lets the findViewById calls below find the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.sdk_pay_ui_widget_pay_base_two_line, this, true);
        titleIconView = findViewById(R.id.sdk_pay_ui_title_icon_iv);
        titleView = findViewById(R.id.sdk_pay_ui_normal_title_tv);
        rightSummaryView = findViewById(R.id.sdk_pay_ui_right_summary_tv);
        marketingTag1 = findViewById(R.id.sdk_pay_ui_marketing_1_tv);
        marketingTag2 = findViewById(R.id.sdk_pay_ui_marketing_2_tv);
        rightContentView = findViewById(R.id.sdk_pay_ui_right_content_tv);
        titleIconView = findViewById(R.id.sdk_pay_ui_title_icon_iv);
        selectIcon = findViewById(R.id.sdk_pay_ui_select_iv);
        arrowIcon = findViewById(R.id.sdk_pay_ui_arrow_iv);
        bottomSummary1 = findViewById(R.id.sdk_pay_ui_bottom_summary_1_tv);
        bottomSummary2 = findViewById(R.id.sdk_pay_ui_bottom_summary_2_tv);
        arrowContentView = findViewById(R.id.sdk_pay_ui_arrow_content_tv);
        yinlianIcon = findViewById(R.id.sdk_pay_ui_summary_yinlian_iv);
        marketingEmptyView = findViewById(R.id.sdk_pay_ui_marketing_empty);//营销标签的空白View 用于判断是否展示文字
        bottomSummaryEmptyView = findViewById(R.id.sdk_pay_ui_bottom_summary_empty_view);
        //钱包相关
        walletInfoView = findViewById(R.id.tv_wallet_info);
        activityInfoView = findViewById(R.id.ll_activity_info);
        // Must stay after the lookups, since configureLayout uses these fields. It runs inside the
        // superclass constructor, before a subclass's own instance fields are set, so an override
        // may use only the fields assigned here.
        configureLayout();
    }

    private void afterInit() {

    }

    @DrawableRes
    protected abstract int getIconRes(PayChannelAdapterDto payChannelAdapterDto);

    protected abstract String getTitleText(PayChannelAdapterDto payChannelAdapterDto);

    /**
     * 设置具体的控件显示，用于锁定某些控件的显示
     */
    protected abstract void configureLayout();

    @Override
    public void onClick(View v) {

    }

    /**
     * Subclasses call this before setting the select level, because setSelectState acts on the
     * drawable loaded here; the other order would put the level on the old drawable.
     */
    public void bind(PayChannelAdapterDto payChannelAdapterDto) {
        titleIconView.setBackground(context.getResources().getDrawable(getIconRes(payChannelAdapterDto)));
        titleView.setText(getTitleText(payChannelAdapterDto));
        selectIcon.setImageDrawable(PayIconLoader.loadIcon(payChannelAdapterDto.getUiParam(), context));

    }

    /**
     * Relies on selectIcon already holding a drawable, normally the one bind loads.
     */
    protected void setSelectState(int state) {
        this.selectIcon.getDrawable().setLevel(state);
    }
}
