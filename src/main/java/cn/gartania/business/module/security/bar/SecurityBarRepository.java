/*
 * Builds the form fields for the security-tips request and returns the Observable from
 * SecurityBarApi without subscribing, so the caller starts the call and chooses its threads.
 */
package cn.gartania.business.module.security.bar;

import android.text.TextUtils;

import cn.gartania.business.module.security.SecurityBizType;
import cn.gartania.business.module.security.bar.dto.SecurityMessageDTO;
import cn.gartania.commom.map.LocationHelper;
import cn.gartania.commom.util.ApiConfig;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;

public class SecurityBarRepository {
    private final SecurityBarApi api;

    public SecurityBarRepository() {
        api = RetrofitClient.getInstance().create(ApiConfig.getBaseUrl(), SecurityBarApi.class);
    }

    /**
     * cityCode and passengerBizLine are put unconditionally, and a null bizType throws a
     * NullPointerException at getBizValue. Each remaining argument is added only when it is
     * neither null nor empty, so a null or "" leaves its key out of the form rather than sending a
     * blank value.
     */
    public rx.Observable<BaseEntity<SecurityMessageDTO>> fetchSecurityMessage(SecurityBizType bizType, String orderNo, String demandNo,
                                                                           String skinName, String startPoiTypeCode, String startPoiName, String startAddressName,
                                                                           String triggerNode) {
        HashMap<String, String> params = new HashMap<>();
        // The city is read from LocationHelper at call time and not taken from any argument.
        params.put("cityCode", LocationHelper.getCityCode());
        params.put("passengerBizLine", bizType.getBizValue());
        // Example: orderNo "" and demandNo "D1", with the other optional arguments null, yield a
        // form of cityCode, passengerBizLine and demandNo only.
        if (!TextUtils.isEmpty(orderNo)) {
            params.put("orderNo", orderNo);
        }
        if (!TextUtils.isEmpty(demandNo)) {
            params.put("demandNo", demandNo);
        }
        if (!TextUtils.isEmpty(skinName)) {
            params.put("skinName", skinName);
        }
        if (!TextUtils.isEmpty(startPoiTypeCode)) {
            params.put("startPoiTypeCode", startPoiTypeCode);
        }
        if (!TextUtils.isEmpty(startPoiName)) {
            params.put("startPoiName", startPoiName);
        }
        if (!TextUtils.isEmpty(startAddressName)) {
            params.put("startAddressName", startAddressName);
        }
        if (!TextUtils.isEmpty(triggerNode)) {
            params.put("triggerNode", triggerNode);
        }
        return api.querySecurityTips(params);
    }
}
