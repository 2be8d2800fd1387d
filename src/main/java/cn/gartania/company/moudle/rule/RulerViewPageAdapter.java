/*
 * Feeds a list of fragments to a ViewPager. It keeps the caller's list, so the count and the items
 * follow whatever that list holds.
 */
package cn.gartania.company.moudle.rule;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class RulerViewPageAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public RulerViewPageAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
