package app.support.base.http;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The complaint service: the reasons one may complain of for an order (data: {"complaintList":
 * [{"id", "content"}]}, as text), and a complaint about it.
 */
public interface ComplaintService {

    @FormUrlEncoded
    @POST("complaint/submitComplaint/1.0")
    Observable<BaseEntity<String>> submitComplaint(@Field("orderNo") String orderNo, @Field("bizNo") int bizNo,
                                                   @Field("content") String content, @Field("uType") String uType);

    @FormUrlEncoded
    @POST("complaint/queryComplaintList/1.0")
    Observable<BaseEntity<String>> queryComplaintList(@Field("orderNo") String orderNo, @Field("bizNo") int bizNo,
                                                      @Field("uType") String uType);
}
