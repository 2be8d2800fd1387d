/*
 * Builds the dialog's content as a frame that holds a square CCCXHomeView pager and a close label
 * pinned to the pager's top-end corner. Both an image tap and a close tap dismiss the dialog first
 * and then tell the listener, so the listener always sees a closed dialog. The select listener
 * goes straight to the pager, which reports each page as it comes on screen.
 */
package belvivo.sdk.ui.dialog.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.ui.common.R;
import belvivo.sdk.ui.dialog.view.CCCXHomeView;

/**
 * Pages of images in a centred dialog with a close mark. A tap on an image closes the dialog and
 * reports it; the close mark reports onClose.
 */
public class ListDialog extends UXMiddleDialog {
    private final List<String> urls;
    private final ItemClickListener clickListener;
    private final CCCXHomeView.OnItemSelectListener selectListener;

    public ListDialog(Context context, List<String> urls, ItemClickListener clickListener, CCCXHomeView.OnItemSelectListener selectListener) {
        super(context);
        this.urls = urls;
        this.clickListener = clickListener;
        this.selectListener = selectListener;
    }

    @Override
    protected View createContentView() {
        // Converts 300 dp to pixels and truncates the result. At density 2.0 this gives 600; at
        // 2.625 it gives 787.5, which becomes 787.
        int size = (int) (300 * mContext.getResources().getDisplayMetrics().density);
        FrameLayout frame = new FrameLayout(mContext);
        CCCXHomeView pages = new CCCXHomeView(mContext);
        pages.setOnItemSelectListener(selectListener);
        pages.setOnItemClickListener(new CCCXHomeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String url) {
                dismiss();
                // clickListener may be null, so it is checked here. selectListener is handed to
                // the pager unchecked, and the pager checks it.
                if (clickListener != null) {
                    clickListener.onItemClick(position, url);
                }
            }
        });
        pages.setData(urls);
        frame.addView(pages, new FrameLayout.LayoutParams(size, size));
        TextView close = new TextView(mContext);
        close.setText(R.string.uxui_close);
        close.setTextSize(22);
        // The padding values are raw pixels, not dp. The text size of 22 is in sp.
        close.setPadding(24, 12, 24, 12);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) {
                    clickListener.onClose();
                }
            }
        });
        // The close label is added after the pager so it draws on top of it.
        frame.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return frame;
    }

    public interface ItemClickListener {
        void onItemClick(int index, String url);

        void onClose();
    }
}
