/*
 * Binds each departed employee to a row that shows name and phone. It hides the divider under the
 * last row and gives the name-and-phone block a fixed 15 dp left margin.
 */
package cn.gartania.business.module.staffmanager.leave;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.gartania.biz.common.DTO.response.UpmsEmp;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseAdapter;

import java.util.ArrayList;

public class LeaveStaffAdapter extends BaseAdapter<UpmsEmp> {

    /**
     * Converted from dp once per adapter and reused for every bound row.
     */
    private final int leftMargin = SizeUtil.dpToPx(15);

    public LeaveStaffAdapter(Context context, ArrayList<UpmsEmp> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void bindItem(BaseHolder holder, UpmsEmp item, int position) {
        // Position is compared with list.size() - 1, so with 4 items only position 3 gets an
        // invisible divider. INVISIBLE still keeps the divider's space.
        holder.setText(R.id.tv_rv_person_name, item.getName())
                .setText(R.id.tv_rv_person_phone, item.getPhone())
                .setVisibility(R.id.v_line, list.size() - 1 == position ? View.INVISIBLE : View.VISIBLE);
        View ll_staff_name_phone = holder.getView(R.id.ll_staff_name_phone);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_staff_name_phone.getLayoutParams();
        params.leftMargin = leftMargin;
    }
}
