/*
 * Renders one mixed staff-management list of company, department, leave-department, no-department
 * and employee rows. getItemViewType turns an adapter position into a row type, allowing for an
 * optional header at position 0 and a footer after the data. onCreateViewHolder picks a layout
 * from that type and passes any other type to the base adapter. convert fills the row from the
 * item's dtoType together with its concrete class. The base adapter's datas list and header and
 * footer views are the state these methods share.
 */
package cn.gartania.company.moudle.personmanager;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.gartania.commom.base.BaseAdapter;
import cn.gartania.commom.util.DateUtils2;
import cn.gartania.commom.util.UserManager;
import cn.gartania.company.R;
import cn.gartania.company.helper.DeptLabelBinder;
import cn.gartania.company.dto.PersonManagerItem;
import cn.gartania.company.dto.UpmsDeptDto;
import cn.gartania.company.dto.UpmsEmp;

import java.util.ArrayList;
import java.util.Date;

/**
 * Items are PersonManagerItem objects; their dtoType decides the layout and binding, and the
 * subclass is checked before casting.
 */
public class ManagerAdapter extends BaseAdapter<PersonManagerItem> {
    public ManagerAdapter(Context context, ArrayList<PersonManagerItem> personManagerItems, int layoutId) {
        super(context, personManagerItems, layoutId);
    }

    @Override
    public int getItemViewType(int position) {
        // Turns an adapter position into a datas index. With a header, position 3 reads datas
        // index 2.
        int offset = 0;
        if (null != headerView) {
            offset = 1;
            if (position == 0) {
                return 1;
            }

        }
        // The footer follows the last item. With a header and 5 items, the footer is at position 6
        // and the items are at 1 to 5.
        if (null != footerView && position == offset + datas.size()) {
            return 2;
        }
        PersonManagerItem personManagerItem = datas.get(position - offset);
        return personManagerItem.getDtoType();
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The company and no-department rows share one layout. The department and leave rows share
        // another.
        int layoutId = 0;
        switch (viewType) {
            case PersonManagerItem.TYPE_COM:
            case PersonManagerItem.TYPE_NO_DEPARTMENT:
                layoutId = R.layout.company_rv_item_manager_com;
                break;
            case PersonManagerItem.TYPE_DEPARTMENT:
            case PersonManagerItem.TYPE_LEAVE:
                layoutId = R.layout.company_rv_item_manager_department;
                break;
            case PersonManagerItem.TYPE_PERSON:
                layoutId = R.layout.company_rv_item_manager_person;
                break;
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        BaseHolder baseHolder = new BaseHolder(view, context);
        // Each new row gets the base adapter's click and long-click handling here, before any data
        // is bound.
        setClickListeners(view, baseHolder);
        setLongClickListeners(view, baseHolder);
        return baseHolder;
    }

    @Override
    protected void convert(BaseHolder holder, PersonManagerItem item, int position) {
        // The instanceof check guards the cast. A company-type item of another class gets no
        // binding in this branch.
        if (item.getDtoType() == PersonManagerItem.TYPE_COM && item instanceof UpmsDeptDto) {
            UpmsDeptDto dept = (UpmsDeptDto) item;
            String personNum = "";
            if (UserManager.isAdmin()) {
                // Counts of 100 or more show as "(99+)". Non-admin users see no count and no
                // settings button.
                personNum = "(" + (dept.getEmpNumber() > 99 ? "99+" : (dept.getEmpNumber() + "")) + ")";
            }
            holder.setText2(R.id.tv_rv_manager_com, dept.getName()).setText2(R.id.tv_rv_manager_num, personNum)
                    .setTextStyle(R.id.tv_rv_manager_num, Typeface.BOLD)
                    .setTextStyle(R.id.tv_rv_manager_com, Typeface.BOLD)
                    .setImageResource2(R.id.img_rv_manager_com, R.drawable.company_icon_company)
                    .setVisibility2(R.id.tv_setting, UserManager.isAdmin() ? View.VISIBLE : View.GONE);
            // creatView returns the row's view for the given id. Its paint measures the text in
            // that view's font.
            TextView textView = (TextView) holder.creatView(R.id.tv_rv_manager_com);
            Rect bounds = new Rect();
            // The name and count are measured together. If they don't fit, the name view is capped
            // so the count stays visible. The margin is 137dp when the settings button shows
            // (admin), otherwise 68dp. Example: a 1080px screen at 3px/dp gives 1080 - 411 = 669px.
            String name = dept.getName().concat(personNum);
            textView.getPaint().getTextBounds(name, 0, name.length(), bounds);
            int width = bounds.width();
            int maxWidth = DeviceUtil.getWidth() - SizeUtil.dpToPx(UserManager.isAdmin() ? 137 : 68);
            if (width > maxWidth) {
                textView.getPaint().getTextBounds(personNum, 0, personNum.length(), bounds);
                int width2 = bounds.width();
                // The name view is capped to the room left after the count. With maxWidth 669px
                // and a count 40px wide, the name may take at most 629px.
                textView.setMaxWidth(maxWidth - width2);
            }
        } else if (item.getDtoType() == PersonManagerItem.TYPE_NO_DEPARTMENT) {
            // This row shows a string resource instead of item data. INVISIBLE hides the settings
            // button but still keeps its space.
            holder.setText2(R.id.tv_rv_manager_com, context.getString(R.string.company_no_department)).setText2(R.id.tv_rv_manager_num, "")
                    .setTextStyle(R.id.tv_rv_manager_com, Typeface.BOLD)
                    .setImageResource2(R.id.img_rv_manager_com, R.drawable.company_icon_no_department)
                    .setVisibility2(R.id.tv_setting, View.INVISIBLE);
        } else if (item.getDtoType() == PersonManagerItem.TYPE_DEPARTMENT
                || item.getDtoType() == PersonManagerItem.TYPE_LEAVE && item instanceof UpmsDeptDto) {
            // && binds tighter than ||, so the instanceof check covers only the leave case.
            // Department-type items are cast without it.
            DeptLabelBinder.bindDepartmentItem((UpmsDeptDto) item, holder);
        } else if (item.getDtoType() == PersonManagerItem.TYPE_PERSON && item instanceof UpmsEmp) {
            UpmsEmp emp = (UpmsEmp) item;
            holder.setText2(R.id.tv_rv_person_name, emp.getName())
                    .setText2(R.id.tv_rv_person_phone, emp.getPhone())
                    .setVisibility2(R.id.v_line, datas.size() - 1 != position ? View.VISIBLE : View.INVISIBLE);
            // A departure time above 0 shows the departure label. If formatting throws, the date
            // is left empty and only the suffix is shown.
            if (emp.getDepartureTime() > 0) {
                String deptureTime = "";
                try {
                    deptureTime = DateUtils2.monthDayFormat.format(new Date(emp.getDepartureTime()));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                holder.setText2(R.id.tv_rv_person_departure, deptureTime + "离职")
                        .setVisibility2(R.id.tv_rv_person_departure, View.VISIBLE);
            } else {
                holder.setVisibility2(R.id.tv_rv_person_departure, View.GONE);
            }
        }
    }

}
