package belvivo.sdk.payui;

import com.belvivo.rxretrofit.BaseEntity;

import rx.Observable;

/**
 * The cashier calls of a host with its own pay backend (business line 17). A host hands its
 * PayApi in with setPayApi; a method that answers null falls back to the sheet's PayService.
 */
public class PayApiFactory {

    public interface PayApi {
        Observable<BaseEntity<String>> queryPayWays();

        Observable<BaseEntity<String>> queryTradeStatus(String orderId, String tradeNo, int queryType);

        Observable<BaseEntity<String>> checkZhuanChe();
    }

    private static PayApi payApi;

    public static void setPayApi(PayApi api) {
        payApi = api;
    }

    /** The host's PayApi, or null when it gave none. */
    public static PayApi create() {
        return payApi;
    }
}
