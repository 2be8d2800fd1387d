/*
 * Keeps its items in one list that the page adapter reads by position, so every setData replaces
 * that list and installs a fresh adapter. Each page is an image view loaded from imageUrl(item). A
 * tap goes through onItemClicked, and each page that comes on screen goes through onItemShown.
 * Both of these cast the item to String before calling the listeners, so a subclass paging other
 * items overrides them too. setData reports page 0 itself; the page change listener added in the
 * constructor reports later pages.
 */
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
 * Pages of images, one a page. The item listener hears taps, the select listener each page that
 * comes on screen (the first one included). The items are image addresses; a subclass may page
 * other items, naming each one's address in imageUrl and reporting them through onItemClicked and
 * onItemShown.
 */
public class CCCXHomeView extends ViewPager {
    /**
     * Holds a copy of the data last given to setData. The adapter, the tap handler and the page
     * listener all index into it.
     */
    private final List<Object> items = new ArrayList<>();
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
                // This listener fires when the pager moves to a page. setData reports the first
                // page on its own.
                onItemShown(position, items.get(position));
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        itemSelectListener = listener;
    }

    /**
     * A null list shows no page.
     */
    public void setData(List<?> data) {
        // The list is cleared and refilled with the caller's elements, so later changes to the
        // caller's list do not alter the pages until the next setData.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        // A new adapter on each call makes the pager rebuild every page from the new list.
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                UXImageView image = new UXImageView(container.getContext());
                // Each page loads only its own item's address. For example, page 2 shows
                // imageUrl(items.get(2)).
                UXImageLoader.with(image).url(imageUrl(items.get(position))).show();
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is fixed when the page is built, but the item is read from
                        // items at tap time.
                        onItemClicked(position, items.get(position));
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
                // The page view itself is the key object that instantiateItem returns, so an
                // identity check is the match.
                return view == object;
            }
        });
        // Null or empty data reports nothing.
        if (!items.isEmpty()) {
            onItemShown(0, items.get(0));
        }
    }

    /**
     * The address of the item's image.
     */
    protected String imageUrl(Object item) {
        return (String) item;
    }

    protected void onItemClicked(int position, Object item) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, (String) item);
        }
    }

    protected void onItemShown(int position, Object item) {
        if (itemSelectListener != null) {
            itemSelectListener.onItemSelected(position, (String) item);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String url);
    }

    public interface OnItemSelectListener {
        void onItemSelected(int position, String url);
    }
}
