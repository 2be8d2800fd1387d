/*
 * Binds each CitySelectDTO into a grid cell, setting the city name and selected state, and hides
 * cities that have no tel code.
 */
package cn.gartania.company.moudle.city;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.company.R;
import cn.gartania.company.dto.CitySelectDTO;
import cn.gartania.company.dto.CompanyOpenCityDTO;

import java.util.ArrayList;

public class CompanyCityAdapter extends BaseAdapter<CitySelectDTO> {
    public CompanyCityAdapter(Context context, ArrayList<CitySelectDTO> list, int itemLayoutId) {
        super(context, list, itemLayoutId);
    }

    @Override
    protected void convert(BaseHolder holder, CitySelectDTO item, int position) {
        CompanyOpenCityDTO city = item.getCityModel();

        // INVISIBLE rather than GONE keeps the cell's space, so the grid columns stay in place.
        holder.setText2(R.id.tv_city_name, city.getName())
                .setVisibility2(R.id.tv_city_name, !TextUtils.isEmpty(city.getTelCode())
                        ? View.VISIBLE : View.INVISIBLE)
                .setSelected2(R.id.tv_city_name, item.isSelect());
    }
}
