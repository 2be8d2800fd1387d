/*
 * Fills a department row's name and employee-count labels, then narrows the name view when the
 * combined text would be wider than the space available.
 */
package cn.gartania.company.helper;

import android.graphics.Rect;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.company.R;
import cn.gartania.company.dto.UpmsDeptDto;

public class DeptLabelBinder {
    public static void bindDepartmentItem(UpmsDeptDto item, BaseAdapter.BaseHolder holder) {
        // Counts above 99 are capped, so 150 shows as "(99+)" and 5 as "(5)".
        String namePostfix = "(" + (item.getEmpNumber() > 99 ? "99+" : item.getEmpNumber()) + ")";
        holder.setText2(R.id.tv_department_name, item.getName())
            .setText2(R.id.tv_department_num,namePostfix);
        TextView tv = (TextView) holder.creatView(R.id.tv_department_name);
        Rect bounds = new Rect();
        // getName() must be non-null here, since concat is called on it; the width is measured
        // with the name view's own paint.
        String label = item.getName().concat(namePostfix);
        tv.getPaint().getTextBounds(label, 0, label.length(), bounds);
        int totalWidth = bounds.width();
        // For example, a DeviceUtil.getWidth() of 1080 and a 96dp margin that converts to 288px
        // leave 792px.
        int maxWidth = DeviceUtil.getWidth() - SizeUtil.dpToPx(96.0F);
        if (totalWidth > maxWidth) {
            tv.getPaint().getTextBounds(namePostfix, 0, namePostfix.length(), bounds);
            int numWidth = bounds.width();
            // Only the name view is capped, so the whole count stays visible beside a shortened
            // name; when the label fits, the max width is left unchanged.
            tv.setMaxWidth(maxWidth - numWidth);
        }
    }
}
