/*
 * Hosts an address search screen: a map fragment in fl_map, and a SearchFragment in fl_fragment
 * configured from the launch extras. The activity listens to LocationService and to the map's
 * orientation sensor, and redraws the my-location marker from both, with lastOrientation shared
 * between the two callbacks. Results from child screens with request codes 98 and 101 are handed
 * to the search fragment, and finishWithResult returns the chosen result to the caller. Listeners
 * registered in bindEvents are removed in onDestroy.
 */
package cn.gartania.business.routeractivity;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.biz.common.DTO.page.SearchEndAddress;
import cn.gartania.business.R;
import cn.gartania.business.module.search.SearchFragment;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.base.BaseActivityPresenter;
import cn.gartania.commom.map.LocationService;

@Route(path = "/business/searchActivity")
public class SearchActivity extends BaseActivity implements LocationService.LocationListener, CaocaoMapFragment.OrientationChangeListener {

    @Autowired
    public AddressInfo addressInfo;
    @Autowired
    public int page;
    @Autowired
    public boolean showAny;
    @Autowired
    public String ruleId;
    @Autowired
    public int situationId;
    @Autowired
    public boolean anyClickable;
    @Autowired
    public int requestCode;
    @Autowired
    public String resultFragment;
    @Autowired
    public SearchEndAddress endAddressRange;
    @Autowired
    public boolean showMapSelect = true;
    @Autowired
    public boolean isRuleAddress = false;
    private SearchFragment searchFragment;
    /**
     * Last heading drawn on the marker. It starts at 0 and is reused when a location update
     * arrives.
     */
    private float lastOrientation;

    @Override
    public int getFragmentContainerId() {
        return R.id.fl_fragment;
    }

    @Override
    protected void bindEvents() {
        // Registered here and removed in onDestroy, so location callbacks stop once the activity
        // is gone.
        LocationService.getInstance().addListener(this);
        initMap();
        // The orientation sensor and its listener are only wired once the map has loaded.
        mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                mapFragment.startOritationSensor(true);
                mapFragment.setOnOritationChangeListener(SearchActivity.this);
            }
        });
        Fragment fragment = getSupportFragmentManager().findFragmentById(getFragmentContainerId());
        // A restored BaseFragment is kept as it is. A restored SearchFragment becomes
        // searchFragment, so results are still forwarded to it.
        if (fragment == null || !(fragment instanceof BaseFragment)) {
            searchFragment = new SearchFragment();
            searchFragment.setAddress(addressInfo)
                    .setPage(page)
                    .setRuleId(ruleId)
                    .setSituationId(situationId)
                    .setShowAny(showAny)
                    .setAnyClickable(anyClickable)
                    .setRuleAddress(isRuleAddress)
                    .setShowMapSelect(showMapSelect)
                    .setResultFragment(resultFragment)
                    .setEndAddressRange(endAddressRange)
                    .setRequestCode(requestCode);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment, searchFragment, searchFragment.fragmentTag).commit();
        } else if (fragment instanceof SearchFragment) {
            searchFragment = (SearchFragment) fragment;
        }
    }


    /**
     * Passes the caller's Intent through unchanged with RESULT_OK and closes the screen.
     */
    public void finishWithResult(Intent result) {
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initData() {
        addressInfo = (AddressInfo) getIntent().getSerializableExtra("address");
        // These defaults differ from the injector's, which falls back to the field's current
        // value: here page defaults to 1, situationId to -1 and anyClickable to true.
        page = getIntent().getIntExtra("page", 1);
        showAny = getIntent().getBooleanExtra("showAny", false);
        anyClickable = getIntent().getBooleanExtra("anyClickable", true);
        isRuleAddress = getIntent().getBooleanExtra("isRuleAddress", false);
        resultFragment = getIntent().getStringExtra("resultFragment");
        ruleId = getIntent().getStringExtra("ruleId");
        situationId = getIntent().getIntExtra("situationId", -1);
        requestCode = getIntent().getIntExtra("requestCode", 0);
        endAddressRange = (SearchEndAddress) getIntent().getSerializableExtra("endAddressRange");
        showMapSelect = getIntent().getBooleanExtra("showMapSelect",true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results are ignored. searchFragment is null when a
        // restored fragment was a BaseFragment other than SearchFragment, hence the check.
        if (resultCode == RESULT_OK && (requestCode == 98 || requestCode == 101)) {
            if (searchFragment != null) {
                searchFragment.onFragmentResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationService.getInstance().removeListener(this);
        // mapFragment is null if initMap never ran, so the orientation listener is cleared only
        // when the map fragment exists.
        if (mapFragment != null) {
            mapFragment.setOnOritationChangeListener(null);
        }
    }

    @Override
    public int getPageId() {
        return 0;
    }

    @Override
    public void onOrientationChange(float orientation) {
        // Redraws only when the heading moves by more than 1. Starting from 10, a reading of 10.8
        // is skipped, while 11.5 redraws and becomes the new last value, so small jitter does not
        // redraw the marker on every sensor tick.
        if(Math.abs(orientation-lastOrientation)>1){
            mapFragment.showMyLocationMarker(orientation);
            lastOrientation = orientation;
        }
    }

    @Override
    public void onLocationChanged(int error, CaocaoAddressInfo info, CaocaoLatLng location) {
        // A non-zero error or missing address info skips the update; otherwise the marker reuses
        // the last drawn heading.
        if (error == 0 && info != null) {
            mapFragment.showMyLocationMarker(location, lastOrientation);
        }
    }

    @Override
    protected void initMap() {
        int id = R.id.fl_map;
        Fragment fragment = getSupportFragmentManager().findFragmentById(id);
        // A map fragment restored after recreation is reused; otherwise a new one is created and
        // added. Either way the marker icon is set before use.
        if (fragment != null) {
            mapFragment = (CaocaoMapFragment) fragment;
            mapFragment.setMyLocationMarkerRes(R.drawable.icon_my_loction);
        } else {
            mapFragment = CCMap.getInstance().createMapFragment();
            mapFragment.setMyLocationMarkerRes(R.drawable.icon_my_loction);
            getSupportFragmentManager().beginTransaction().add(id, mapFragment).commit();
        }
    }
}
