/*
 * Copies the "addressInfo", "cityModel" and "resultFragment" extras into
 * SecondConfirmEndPointActivity. onCreate also assigns these fields, reading the first two under
 * "end_address_info" and "city_model".
 */
package cn.gartania.business.routeractivity;

import belvivo.sdk.router.launcher.RouterLauncher;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.DTO.CityModel;

public class SecondConfirmEndPointActivity$$Router$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = RouterLauncher.getInstance().navigation(SerializationService.class);
        SecondConfirmEndPointActivity substitute = (SecondConfirmEndPointActivity)target;
        // A missing extra leaves the field null, since no fallback is passed.
        substitute.endAddressInfo = (AddressInfo)substitute.getIntent().getSerializableExtra("addressInfo");
        substitute.cityModel = (CityModel)substitute.getIntent().getSerializableExtra("cityModel");
        substitute.resultFragment = substitute.getIntent().getStringExtra("resultFragment");
    }
}
