/*
 * Wraps CompanyApi for the company screens as a lazily created singleton. Its methods build
 * requests, fill in companyId from UserManager.getCompanyNo() and return Observables that run on
 * the io scheduler and deliver results on the Android main thread. CompanyApi itself is created
 * once on first use from RetrofitClient and ApiConfig.getBaseUrl(), so later changes to the base
 * URL are not picked up. Employee add and update assemble a BusinessMap of form fields and add
 * optional ones only when they hold a value. The employee list calls fix the page size at 20.
 */
package cn.gartania.company.api;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import cn.gartania.biz.common.DTO.response.CustomerRuleBean;
import cn.gartania.commom.http.BusinessMap;
import cn.gartania.commom.util.ApiConfig;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.commom.util.UserManager;
import cn.gartania.company.dto.CompanyInfo;
import cn.gartania.company.dto.CompanyOpenCityListDTO;
import cn.gartania.company.dto.RuleListDTO;
import cn.gartania.company.dto.RuleSituation;
import cn.gartania.company.dto.StaffList;
import cn.gartania.company.dto.UpmsDeptDto;
import cn.gartania.company.dto.UpmsDeptList;
import cn.gartania.company.dto.UpmsEmpInfoDTO;
import cn.gartania.company.dto.UpmsEmpList;
import cn.gartania.company.dto.UpmsRuleDto;
import cn.gartania.company.dto.UpmsRuleInfo;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("MethodHeadPair")
public class CompanyRepository {

    private static CompanyApi companyApi;
    private static CompanyRepository instance;

    /**
     * The check outside the lock skips locking after the first call; the second check inside the
     * lock stops two threads from both creating an instance.
     */
    public static CompanyRepository getInstance() {
        if (instance == null) {
            synchronized (CompanyRepository.class) {
                if (instance == null) {
                    instance = new CompanyRepository();
                }
            }
        }
        return instance;
    }

    /**
     * The service is built once and reused by every method; the lock guards against duplicate
     * creation when the first calls are concurrent.
     */
    private static CompanyApi getCompanyApi() {
        if (companyApi == null) {
            synchronized (CompanyRepository.class) {
                if (companyApi == null) {
                    companyApi = RetrofitClient.getInstance().createService(ApiConfig.getBaseUrl(), CompanyApi.class);
                }
            }
        }
        return companyApi;
    }

    /**
     * Public and static so other code can use the same threading: the request is made and
     * unsubscribed on io, and results and errors are delivered on the main thread.
     */
    public static <T> Observable<T> applySchedulers(Observable<T> observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 添加部门
     */
    public Observable<BaseEntity<String>> addDept(String name, String pid) {
        // companyId comes from UserManager; a null pid is passed through as is, which
        // DepartmentAddDialog does for company-level targets.
        Observable<BaseEntity<String>> observable = getCompanyApi()
                .addDept(name, UserManager.getCompanyNo(), pid);

        return applySchedulers(observable);
    }

    /**
     * 添加员工
     */
    public Observable<BaseEntity<String>> addEmp(String name, String phone, String ruleListJson, UpmsDeptDto dept, String empId, String cityCode, long departureTime) {
        BusinessMap paramsMap = new BusinessMap();
        paramsMap.put("companyId", UserManager.getCompanyNo());
        paramsMap.put("name", name);
        paramsMap.put("permanentCities", cityCode);
        paramsMap.put("phone", phone);
        // An empty or null empId leaves outEmpId out instead of sending an empty value.
        if (!TextUtils.isEmpty(empId)) {
            paramsMap.put("outEmpId", empId);
        }
        if (dept != null) {
            paramsMap.put("deptId", String.valueOf(dept.getId()));
        }
        paramsMap.put("ruleList", ruleListJson);

        // departureTime is sent as decimal text only when positive, so 0 means none and 86400 is
        // sent as "86400".
        if (departureTime > 0) {
            paramsMap.put("departureTime", departureTime + "");
        }

        return applySchedulers(getCompanyApi().addEmpInfo(paramsMap));
    }

    /**
     * 修改部门基础信息
     *
     * @param name 名称
     * @param pid  父级id
     */
    public Observable<BaseEntity<String>> updateDept(String name, String pid, String deptId) {
        return applySchedulers(getCompanyApi().updateDept(UserManager.getCompanyNo(), name, pid, deptId));
    }

    public Observable<BaseEntity<String>> deleteEmp(long empId, boolean isLeave) {

        return applySchedulers(getCompanyApi().deleteEmpById(UserManager.getCompanyNo(), empId, isLeave));
    }

    /**
     * 获取城市列表
     */
    public Observable<BaseEntity<CompanyOpenCityListDTO>> getCityCodes() {

        return applySchedulers(getCompanyApi().getCityCode());
    }

    public Observable<BaseEntity<CompanyInfo>> getCompanyInfo() {

        // Both companyId and phone come from UserManager rather than from arguments.
        return applySchedulers(getCompanyApi().getCompanyInfo(UserManager.getCompanyNo(), UserManager.getPhone()));
    }

    public Observable<BaseEntity<List<UpmsDeptDto>>> getDeptList(String deptId) {

        return applySchedulers(getCompanyApi().getDeptListByDeptId(UserManager.getCompanyNo(), deptId));
    }

    public Observable<BaseEntity<UpmsEmpInfoDTO>> getEmpInfo(long empId, boolean isleave) {

        return applySchedulers(getCompanyApi().getEmpInfoById(UserManager.getCompanyNo(), empId, isleave));
    }

    public Observable<BaseEntity<StaffList>> getEmpList(String searchName, int pageIndex) {

        // The page size is fixed at 20 here and in the two methods below, and pageIndex goes
        // straight to pageNo.
        return applySchedulers(getCompanyApi().getEmpListByCondition(UserManager.getCompanyNo(), searchName, pageIndex, 20));
    }

    public Observable<BaseEntity<UpmsEmpList>> getDeptEmpList(int pageIndex, String deptId) {

        return applySchedulers(getCompanyApi().getEmpListByDept(UserManager.getCompanyNo(), deptId, pageIndex, 20));
    }

    public Observable<BaseEntity<UpmsEmpList>> getLeaveEmpList(int pageIndex) {

        return applySchedulers(getCompanyApi().getLeaveEmpList(UserManager.getCompanyNo(), pageIndex, 20));
    }

    /**
     * Unlike the employee list calls, rule detail paging takes its page size from the caller.
     */
    public Observable<BaseEntity<RuleListDTO>> getCompanyRuleDetail(long situationId, int pageNo, int pageSize) {

        return applySchedulers(getCompanyApi().listCompanyRuleDetail(UserManager.getCompanyNo(), situationId, pageNo, pageSize));
    }

    public Observable<BaseEntity<List<RuleSituation>>> getSituationList(int preloadCount) {

        return applySchedulers(getCompanyApi().getSituationListByCompany(UserManager.getCompanyNo(), preloadCount));
    }

    public Observable<BaseEntity<RuleListDTO>> getEmpRuleDetail(long situationId, int pageNo, int pageSize) {

        return applySchedulers(getCompanyApi().listEmpRuleDetail(UserManager.getCompanyNo(), situationId, pageNo, pageSize));
    }

    public Observable<BaseEntity<CustomerRuleBean>> getCustomerRule(UpmsRuleInfo.UpmsRuleDto rule) {

        // rule must be non-null; only its ruleId is sent.
        return applySchedulers(getCompanyApi().queryCustomerRule(UserManager.getCompanyNo(), rule.ruleId));
    }

    public Observable<BaseEntity<String>> updateCompanyInfo(String ruleListJson) {

        // ruleListJson must already be JSON text; it is sent unchanged as the ruleList field.
        return applySchedulers(getCompanyApi().updateCompanyInfo(UserManager.getCompanyNo(), ruleListJson));
    }

    /**
     * 编辑员工
     */
    public Observable<BaseEntity<String>> updateEmp(long empId, UpmsDeptDto dept, UpmsEmpInfoDTO emp, long departureTime) {
        BusinessMap paramsMap = new BusinessMap();
        paramsMap.put("companyId", UserManager.getCompanyNo());
        paramsMap.put("empId", String.valueOf(empId));
        // Name, phone, outEmpId and permanentCities are always taken from emp and sent, even when
        // unchanged.
        paramsMap.put("name", emp.getName());
        paramsMap.put("phone", emp.getPhone());
        paramsMap.put("outEmpId", emp.getOutEmpId());
        paramsMap.put("permanentCities", emp.getPermanentCities());

        if (departureTime > 0) {
            paramsMap.put("departureTime", departureTime + "");
        }

        // the department is only sent when it changed
        if (dept != null && dept.getId() != emp.getDeptId()) {
            paramsMap.put("deptId", String.valueOf(dept.getId()));
        }
        // The loop changes the caller's rule objects in place, setting each one's type to TYPE_30
        // and its empId before the list is serialized; a null or empty list leaves ruleList out.
        if (emp.getRuleList() != null && emp.getRuleList().size() > 0) {
            for (UpmsRuleDto r : emp.getRuleList()) {
                r.setType(UpmsRuleDto.TYPE_30);
                r.setEmpId(empId);
            }
            paramsMap.put("ruleList", JsonUtils.toJson(emp.getRuleList()));
        }


        return applySchedulers(getCompanyApi().updateEmpInfo(paramsMap));
    }

    /**
     * 获取部门列表
     */
    public Observable<BaseEntity<UpmsDeptList>> getDeptListByRole(String companyId) {

        // This is the only call whose companyId comes from the caller instead of the company number.
        return applySchedulers(getCompanyApi().getDeptListByRole(companyId));
    }
}
