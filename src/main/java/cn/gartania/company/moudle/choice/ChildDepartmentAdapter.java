/*
 * Binds department rows for the department picker, showing each row's name. Rows whose dtoType is
 * PersonManagerItem.TYPE_COM are top rows: they hide the next-level button and divider, and for
 * non-admins they are disabled. When the list starts with such a row, the rows are indented so
 * that children sit under it. The host fragment sets the chosen row index on a name tap and reads
 * it back through getSelectedDept on confirm.
 */
package cn.gartania.company.moudle.choice;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.util.UserManager;
import cn.gartania.company.R;
import cn.gartania.company.dto.PersonManagerItem;
import cn.gartania.company.dto.UpmsDeptDto;

import java.util.ArrayList;

public class ChildDepartmentAdapter extends BaseAdapter<UpmsDeptDto> {
    /**
     * Set only while binding row 0, from that row's type. Rows bound later reuse the last value,
     * and it decides whether the margins below are applied.
     */
    private boolean isTopLevel;
    /**
     * Null until a row is picked, so "nothing chosen" can be told apart from row 0.
     */
    private Integer selectedPosition;

    public ChildDepartmentAdapter(Context context, ArrayList<UpmsDeptDto> list, int itemLayoutId) {
        super(context, list, itemLayoutId);
    }

    @Override
    protected void convert(BaseHolder holder, UpmsDeptDto item, int position) {
        // dtoType 11 为顶级部门
        if (position == 0) {
            isTopLevel = datas.get(position).getDtoType() == PersonManagerItem.TYPE_COM;
        }

        boolean isTop = datas.get(position).getDtoType() == PersonManagerItem.TYPE_COM;

        holder.setText2(R.id.item_tv_department, item.getName())
                .setVisibility2(R.id.tv_next_depart, isTop ? View.GONE : View.VISIBLE)
                .setVisibility2(R.id.v_line, isTop ? View.GONE : View.VISIBLE);

        // The indent applies only when the list starts with a top row: that row gets 15dp and its
        // children get 44dp. Otherwise the margin is not touched here.
        if (isTopLevel) {
            View view = holder.creatView(R.id.item_tv_department);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.leftMargin = SizeUtil.dpToPx(isTop ? 15 : 44);
            view.setLayoutParams(params);
        }

        TextView department = (TextView) holder.creatView(R.id.item_tv_department);
        // For non-admin users the top-department row is disabled, so it cannot be picked. For admin
        // users the enabled state is left as it is.
        if (!UserManager.isAdmin()) {
            department.setEnabled(datas.get(position).getDtoType() != PersonManagerItem.TYPE_COM);
        }
        // While nothing is chosen, the row's selected state is left as it is.
        if (selectedPosition == null) return;

        department.setSelected(selectedPosition == position);
    }

    /**
     * Rebinds every row, so the old row loses its highlight and the new one gains it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Returns null when no row has been picked.
     */
    public UpmsDeptDto getSelectedDept() {
        return selectedPosition == null ? null : datas.get(selectedPosition);
    }
}
