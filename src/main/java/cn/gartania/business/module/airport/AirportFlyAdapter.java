/*
 * Binds airport rows for a recycler list: each AddressInfo's name goes into the row's country_name
 * text view.
 */
package cn.gartania.business.module.airport;

import android.content.Context;

import cn.gartania.business.R;
import cn.gartania.commom.DTO.AddressInfo;
import cn.gartania.commom.base.BaseAdapter;

import java.util.ArrayList;

public class AirportFlyAdapter extends BaseAdapter<AddressInfo> {

    public AirportFlyAdapter(Context context, ArrayList<AddressInfo> list, int layoutResId) {
        super(context, list, layoutResId);
    }

    /**
     * Position is unused; a row shows only the name.
     */
    @Override
    protected void convert(BaseHolder viewHolder, AddressInfo addressInfo, int position) {
        viewHolder.setText2(R.id.country_name,addressInfo.getName());
    }
}
