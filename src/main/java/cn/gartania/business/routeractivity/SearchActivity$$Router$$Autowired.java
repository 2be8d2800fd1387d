/*
 * Copies launch-intent extras into SearchActivity's public fields; the target must be a
 * SearchActivity or the cast throws. Several keys here differ from the ones initData reads, for
 * example "mAddress" versus "address" and "mSitutionId" versus "situationId".
 */
package cn.gartania.business.routeractivity;

import belvivo.sdk.router.launcher.RouterLauncher;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

import cn.gartania.biz.common.DTO.page.SearchEndAddress;
import cn.gartania.commom.DTO.AddressInfo;

public class SearchActivity$$Router$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = RouterLauncher.getInstance().navigation(SerializationService.class);
        SearchActivity substitute = (SearchActivity)target;
        substitute.addressInfo = (AddressInfo)substitute.getIntent().getSerializableExtra("mAddress");
        // When an extra is absent, each primitive field keeps its current value, so showMapSelect
        // stays true and isRuleAddress stays false by default. Object and String fields become
        // null instead.
        substitute.page = substitute.getIntent().getIntExtra("mPage", substitute.page);
        substitute.showAny = substitute.getIntent().getBooleanExtra("showAny", substitute.showAny);
        substitute.ruleId = substitute.getIntent().getStringExtra("ruleId");
        substitute.situationId = substitute.getIntent().getIntExtra("mSitutionId", substitute.situationId);
        substitute.anyClickable = substitute.getIntent().getBooleanExtra("anyClick", substitute.anyClickable);
        substitute.requestCode = substitute.getIntent().getIntExtra("mRequestCode", substitute.requestCode);
        substitute.resultFragment = substitute.getIntent().getStringExtra("resultFragment");
        substitute.endAddressRange = (SearchEndAddress)substitute.getIntent().getSerializableExtra("endAddressRange");
        substitute.showMapSelect = substitute.getIntent().getBooleanExtra("showMapSelect", substitute.showMapSelect);
        substitute.isRuleAddress = substitute.getIntent().getBooleanExtra("isRuleAddress", substitute.isRuleAddress);
    }
}
