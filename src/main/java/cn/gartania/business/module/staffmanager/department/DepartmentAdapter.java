/*
 * Binds each department row: the name text plus a leading company icon for entries of type 11.
 */
package cn.gartania.business.module.staffmanager.department;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import cn.gartania.biz.common.DTO.response.PersonManagerItem;
import cn.gartania.biz.common.DTO.response.UpmsDeptDto;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.util.DrawableUtil;

import java.util.ArrayList;

public class DepartmentAdapter extends BaseAdapter<PersonManagerItem> {

    public DepartmentAdapter(Context context, ArrayList<PersonManagerItem> arrayList, int layoutId) {
        super(context, arrayList, layoutId);
    }

    @Override
    protected void convert(BaseHolder holder, PersonManagerItem item, int position) {
        // Every item is cast to UpmsDeptDto, so the list may only hold department entries.
        UpmsDeptDto department = (UpmsDeptDto) item;
        holder.setText(R.id.item_tv_department, department.getName());
        TextView tv_department = (TextView) holder.getView(R.id.item_tv_department);
        // Type 11 entries get the company icon
        Drawable drawable = item.getType() == 11? DrawableUtil.getBoundedDrawable(context,R.drawable.icon_company):null;
        // Passing null for other types clears any icon left on a reused row, so a view last bound
        // to a type 11 entry doesn't keep it.
        tv_department.setCompoundDrawables(drawable,null,null,null);
    }
}
