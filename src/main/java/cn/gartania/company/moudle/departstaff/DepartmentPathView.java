/*
 * Shows the chain of departments the user has drilled into as a row of TextViews inside a
 * horizontal scroller. Each view stores its UpmsDeptDto as its tag, so the view hierarchy is the
 * only record of the path, and getDepartments and getPreviousDepartment read it back from there.
 * Appending, replacing or truncating the path restyles the items, scrolls to the end where
 * applicable, and reports the now-last department to the listener.
 */
package cn.gartania.company.moudle.departstaff;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.company.R;
import cn.gartania.company.dto.UpmsDeptDto;

import java.util.LinkedList;

public class DepartmentPathView {

    private Activity activity;
    private HorizontalScrollView scrollView;
    private LinearLayout pathContainer;

    private OnDepartmentSelectedListener listener;

    /**
     * Takes the activity from the fragment for inflation; the two views must exist in
     * containerView under the given ids.
     */
    public DepartmentPathView(BaseFragment fragment, View containerView) {
        this.activity = fragment.activity;
        this.scrollView = containerView.findViewById(R.id.scrollview_department);
        this.pathContainer = containerView.findViewById(R.id.ll_list_department);
    }

    private void addDepartmentView(UpmsDeptDto department) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        TextView deptTextView = (TextView) inflater.inflate(R.layout.company_layout_department, pathContainer, false);
        deptTextView.setText(department.getName());
        pathContainer.addView(deptTextView);
        deptTextView.setTag(department);
        deptTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDepartmentClicked(v);
            }
        });
    }

    /**
     * Clicking the last item does nothing. Clicking an earlier one removes every view after it.
     * For example, with path A,B,C,D, clicking B walks back from index 3, removes D and then C,
     * and stops at B. B then becomes the last item and is reported to the listener.
     */
    private void onDepartmentClicked(View view) {
        int viewIndex = pathContainer.indexOfChild(view);
        int childCount = pathContainer.getChildCount();

        if (viewIndex == childCount - 1) {
            // just ignore.
            return;
        }
        for (int i = childCount; i > 0; i--) {
            View v = pathContainer.getChildAt(i - 1);
            if (view == v) {
                break;
            }
            pathContainer.removeView(v);
        }
        updateItemStyles();
        UpmsDeptDto d = (UpmsDeptDto) view.getTag();
        if (listener != null) {
            listener.onDepartmentSelected(d);
        }
    }

    /**
     * The scroll is posted so it runs after the newly added views are laid out. This method also
     * fires the listener, so appendDepartment and setDepartments both report the last department.
     */
    private void scrollToEnd(final UpmsDeptDto d) {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_RIGHT);
            }
        });

        if (listener != null) {
            listener.onDepartmentSelected(d);
        }
    }

    /**
     * All items but the last are marked selected and get the trailing arrow drawable; the last
     * item has no drawable. The loop runs again after each change so the arrow never trails the
     * final item.
     */
    private void updateItemStyles() {
        int childCount = pathContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            boolean isLast = (i == (childCount - 1));
            TextView child = (TextView) pathContainer.getChildAt(i);
            child.setSelected(!isLast);
            child.setCompoundDrawablesWithIntrinsicBounds(0, 0, isLast ? 0 : R.drawable.common_icon_entrance_small, 0);
        }
    }

    public void appendDepartment(UpmsDeptDto department) {
        addDepartmentView(department);
        updateItemStyles();
        scrollToEnd(department);
    }

    public LinkedList<UpmsDeptDto> getDepartments() {
        LinkedList<UpmsDeptDto> departments = new LinkedList<>();
        int count = pathContainer.getChildCount();
        if (count == 0) {
            return departments;
        }
        for (int i = 0; i < count; i++) {
            View view = pathContainer.getChildAt(i);
            departments.add((UpmsDeptDto) view.getTag());
        }
        return departments;
    }

    /**
     * Returns the second-to-last department, or null when the path has one item or none.
     */
    public UpmsDeptDto getPreviousDepartment() {
        int count = pathContainer.getChildCount();
        if (count <= 1) {
            return null;
        }
        return (UpmsDeptDto) (pathContainer.getChildAt(count - 2)).getTag();
    }

    public void setOnDepartmentSelectedListener(OnDepartmentSelectedListener l) {
        listener = l;
    }

    /**
     * The list must be non-empty because getLast is called on it.
     */
    public void setDepartments(LinkedList<UpmsDeptDto> departments) {
        this.pathContainer.removeAllViews();
        for (UpmsDeptDto dept : departments) {
            addDepartmentView(dept);
        }
        updateItemStyles();
        scrollToEnd(departments.getLast());
    }

    /**
     * Changes only the label of the last item; its tag keeps the original UpmsDeptDto.
     */
    public void renameLastDepartment(UpmsDeptDto depart) {
        if (pathContainer == null || depart == null) {
            return;
        }
        View child = pathContainer.getChildAt(pathContainer.getChildCount() - 1);
        if (child == null) {
            return;
        }
        ((TextView) child).setText(depart.getName());
    }

    public interface OnDepartmentSelectedListener {
        void onDepartmentSelected(UpmsDeptDto department);

    }
}
