/*
 * Builds a Retrofit ComplaintService for a base URL and wraps its submit and list-query calls in
 * RxRequestHelper, so callers can bind a lifecycle and subscribe. The service is stored in a
 * static field, so each new instance replaces it for every other instance.
 */
package cn.belvivo.bscomplaint.complaint;

import app.support.base.http.ComplaintService;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.RxRequestHelper;

import rx.Observable;

public class ComplaintApi {

    protected static ComplaintService service;

    public ComplaintApi(String url) {
        service = RetrofitClient.getInstance().createService(url, ComplaintService.class);
    }

    protected static <T> RxRequestHelper<T> wrap(Observable<T> observable) {
        return RxRequestHelper.from(observable);
    }

    public RxRequestHelper<BaseEntity<String>> submit(String orderNo, int bizNo, String content, String uType) {
        return wrap(service.submitComplaint(orderNo, bizNo, content, uType));
    }

    public RxRequestHelper<BaseEntity<String>> fetchList(String orderNo, int bizNo, String uType) {
        return wrap(service.queryComplaintList(orderNo, bizNo, uType));
    }
}
