/*
 * Declares the Retrofit endpoints for company, department, employee and rule management. Every
 * call is a POST to a versioned path under upms or hermes-front and carries the header "e:1". Each
 * returns an RxJava Observable of a BaseEntity that wraps the typed result. All calls except
 * getCityCode are form-url-encoded, and getCityCode sends no fields. Employee add and update take
 * a field map built by the caller, the other calls name each form field, and the list calls page
 * through pageNo and pageSize.
 */
package cn.gartania.company.api;

import cn.gartania.biz.common.DTO.response.CustomerRuleBean;
import cn.gartania.company.dto.CompanyInfo;
import cn.gartania.company.dto.CompanyOpenCityListDTO;
import cn.gartania.company.dto.RuleListDTO;
import cn.gartania.company.dto.RuleSituation;
import cn.gartania.company.dto.StaffList;
import cn.gartania.company.dto.UpmsDeptDto;
import cn.gartania.company.dto.UpmsDeptList;
import cn.gartania.company.dto.UpmsEmpInfoDTO;
import cn.gartania.company.dto.UpmsEmpList;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface CompanyApi {

    /*
     * 添加员工
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("upms/addEmpInfo/1.0")
    Observable<BaseEntity<String>> addEmpInfo(@FieldMap HashMap<String, String> fieldMap);

    /*
     * 修改员工信息
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("upms/updateEmpInfo/1.0")
    Observable<BaseEntity<String>> updateEmpInfo(@FieldMap HashMap<String, String> fieldMap);

    /*
     * 获取企业信息
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("upms/getCompanyInfo/1.0")
    Observable<BaseEntity<CompanyInfo>> getCompanyInfo(@Field("companyId") String companyId, @Field("phone") String phone);

    /*
     * 修改企业信息
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("upms/updateCompanyInfo/1.0")
    Observable<BaseEntity<String>> updateCompanyInfo(@Field("companyId") String companyId, @Field("ruleList") String ruleList);

    /*
     * 获取城市列表
     */
    @Headers({"e:1"})
    @POST("upms/getCityCode/1.0")
    Observable<BaseEntity<CompanyOpenCityListDTO>> getCityCode();


    /*
     * 员工自己的规则列表
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("hermes-front/listEmpRuleDetail/1.0")
    Observable<BaseEntity<RuleListDTO>> listEmpRuleDetail(@Field("companyId") String companyId, @Field("situationId") long situationId, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /*
     * 企业规则列表
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("hermes-front/listCompanyRuleDetail/1.0")
    Observable<BaseEntity<RuleListDTO>> listCompanyRuleDetail(@Field("companyId") String companyId, @Field("situationId") long situationId, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /*
     * 企业场景化列表
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("upms/getSituationListByCompany/1.0")
    Observable<BaseEntity<List<RuleSituation>>> getSituationListByCompany(@Field("companyId") String companyId, @Field("preloadCount") int preloadCount);

    /*
     * 根据规则id查询规则
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("upms/queryCustomerRule/1.0")
    Observable<BaseEntity<CustomerRuleBean>> queryCustomerRule(@Field("companyId") String companyId, @Field("ruleId") long ruleId);

    /*
     * 按角色获取部门列表
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("upms/getDeptListByRole/1.0")
    Observable<BaseEntity<UpmsDeptList>> getDeptListByRole(@Field("companyId") String companyId);


    /*
     * 根据员工姓名搜索员工信息
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("upms/getEmpListByCondition/1.0")
    Observable<BaseEntity<StaffList>> getEmpListByCondition(@Field("companyId") String companyId,
                                                            @Field("likeEmpName") String like,
                                                            @Field("pageNo") int pageNo,
                                                            @Field("pageSize") int pageSize);


    /*
     * 根据部门id查询员工
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("upms/getEmpListByDept/1.0")
    Observable<BaseEntity<UpmsEmpList>> getEmpListByDept(@Field("companyId") String companyId
            , @Field("deptId") String deptId
            , @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /*
     * 离职员工
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("upms/getLeaveEmpList/1.0")
    Observable<BaseEntity<UpmsEmpList>> getLeaveEmpList(@Field("companyId") String companyId
            , @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);


    /*
     * 部门列表
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("upms/getDeptListByDeptId/1.0")
    Observable<BaseEntity<List<UpmsDeptDto>>> getDeptListByDeptId(@Field("companyId") String companyId, @Field("deptId") String deptId);

    /*
     * 添加部门
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("upms/addDept/2.0")
    Observable<BaseEntity<String>> addDept(@Field("name") String name, @Field("companyId") String companyId, @Field("pid") String pid);

    /**
     * Changes a department's name and parent, with deptId naming the department. Unlike addDept,
     * companyId comes first in the parameter list, so positional arguments must follow this order.
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("upms/updateDept/2.0")
    Observable<BaseEntity<String>> updateDept(@Field("companyId") String companyId, @Field("name") String name, @Field("pid") String pid, @Field("deptId") String deptId);


    /*
     * 删除人员
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("upms/deleteEmpById/1.0")
    Observable<BaseEntity<String>> deleteEmpById(@Field("companyId") String companyId,
                                                 @Field("empId") long empId, @Field("isLeave") boolean isLeave);


    /*
     * 员工信息查询
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("upms/getEmpInfoById/1.0")
    Observable<BaseEntity<UpmsEmpInfoDTO>> getEmpInfoById(@Field("companyId") String companyId,
                                                          @Field("empId") long empId, @Field("isLeave") boolean isLeave);
}
