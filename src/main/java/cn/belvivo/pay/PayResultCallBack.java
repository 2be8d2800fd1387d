package cn.belvivo.pay;

/**
 * The outcome of PayUtils.pay: succeeded and cancelled carry the channel name ("aliPay", "weChat").
 */
public interface PayResultCallBack {

    void onSucceed(String channel);

    void onFail();

    void onCancel(String channel);

    /** The app could not tell whether it paid: the caller checks the order's status. */
    void onNeedCheckOrderPayStatus();
}
