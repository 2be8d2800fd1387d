/*
 * Shows station rows, each with a nested two-column grid of that station's doorway entries. A tap
 * on a doorway cell comes back to this adapter, which copies the doorway's lt, lg, name and poiId
 * into a new TrainDTO. It fills in city and district from the station that owns the doorway and
 * hands the result to the PoiSelectedListener. Nested adapters are cached by row position, so
 * rebinding a row reuses the same sub-adapter.
 */
package cn.gartania.business.module.train;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger;

import cn.gartania.business.DTO.response.TrainDTO;
import cn.gartania.business.R;
import cn.gartania.business.helper.CollectionUtil;
import cn.gartania.business.module.search.GridItemDecoration;
import cn.gartania.business.module.train.sub.TrainSubAdapter;
import cn.gartania.commom.base.BaseAdapter;

import java.util.ArrayList;

public class TrainAdapter extends BaseAdapter<TrainDTO> implements BaseAdapter.OnChildClickListener {
    /**
     * This is keyed by data position. Entries are created lazily in convert and never removed, and
     * every rebind refreshes the cached adapter with the current row's doorway list.
     */
    private SparseArray<TrainSubAdapter> subAdapters = new SparseArray<>();

    private PoiSelectedListener poiListener;

    public TrainAdapter(Context context, ArrayList<TrainDTO> list, int layoutResId) {
        super(context, list, layoutResId);
    }

    @Override
    protected void convert(BaseHolder holder, TrainDTO trainDTO, int dataPosition) {
        holder.setText2(R.id.tv_train, trainDTO.getName());
        RecyclerView recyclerView = (RecyclerView) holder.creatView(R.id.train_item_recyclerView);
        if (CollectionUtil.isCollectionEmpty(trainDTO.getDoorwayList())) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            // A recycled RecyclerView keeps its layout manager and decorations, so both are set
            // only once. Calling addItemDecoration on every bind would add another
            // GridItemDecoration each time.
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                recyclerView.addItemDecoration(new GridItemDecoration(SizeUtil.dpToPx(10.0f, context), SizeUtil.dpToPx(8.0f, context), 2));
            }
            TrainSubAdapter adapter = subAdapters.get(dataPosition);
            if (adapter == null) {
                adapter = new TrainSubAdapter(context, trainDTO.getDoorwayList(), R.layout.rv_item_sub_train);
                // This adapter is the click listener for tv_sub_train in every nested grid, which
                // is how doorway taps reach onClick2 below.
                adapter.setChildClickListener(this, R.id.tv_sub_train);
                subAdapters.put(dataPosition, adapter);
            }
            // This is needed because the cached adapter for this position may hold a list from an
            // earlier bind. The grid's span count of 2 matches the last argument passed to
            // GridItemDecoration.
            adapter.setDoorwayList(trainDTO.getDoorwayList());
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick2(BaseHolder baseHolder, View v, int dataPosition) {
        // The clicked cell's tag is expected to hold its DoorwayListBean; dataPosition is not used
        // here.
        TrainDTO.DoorwayListBean bean = (TrainDTO.DoorwayListBean) v.getTag();
        if (poiListener != null) {
            TrainDTO trainDTO = new TrainDTO();
            trainDTO.setLt(bean.getLt());
            trainDTO.setLg(bean.getLg());
            trainDTO.setName(bean.getName());
            trainDTO.setPoiId(bean.getPoiId());
            // If no owning station is found, the city and district fields stay unset on the object
            // passed to the listener.
            TrainDTO parent = findDoorwayTrain(datas, bean);
            if (parent != null) {
                trainDTO.setCityCode(parent.getCityCode());
                trainDTO.setCityName(parent.getCityName());
                trainDTO.setDistrictCode(parent.getDistrictCode());
                trainDTO.setDistrictName(parent.getDistrictName());
            }
            poiListener.onPoiSelected(trainDTO);
        }
    }

    /**
     * Scans every station and its doorways in order and returns the first station that holds a
     * doorway with equal lg and lt and an equal poiId (TextUtils.equals treats two nulls as
     * equal). It returns null for a null value, for a list that CollectionUtil reports as empty,
     * or when nothing matches. Stations whose doorway list is null are skipped.
     */
    public static TrainDTO findDoorwayTrain(ArrayList<TrainDTO> datas, TrainDTO.DoorwayListBean value) {
        if (value == null) {
            return null;
        }
        if (CollectionUtil.isCollectionEmpty(datas)) {
            return null;
        }
        for (TrainDTO trainDTO : datas) {
            if (trainDTO.getDoorwayList() != null) {
                for (TrainDTO.DoorwayListBean doorwayListBean : trainDTO.getDoorwayList()) {
                    if (doorwayListBean.getLg() == value.getLg() && doorwayListBean.getLt() == value.getLt() && TextUtils.equals(doorwayListBean.getPoiId(), value.getPoiId())) {
                        Logger.i("TrainAdapter", "找到了原始数据 cityCode:" + trainDTO.getCityCode());
                        return trainDTO;
                    }
                }
            }
        }
        return null;
    }

    public void setPoiListener(PoiSelectedListener listener) {
        this.poiListener = listener;
    }

    public interface PoiSelectedListener {
        void onPoiSelected(TrainDTO trainDTO);
    }
}
