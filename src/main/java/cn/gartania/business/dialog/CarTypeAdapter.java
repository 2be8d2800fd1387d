/*
 * Binds car type strings to list rows. Every row shows its text, the row equal to dividerType has
 * its divider line hidden, and the row equal to selectedType has its text view marked selected.
 */
package cn.gartania.business.dialog;

import android.text.TextUtils;
import android.view.View;

import cn.gartania.business.R;
import cn.gartania.commom.base.BaseAdapter;

public class CarTypeAdapter extends BaseAdapter<String> {

    private String dividerType;
    private String selectedType;

    protected CarTypeAdapter() {
        super(null, null, 0);
    }

    @Override
    protected void convert(BaseHolder holder, String carType, final int position) {
        holder.setText2(R.id.tv_item_car_type, carType);
        // dividerType and selectedType may be null; a null value matches no non-null item.
        if (TextUtils.equals(dividerType, carType)) {
            holder.setVisibility2(R.id.line, View.GONE);
        }
        if (TextUtils.equals(selectedType, carType)) {
            View view = holder.creatView(R.id.tv_item_car_type);
            view.setSelected(true);
        }
    }
}
