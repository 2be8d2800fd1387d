/*
 * Pager adapter that serves a fixed list of fragments with matching tab titles, where position n
 * returns the nth fragment and the nth title.
 */
package cn.gartania.business.module.money.coupon;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CouponPageAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private List<Fragment> fragments;

    public CouponPageAdapter(FragmentManager fm,List<Fragment> fragments,List<String> titles){
        super(fm);
        this.titles=titles;
        this.fragments=fragments;
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone, so titles must hold at least as many entries
        // or getPageTitle throws for the later positions.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
