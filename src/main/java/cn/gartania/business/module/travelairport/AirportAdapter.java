/*
 * Binds each airport's arrival-airport name into the tv_airport view of the row layout; the owning
 * fragment attaches click handling through the base adapter's child click listener.
 */
package cn.gartania.business.module.travelairport;

import android.content.Context;

import cn.gartania.biz.common.DTO.response.AirportInfo;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseAdapter;

import java.util.ArrayList;

public class AirportAdapter extends BaseAdapter<AirportInfo.AirportsBean> {


    public AirportAdapter(Context context, ArrayList<AirportInfo.AirportsBean> datas, int layoutResId) {
        super(context, datas, layoutResId);
    }

    @Override
    protected void convert(BaseHolder holder, AirportInfo.AirportsBean airportsBean, int pos) {
        holder.setText2(R.id.tv_airport, airportsBean.getFlightArrAirport());
    }

}
