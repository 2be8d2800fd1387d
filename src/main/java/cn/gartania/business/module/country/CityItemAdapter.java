/*
 * Binds each CityModel to a grid cell that shows the city name and carries the model as the tag of
 * the name view. The cell width is chosen so that SearchAdapter.spanCount cells with 12 dp gaps
 * fill the parent's width. It is measured once, after the first cell has been laid out, and cached
 * in itemWidth for later cells.
 */
package cn.gartania.business.module.country;

import android.view.View;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.gartania.business.module.search.SearchAdapter;
import cn.gartania.commom.DTO.CityModel;
import cn.gartania.commom.base.BaseAdapter;

public class CityItemAdapter extends BaseAdapter<CityModel> {

    private int itemWidth = 0;

    protected CityItemAdapter() {
        // Built without a context, data or layout, so these must be supplied to the BaseAdapter
        // before it is used.
        super(null, null, 0);
    }

    @Override
    public void convert(BaseHolder baseHolder, CityModel cityModel, int position) {
        baseHolder.setText2(cn.gartania.business.R.id.tv_sub, cityModel.getCityName());
        final TextView subView = (TextView) baseHolder.creatView(cn.gartania.business.R.id.tv_sub);
        subView.setTag(cityModel);

        final  View itemView = baseHolder.creatView(cn.gartania.business.R.id.item_serch);
        if (itemWidth != 0) {
            subView.setWidth(itemWidth);
        }else {
            itemView.post(new Runnable() {
                @Override
                public void run() {
                    View parent = (View) itemView.getParent();
                    if (null == parent){
                        return;
                    }
                    int width = parent.getMeasuredWidth();
                    // Example: a parent 1000 px wide, 12 dp equal to 36 px and spanCount 3 give
                    // (1000 - 2 * 36) / 3 = 309 px.
                    itemWidth = (width - SizeUtil.dpToPx(12,context) * (SearchAdapter.spanCount-1)) / SearchAdapter.spanCount;
                    subView.setWidth(itemWidth);
                }
            });
        }
    }
}
