/*
 * Shows a screen for confirming an end point. onCreate reads the end address and city from the
 * intent and, on first creation, adds a SecondConfirmEndPointFragment built from them to
 * fl_container. Activity results, and later intents carrying a new end address, are passed to that
 * fragment when it exists. initMapFragment supplies a map fragment, reusing one restored in
 * fl_map, and the status bar is styled with dark icons in onCreate and released in onDestroy.
 */
package cn.gartania.business.routeractivity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoMapOptions;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.business.R;
import cn.gartania.business.module.search.secondconfirm.SecondConfirmEndPointFragment;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.DTO.CityModel;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.base.BaseActivityPresenter;

import com.gyf.barlibrary.ImmersionBar;

@Route(path = "/business/confirmEnd")
public class SecondConfirmEndPointActivity extends BaseActivity {

    @Autowired
    public AddressInfo endAddressInfo;
    @Autowired
    public CityModel cityModel;
    @Autowired
    public String resultFragment;

    private SecondConfirmEndPointFragment endPointFragment;

    /**
     * Unlike SearchActivity.initMap, a newly created map fragment is returned without being added
     * to fl_map, so the caller must attach it; a restored one is already attached.
     */
    public CaocaoMapFragment initMapFragment(CaocaoMapOptions mapOptions) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_map);
        if (fragment != null) {
            mapFragment = (CaocaoMapFragment) fragment;
            mapFragment.setMyLocationMarkerRes(R.drawable.icon_my_loction);
        } else {
            mapFragment = CCMap.getInstance().createMapFragment();
            mapFragment.setMyLocationMarkerRes(R.drawable.icon_my_loction);
        }
        return mapFragment;
    }

    @Override
    protected void bindEvents() {

    }

    @Override
    protected void findView() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards every request and result code, including cancelled ones, without filtering.
        if (endPointFragment != null) {
            endPointFragment.onFragmentResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.bs_common_act_recommend_end;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // The casts throw ClassCastException if an extra holds another type. The catch logs it and
        // leaves the remaining fields at their previous values, so the fragment may receive null.
        try {
            endAddressInfo = (AddressInfo) getIntent().getSerializableExtra("end_address_info");
            cityModel = (CityModel) getIntent().getSerializableExtra("city_model");
            resultFragment = getIntent().getStringExtra("resultFragment");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Runs only on first creation. After recreation the restored fragment is reused and
        // kept in endPointFragment, so results and new intents are forwarded.
        if (savedInstanceState == null) {
            endPointFragment = SecondConfirmEndPointFragment.newInstance(endAddressInfo, cityModel);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, endPointFragment, endPointFragment.fragmentTag).commit();
        } else {
            // After recreation the fragment is looked up by container. If it is missing or of
            // another type, endPointFragment stays null and results and new intents are dropped.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
            if (fragment instanceof SecondConfirmEndPointFragment) {
                endPointFragment = (SecondConfirmEndPointFragment) fragment;
            }
        }
    }

    @Override
    public int getPageId() {
        return 0;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent only has an effect once the fragment exists. A null end address still
        // clears the field but does not call moveToAddress.
        if (intent == null) {
            return;
        }
        if (endPointFragment != null) {
            AddressInfo addressInfo = (AddressInfo) intent.getSerializableExtra("end_address_info");
            this.endAddressInfo = addressInfo;
            if (addressInfo != null) {//更新
                endPointFragment.moveToAddress(addressInfo);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the ImmersionBar init in onCreate.
        ImmersionBar.with(this).destroy();

    }

}
