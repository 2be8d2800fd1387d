/*
 * Binds each staff search result row by putting the staff member's name and phone number into the
 * row's two text views.
 */
package cn.gartania.company.moudle.search;

import android.content.Context;

import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.company.R;
import cn.gartania.company.dto.StaffList;

import java.util.ArrayList;

public class StaffSearchAdapter extends BaseAdapter<StaffList.Staff> {


    public StaffSearchAdapter(Context context, ArrayList<StaffList.Staff> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void convert(BaseHolder holder, StaffList.Staff staff, int position) {
        holder.setText2(R.id.tv_item_staff_name, staff.getName())
                .setText2(R.id.tv_item_staff_phone, staff.getPhone());
    }

}
