/*
 * Shows a fixed list of situation grid views as ViewPager pages, one view per position. Views are
 * only added to and removed from the container, never rebuilt here, so each keeps its content
 * between visits.
 */
package cn.gartania.main.moudle.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class FirstViewPageAdapter extends PagerAdapter {

    private ArrayList<FirstSituationItemView> views;

    public ArrayList<FirstSituationItemView> getViews() {
        return views;
    }

    public FirstViewPageAdapter(ArrayList<FirstSituationItemView> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
