/*
 * Fetches a city's airports and hands them to AirportFragment as AddressInfo items, each converted
 * by AddressConverter. The fragment always receives a list, so each load replaces whatever the
 * previous city showed.
 */
package cn.gartania.business.module.airport;

import cn.gartania.biz.common.DTO.response.AirportInfo;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.business.helper.AddressConverter;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.base.BasePresenter2;
import cn.gartania.commom.http.BusinessSubscriber;

import java.util.ArrayList;

class AirportPresenter extends BasePresenter2<AirportFragment> {

    public AirportPresenter(AirportFragment fragment) {
        super(fragment);
    }

    public void loadAirports(String cityCode) {
        BusinessApi.getInstance().fetchAirportInfo(cityCode,null).subscribe(new BusinessSubscriber<AirportInfo>() {

            @Override
            protected void onCCSuccess(AirportInfo airportInfo) {
                // A null or empty airport list yields an empty list, so a city with no airports
                // clears the screen instead of keeping the last city's entries.
                if (airportInfo.getAirportInfoVOs() != null && airportInfo.getAirportInfoVOs().size() > 0){
                    ArrayList<AddressInfo> data = new ArrayList<>();
                    for (AirportInfo.AirportsBean poiInfo : airportInfo.getAirportInfoVOs()) {
                        AddressInfo addressInfo = AddressConverter.fromAirport(poiInfo);
                        data.add(addressInfo);
                    }
                    fragment.refreshAirportList(data);
                }else{
                    fragment.refreshAirportList(new ArrayList<AddressInfo>());
                }
            }

            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                // Failures also clear the list, after the base failure handling.
                fragment.refreshAirportList(new ArrayList<AddressInfo>());
            }
        });
    }

}
