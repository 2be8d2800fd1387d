/*
 * Declares the Retrofit service that HomeRepository builds for the home screen, feedback, company
 * identity and photo upload calls. Each method maps to one POST path relative to the base URL
 * given when the service is created, and returns an Observable of the server's BaseEntity wrapper.
 * Form-encoded methods send their arguments as named form fields, querySidebarMenu sends no body
 * fields, and uploadPhotos sends multipart parts instead.
 */
package cn.gartania.main.home;

import android.annotation.SuppressLint;

import cn.gartania.biz.common.DTO.response.CustomerRuleBean;
import cn.gartania.main.dto.AgreementVersion;
import cn.gartania.main.dto.FeedBackQuestion;
import cn.gartania.main.dto.HomeAggregation;
import cn.gartania.main.dto.HomeConfig;
import cn.gartania.main.dto.MenuConfig;
import cn.gartania.main.dto.SpecialVisitor;
import cn.gartania.main.dto.vip.CompanyUserIdentity;

import com.belvivo.rxretrofit.BaseEntity;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * Package-private, so only code in this package, such as HomeRepository, can build a service from
 * it. Every method except uploadPhotos carries the fixed header e:1.
 */
@SuppressLint("MethodHeadPair")
interface HomeApi {
    /**
     * 检查协议版本
     */
    @POST("upms/agreementConfigShowCheck/1.0")
    @Headers({"e:1"})
    @FormUrlEncoded
    Observable<BaseEntity<AgreementVersion>> checkAgreementVersion(@Field("agreementVersion") String agreementVersion,
                                                                   @Field("configKey") String configKey);

    /**
     * 标记行程已读
     */
    @POST("upms/readTravel/1.0")
    @Headers({"e:1"})
    @FormUrlEncoded
    Observable<BaseEntity<String>> readTravel(@Field("travelId") long id);

    /**
     * 获取侧边栏Menu配置
     */
    @POST("hermes-front/sidebarAggregatedQuery/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<MenuConfig>> querySidebarMenu();

    /**
     * 首页各个模板配置信息
     */
    @POST("hermes-front/homeAggregatedQuery/1.0")
    @Headers({"e:1"})
    @FormUrlEncoded
    Observable<BaseEntity<HomeConfig>> queryHomeConfig(@Field("templateKeys") String templateKeys,
                                                       @Field("cityCode") String cityCode);

    /**
     * 首页聚合信息
     */
    @POST("hermes-order/homeAggregation/2.0")
    @Headers({"e:1"})
    @FormUrlEncoded
    Observable<BaseEntity<HomeAggregation>> queryHomeAggregation(@Field("origin") String origin,
                                                                 @Field("companyNo") String companyNo);

    /**
     * imgs is a single string rather than a list. HomeRepository fills utype with 1, source with 2
     * and appInfo with a JSON text of device data, and Retrofit sends the int values as decimal
     * text in the form.
     */
    @POST("csc-cs/feedbackWithImg/2.0")
    @Headers({"e:1"})
    @FormUrlEncoded
    Observable<BaseEntity<String>> submitFeedbackWithImg(@Field("content") String content,
                                                         @Field("imgs") String imgs,
                                                         @Field("question") String question,
                                                         @Field("utype") int utype,
                                                         @Field("appInfo") String appInfo,
                                                         @Field("source") int source,
                                                         @Field("cityCode") String cityCode);

    /**
     * HomeRepository calls this with source 2, the same value it sends when submitting feedback,
     * and with the base code bizLine_03.
     */
    @POST("csc-cs/getFeedbackQuestionsV2/2.0")
    @Headers({"e:1"})
    @FormUrlEncoded
    Observable<BaseEntity<FeedBackQuestion>> queryFeedbackQuestions(@Field("source") int source,
                                                                    @Field("baseCode") String baseCode);

    /**
     * 查询临时身份
     */
    @POST("hermes-front/queryTemporaryLoginInfo/1.0")
    @Headers({"e:1"})
    @FormUrlEncoded
    Observable<BaseEntity<SpecialVisitor>> queryTemporaryLoginInfo(@Field("uid") String uid, @Field("companyId") String companyId);

    /**
     * 查询公务或企业的用户身份
     */
    @POST("hermes-front/queryCompanyUserIdentity/1.0")
    @FormUrlEncoded
    @Headers({"e:1"})
    Observable<BaseEntity<CompanyUserIdentity>> queryCompanyUserIdentity(@Field("uid") String uid, @Field("companyId") String companyId);

    /**
     * 查询广告位信息
     */
    @POST("hermes-front/queryCompanyUmpAdInfo/1.0")
    @FormUrlEncoded
    @Headers({"e:1"})
    Observable<BaseEntity<String>> queryCompanyAdInfo(@Field("uid") String uid, @Field("companyId") String companyId);

    /**
     * 查询公务或企业用户的最后一次使用的场景
     */
    @POST("hermes-front/queryLastUsedRule/1.0")
    @FormUrlEncoded
    @Headers({"e:1"})
    Observable<BaseEntity<CustomerRuleBean>> queryLastUsedRule(@Field("companyId") String companyId,
                                                               @Field("situationId") long situationId);

    /**
     * The BaseEntity body is typed as String, so any structure inside it is left to the caller to
     * parse. HomeRepository uses this for the welcome page, with functionScene set to
     * hermesWelcomePage.
     */
    @POST("bps/queryBpsAggregationPriority/1.0")
    @FormUrlEncoded
    @Headers({"e:1"})
    Observable<BaseEntity<String>> queryBpsPriority(@Field("uid") String uid,
                                                    @Field("cityCode") String cityCode,
                                                    @Field("functionScene") String functionScene);

    /**
     * Each photo is a prebuilt multipart part, and Retrofit leaves out a part whose value is null,
     * so fewer than three photos can be sent. The token goes in a request header named token
     * rather than in a form field. The path has no leading slash, so it resolves under the base
     * URL's path.
     */
    @SuppressLint("CapEncryptDetector")
    @Multipart
    @POST("3/upload")
    Observable<BaseEntity<String>> uploadPhotos(@Header("token") String token,
                                                @Part MultipartBody.Part photo1, @Part MultipartBody.Part photo2,
                                                @Part MultipartBody.Part photo3);
}
