/*
 * Fills a title and a subtitle TextView with wording chosen by order status, order type, the SVip
 * flag and the order's stage under its cancellation fee rule. bindOrderStatusText is the entry
 * point: it sets the title from the status, then calls the express builder for order type 1 or the
 * standard builder otherwise. Both builders ask getCancelStage for stage 1, 2 or 3 and compare
 * deadlines against getServerTime. Times and fees are shown inside the sentences with colored
 * spans made by the two highlight helpers.
 */
package cn.gartania.business.module.service;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.time.DateUtil2;
import cn.gartania.commom.util.PriceFormatter;
import com.belvivo.rxretrofit.RetrofitClient;

import java.text.MessageFormat;

public class OrderStatusTips {

    /**
     * 根据取消规则返回取消免费的时间点
     */
    private static long getCancelBoundary(OrderDetail item, OrderDetail.CancelFeeRule cancelFeeRule){
        //通过出行时间和呼叫时间分别计算取消边界，通过对比来取大值作为边界线
        long timeBeforeUse = item.getUseTime() - cancelFeeRule.getMinuteBeforeUse() * 60 * 1000L;
        // For example, a use time of 11:00 with 30 minutes before use gives 10:30, and a received
        // time of 10:00 with 5 minutes after taken gives 10:05. The later value, 10:30, is
        // returned.
        long timeAfterTaken = item.getReceivedTime() + cancelFeeRule.getMinuteAfterTaken() * 60 * 1000L;
        if (timeBeforeUse < timeAfterTaken){
            return timeAfterTaken;
        }else {
            return timeBeforeUse;
        }
    }

    /**
     * 本地时间加上与服务器的时间差
     */
    public static long getServerTime() {
        // Every deadline comparison in this class goes through here, so it uses the time-sync
        // offset held by the Retrofit client's config instead of the bare device clock.
        return System.currentTimeMillis() + RetrofitClient.getInstance().getConfig().getTimeSync().timeOffset;
    }

    @NonNull
    private static SpannableStringBuilder buildHighlightText(String baseText, String plainText,
            String redText) {
        // The span starts right after baseText and covers exactly redText's length, so plainText
        // must begin with {0}. For example, a 7-character base with redText "12:30" colors
        // characters 7 to 12.
        String content = MessageFormat.format(baseText + plainText, redText);
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the span's end take the highlight too.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0F9B70")), baseText.length(),
                baseText.length() + redText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    @NonNull
    private static SpannableStringBuilder buildDoubleHighlightText(String firstPart,
            String secondPart, String thirdPart, String redText1, String redText2) {
        // The first span assumes {0} opens secondPart.
        String secondText = MessageFormat.format(firstPart + secondPart + thirdPart, redText1, redText2);
        SpannableStringBuilder style2 = new SpannableStringBuilder(secondText);
        style2.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0F9B70")), firstPart.length(),
                firstPart.length() + redText1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The second span is measured back from the end of the text. This requires secondPart to
        // close with {1}, and thirdPart to hold no MessageFormat syntax so that its length is
        // unchanged after formatting.
        style2.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0F9B70")),
                secondText.length() - thirdPart.length() - redText2.length(),
                secondText.length() - thirdPart.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return style2;
    }

    /**
     * Stage 1 means there is no fee rule. Stage 2 gives free-cancel wording and stage 3 gives fee
     * wording. Callers show nothing for any other value.
     */
    private static int getCancelStage(OrderDetail orderDetailBean) {
        OrderDetail.CancelFeeRule cancelFeeRule = orderDetailBean.getCancelFeeRule();
        if (cancelFeeRule == null) {
            return 1;
        }
        // Order type 1 counts only the window after the order was taken. For example, received at
        // 10:00 with 5 minutes gives stage 3 from 10:05 onward.
        if (orderDetailBean.getOrderType() == 1) {
            return getServerTime() > orderDetailBean.getReceivedTime() + cancelFeeRule.getMinuteAfterTaken() * 60 * 1000L ? 3 : 2;
        }
        // Other types reach stage 3 only once both the after-taken window and the before-use
        // boundary have passed. This matches getCancelBoundary taking the later of the two times.
        return getServerTime() > orderDetailBean.getReceivedTime() + cancelFeeRule.getMinuteAfterTaken() * 60 * 1000L && getServerTime() > orderDetailBean.getUseTime() - cancelFeeRule.getMinuteBeforeUse() * 60 * 1000L ? 3 : 2;
    }

    private static void setStandardStatusText(OrderDetail orderDetailBean, TextView textView) {
        // In this variant, the SVip flag affects only status 12 when the driver cannot cancel and
        // the stage is 1.
        boolean isSVip = orderDetailBean.getSvip() == 1;
        int cancelStage = getCancelStage(orderDetailBean);
        OrderDetail.CancelFeeRule cancelFeeRule = orderDetailBean.getCancelFeeRule();
        // Status 2 states the minutes before use when the driver sets off and when the car becomes
        // visible. t is reused in every stage.
        if (orderDetailBean.getOrderStatus() == 2) {
            String t = String.valueOf(orderDetailBean.getOrderAbout2StartServiceTime());
            String plainText = MessageFormat.format("出行前{0}分钟或司机开始服务后，可看到车辆位置。", t);
            if (cancelStage == 1) {
                // plainText has already been formatted, so the outer pattern holds only the
                // leading {0}.
                textView.setText(buildHighlightText("司机将在出行前", "{0}分钟赶往上车点。" + plainText, t));
                return;
            } else if (cancelStage == 2) {
                String rule = "{0}分钟赶往上车点，若您改变行程，可在{1}";
                // Stage 2 highlights both the minutes and the free-cancel deadline from
                // getCancelBoundary, formatted as hour and minute.
                textView.setText(buildDoubleHighlightText("司机将在出行前", rule, "前免费取消。" + plainText,
                        String.valueOf(orderDetailBean.getOrderAbout2StartServiceTime()),
                        DateUtil2.formatHourMinute(
                                getCancelBoundary(orderDetailBean, cancelFeeRule))));
                return;
            } else if (cancelStage == 3) {
                String rule = "{0}分钟赶往上车点，订单取消需要支付{1}";
                textView.setText(
                        buildDoubleHighlightText("司机将在出行前", rule, "元取消补偿费。" + plainText, t,
                                PriceFormatter.formatPrice(cancelFeeRule.getFee())));
                return;
            } else {
                return;
            }
        } else if (orderDetailBean.getOrderStatus() == 9) {
            if (cancelStage == 1) {
                textView.setText("司机正在赶往上车点，请耐心等待。");
                return;
            } else if (cancelStage == 2) {
                textView.setText(buildHighlightText("司机正在赶往上车点，若您改变行程，可在", "{0}前免费取消。",
                        DateUtil2.formatHourMinute(getCancelBoundary(orderDetailBean, cancelFeeRule))));
                return;
            } else if (cancelStage == 3) {
                textView.setText(
                        buildHighlightText("司机正在赶往上车点，订单取消需要支付", "{0}元取消补偿费。",
                                PriceFormatter.formatPrice(cancelFeeRule.getFee())));
                return;
            } else {
                return;
            }
        } else if (orderDetailBean.getOrderStatus() == 12) {
            if (orderDetailBean.isCanDriverCancel()) {
                // The time after which the driver may cancel without liability. For example,
                // arrived at 10:00 with a 5-minute wait gives 10:05.
                long waitDeadline = orderDetailBean.getArrivedTime()
                        + orderDetailBean.getDriverWaitMinute() * 60 * 1000L;
                // Stages 1 and 2 highlight only the deadline. Before it, the text says when the
                // driver may cancel; at or after it, the text says the maximum wait has passed.
                if (cancelStage == 1 || cancelStage == 2) {
                    if (getServerTime() < waitDeadline) {
                        textView.setText(buildHighlightText("司机已在上车点等候，请您在用车时间前上车，司机可在",
                                "{0}后无责取消行程。",
                                DateUtil2.formatHourMinute(waitDeadline)));
                        return;
                    } else {
                        textView.setText(
                                buildHighlightText("当前已过最长等待时间", "{0}，司机可能随时取消您的行程，请您及时与司机进行沟通。",
                                        DateUtil2.formatHourMinute(waitDeadline)));
                        return;
                    }
                } else if (cancelStage == 3) {
                    // Stage 3 repeats the two messages with the fee as a second highlight.
                    if (getServerTime() > waitDeadline) {
                        textView.setText(
                                buildDoubleHighlightText("当前已过最长等待时间",
                                        "{0}，司机可能随时取消您的行程，如订单取消您需支付{1}",
                                        "元取消补偿费。",
                                        DateUtil2.formatHourMinute(waitDeadline),
                                        PriceFormatter.formatPrice(cancelFeeRule.getFee())));
                        return;
                    } else {
                        textView.setText(
                                buildDoubleHighlightText("司机已在上车点等候，请您在用车时间前上车，司机可在",
                                        "{0}后无责取消行程，如订单取消您需支付{1}",
                                        "元取消补偿费。",
                                        DateUtil2.formatHourMinute(waitDeadline),
                                        PriceFormatter.formatPrice(cancelFeeRule.getFee())));
                        return;
                    }
                } else {
                    return;
                }
            } else if (cancelStage == 1) {
                if (isSVip) {
                    textView.setText("司机已在上车点等候，请您尽快上车。");
                    return;
                } else {
                    textView.setText("司机已在上车点等候。");
                    return;
                }
            } else if (cancelStage == 2) {
                textView.setText(buildHighlightText("司机已在上车点等候，请您在用车时间前上车，若您改变行程，可在", "{0}前免费取消。",
                        DateUtil2.formatHourMinute(getCancelBoundary(orderDetailBean, cancelFeeRule))));
                return;
            } else if (cancelStage == 3) {
                textView.setText(buildHighlightText("司机已在上车点等候，请您在用车时间前上车，若您改变行程，需支付",
                        "{0}元取消补偿费。",
                        PriceFormatter.formatPrice(cancelFeeRule.getFee())));
                return;
            } else {
                return;
            }
        } else {
            // Statuses other than 2, 9 and 12 get the seat-belt reminder.
            textView.setText("请系好安全带，后排落座 ");
            return;
        }
    }

    /**
     * Handles order type 1. Only statuses 9 and 12 get stage-based text, and every other status,
     * including 2, gets the seat-belt reminder. The free-cancel time is received time plus the
     * after-taken minutes, the same rule getCancelStage applies to this type.
     */
    private static void setExpressStatusText(OrderDetail orderDetailBean, TextView textView) {
        boolean isSVip;
        if (orderDetailBean.getSvip() == 1) {
            isSVip = true;
        } else {
            isSVip = false;
        }
        int cancelStage = getCancelStage(orderDetailBean);
        OrderDetail.CancelFeeRule cancelFeeRule = orderDetailBean.getCancelFeeRule();
        if (orderDetailBean.getOrderStatus() == 9) {
            if (cancelStage == 1) {
                textView.setText("您的司机即将到达，请提前到路边等候。");
                return;
            } else if (cancelStage == 2) {
                // For example, received at 10:00 with 5 minutes after taken shows 10:05.
                textView.setText(buildHighlightText("您的司机即将到达，请提前到路边等候，若您改变行程，可在", "{0}前免费取消。",
                        DateUtil2.formatHourMinute(
                                orderDetailBean.getReceivedTime() + cancelFeeRule.getMinuteAfterTaken() * 60
                                        * 1000L)));
                return;
            } else if (cancelStage == 3) {
                textView.setText(
                        buildHighlightText("您的司机即将到达，请提前到路边等候，若您改变行程，需支付", "{0}元取消补偿费。",
                                PriceFormatter.formatPrice(cancelFeeRule.getFee())));
                return;
            }
            return;
        } else if (orderDetailBean.getOrderStatus() == 12) {
            if (orderDetailBean.isCanDriverCancel()) {
                long waitDeadline = orderDetailBean.getArrivedTime()
                        + orderDetailBean.getDriverWaitMinute() * 60 * 1000L;
                if (cancelStage == 1 || cancelStage == 2) {
                    if (getServerTime() < waitDeadline) {
                        // For SVip orders, the request to board quickly is dropped here and in the
                        // later status 12 branches.
                        textView.setText(buildHighlightText(
                                isSVip ? "司机已在上车点等候，司机可在" : "司机已在上车点等候，请您尽快上车，司机可在", "{0}后无责取消行程。",
                                DateUtil2.formatHourMinute(waitDeadline)));
                        return;
                    } else {
                        textView.setText(
                                buildHighlightText("当前已过最长等待时间", "{0}，司机可能随时取消您的行程，请您及时与司机进行沟通。",
                                        DateUtil2.formatHourMinute(waitDeadline)));
                        return;
                    }
                } else if (cancelStage == 3) {
                    if (getServerTime() > waitDeadline) {
                        textView.setText(
                                buildDoubleHighlightText("当前已过最长等待时间",
                                        "{0}，司机可能随时取消您的行程，如订单取消您需支付{1}",
                                        "元取消补偿费。",
                                        DateUtil2.formatHourMinute(waitDeadline),
                                        PriceFormatter.formatPrice(cancelFeeRule.getFee())));
                        return;
                    } else {
                        textView.setText(buildDoubleHighlightText(
                                isSVip ? "司机已在上车点等候，司机可在" : "司机已在上车点等候，请您尽快上车，司机可在",
                                "{0}后无责取消行程，如订单取消您需支付{1}",
                                "元取消补偿费。",
                                DateUtil2.formatHourMinute(waitDeadline),
                                PriceFormatter.formatPrice(cancelFeeRule.getFee())));
                        return;
                    }
                } else {
                    return;
                }
            } else if (cancelStage == 1) {
                if (isSVip) {
                    textView.setText("司机已在上车点等候。");
                    return;
                } else {
                    textView.setText("司机已在上车点等候，请您尽快上车。");
                    return;
                }
            } else if (cancelStage == 2) {
                textView.setText(
                        buildHighlightText(isSVip ? "司机已在上车点等候，若您改变行程，可在"
                                        : "司机已在上车点等候，请您尽快上车，若您改变行程，可在", "{0}前免费取消。",
                                DateUtil2.formatHourMinute(
                                        orderDetailBean.getReceivedTime() + cancelFeeRule.getMinuteAfterTaken() * 60
                                                * 1000L)));
                return;
            } else if (cancelStage == 3) {
                textView.setText(buildHighlightText(isSVip ? "司机已在上车点等候，若您改变行程，需支付"
                        : "司机已在上车点等候，请您尽快上车，若您改变行程，需支付", "{0}元取消补偿费。",
                        PriceFormatter.formatPrice(cancelFeeRule.getFee())));
                return;
            } else {
                return;
            }
        } else {
            textView.setText("请系好安全带，后排落座 ");
            return;
        }
    }


    /**
     * Statuses not listed leave the title's current text unchanged.
     */
    private static void setStatusHint(int status,TextView textHint) {
        switch (status) {
            case 2:
                textHint.setText("预约成功");
                break;
            case 3:
            case 8:
                textHint.setText("正在前往目的地");
                break;
            case 9:
                textHint.setText("司机正在赶来接您");
                break;
            case 11:
                textHint.setText("订单改派中，如有疑问请联系客服");
                break;
            case 12:
                textHint.setText("司机已到达上车点");
                break;
        }
    }

    /**
     * The title is set first. Status 11 sets only the subtitle text and leaves its visibility as
     * it is. Any other status makes the subtitle visible and picks the builder by order type.
     */
    public static void bindOrderStatusText(OrderDetail item, TextView subTitleView, TextView textTitleView) {
        setStatusHint(item.getOrderStatus(),textTitleView);
        if(item.getOrderStatus() == 11){
            subTitleView.setText("正在为您重新安排司机");
        }else {
            subTitleView.setVisibility(View.VISIBLE);
            if(item.getOrderType() == 1){
                setExpressStatusText(item, subTitleView);
            }else {
                setStandardStatusText(item, subTitleView);
            }
            // This check runs after the builder, so for relay orders in status 9 it overwrites
            // both texts. getLocations must be non-null for relay orders.
            if(item.isRelayOrder()){
                if(item.getLocations().size() > 0){
                    if(item.getOrderStatus() == 9){
                        subTitleView.setText("此时周边的司机都在服务中，为保证您的出行需求，已为您指派”接力单“，司机即将完成前位乘客订单来接您，请稍候。");
                        textTitleView.setText("司机正在送前位乘客");
                    }
                }
            }
        }
    }



}
