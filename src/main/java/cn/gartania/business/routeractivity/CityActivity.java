/*
 * Shows a city picker. The activity reads hideHot and type from its launching intent, passes them
 * as arguments to a CityFragment placed in fl_fragment, and finishes with the chosen city when
 * finishWithCity is called. bindEvents depends on initData having set the two fields first;
 * otherwise the fragment gets false and 0.
 */
package cn.gartania.business.routeractivity;

import android.content.Intent;
import android.os.Bundle;

import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.business.R;
import cn.gartania.business.module.country.CityFragment;
import cn.gartania.commom.DTO.CityModel;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.base.BaseActivityPresenter;

@Route(path = "/business/cityActivity")
public class CityActivity extends BaseActivity {

    private boolean hideHot;
    private int type;

    @Override
    public int getFragmentContainerId() {
        return R.id.fl_fragment;
    }

    @Override
    protected void bindEvents() {
        // The fragment is added only when the container is empty, so a fragment restored after
        // recreation is kept rather than covered by a second copy.
        if(getSupportFragmentManager().findFragmentById(getFragmentContainerId()) == null){
            CityFragment cityFragment = CityFragment.newInstance();
            // Any arguments already set by newInstance are kept and extended, not replaced.
            Bundle args = cityFragment.getArguments();
            if (args == null) {
                args = new Bundle();
            }
            args.putBoolean("hideHot",hideHot);
            args.putInt("type",type);
            cityFragment.setArguments(args);

            // All four animation resources are 0, so the fragment appears with no transition.
            getSupportFragmentManager().beginTransaction().setCustomAnimations(0,0,0,0)
                    .add(R.id.fl_fragment, cityFragment, cityFragment.fragmentTag).commit();
        }
    }

    @Override
    protected void findView() {

    }

    /**
     * "CityModel" carries the city as JSON text (what the web page and bus callers parse) and
     * "result_city" carries the CityModel object.
     */
    public void finishWithCity(String cityJson, CityModel cityModel){
        Intent intent = new Intent();
        intent.putExtra("CityModel", cityJson);
        intent.putExtra("result_city", cityModel);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initData() {
        hideHot = getIntent().getBooleanExtra("hideHot", false);
        type = getIntent().getIntExtra("type", 0);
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
    public int getPageId() {
        return 0;
    }
}
