/*
 * Lists the airports of one city under section headers and returns the chosen airport to the
 * caller. newInstance stores the city code in the arguments, initArguments reads it back, and
 * requestData asks the presenter for airports. The presenter calls onAirportsLoaded, which
 * rebuilds the header map before handing the page to the base list logic. initData must run before
 * results arrive, because it creates sectionHeaders and gives that instance to the header
 * decoration. Tapping an airport converts it to an AddressInfo, returns it as a result extra and
 * finishes.
 */
package cn.gartania.business.module.travelairport;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.gartania.biz.common.BaseListFragment;
import cn.gartania.biz.common.DTO.response.AirportInfo;
import cn.gartania.business.R;
import cn.gartania.business.helper.AddressConverter;
import cn.gartania.business.module.country.HeadItemDecoration;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.DTO.response.BaseListDTO;
import cn.gartania.commom.base.BaseAdapter;

import java.util.List;

public class TravelAirportFragment extends BaseListFragment<TravelAirportPresenter, AirportInfo.AirportsBean> {

    private String cityCode;
    /**
     * Maps the list position of the first airport in each flightArr group to that group's title;
     * the header decoration holds the same map object.
     */
    private SparseArray sectionHeaders;

    /**
     *
     * @param cityCode 城市code
     * @return 机场城市列表页面
     */
    public static TravelAirportFragment newInstance(String cityCode) {
        Bundle args = new Bundle();
        args.putString("cityCode", cityCode);
        TravelAirportFragment fragment = new TravelAirportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 构建城市群,便于索引
     */
    private void buildSectionHeaders(List<AirportInfo.AirportsBean> list) {
        // The map is cleared rather than replaced, so the decoration keeps seeing the current
        // headers.
        sectionHeaders.clear();
        // Example: flightArr values A, A, B give entries {0: A, 2: B}. Starting from "" puts a
        // header on the first item unless its value is itself the empty string.
        String flightArr = "";
        for (int i = 0; i < list.size(); i++) {
            if (!flightArr.equals(list.get(i).getFlightArr())) {
                flightArr = list.get(i).getFlightArr();
                sectionHeaders.put(i, list.get(i).getFlightArr());
            }
        }
    }

    @Override
    protected void initArguments(Bundle bundle) {
        cityCode = bundle.getString("cityCode");
    }

    @Override
    protected void initData() {
        super.initData();
        toolbarTitle.setText("请选择机场");
        sectionHeaders = new SparseArray();
        HeadItemDecoration headItemDecoration = new HeadItemDecoration(activity, ContextCompat.getColor(activity, R.color.line), 0.2f);
        recyclerView.addItemDecoration(headItemDecoration);
        headItemDecoration.setHeadHeight(38);
        headItemDecoration.setTitles(sectionHeaders);
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new AirportAdapter(activity, dataList, R.layout.bs_item_airport);
    }

    @Override
    protected void requestData(int pageNo) {
        // The page number is unused: one request returns the whole list.
        presenter.queryAirports(cityCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bs_travel_airport;
    }

    @Override
    protected void initPresenter() {
        adapter.setChildClickListener(new BaseAdapter.OnChildClickListener() {
            @Override
            public void onClick2(BaseAdapter.BaseHolder holder, View v, int pos) {
                AddressInfo addressInfo = AddressConverter.fromAirport(dataList.get(pos));
                Intent intent = new Intent();
                intent.putExtra("cityCode", addressInfo);
                // The result extra is keyed "cityCode" but carries the AddressInfo, sent with
                // result code 1 and the request code this screen was opened with.
                forwardActivityResult(requestCode, 1, intent);
                finish();
            }
        }, R.id.tv_airport);
    }

    public void onAirportsLoaded(BaseListDTO<AirportInfo.AirportsBean> response) {
        // Headers are rebuilt before the list is handed on, so their positions match the new data.
        buildSectionHeaders(response.getList());
        onDataLoaded(response);
    }

    @Override
    protected TravelAirportPresenter createPresenter() {
        return new TravelAirportPresenter(this);
    }
}
