/*
 * Pages a list of ads through a ViewPager and turns the list into an endless carousel once it
 * holds two or more entries. Each page position is mapped onto an ad by taking it modulo the ad
 * count. An image view is inflated for that ad and kept in a cache keyed by page position until
 * the pager destroys the page. Tapping an image records a click event and routes to the ad's link
 * from the top activity.
 */
package cn.gartania.main.moudle.home;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import belvivo.sdk.track.Tracker;
import cn.gartania.biz.common.RouteHelper;
import cn.gartania.commom.DTO.response.AdInfo;
import cn.gartania.commom.base.ActivityRegistry;
import cn.gartania.commom.util.ImageLoader;
import cn.gartania.main.R;

import java.util.ArrayList;

public class FirstAdAdapter extends PagerAdapter {

    private ArrayList<AdInfo> ads;

    private Context context;

    /**
     * Holds built page views keyed by pager position, not by ad index. Two positions that show the
     * same ad therefore hold separate views.
     */
    private SparseArray<View> viewCache;

    public FirstAdAdapter(Context context, ArrayList<AdInfo> ads) {
        this.ads = ads;
        this.context = context;
        viewCache = new SparseArray<>();
    }

    public ArrayList<AdInfo> getAds() {
        return ads;
    }

    private View createAdView(int position, ViewGroup container) {
        int index = position;
        int size = ads.size();
        if (size > 0) {
            // Wraps the page position onto the list: with three ads, position 7 gives 7 % 3 = 1,
            // which is the second ad.
            index = index % size;
        }
        final int finalIndex = index;
        View item = LayoutInflater.from(context).inflate(R.layout.home_item_ad, container, false);
        ImageView adImage = item.findViewById(R.id.img_ad);
        ImageLoader.loadImage(context, adImage, ads.get(index).getMaterialUrl());
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is reachable through getAds and may have shrunk since this page was
                // built. An index past its end makes the tap do nothing.
                if (finalIndex >= ads.size()) {
                    return;
                }
                AdInfo adInfo = ads.get(finalIndex);
                String h5Url = ads.get(finalIndex).getLinkUrl();
                Tracker.trackClick("J163235", null, RouteHelper.toAdParams(adInfo));
                RouteHelper.route(ActivityRegistry.getTopActivity(), h5Url);
            }
        });
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Built views are dropped from the cache on removal and rebuilt when the same position
        // comes back.
        container.removeView(viewCache.get(position));
        viewCache.remove(position);
    }

    // Pages loop endlessly unless there is at most one ad.
    @Override
    public int getCount() {
        return ads.size() <= 1 ? ads.size() : Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (viewCache.get(position) == null) {
            viewCache.put(position, createAdView(position, container));
        }
        container.addView(viewCache.get(position));
        return viewCache.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
