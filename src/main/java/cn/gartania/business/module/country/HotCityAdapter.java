/*
 * Binds each hot city's name into the tv_hot text view of its cell. CityListAdapter builds one for
 * the nested grid of a hot-city group row and handles its clicks there.
 */
package cn.gartania.business.module.country;

import android.content.Context;

import androidx.annotation.LayoutRes;

import cn.gartania.commom.DTO.CityModel;
import cn.gartania.commom.base.BaseAdapter;

import java.util.ArrayList;

/**
 * 热门城市
 */
class HotCityAdapter extends BaseAdapter<CityModel> {

    public HotCityAdapter(Context context, ArrayList<CityModel> datas, @LayoutRes int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void convert(final BaseHolder holder, final CityModel model, final int position) {
        holder.setText2(cn.gartania.business.R.id.tv_hot, model.getCityName());
    }
}
