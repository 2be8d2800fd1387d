/*
 * Binds each staff search result to a row that shows its name and phone number;
 * StaffSearchFragment owns the backing list and handles row clicks through the child click
 * listener.
 */
package cn.gartania.business.module.staffmanager.search;

import android.content.Context;

import cn.gartania.biz.common.DTO.response.StaffList.Staff;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseAdapter;

import java.util.ArrayList;

public class StaffSearchAdapter extends BaseAdapter<Staff> {

    public StaffSearchAdapter(Context context, ArrayList<Staff> dataList, int resourceId) {
        super(context, dataList, resourceId);
    }

    @Override
    protected void convert(BaseHolder holder, Staff item, int position) {
        holder.setText(R.id.tv_item_staff_name, item.getName())
                .setText(R.id.tv_item_staff_phone, item.getPhone());
    }

}
