/*
 * Hosts a CustomIndicatorTabLayout inflated from a layout, and gives every tab a custom text view.
 * setTabs adds the tabs, styles the selected one, and moves the indicator to it. It also registers
 * a listener that restyles tabs when the selection changes and forwards selections to
 * OnSelectListener. clearTabs removes the tabs and listeners so that setTabs can be called again
 * with a new set.
 */
package cn.gartania.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.gartania.business.R;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class HomeTabView extends FrameLayout {

    /**
     * Found by id in the inflated layout; the cast requires that view to be a
     * CustomIndicatorTabLayout.
     */
    private CustomIndicatorTabLayout tabLayout;

    private OnSelectListener selectListener;

    public interface OnSelectListener{
        void onSelect(int position, TabLayout.Tab tab);
    }


    public HomeTabView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public HomeTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    // 初始化View
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.common_travel_tab_view, this, true);
        tabLayout = (CustomIndicatorTabLayout) findViewById(R.id.tab_layout);
    }

    /**
     * Inflated without a parent; the tab attaches it when it is set as the custom view.
     */
    private View createTabView(String tab, Context context) {
        View tabContainer = LayoutInflater.from(context).inflate(R.layout.common_travel_item_home_tab, null);
        ((TextView)tabContainer.findViewById(R.id.tab_item_text)).setText(tab);
        return tabContainer;
    }

    /**
     * Needs the custom view that setTabs gives each tab. Selected text is 20 dp in the dark colour
     * and unselected text is 16 dp in grey, and the text is copied from the tab each time.
     */
    private void updateTabStyle(Context context, TabLayout.Tab tab, boolean isSelected) {
        if (isSelected) {
            // 选中状态：大号深色
            TextView tabText = (TextView) tab.getCustomView().findViewById(R.id.tab_item_text);
            tabText.setText(tab.getText());
            tabText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            tabText.setTextColor(ContextCompat.getColor(context, R.color.text_ff262626));
        } else {
            // 未选中状态：正常灰色
            TextView tabText = (TextView) tab.getCustomView().findViewById(R.id.tab_item_text);
            tabText.setText(tab.getText());
            tabText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tabText.setTextColor(ContextCompat.getColor(context, R.color.text_ff737373));
        }
    }



    /**
     * Tab i gets tabTitles.get(i), so the layout must contain only these tabs, as on first use or
     * after clearTabs. Each call adds one more selection listener.
     */
    public void setTabs(ArrayList<String> tabTitles) {
        for (String title : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(createTabView(tabTitles.get(i), tabLayout.getContext()));
            }
        }
        // 当前选中项样式
        TabLayout.Tab selectedTab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
        if (selectedTab != null) {
            updateTabStyle(tabLayout.getContext(), selectedTab, true);
        }
        // 初始化指示器位置
        tabLayout.animateIndicatorTo(tabLayout.getSelectedTabPosition());
        // A selection moves the indicator, restyles the new tab, then notifies the listener; the
        // old tab is restyled through onTabUnselected. Reselecting a tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 移动指示器
                tabLayout.animateIndicatorTo(tab.getPosition());
                // 更新选中样式
                updateTabStyle(tabLayout.getContext(), tab, true);

                if (selectListener != null) {
                    selectListener.onSelect(tab.getPosition(), tab);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // 恢复未选中样式
                updateTabStyle(tabLayout.getContext(), tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    public void clearTabs() {
        if (tabLayout != null) {
            tabLayout.removeAllTabs(); // 移除所有tab
            tabLayout.clearOnTabSelectedListeners(); // 清除监听器
            tabLayout.needsInit = true; // 标记需要重新初始化指示器
        }
    }


    public CustomIndicatorTabLayout getTabLayout() {
        return tabLayout;
    }


    /**
     * The listener is called only for selection changes made after setTabs, not for the initial
     * tab or for reselections.
     */
    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }
}
