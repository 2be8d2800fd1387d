/*
 * Drives the home-page ad carousel. It finds the pager and indicator under the given root view and
 * sizes the pager to the screen width. For each new ad list it rebuilds the adapter, the page
 * listener and a self-reposting auto-advance task. Touching the pager pauses auto-advance, and
 * releasing it resumes after 3 s. Exposure tracking fires for the first ad on load and for each
 * later page selected while the pager is shown.
 */
package cn.gartania.main.moudle.home;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.RouteHelper;
import cn.gartania.commom.DTO.response.AdInfo;
import cn.gartania.commom.util.JsonUtils;
import cn.gartania.main.R;
import cn.gartania.main.view.FirstAdViewPage;
import cn.gartania.main.view.HomeTopIndicator;

import java.util.ArrayList;

public class AdBannerController {

    private View rootView;

    /**
     * Created once in setAdList and then reused, so every remove/post pair in this class refers to
     * the same instance.
     */
    private Runnable autoScrollTask;

    private FirstAdViewPage adViewPager;

    private FirstAdAdapter adAdapter;

    private HomeTopIndicator indicator;

    private Fragment fragment;

    /**
     * Kept so the listener built for an earlier ad list can be detached before a new one is added;
     * otherwise each old listener would keep tracking against its own list.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Views are resolved immediately, so rootView must already contain the pager and indicator.
     */
    public AdBannerController(FirstFragment fragment, View rootView) {
        this.rootView = rootView;
        this.fragment = fragment;
        initViews();
    }

    /**
     * Sizes are compared first, then the JSON serialization of both lists, so separate objects
     * with equal fields count as the same list. With no adapter yet it returns false, forcing a
     * rebuild.
     */
    private boolean isSameAdList(ArrayList<AdInfo> ads) {
        if (adAdapter == null || adAdapter.getAds() == null) {
            return false;
        }
        ArrayList<AdInfo> currentAds = adAdapter.getAds();
        if (currentAds.size() != ads.size()) {
            return false;
        }
        String currentJson = JsonUtils.toJson(currentAds);
        String newJson = JsonUtils.toJson(ads);
        return currentJson.equals(newJson);
    }

    private void initViews() {
        adViewPager = findView(R.id.first_viewpage_ad);
        indicator = findView(R.id.v_viewpage_ad);
        indicator.setViewPage(adViewPager);
        // Pausing on press keeps the timer from moving the page under the finger; up, cancel or
        // outside restarts the 3-second countdown.
        adViewPager.setTouchListerer(new FirstAdViewPage.OnAdTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        adViewPager.removeCallbacks(autoScrollTask);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        adViewPager.postDelayed(autoScrollTask, 3000L);
                        break;
                }
            }
        });

        // Keeps a 343:80 aspect ratio against the screen width minus 32 dp; e.g. a 1080 px screen
        // at 3x density gives width 984 and height 80*984/343 = 229 (integer division).
        int adWidth = DeviceUtil.getWidth() - SizeUtil.dpToPx(32.0F);
        ViewGroup.LayoutParams adParams = adViewPager.getLayoutParams();
        adParams.height = 80 * adWidth / 343;
        adViewPager.setLayoutParams(adParams);
    }

    private void trackAdExposure(int index, final ArrayList<AdInfo> ads) {
        Tracker.trackWithParams("J163254", null, RouteHelper.toAdParams(ads.get(index)));
    }

    public void stopAutoScroll() {
        if (adViewPager != null) {
            adViewPager.removeCallbacks(autoScrollTask);
        }
    }

    public <W extends View> W findView(@IdRes int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    /**
     * Null or empty hides the ad container and drops the adapter, so the next non-empty list is
     * never taken for a duplicate.
     */
    public void setAdList(ArrayList<AdInfo> ads) {
        if (ads == null || ads.size() == 0) {
            findView(R.id.rv_ad_list).setVisibility(View.GONE);
            adAdapter = null;
            return;
        }

        // An identical list leaves the adapter, current page and running timer untouched.
        if (isSameAdList(ads)) {
            return;
        }

        if (pageChangeListener != null) {
            adViewPager.removeOnPageChangeListener(pageChangeListener);
        }

        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (!adViewPager.isShown()) {
                    return;
                }
                // The page index is reduced modulo the ad count, e.g. with 3 ads page 7 maps to ad
                // 1. Hidden pagers skip tracking.
                int realPosition = position % ads.size();
                trackAdExposure(realPosition, ads);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        adViewPager.addOnPageChangeListener(pageChangeListener);

        findView(R.id.rv_ad_list).setVisibility(View.VISIBLE);
        // A single ad gets no indicator.
        if (ads.size() > 1) {
            indicator.setCount(ads.size());
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.GONE);
        }

        adAdapter = new FirstAdAdapter(fragment.getActivity(), ads);
        adViewPager.setAdapter(adAdapter);

        if (autoScrollTask == null) {
            autoScrollTask = new Runnable() {
                @Override
                public void run() {
                    // Each run advances one page and reschedules itself, giving a 3-second cycle
                    // until stopAutoScroll or a touch removes it.
                    adViewPager.setCurrentItem(adViewPager.getCurrentItem() + 1);
                    adViewPager.removeCallbacks(autoScrollTask);
                    adViewPager.postDelayed(autoScrollTask, 3000L);
                }
            };
        }
        // Removing before posting keeps the reused task pending once rather than twice after
        // repeated calls.
        adViewPager.removeCallbacks(autoScrollTask);
        adViewPager.postDelayed(autoScrollTask, 3000L);

        trackAdExposure(0, ads);
    }
}
