/*
 * Binds each departed employee to a row showing the name and phone. It hides the departure label
 * and the divider under the last row, and sets a fixed left margin on the name/phone block.
 */
package cn.gartania.company.moudle.leave;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.company.R;
import cn.gartania.company.dto.UpmsEmp;

import java.util.ArrayList;

/**
 * 离职员工适配器
 *
 */
public class LeaveStaffAdapter extends BaseAdapter<UpmsEmp> {
    /**
     * 15dp is converted once per adapter instance and reused for every bound row.
     */
    private final int staffMargin = SizeUtil.dpToPx(15.0F);

    public LeaveStaffAdapter(Context context, ArrayList<UpmsEmp> datas, int itemLayout) {
        super(context, datas, itemLayout);
    }

    @Override
    protected void convert(BaseHolder holder, UpmsEmp dto, int position) {
        // The divider is hidden only when position is the final index of datas, so the list does
        // not end with a line.
        holder.setText2(R.id.tv_rv_person_name, dto.getName())
                .setText2(R.id.tv_rv_person_phone, dto.getPhone())
                .setVisibility2(R.id.v_line, datas.size() - 1 == position ? View.INVISIBLE : View.VISIBLE)
                .setVisibility2(R.id.tv_rv_person_departure,View.GONE);
        ((RelativeLayout.LayoutParams) holder.creatView(R.id.ll_staff_name_phone).getLayoutParams()).leftMargin = staffMargin;
    }
}
