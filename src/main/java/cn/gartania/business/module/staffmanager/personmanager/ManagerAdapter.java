/*
 * Renders a mixed list of PersonManagerItem rows whose getType value picks both the layout and the
 * binding. Type 11 is a company-icon row with a count and an admin-only setting link, 13 is the
 * no-department row, 12 and 14 are department rows, and 10 is an employee row. getItemViewType
 * returns the item type for data rows and 1 or 2 for header and footer. createHolder maps those
 * types to layouts, and the typed bindItem fills the row. When a name plus its count is wider than
 * the space left, the name view's width is capped so the count stays visible.
 */
package cn.gartania.business.module.staffmanager.personmanager;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.gartania.biz.common.DTO.response.PersonManagerItem;
import cn.gartania.biz.common.DTO.response.UpmsDeptDto;
import cn.gartania.biz.common.DTO.response.UpmsEmp;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.util.UserManager;

import java.util.ArrayList;

public class ManagerAdapter extends BaseAdapter {

    public ManagerAdapter(Context context, ArrayList list, int layoutId) {
        super(context, list, layoutId);
    }

    /**
     * Not an override: the Object overload below casts and delegates here. A type that matches no
     * branch, or type 11 or 10 whose item is not the expected class, leaves the holder unbound.
     */
    protected void bindItem(BaseHolder holder, PersonManagerItem item, int position) {
        if (item.getType() == 11 && item instanceof UpmsDeptDto) {
            UpmsDeptDto dto = (UpmsDeptDto) item;
            // Counts above 99 are shown as "(99+)", so 150 gives "(99+)" and 42 gives "(42)".
            String num = "(" + (dto.getEmpNumber() > 99 ? "99+" : dto.getEmpNumber()) + ")";
            holder.setText(R.id.tv_rv_manager_com, dto.getName())
                    .setText(R.id.tv_rv_manager_num, num)
                    .setMaxLines(R.id.tv_rv_manager_num, 1)
                    .setMaxLines(R.id.tv_rv_manager_com, 1)
                    .setImageResource(R.id.img_rv_manager_com, R.drawable.icon_company)
                    .setVisibility(R.id.tv_setting, UserManager.isAdmin() ? View.VISIBLE : View.GONE);
            TextView tv_rv_manager_com = (TextView) holder.getView(R.id.tv_rv_manager_com);
            Rect rect = new Rect();
            String text = dto.getName() + num;
            tv_rv_manager_com.getPaint().getTextBounds(text, 0, text.length(), rect);
            int line_width = rect.width();
            // Space left on the screen is the device width minus 68 dp, or minus 137 dp when the
            // setting link is visible for admins.
            int max_width = DeviceUtil.getWidth() - (UserManager.isAdmin() ? SizeUtil.dpToPx(69 + 68) : SizeUtil.dpToPx(68));
            // Shorten the name so the count still fits on the line
            if (line_width > max_width) {
                // The name is capped at the space left minus the count's own width. For example,
                // 250 px of space and a 40 px count cap the name at 210 px.
                tv_rv_manager_com.getPaint().getTextBounds(num, 0, num.length(), rect);
                int max_name_width = max_width - rect.width();
                tv_rv_manager_com.setMaxWidth(max_name_width);
            }
        } else if (item.getType() == 13) {
            // The no-department row reuses the company layout with a fixed label and an empty
            // count. Its setting view is INVISIBLE, so its space is kept.
            holder.setText(R.id.tv_rv_manager_com, context.getString(R.string.no_department))
                    .setText(R.id.tv_rv_manager_num, "")
                    .setMaxLines(R.id.tv_rv_manager_com, 1)
                    .setImageResource(R.id.img_rv_manager_com, R.drawable.icon_no_department)
                    .setVisibility(R.id.tv_setting, View.INVISIBLE);
        } else if (item.getType() == 12 || (item.getType() == 14 && item instanceof UpmsDeptDto)) {
            // For type 12 the cast has no instanceof check, so such items must be UpmsDeptDto.
            UpmsDeptDto dto = (UpmsDeptDto) item;
            String num = "(" + (dto.getEmpNumber() > 99 ? "99+" : String.valueOf(dto.getEmpNumber())) + ")";
            holder.setText(R.id.tv_department_name, dto.getName())
                    .setText(R.id.tv_department_num, num);
            TextView tv_department_name = (TextView) holder.getView(R.id.tv_department_name);
            Rect rect = new Rect();
            String text = dto.getName() + num;
            tv_department_name.getPaint().getTextBounds(text, 0, text.length(), rect);
            int line_width = rect.width();
            // Department rows reserve a fixed 96 dp whether or not the user is an admin.
            int max_width = DeviceUtil.getWidth() - SizeUtil.dpToPx(96);
            // Shorten the name so the count still fits on the line
            if (line_width > max_width) {
                tv_department_name.getPaint().getTextBounds(num, 0, num.length(), rect);
                int max_name_width = max_width - rect.width();
                tv_department_name.setMaxWidth(max_name_width);
            }

        } else if (item.getType() == 10 && item instanceof UpmsEmp) {
            UpmsEmp emp = (UpmsEmp) item;
            // Employee rows hide the divider only on the last list item.
            holder.setText(R.id.tv_rv_person_name, emp.getName())
                    .setText(R.id.tv_rv_person_phone, emp.getPhone())
                    .setVisibility(R.id.v_line, list.size() - 1 == position ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    protected void bindItem(BaseHolder holder, Object item, int position) {
        // Called with Object; the cast requires every list element to be a PersonManagerItem.
        bindItem(holder, (PersonManagerItem) item, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Sends view creation through the type-to-layout mapping in createHolder.
        return createHolder(parent, viewType);
    }

    // Picks the item layout by item type; header and footer types go to the base adapter
    @Override
    @NonNull
    public BaseHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId;
        if (viewType == 11) {
            layoutId = R.layout.rv_item_manager_com;
        } else if (viewType == 12 || viewType == 14) {
            layoutId = R.layout.rv_item_manager_department;
        } else if (viewType == 13) {
            layoutId = R.layout.rv_item_manager_com;
        } else if (viewType == 10) {
            layoutId = R.layout.rv_item_manager_person;
        } else {
            return super.createHolder(parent, viewType);
        }
        // Inflated with attachToRoot false. The holder is then given the adapter's click and
        // long-click listeners.
        View inflate = LayoutInflater.from(context).inflate(layoutId, parent, false);
        BaseHolder baseHolder = new BaseHolder(inflate, context);
        setClickListener(inflate, baseHolder);
        setLongClickListener(inflate, baseHolder);
        return baseHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The header takes position 0 and returns 1, and the footer follows the last item and
        // returns 2. Item types 10 to 14 don't overlap these values. With a header and 5 items,
        // the footer is position 6 and position 3 maps to list index 2.
        if (headerView != null && position == 0) {
            return 1;
        } else {
            int positionResult = headerView == null ? 0 : 1;
            if (footerView != null && position == list.size() + positionResult) {
                return 2;
            } else {
                return ((PersonManagerItem) list.get(position - positionResult)).getType();
            }
        }

    }
}
