/*
 * Supplies the detector SDK with alert rules for the car-hailing order journey: estimating and
 * placing an order, rule checks, dispatch, the trip in progress, payment and the finished-order
 * pages. Each rule pairs a public string code with a Chinese description, the EVENT action type, a
 * count and a duration in milliseconds taken from the ERROR_DURING_* constants. The in-file note
 * "1分钟 3次" on the free-dispatch code reads such a pair as 3 occurrences within one minute. The
 * codes are public so that other code can report events under the same strings that getConfigs
 * registers. The class holds no state, and getConfigs rebuilds its list from these constants on
 * each call.
 */
package cn.gartania.business.config;

import androidx.annotation.NonNull;

import belvivo.sdk.detector.ActionType;
import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigSource;
import belvivo.sdk.detector.annotations.ExceptionActionConfig;

import java.util.Arrays;
import java.util.List;

@ExceptionActionConfig
public class BsDetectorConfig implements ExceptionConfigSource {

    /**
     * From the estimate error down to the epidemic-prevention block, every code is registered in
     * getConfigs with a count of 3 and ERROR_DURING_60S. The codes cover the estimate call and the
     * failures of placing an order from the confirm or remark page.
     */
    public static final String EVENT_ESTIMATE_ERROR = "F200215";
    public static final String EVENT_USE_CAR_UNFINISH = "F200216";
    public static final String EVENT_LESS_BALANCE = "F200217";
    public static final String EVENT_NEED_REMARK = "F200218";
    public static final String EVENT_COUPON_DISABLE = "F200219";
    public static final String EVENT_CODE_NOT_GREEN = "F200220";
    public static final String EVENT_GREEN_AUTH = "F200221";
    public static final String EVENT_REJECT_PAY = "F200222";
    public static final String EVENT_NO_NET_TIMEOUT = "F200223";
    public static final String EVENT_EPIDEMIC_PREVENTION = "F200224";
    public static final String EVENT_EPIDEMIC_PREVENTION_BLOCK = "F200225";

    /**
     * This code is registered with the same 3-in-60 s threshold as the order-placing codes, even
     * though its string falls after the later payment codes. Look codes up by name, not by their
     * numeric order.
     */
    public static final String EVENT_SPECIFIC = "F200236"; //特定异常code告警

    /**
     * Its description marks it as the catch-all for order-placing failures that none of the codes
     * above cover.
     */
    public static final String EVENT_OTHER_CODE = "F200226";
    /**
     * Its description puts it in the rule-check group: the daily ride count is over the company
     * limit. Like the rest of that group, it uses 3 within 60 s.
     */
    public static final String EVENT_TIME_LESS = "F200227";
    public static final String EVENT_RULE_NOT_PAIR = "F200228";//规则校验不通过
    public static final String EVENT_RULE_NOT_PAIR_2 = "F200229"; //规则校验不通过-场景2
    public static final String EVENT_CONDITION_DISABLE = "F200230";//条件单不可用
    public static final String EVENT_RULE_OTHER_CODE = "F200231";//规则校验不通过-其他业务错误


    /**
     * The route-planning and bill-fetch errors keep the default 3-in-60 s threshold.
     */
    public static final String EVENT_PLAN_ROUTE_ERROR = "F200232"; //规划路线业务报错
    public static final String EVENT_PULL_BILL_ERROR = "F200233"; //支付页面拉账单接口报错
    /**
     * The two payment-failure entries are registered with a count of 4. Apart from the two
     * trip-sync codes, they are the only entries in this list whose count is above 3.
     */
    public static final String EVENT_PAY_STATUS_ERROR = "F200234"; //支付页面支付失败（多次查询未查询到）
    public static final String EVENT_PAY_FAIL = "F200235"; //支付页面支付失败


    /**
     * The approval-limit codes and the remark-page retry tap are registered with a count of 2
     * within 60 s, one lower than the default of 3.
     */
    public static final String EVENT_APPROVE_COUNT_LESS = "F200250"; //用车次数不足
    public static final String EVENT_APPROVE_BALANCE_LESS = "F200251"; //用车余额不足
    public static final String EVENT_REMARK_RETRY = "F200252"; //用车备注页-重试按钮点击

    public static final String EVENT_CANCEL_ORDER = "F200259";//订单行程中取消订单
    public static final String EVENT_CONCAT_DRIVER = "F200260";//订单行程中联系司机
    public static final String EVENT_CHANGE_END = "F200261";//订单行程中修改目的地
    public static final String EVENT_CANCEL_ORDER_SURE = "F200262";//订单行程中确认取消
    public static final String EVENT_ORDER_FEE_ERROR = "F200263";//订单行程中费用接口报错
    /**
     * The trip-sync status mismatch uses a count of 10 and the trip-sync callback error uses 20.
     * These are the highest counts in this list, both within ERROR_DURING_60S.
     */
    public static final String EVENT_SCTX_STATUS_NOT_MATCH = "F200264";//订单行程中司乘同显订单状态不匹配
    public static final String EVENT_SCTX_CALL_ERROR = "F200265";//订单行程中司乘同显回调错误
    /**
     * The dispatch-page codes from here to the continue-calling dialog all use a count of 3 within
     * 60 s.
     */
    public static final String EVENT_DISPATCH_DETAIL_CANCEL = "F200266"; //派单页-需求详情接口报错
    public static final String EVENT_DISPATCH_ALSO_CANCEL = "F200267"; //派单页-仍然取消&兜底取消按钮点击
    public static final String EVENT_DISPATCH_CLICK_MORE = "F200268";//呼叫更多车型按钮点击
    public static final String EVENT_DISPATCH_CANCEL_ERROR = "F200269"; //派单页-取消接口报错
    public static final String EVENT_DISPATCH_CANCEL_DIALOG_CANCEL = "F200270";//继续叫车弹窗-取消按钮点击
    public static final String EVENT_ORDER_RATE_ERROR = "F200271"; //评价接口报错
    public static final String EVENT_ORDER_CLICK_SHARE = "F200272";//点击分享行程

    /**
     * The car-control fetch failure and the pickup-point change tap both use 3 within 60 s.
     */
    public static final String EVENT_ORDER_CAR_FETCH_FAIL = "F200273";//车控接口获取失败
    public static final String EVENT_ORDER_CAR_CLICK_CHANGE = "F200274";//点击修改上车点按钮

    /**
     * This code has a J prefix while its neighbours use the F prefix. Both formats appear in this
     * class, so no code can be inferred from the pattern of its neighbours.
     */
    public static final String EVENT_ORDER_FINISH_FEEDBACK = "J46204845";//订单完成反馈问题按钮
    public static final String EVENT_ORDER_FINISH_CS = "F200282"; //订单完成页-联系客服按钮被点击
    public static final String EVENT_ORDER_FINISH_FEE = "F200276"; //进入订单完成费用详情页被点击
    public static final String EVENT_ORDER_PAY_CLICK = "F200277"; //支付页面-去支付按钮被点击
    public static final String EVENT_ORDER_TO_PAY_CLICK = "F200278"; //支付页面-确认支付按钮被点击

    /**
     * The trip-list failure uses the default 3-in-60 s threshold.
     */
    public static final String EVENT_TRIP_LIST_FAIL = "F200285"; //行程列表接口失败

    /**
     * This is the entry tap for changing the pickup point on the wait-for-pickup page. It is a
     * separate code from the tap on the confirm dialog and from EVENT_ORDER_CAR_CLICK_CHANGE.
     */
    public static final String EVENT_UPDATE_START_CLICK = "J46204842"; //修改上车点按钮点击

    /**
     * The favourite tap on the wait-for-pickup page is registered with a count of 2. The same tap
     * on the trip-end page uses 3, both within 60 s.
     */
    public static final String EVENT_ROUTE_COLLECT_WAIT = "F200256";//等待接驾页收藏按钮
    public static final String EVENT_ROUTE_COLLECT_OVER = "F200257";//行程结束页收藏按钮


    /**
     * Durations are in milliseconds. For example, 60 * 1000 = 60000; the product is computed as an
     * int and widened to long, and values this small stay well within int range.
     */
    public static final long ERROR_DURING_60S = 60 * 1000;
    /**
     * ERROR_DURING_30S is used only by the two ETA entries at the end of getConfigs.
     */
    public static final long ERROR_DURING_30S = 30 * 1000;
    /**
     * ERROR_DURING_25S is used only by the shake hazard-light dialog entry.
     */
    public static final long ERROR_DURING_25S = 25 * 1000;
    public static final long ERROR_DURING_20S = 20 * 1000;


    /**
     * This is registered with a count of 1 within 60 s. Its description ties it to a trip-sync
     * distance or time value above 120 km, and that limit is not one of the arguments passed here.
     */
    public static final String EVENT_SCTX_INFO_ERROR = "J45804377";


    /**
     * 确认修改上车点弹窗
     */
    public static final String EVENT_UPDATE_START_CONFIG_CLICK = "F200286";


    //摇一摇双闪弹窗多次弹出
    public static final String EVENT_START_SHAKE_DIALOG_ERROR = "J45904410";

    //免费调度弹窗 1分钟 3次
    public static final String EVENT_SCHEDULE_DIALOG_SHOW = "J46004454";


    /**
     * The finished-page load failure, the payment-channel dialog and the balance, Alipay and
     * WeChat Pay failures all use 3 within 60 s.
     */
    public static final String EVENT_OVER_PAGE_ERROR = "J46004449";
    public static final String EVENT_PAY_WAY_CHOOSE_DIALOG_ERROR = "J46004450";
    public static final String EVENT_WECHAT_PAY_ERROR = "J46004451";
    public static final String EVENT_ALI_PAY_ERROR = "J46004452";
    public static final String EVENT_BALANCE_PAY_ERROR = "J46004453";
    /**
     * The two ETA codes use a count of 1 and ERROR_DURING_30S. The 20-minute and 10 km figures in
     * their names do not appear as values in this class.
     */
    public static final String EVENT_SCTX_TIME_20MIN = "J47507449";//eta时间异常告警
    public static final String EVENT_SCTX_DISTANCE_10K = "J47507450";//eta里程异常告警


    /**
     * Returns a fixed-size list from Arrays.asList, so adding to or removing from it throws
     * UnsupportedOperationException. Each call builds a fresh list.
     */
    @NonNull
    @Override
    public List<ExceptionAction> getConfigs() {
        // Entries are grouped by page, not in the order the constants are declared. A new code
        // needs both its constant and an entry here, because a constant with no entry is not part
        // of what this source returns.
        return Arrays.asList(
                new ExceptionAction(EVENT_ESTIMATE_ERROR, "确认用车预估接口业务报错", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_USE_CAR_UNFINISH, "确认用车/用车备注叫单-未完成订单错误码", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_LESS_BALANCE, "确认用车/用车备注叫单-企业余额不足或规则限额不够", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_NEED_REMARK, "确认用车/用车备注叫单-需填写备注", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_COUPON_DISABLE, "确认用车/用车备注叫单-优惠券被占用,重新预估", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_CODE_NOT_GREEN, "确认用车/用车备注叫单-健康码不是绿码", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_GREEN_AUTH, "确认用车/用车备注叫单-绿码实名认证", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_REJECT_PAY, "确认用车/用车备注叫单-驳回待支付", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_NO_NET_TIMEOUT, "确认用车/用车备注叫单-超时或无网络", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_EPIDEMIC_PREVENTION, "确认用车/用车备注叫单-防疫声明", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_EPIDEMIC_PREVENTION_BLOCK, "确认用车/用车备注叫单-防疫下单阻塞", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_SPECIFIC, "确认用车/用车备注叫单 特定异常code告警", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_OTHER_CODE, "确认用车/用车备注叫单-其他失败场景", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_TIME_LESS, "确认用车-规则校验不通过-当日用车次数超过企业规定", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_RULE_NOT_PAIR, "确认用车-规则校验不通过", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_RULE_NOT_PAIR_2, "确认用车-规则校验不通过-场景2", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_CONDITION_DISABLE, "确认用车-条件单不可用", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_RULE_OTHER_CODE, "确认用车-规则校验不通过-其他业务错误", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_PLAN_ROUTE_ERROR, "规划路线业务报错", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_PULL_BILL_ERROR, "支付页面拉账单接口报错", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_PAY_FAIL, "支付页面支付失败", ActionType.EVENT, 4, ERROR_DURING_60S),
                new ExceptionAction(EVENT_PAY_STATUS_ERROR, "支付页面支付查询失败（多次查询，未查询到支付成功状态）", ActionType.EVENT, 4, ERROR_DURING_60S),

                new ExceptionAction(EVENT_APPROVE_COUNT_LESS, "审批单-用车次数不足", ActionType.EVENT, 2, ERROR_DURING_60S),
                new ExceptionAction(EVENT_APPROVE_BALANCE_LESS, "审批单-用车余额不足", ActionType.EVENT, 2, ERROR_DURING_60S),
                new ExceptionAction(EVENT_REMARK_RETRY, "用车备注页-重试按钮点击", ActionType.EVENT, 2, ERROR_DURING_60S),

                new ExceptionAction(EVENT_CANCEL_ORDER, "订单行程中连续点击取消订单", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_CONCAT_DRIVER, "订单行程中连续点击联系司机", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_CHANGE_END, "订单行程中连续点击修改目的地", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_CANCEL_ORDER_SURE, "订单行程中连续点击确认取消", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_ORDER_FEE_ERROR, "订单行程中费用接口报错", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_SCTX_STATUS_NOT_MATCH, "订单行程中司乘同显订单不匹配", ActionType.EVENT, 10, ERROR_DURING_60S),
                new ExceptionAction(EVENT_SCTX_CALL_ERROR, "订单行程中司乘同显回调错误", ActionType.EVENT, 20, ERROR_DURING_60S),
                new ExceptionAction(EVENT_ROUTE_COLLECT_WAIT, "等待接驾页弹窗点击收藏", ActionType.EVENT, 2, ERROR_DURING_60S),
                new ExceptionAction(EVENT_ROUTE_COLLECT_OVER, "行程结束页点击收藏", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_DISPATCH_DETAIL_CANCEL, "派单页-需求详情接口报错", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_DISPATCH_ALSO_CANCEL, "派单页-仍然取消&兜底取消按钮点击", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_DISPATCH_CLICK_MORE, "呼叫更多车型按钮点击", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_DISPATCH_CANCEL_ERROR, "派单页-取消接口报错", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_DISPATCH_CANCEL_DIALOG_CANCEL, "继续叫车弹窗-取消按钮点击", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_ORDER_CLICK_SHARE, "订单行程中连续点击分享行程", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_ORDER_CAR_FETCH_FAIL, "订单行程中车控接口业务失败", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_ORDER_CAR_CLICK_CHANGE, "点击修改上车点", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_ORDER_FINISH_FEEDBACK, "订单完成问题反馈多次点击", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_ORDER_FINISH_CS, "订单完成联系客服多次点击", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_ORDER_FINISH_FEE, "订单完成费用详情多次点击", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_ORDER_PAY_CLICK, "支付页面去支付按钮点击", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_ORDER_TO_PAY_CLICK, "确认支付按钮点击", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_ORDER_RATE_ERROR, "评价接口报错", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_TRIP_LIST_FAIL, "行程列表接口业务失败", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_UPDATE_START_CLICK, "等待接驾页-修改上车点入口多次点击", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_SCTX_INFO_ERROR, "司乘同显，返回里程/时间>120km异常", ActionType.EVENT, 1, ERROR_DURING_60S),
                new ExceptionAction(EVENT_UPDATE_START_CONFIG_CLICK, "等待接驾页-确认修改上车点弹窗，确认修改按钮多次点击", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_START_SHAKE_DIALOG_ERROR, "摇一摇正在为您开启双闪弹窗多次弹出", ActionType.EVENT, 3, ERROR_DURING_25S),
                new ExceptionAction(EVENT_SCHEDULE_DIALOG_SHOW, " 免费调度弹窗  1分钟 3次", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_BALANCE_PAY_ERROR, "余额支付失败", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_ALI_PAY_ERROR, "支付宝支付失败", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_WECHAT_PAY_ERROR, "微信支付失败", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_PAY_WAY_CHOOSE_DIALOG_ERROR, "支付渠道选择弹窗", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_OVER_PAGE_ERROR, "订单结束页面加载失败", ActionType.EVENT, 3, ERROR_DURING_60S),
                new ExceptionAction(EVENT_SCTX_TIME_20MIN, "eta时间异常", ActionType.EVENT, 1, ERROR_DURING_30S),
                new ExceptionAction(EVENT_SCTX_DISTANCE_10K, "eta里程异常", ActionType.EVENT, 1, ERROR_DURING_30S)

        );
    }
}
