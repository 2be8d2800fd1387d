/*
 * Shows the coupon screen as two tabs, personal coupons and store coupons, paged by a ViewPager
 * and labeled from string resources. initData builds the pages and titles and sets the toolbar
 * title, and setListeners finds the tab layout and pager. initView2 binds them and logs a click
 * event whenever a tab is selected. No presenter is created, and this route is the one
 * PersonCouponActivity opens.
 */
package cn.gartania.business.module.money;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import belvivo.sdk.businessview.listener.StateListener;
import belvivo.sdk.businessview.view.GWCommonTabLayout;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.business.R;
import cn.gartania.business.module.money.coupon.CouponPageAdapter;
import cn.gartania.business.module.money.coupon.PersonCouponFragment;
import cn.gartania.business.module.money.store.StoreCouponFragment;
import cn.gartania.commom.base.BasePresenter2;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/business/EfCouponFragment")
public class CouponFragment extends BaseFragment {
    private GWCommonTabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> titles;
    private List<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon;
    }

    @Override
    protected void initArguments(Bundle bundle) {

    }

    @Override
    protected void initView2(Bundle state) {
        // Pages and titles are matched by position, so the two lists built in initData must stay
        // in the same order.
        viewPager.setAdapter(new CouponPageAdapter(getChildFragmentManager(), fragments, titles));
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnTabSelectListener(new StateListener() {

            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                // The click event sent depends on the tab position. 1 sends one event id, and any
                // other position sends the other.
                Tracker.trackClick(position == 1 ? "J163259" : "J163257");
            }
        });
    }

    @Override
    protected void initData() {

        fragments = new ArrayList<>();
        // Position 0 is the personal coupon page and position 1 the store page, which is the order
        // the tab listener relies on.
        fragments.add(PersonCouponFragment.newInstance());
        fragments.add(new StoreCouponFragment());

        toolbarTitle.setText(activity.getString(R.string.bs_counpon));

        titles = new ArrayList<>();
        titles.add(activity.getString(R.string.person_counpon));
        titles.add(activity.getString(R.string.bs_store_coupon));

    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected void setListeners() {
        tabLayout = (GWCommonTabLayout) findView(R.id.coupon_tablayout);
        viewPager = (ViewPager) findView(R.id.vp_view_coupon);
    }
}
