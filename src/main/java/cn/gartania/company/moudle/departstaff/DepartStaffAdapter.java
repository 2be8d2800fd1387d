/*
 * Binds a mixed list of department and staff items, choosing the row layout from each item's
 * getDtoType. Header and footer positions report view types 1 and 2 and are left to the base
 * adapter. Department and staff rows are both indented by indentPx, and a row whose type differs
 * from the row before it gets extra top spacing. Staff rows also show a departure date when one is
 * set.
 */
package cn.gartania.company.moudle.departstaff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.util.DateUtils2;
import cn.gartania.company.R;
import cn.gartania.company.dto.PersonManagerItem;
import cn.gartania.company.dto.UpmsDeptDto;
import cn.gartania.company.dto.UpmsEmp;

import java.util.ArrayList;
import java.util.Date;

class DepartStaffAdapter extends BaseAdapter<PersonManagerItem> {

    // 部门缩进的距离
    private int indentPx = SizeUtil.dpToPx(15);
    // 不同类型item之间的间距
    private int spacingPx = SizeUtil.dpToPx(13);

    public DepartStaffAdapter(Context context, ArrayList<PersonManagerItem> dataList, int layout) {
        super(context, dataList, layout);
    }

    // 与上一个item类型不同时加上顶部间距
    private void applyTopMargin(BaseHolder holder, final PersonManagerItem data, final int position) {
        boolean spacing = position != 0 && data.getDtoType() != datas.get(position - 1).getDtoType();
        final View view;

        switch (data.getDtoType()) {
            case PersonManagerItem.TYPE_PERSON:
                view = holder.creatView(R.id.rv_person_item);
                break;
            case PersonManagerItem.TYPE_DEPARTMENT:
                view = holder.creatView(R.id.item_ll_department);
                break;
            default:
                view = null;
        }

        if (view == null) {
            return;
        }
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        lp.topMargin = spacing ? spacingPx : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A header takes adapter position 0, so data indexes shift by one; e.g. with a header and
        // 5 items, the footer is at position 6 and position 3 maps to datas index 2.
        if (headerView != null && position == 0) {
            return 1;
        }
        if (footerView != null && position == datas.size() + (headerView == null ? 0 : 1)) {
            return 2;
        }
        return datas.get(position - (headerView == null ? 0 : 1)).getDtoType();
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutResId;
        BaseHolder baseHolder;
        // Only department and staff types are inflated here, each with click and long-click
        // listeners; header, footer and any other type go to the base adapter.
        switch (viewType) {
            case PersonManagerItem.TYPE_DEPARTMENT:
                layoutResId = R.layout.company_rv_item_manager_department;
                break;
            case PersonManagerItem.TYPE_PERSON:
                layoutResId = R.layout.company_rv_item_manager_person;
                break;
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        baseHolder = new BaseHolder(view, context);
        setClickListeners(view, baseHolder);
        setLongClickListeners(view, baseHolder);
        return baseHolder;
    }

    @Override
    protected void convert(BaseHolder holder, PersonManagerItem data, int position) {
        applyTopMargin(holder, data, position);
        switch (data.getDtoType()) {
            case PersonManagerItem.TYPE_DEPARTMENT:
                final UpmsDeptDto upmsDeptDto = (UpmsDeptDto) data;
                holder.setText2(R.id.tv_department_name, upmsDeptDto.getName());
                // Department rows are indented on the left by indentPx, about 15 dp.
                holder.creatView(R.id.item_ll_department).setPadding(indentPx, 0, 0, 0);
                break;
            case PersonManagerItem.TYPE_PERSON:
                final UpmsEmp upmsEmp = (UpmsEmp) data;

                holder.setText2(R.id.tv_rv_person_name, upmsEmp.getName())
                        .setText2(R.id.tv_rv_person_phone, upmsEmp.getPhone())
                        .setVisibility2(R.id.v_line, datas.size() - 1 == position ? View.INVISIBLE : View.VISIBLE);

                // A departure time above 0 is shown as a month-day date followed by a fixed
                // suffix; if formatting throws, the date part becomes empty and the suffix is
                // still shown.
                if (upmsEmp.getDepartureTime() > 0) {
                    String departureTime;
                    try {
                        departureTime = DateUtils2.monthDayFormat.format(new Date(upmsEmp.getDepartureTime()));
                    } catch (Throwable t) {
                        t.printStackTrace();
                        departureTime = "";
                    }
                    holder.setText2(R.id.tv_rv_person_departure, departureTime + "离职")
                            .setVisibility2(R.id.tv_rv_person_departure, View.VISIBLE);
                } else {
                    holder.setVisibility2(R.id.tv_rv_person_departure, View.GONE);
                }

                // 设置margin
                View nameLayout = holder.creatView(R.id.ll_staff_name_phone);
                RelativeLayout.LayoutParams nameLayoutParams = (RelativeLayout.LayoutParams) nameLayout.getLayoutParams();
                // The name and phone block gets the same left indent as department rows.
                nameLayoutParams.leftMargin = indentPx;
                nameLayout.setLayoutParams(nameLayoutParams);
                break;
        }

    }
}
