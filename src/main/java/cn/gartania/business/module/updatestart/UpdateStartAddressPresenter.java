/*
 * Sends an order's new pickup location to the server and calls notifyChangeSuccess on
 * UpdateStartAddressFragment when the call succeeds. All parameters go into one flat string map,
 * and the request is bound to the fragment's lifecycle.
 */
package cn.gartania.business.module.updatestart;

import cn.gartania.business.DTO.BizExtInfo;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.commom.base.BasePresenter2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import cn.gartania.commom.http.BusinessSubscriber;

import java.util.HashMap;

public class UpdateStartAddressPresenter extends BasePresenter2<UpdateStartAddressFragment> {

    public UpdateStartAddressPresenter(UpdateStartAddressFragment view) {
        super(view);
    }

    public void updateStartAddress(String orderNo, String address, double lng, double lat, String district, String districtCode, String cityCode, String poiCode, BizExtInfo info){
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("startLocation", address);
        // Coordinates become decimal strings by concatenation, e.g. 120.15 becomes "120.15".
        map.put("lg", lng + "");
        map.put("lt", lat + "");
        map.put("startCityCode", cityCode);
        map.put("startDistrict", district);
        map.put("startDistrictCode", districtCode);
        map.put("startPoiCode", poiCode);
        if (info != null) {
            try {
                // With circular-reference detection off, fastjson writes repeated objects in full
                // rather than as $ref references.
                map.put("bizExtInfo",
                    JSON.toJSONString(info,
                            SerializerFeature.DisableCircularReferenceDetect));
            } catch (Exception e) {
                // If serialization fails, bizExtInfo is left out and the request is still sent.
                e.printStackTrace();
            }
        }
        BusinessApi2.getInstance().modifyStartLocation(map)
                .compose(bindToLifecycle())
                .subscribe(new BusinessSubscriber<String>(true) {
                    @Override
                    protected void onCCSuccess(String s) {
                        fragment.notifyChangeSuccess();
                    }
                });
    }
}
