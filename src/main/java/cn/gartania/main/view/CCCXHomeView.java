package cn.gartania.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import belvivo.sdk.uximage.UXImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.gartania.commom.DTO.response.AdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The pager of the home ad popup: one picture per ad. The item listener hears taps, the page
 * listener each ad that comes on screen (the first one included).
 */
public class CCCXHomeView extends ViewPager {
    private final List<AdInfo> ads = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnPageChangeListener pageChangeListener;

    public CCCXHomeView(Context context) {
        this(context, null);
    }

    public CCCXHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageChanged(position, ads.get(position));
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * A null list shows no page.
     */
    public void setData(List<AdInfo> data) {
        ads.clear();
        if (data != null) {
            ads.addAll(data);
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return ads.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                UXImageView image = new UXImageView(container.getContext());
                UXImageLoader.with(image).url(ads.get(position).getMaterialUrl()).show();
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(position, ads.get(position));
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        if (pageChangeListener != null && !ads.isEmpty()) {
            pageChangeListener.onPageChanged(0, ads.get(0));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, AdInfo ad);
    }

    public interface OnPageChangeListener {
        void onPageChanged(int position, AdInfo ad);
    }
}
