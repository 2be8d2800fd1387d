/*
 * setViewPager builds one equal-width TextView tab per adapter page and listens for page changes.
 * The field current is set only by highlight; it records which tab is styled as selected and
 * decides whether a tap is a reselect or a move. A tap on another tab only calls setCurrentItem.
 * The highlight and onTabSelect then arrive through the page-change listener, so swipes and taps
 * are reported the same way.
 */
package belvivo.sdk.businessview.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import belvivo.sdk.businessview.listener.StateListener;

/**
 * A row of tabs over a ViewPager, one per page, titled by the pager's page titles. A tap moves the
 * pager; the tab of the page on screen is highlighted. The listener hears onTabSelect with the
 * tab newly selected, and onTabReselect with the selected tab when it is tapped again.
 */
public class GWCommonTabLayout extends LinearLayout {
    private ViewPager viewPager;
    private StateListener listener;
    private int current;

    public GWCommonTabLayout(Context context) {
        this(context, null);
    }

    public GWCommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabSelectListener(StateListener listener) {
        this.listener = listener;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager with no adapter gets no tabs, but the page-change listener is still added.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == current) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                    } else {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
            // Width 0 with weight 1 splits the row evenly; for example, four tabs get a quarter
            // each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                highlight(position);
                if (listener != null) {
                    listener.onTabSelect(position);
                }
            }
        });
        // Styles the pager's current page without calling the listener, since no page change has
        // happened.
        highlight(pager.getCurrentItem());
    }

    private void highlight(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds as long as only setViewPager adds children, and it adds nothing but
            // TextViews.
            TextView tab = (TextView) getChildAt(i);
            // The selected tab gets the darker color and bold type; the others get the lighter
            // gray and the default weight.
            tab.setTextColor(i == position ? Color.parseColor("#222222") : Color.parseColor("#AAAAB3"));
            tab.setTypeface(i == position ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }
}
