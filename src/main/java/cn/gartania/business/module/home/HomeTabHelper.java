/*
 * Turns either a pay type or a comma-separated order-type string into tab labels for a
 * HomeTabView, plus a parallel list of type values. It also lays out a TabLayout's tabs at one
 * fixed width with equal gaps. The two static methods share no state. layoutTabs reaches
 * TabLayout's private tab strip by reflection and must run after the layout has been measured.
 */
package cn.gartania.business.module.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.gartania.business.R;
import cn.gartania.business.view.HomeTabView;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 首页 Tab 相关的工具方法。
 */
public class HomeTabHelper {

    /** 构建 Tab 列表，返回与各 Tab 顺序对应的类型值。 */
    public static ArrayList<Integer> buildTabs(Context context, HomeTabView tabView, int payType, String orderTypes) {
        // Clearing first means repeated calls replace the tabs instead of appending to them.
        tabView.clearTabs();
        ArrayList<String> tabName = new ArrayList<>();
        ArrayList<Integer> tabType = new ArrayList<>();
        // For pay type 3 the labels and values come from two resource arrays paired by index, so
        // the int array must be at least as long as the name array.
        if (payType == 3) {
            String[] callCarTypes = context.getResources().getStringArray(R.array.call_car_type);
            int[] callCarOrderTypes = context.getResources().getIntArray(R.array.call_car_order_type);
            for(int i = 0; i < callCarTypes.length; i++) {
                tabName.add(callCarTypes[i]);
                tabType.add(callCarOrderTypes[i]);
            }
        } else {
            // Keyed by normalized type, so entries that normalize to the same type collapse into
            // one tab at the first one's position, carrying the last one's label.
            LinkedHashMap<Integer, String> mapName = new LinkedHashMap<>();
            String[] typeList = orderTypes.split(",");
            for(String s : typeList) {
                int type = OrderTypeUtil.normalizeType(s);
                mapName.put(type, OrderTypeUtil.getTypeLabel(s));
            }
            for (Integer type: mapName.keySet()) {
                String typeName = mapName.get(type);
                tabName.add(typeName);
                tabType.add(type);
            }
        }
        // The returned values line up index by index with the labels, so a tab position maps
        // straight to its type.
        tabView.setTabs(tabName);
        return tabType;
    }

    /**
     * 将 TabLayout 的各 Tab 设为固定宽度，并在其间平均分配剩余空间。
     */
    public static void layoutTabs(TabLayout tabLayout, int tabWidthSelected) {
        try {
            // Measured width is 0 before the first measure pass, which would make every gap
            // negative.
            int tabLayoutWidth = tabLayout.getMeasuredWidth();
            Field field;
            Class<? extends TabLayout> tabLayoutClass = tabLayout.getClass();
            try {
                field = tabLayoutClass.getDeclaredField("slidingTabIndicator");
            } catch(NoSuchFieldException e) {
                field = null;
                e.printStackTrace();
            }
            field.setAccessible(true);
            LinearLayout linearLayout = null;
            try {
                linearLayout = (LinearLayout) field.get(tabLayout);
            } catch(IllegalAccessException e) {
                e.printStackTrace();
            }
            // Worked example: a width of 1000 px with 3 tabs of 200 px leaves 400 px. Divided over
            // 4 gaps, that gives 100 px. Edge tabs get 100 on the outer side and 50 inside, so
            // neighbours end up 50 + 50 = 100 apart.
            float itemDividerWidth = tabLayoutWidth -
                            (linearLayout.getChildCount() * (tabLayout.getContext().getResources().getDimension(tabWidthSelected)));
            itemDividerWidth = itemDividerWidth / (linearLayout.getChildCount() + 1);
            int tabCount = linearLayout.getChildCount();
            for (int i = 0; i < tabCount; i++) {
                View child = linearLayout.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.width = (int) tabLayout.getContext().getResources().getDimension(tabWidthSelected);
                if (i == 0) {
                    params.leftMargin = (int) itemDividerWidth;
                } else {
                    params.leftMargin = (int) (itemDividerWidth / 2);
                }
                if (i == tabCount - 1) {
                    params.rightMargin = (int) itemDividerWidth;
                } else {
                    params.rightMargin = (int) (itemDividerWidth / 2);
                }
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
