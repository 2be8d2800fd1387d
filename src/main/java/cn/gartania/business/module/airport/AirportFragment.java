/*
 * Shows the airports of one city and returns the one the user taps to the caller. The city comes
 * from the arguments, or else from the user's stored address or city. It is shown in the right
 * toolbar text, and tapping that text opens a city picker. A picked city with a new code replaces
 * the current one and reloads airports through the presenter, which passes the result to
 * refreshAirportList.
 */
package cn.gartania.business.module.airport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.business.R;
import cn.gartania.business.module.country.CityFragment;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.DTO.CityModel;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.util.UserManager;
import cn.gartania.commom.util.ViewUtils2;

import java.util.ArrayList;

@Route(path = "/business/airportVc")
public class AirportFragment extends BaseFragment<AirportPresenter> {

    private RecyclerView recyclerView;
    private AirportFlyAdapter adapter;
    private CityModel city;

    private ArrayList<AddressInfo> airports;

    /**
     * A city is put into the arguments only when both its code and name are non-empty; otherwise
     * initData picks a fallback city.
     */
    public static AirportFragment newInstance(AddressInfo addressModel) {
        AirportFragment fragment = new AirportFragment();
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (addressModel != null && !TextUtils.isEmpty(addressModel.getCityCode()) && !TextUtils.isEmpty(addressModel.getCityName())){
            CityModel cityModel = new CityModel();
            cityModel.setCityCode(addressModel.getCityCode());
            cityModel.setCityName(addressModel.getCityName());
            bundle.putSerializable("city",cityModel);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        // May be null when newInstance stored no city.
        city = (CityModel) bundle.getSerializable("city");
    }

    @Override
    protected void initView2(Bundle first) {
        setClickListeners(toolbarRightText);
        // Uses the adapter that initData creates, so initData must have run first. Tapping a row's
        // name returns that airport under RESULT with RESULT_OK and closes the page.
        adapter.setChildClickListener(new BaseAdapter.OnChildClickListener() {
            @Override
            public void onClick2(BaseAdapter.BaseHolder holder, View v, int pos) {
                AddressInfo item = airports.get(pos);
                Intent intent = new Intent();
                intent.putExtra("RESULT",item);
                forwardActivityResult(requestCode, Activity.RESULT_OK, intent);
                finish();
            }
        }, R.id.country_name);
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent intent) {
        super.onFragmentResult(requestCode, resultCode, intent);
        if (intent == null){
            return;
        }
        // Request code 1 is the city picker started from onClick.
        switch (requestCode) {
            case 1://打开城市选择
                CityModel cityModel = (CityModel) intent.getSerializableExtra("CITY");
                if (cityModel == null){
                    return;
                }
                // Picking the city already shown does nothing, which avoids a needless reload.
                if (city.getCityCode().equals(cityModel.getCityCode())){
                    return;
                }
                city = cityModel;
                ViewUtils2.setTextSafely(toolbarRightText,cityModel.getCityName());
                presenter.loadAirports(cityModel.getCityCode());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        presenter.loadAirports(city.getCityCode());
    }

    @Override
    protected void initData() {
        // This same list instance goes to the adapter below, and refreshAirportList refills it in
        // place, so the adapter always sees the current data.
        airports = new ArrayList<>();
        // Fallback order: the user's stored address city first, then the user's city model.
        if (city == null){
            CaocaoAddressInfo info = UserManager.getAddressInfo();
            if (info == null){
                city = UserManager.getCityModel();
            }else{
                city = new CityModel();
                city.setCityCode(info.getCityCode());
                city.setCityName(info.getCityName());
            }
        }
        ViewUtils2.setTextSafely(toolbarRightText,city.getCityName());
        ViewUtils2.setTextSafely(toolbarTitle,getString(R.string.activity_airport));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,false));
        adapter = new AirportFlyAdapter(activity,airports,R.layout.item_airport);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected AirportPresenter createPresenter() {
        return new AirportPresenter(this);
    }

    /**
     * Replaces the contents, not the list itself, then redraws every row; an empty list clears the
     * screen.
     */
    public void refreshAirportList(ArrayList<AddressInfo> data) {
        airports.clear();
        airports.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.toolbar_right) {
            startFragmentForResult(1, CityFragment.newInstance());
        }
    }

    @Override
    protected void setListeners() {
        // Only looks up the list view; click handling is wired in initView2.
        recyclerView = findView(R.id.recyclerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_airport;
    }
}
