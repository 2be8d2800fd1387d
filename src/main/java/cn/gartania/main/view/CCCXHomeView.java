package cn.gartania.main.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.gartania.commom.DTO.response.AdInfo;

/**
 * The pager of the home ad popup: one picture per ad, paged by the SDK's image pager. The item
 * listener hears taps, the page listener each ad that comes on screen (the first one included).
 */
public class CCCXHomeView extends belvivo.sdk.ui.dialog.view.CCCXHomeView {
    private OnItemClickListener itemClickListener;
    private OnPageChangeListener pageChangeListener;

    public CCCXHomeView(Context context) {
        this(context, null);
    }

    public CCCXHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    @Override
    protected String imageUrl(Object item) {
        return ((AdInfo) item).getMaterialUrl();
    }

    @Override
    protected void onItemClicked(int position, Object item) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, (AdInfo) item);
        }
    }

    @Override
    protected void onItemShown(int position, Object item) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(position, (AdInfo) item);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, AdInfo ad);
    }

    public interface OnPageChangeListener {
        void onPageChanged(int position, AdInfo ad);
    }
}
