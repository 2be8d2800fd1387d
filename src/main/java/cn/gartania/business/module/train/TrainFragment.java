/*
 * Shows the stations for one city and point type and returns the chosen one to the caller as an
 * AddressInfo. initArguments reads the values that newInstance stored, requestData asks
 * TrainPresenter for the whole list, and the presenter delivers it through showTrains. Picking a
 * station row or one of its doorways ends the same way: the TrainDTO is converted, placed under
 * the "train" extra with result code 1 for requestCode, and the fragment finishes.
 */
package cn.gartania.business.module.train;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import belvivo.sdk.log.Logger;

import cn.gartania.biz.common.BaseListFragment;
import cn.gartania.business.DTO.response.TrainDTO;
import cn.gartania.business.R;
import cn.gartania.business.helper.AddressConverter;
import cn.gartania.business.helper.CollectionUtil;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.DTO.response.BaseListDTO;
import cn.gartania.commom.base.BaseAdapter;

import com.alibaba.fastjson.JSON;

public class TrainFragment extends BaseListFragment<TrainPresenter, TrainDTO> implements TrainAdapter.PoiSelectedListener {
    /**
     * Both fields are read from the keys that newInstance writes and are passed unchanged to the
     * presenter.
     */
    private String cityCode;
    private int subPointType;
    private     TrainAdapter          trainAdapter;

    @Override
    protected void initArguments(Bundle bundle) {
        cityCode = bundle.getString("cityCode");
        subPointType = bundle.getInt("subPointType");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bs_layout_train;
    }

    @Override
    protected TrainPresenter createPresenter() {
        return new TrainPresenter(this);
    }

    @Override
    protected void initData() {
        super.initData();
        toolbarTitle.setText(getString(R.string.bs_choice_train));
    }

    @Override
    public void onPoiSelected(TrainDTO trainDTO) {
        Logger.i("TrainF", "选择了子poi");
        Logger.i("TrainF", "poi信息 id:" + trainDTO.getPoiId() + " lt:" + trainDTO.getLt() + " lg:" + trainDTO.getLg());
        AddressInfo addressInfo = AddressConverter.fromTrainDto(trainDTO);
        Intent intent = new Intent();
        intent.putExtra("train", addressInfo);
        // Result code 1 and the "train" key match the station-row handler in initPresenter, so the
        // caller reads both paths the same way.
        forwardActivityResult(requestCode, 1, intent);
        finish();
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The TrainAdapter reference is kept here so that setPoiListener, which the base adapter
        // type lacks, can be called on it.
        trainAdapter = new TrainAdapter(activity, dataList, R.layout.bs_item_train);
        trainAdapter.setPoiListener(this);
        return trainAdapter;
    }

    public static TrainFragment newInstance(String cityCode, int subPointType) {
        Bundle bundle = new Bundle();
        bundle.putString("cityCode", cityCode);
        bundle.putInt("subPointType", subPointType);
        TrainFragment fragment = new TrainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void requestData(int pageNo) {
        // pageNo is ignored: the whole list comes from one request, and the presenter marks it as
        // the first and only page.
        presenter.loadTrains(cityCode, subPointType);
    }

    @Override
    protected void initPresenter() {
        // This handles taps on a station's own title (tv_train); taps on doorway cells arrive
        // through onPoiSelected instead.
        adapter.setChildClickListener(new BaseAdapter.OnChildClickListener() {
            @Override
            public void onClick2(BaseAdapter.BaseHolder baseHolder, View v, int dataPosition) {
                TrainDTO train = dataList.get(dataPosition);
                // The branch only changes what is logged; the station is returned the same way
                // whether or not it has doorways.
                if (!CollectionUtil.isCollectionEmpty(train.getDoorwayList())) {
                    // The JSON serialisation is only used for the log line, so any error it throws
                    // is swallowed and the selection still completes.
                    try {
                        Logger.i("TrainF", "选择了主poi:" + JSON.toJSONString(train));
                    } catch (Throwable e) {
                    }
                } else {
                    Logger.i("TrainF", "选择了子poi");
                }
                Logger.i("TrainF", "poi信息 id:" + train.getPoiId() + " lt:" + train.getLt() + " lg:" + train.getLg());
                AddressInfo addressInfo = AddressConverter.fromTrainDto(train);
                Intent intent = new Intent();
                intent.putExtra("train", addressInfo);
                forwardActivityResult(requestCode, 1, intent);
                finish();
            }
        }, R.id.tv_train);
    }

    /**
     * Called by TrainPresenter on success and passed straight to the base list's onDataLoaded.
     */
    public void showTrains(BaseListDTO<TrainDTO> listDTO) {
        onDataLoaded(listDTO);
    }

}
