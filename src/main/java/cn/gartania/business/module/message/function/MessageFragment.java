/*
 * Hosts two tabs over a ViewPager: the message ad list first and the message list second, each
 * titled from string resources. initData builds the fragment and title lists, setListeners finds
 * the tab layout and pager, and initView2 joins them, so it depends on both having run first. No
 * presenter is created.
 */
package cn.gartania.business.module.message.function;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import belvivo.sdk.businessview.view.GWCommonTabLayout;
import belvivo.sdk.router.facade.annotation.Route;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.business.R;
import cn.gartania.business.module.message.MessageListFragment;
import cn.gartania.commom.base.BasePresenter2;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/business/messageFragment")
public class MessageFragment extends BaseFragment {

    private GWCommonTabLayout tabLayout;
    private ViewPager viewPager;

    private List<String> titles;
    private List<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initArguments(Bundle bundle) {

    }

    @Override
    protected void initView2(Bundle state) {
        // The child fragment manager is used because the pages are nested inside this fragment.
        // fragments and titles must have the same order and length.
        viewPager.setAdapter(new MessagePageAdapter(getChildFragmentManager(), fragments, titles));
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void initData() {
        fragments = new ArrayList<>();
        fragments.add(new MessageAdListFragment());
        fragments.add(new MessageListFragment());

        titles = new ArrayList<>();
        titles.add(activity.getString(R.string.activ_ad));
        titles.add(activity.getString(R.string.message));
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected void setListeners() {
        tabLayout = (GWCommonTabLayout) findView(R.id.common_tablayout);
        viewPager = (ViewPager) findView(R.id.vp_view);
    }
}
