package belvivo.sdk.ui.dialog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import belvivo.sdk.uximage.UXImageLoader;
import belvivo.sdk.uximage.UXImageView;

/**
 * Pages of images loaded from their addresses. The item listener hears taps, the select listener
 * each page that comes on screen (the first one included).
 */
public class CCCXHomeView extends ViewPager {
    private final List<String> urls = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnItemSelectListener itemSelectListener;

    public CCCXHomeView(Context context) {
        this(context, null);
    }

    public CCCXHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelected(position, urls.get(position));
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        itemSelectListener = listener;
    }

    public void setData(List<String> data) {
        urls.clear();
        urls.addAll(data);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                UXImageView image = new UXImageView(container.getContext());
                UXImageLoader.with(image).url(urls.get(position)).show();
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(position, urls.get(position));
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
        if (itemSelectListener != null && !urls.isEmpty()) {
            itemSelectListener.onItemSelected(0, urls.get(0));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String url);
    }

    public interface OnItemSelectListener {
        void onItemSelected(int position, String url);
    }
}
