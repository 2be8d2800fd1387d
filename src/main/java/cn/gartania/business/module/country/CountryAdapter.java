/*
 * Binds each Country's Chinese name and its dialing code with a "+" in front, so "44" is shown as
 * "+44". An empty or null code sets the text to null, which the header row relies on because it
 * has no code.
 */
package cn.gartania.business.module.country;

import android.content.Context;
import android.text.TextUtils;

import cn.gartania.biz.common.DTO.Country;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseAdapter;

import java.util.ArrayList;

/**
 * Description :国家列表适配器
 */
public class CountryAdapter extends BaseAdapter<Country> {
    public CountryAdapter(Context context, ArrayList<Country> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void convert(BaseHolder baseHolder, Country country, int position) {
        baseHolder.setText2(R.id.country_name, country.getCountry_name_cn())
                .setText2(R.id.country_code, TextUtils.isEmpty(country.getCountry_code())
                        ? null : "+" + country.getCountry_code());
    }

}
