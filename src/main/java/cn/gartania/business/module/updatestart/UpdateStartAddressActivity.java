/*
 * Hosts the screen for changing an order's pickup point, with a map fragment in fl_map and an
 * UpdateStartAddressFragment in fl_fragment. bindEvents registers the activity as a location
 * listener and sets up the map. It then builds the content fragment from the "query", "bizExtInfo"
 * and "orderDetail" intent extras. Each fragment is added only when its container is empty, so a
 * recreated activity reuses restored fragments instead of stacking duplicates.
 */
package cn.gartania.business.module.updatestart;

import androidx.fragment.app.Fragment;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.business.DTO.BizExtInfo;
import cn.gartania.business.R;
import cn.gartania.commom.base.CommonBaseFragment;
import cn.gartania.commom.map.LocationService;

@Route(path = "/business/updateStartAddressVc")
public class UpdateStartAddressActivity extends FmActivity {

    @Override
    protected void bindEvents() {
        //监听定位
        LocationService.getInstance().addListener(this);
        initMap();

        UpdateStartQuery updateStartQuery = (UpdateStartQuery) getIntent().getSerializableExtra("query");
        BizExtInfo bizExtInfo = (BizExtInfo) getIntent().getSerializableExtra("bizExtInfo");
        OrderDetail orderDetail = (OrderDetail) getIntent().getSerializableExtra("orderDetail");
        // The fragment is built on every call but added only when fl_fragment is empty; otherwise
        // this new instance is dropped.
        final CommonBaseFragment fragment = new UpdateStartAddressFragment().withQuery(updateStartQuery)
                .withBizExtInfo(bizExtInfo)
                .withOrderDetail(orderDetail);
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment, fragment, fragment.fragmentTag)
                    .commit();
        }
    }

    @Override
    protected void initMap() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_map);
        if (fragment != null) {
            // The marker icon is set in both branches, so a restored map fragment gets it too.
            mapFragment = (CaocaoMapFragment) fragment;
            mapFragment.setMyLocationMarkerRes(R.drawable.icon_my_loction);
        } else {
            mapFragment = CCMap.getInstance().createMapFragment();
            mapFragment.setMyLocationMarkerRes(R.drawable.icon_my_loction);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_map, mapFragment)
                    .commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

}
