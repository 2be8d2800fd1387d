/*
 * Declares the chat's Retrofit form-post endpoints, each returning an RxJava Observable of a
 * BaseEntity wrapper. server() builds a proxy through the shared RetrofitClient against the base
 * URL UrlConfig gives at that moment, and callers subscribe to the Observable it returns. Most
 * calls send named form fields. getSessionStatus and sendStopWait take a map instead, so the
 * caller chooses the field names.
 */
package com.belvivo.im.imui;

import belvivo.cccx.wrapper.base.url.UrlConfig;

import com.belvivo.im.imui.bean.IMOrder;
import com.belvivo.im.imui.bean.IMOrderResult;
import com.belvivo.im.imui.bean.ServiceConfig;
import com.belvivo.im.imui.bean.response.ChatConfigDto;
import com.belvivo.im.imui.bean.response.PhotoUrl;
import com.belvivo.im.imui.bean.response.QuickReply;
import com.belvivo.im.imui.bean.response.SessionStatus;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The chat's HTTP calls, on the app's backend (im-api/...).
 */
public interface ImServer {

    /**
     * Asks RetrofitClient for a service each time it is called, passing the base URL that
     * UrlConfig returns at that moment.
     */
    static ImServer server() {
        return RetrofitClient.getInstance().create(UrlConfig.getUrl(), ImServer.class);
    }

    /**
     * Numeric values such as orderStatus travel as strings here, while getServiceConfig and
     * getOrderList declare int fields; Retrofit turns either into form text.
     */
    @FormUrlEncoded
    @POST("im-api/getChatConfig/1.0")
    Observable<BaseEntity<ChatConfigDto>> getChatConfig(@Field("uid") String uid, @Field("userType") String userType, @Field("bizLine") String bizLine,
                                                        @Field("orderNo") String orderNo, @Field("orderStatus") String orderStatus, @Field("lang") String lang,
                                                        @Field("appType") String appType, @Field("oppositeId") String oppositeId);

    @FormUrlEncoded
    @POST("im-api/getPhotoUrl/1.0")
    Observable<BaseEntity<ArrayList<PhotoUrl>>> getPhotoUrl(@Field("uid") String uid, @Field("uidType") String uidType, @Field("oppositeId") String oppositeId);

    @FormUrlEncoded
    @POST("im-api/addQuickReply/1.0")
    Observable<BaseEntity<QuickReply>> addQuickReply(@Field("uid") String uid, @Field("userType") String userType, @Field("bizLine") String bizLine,
                                                     @Field("orderStatus") String orderStatus, @Field("content") String content);

    @FormUrlEncoded
    @POST("im-api/delQuickReply/1.0")
    Observable<BaseEntity<Object>> delQuickReply(@Field("uid") String uid, @Field("replyId") String replyId);

    /**
     * The answer is a bare string inside the BaseEntity, not a typed object.
     */
    @FormUrlEncoded
    @POST("im-api/getServer/1.0")
    Observable<BaseEntity<String>> getServer(@Field("key") String key);

    @FormUrlEncoded
    @POST("im-api/getServiceConfig/1.0")
    Observable<BaseEntity<ServiceConfig>> getServiceConfig(@Field("uid") String uid, @Field("type") int type, @Field("pushToken") String pushToken,
                                                           @Field("appType") String appType, @Field("lang") String lang);

    @FormUrlEncoded
    @POST("im-api/getOrderList/1.0")
    Observable<BaseEntity<IMOrderResult>> getOrderList(@Field("uid") String uid, @Field("pageSize") int pageSize, @Field("queryInfo") String queryInfo,
                                                       @Field("orderType") int orderType);

    @FormUrlEncoded
    @POST("im-api/getOrderDetail/1.0")
    Observable<BaseEntity<IMOrder>> getOrderDetail(@Field("uid") String uid, @Field("orderId") String orderId, @Field("guestId") String guestId);

    /**
     * Sends the same five fields as getServiceConfig but answers with a string.
     */
    @FormUrlEncoded
    @POST("im-api/queryVipRight/1.0")
    Observable<BaseEntity<String>> queryVipRight(@Field("uid") String uid, @Field("type") int type, @Field("pushToken") String pushToken,
                                                 @Field("appType") String appType, @Field("lang") String lang);

    /**
     * Each map entry becomes one form field; a null map, key or value makes Retrofit throw
     * IllegalArgumentException when the request is built.
     */
    @FormUrlEncoded
    @POST("im-api/getSessionStatus/1.0")
    Observable<BaseEntity<SessionStatus>> getSessionStatus(@FieldMap Map<String, String> params);

    /**
     * Also form-encodes its map; the data is typed Object, so callers get no structured answer.
     */
    @FormUrlEncoded
    @POST("im-api/sendStopWait/1.0")
    Observable<BaseEntity<Object>> sendStopWait(@FieldMap Map<String, String> params);
}
