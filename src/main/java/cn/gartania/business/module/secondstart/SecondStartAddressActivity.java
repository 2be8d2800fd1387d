/*
 * Hosts two fragments: a map in fl_map and a SecondStartAddressFragment in fl_fragment. bindEvents
 * first registers the activity with LocationService and sets up the map. It then reuses or creates
 * the address fragment, passing it the serialized "query" extra. Activity results are forwarded to
 * that fragment through addressFragment, the only link the activity keeps to it.
 */
package cn.gartania.business.module.secondstart;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.second.FmActivity;
import cn.gartania.business.R;
import cn.gartania.business.module.updatestart.UpdateStartQuery;
import cn.gartania.commom.map.LocationService;

@Route(path = "/business/secondStartAddressVc")
public class SecondStartAddressActivity extends FmActivity {

    /**
     * Stays null until bindEvents assigns it, and results arriving before that are dropped.
     */
    private SecondStartAddressFragment addressFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void bindEvents() {
        LocationService.getInstance().addListener(this);
        initMap();

        // The extra is read on every call, but only a newly created fragment is given it.
        UpdateStartQuery query = (UpdateStartQuery) getIntent().getSerializableExtra("query");
        // After recreation the FragmentManager already holds the old fragment, and adding another
        // would stack a second one in the same container.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
        if (restored instanceof SecondStartAddressFragment) {
            addressFragment = (SecondStartAddressFragment) restored;
            return;
        }
        addressFragment = new SecondStartAddressFragment().withQuery(query);

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_fragment, addressFragment, addressFragment.fragmentTag)
                .commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i("SecondStart", "onActivityResult");
        if (addressFragment != null) {
            addressFragment.onFragmentResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void initMap() {
        // Same reuse check for the map so recreation adds no second map fragment; the marker icon
        // is set on both paths.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_map);
        if (fragment != null) {
            mapFragment = (CaocaoMapFragment) fragment;
            mapFragment.setMyLocationMarkerRes(R.drawable.icon_my_loction);
        } else {
            mapFragment = CCMap.getInstance().createMapFragment();
            mapFragment.setMyLocationMarkerRes(R.drawable.icon_my_loction);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_map, mapFragment).commit();
        }
    }
}
