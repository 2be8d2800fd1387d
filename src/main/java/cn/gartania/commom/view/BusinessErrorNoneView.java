/*
 * Placeholder view that switches one inflated layout between loading, error and empty states. The
 * constructors inflate the layout, cache its children and read the empty-state image and text from
 * XML attributes. setPageStatus then toggles which children are visible and fills in the text and
 * image for the chosen state. setPageError picks between the two error states from current
 * connectivity, and taps on the retry button are forwarded to a ClickListener if one is set.
 */
package cn.gartania.commom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.gartania.commom.R;
import cn.gartania.commom.util.GpsAndNetWorkUtils;
import cn.gartania.commom.util.ImageLoader;

public class BusinessErrorNoneView extends FrameLayout implements View.OnClickListener {
    private ImageView errorImage;
    private TextView errorText;
    private View button;
    private ImageView loadingImage;
    /**
     * Makes the loading image load only on the first switch to the loading state; later switches
     * reuse what was already set.
     */
    private boolean loadingShown;
    private View loadingView;
    private FrameLayout noneContainer;
    /**
     * Last value passed to setPageStatus; it is 0 before the first call.
     */
    private int status;
    private int imageResId;
    /**
     * Null when the noneText attribute is absent.
     */
    private String noneText;
    private ClickListener clickListener;

    public BusinessErrorNoneView(@NonNull Context context) {
        this(context, null);
    }

    private void hideViews(View... views) {
        for (View v : views) {
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
    }

    private void showViews(View... views) {
        for (View v : views) {
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    public int getStatus() {
        return this.status;
    }

    @Override
    public void onClick(View v) {
        // Only the retry button registers this view as its listener, so v is that button. Without
        // a ClickListener the tap does nothing.
        if (this.clickListener != null) {
            this.clickListener.onClick(v);
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCustomView(View customView) {
        // Any earlier custom view is removed first, so passing null just clears it. The
        // container's visibility is not changed here; the empty-state branch of setPageStatus
        // shows it only when it has children.
        noneContainer.removeAllViews();
        if (customView == null) {
            return;
        }
        noneContainer.addView(customView);
    }

    public void setPageError() {
        // Gives 2 (load failure) when the network is connected and 3 (network error) when it is
        // not.
        int status = GpsAndNetWorkUtils.isContextNetworkConnected(getContext()) ? 2 : 3;
        setPageStatus(status);
    }

    public void setPageStatus(int status) {
        this.status = status;
        // 2 and 3 are error states with the retry button, 4 is loading, and every other value is
        // the empty state.
        switch (status) {
            case 2:
                hideViews(loadingImage, loadingView);
                showViews(button, errorText, errorImage);
                errorText.setText(getContext().getString(R.string.business_error_load));
                errorImage.setBackgroundResource(R.drawable.img_default_load);
                return;
            case 3:
                hideViews(loadingImage, loadingView, noneContainer);
                showViews(button, errorText, errorImage);
                errorText.setText(getContext().getString(R.string.business_net_error));
                errorImage.setBackgroundResource(R.drawable.img_default_network);
                return;
            case 4:
                showViews(loadingImage, loadingView);
                hideViews(button, errorText, errorImage, noneContainer);
                if (!this.loadingShown) {
                    this.loadingShown = true;
                    ImageLoader.loadCircleImage(getContext(), R.drawable.img_loading, loadingImage);
                }
                loadingImage.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                return;
            default:
                showViews(errorText, errorImage);
                hideViews(loadingImage, loadingView, button);
                // The empty state uses the image and text read from XML in the constructor and
                // never shows the retry button.
                errorImage.setBackgroundResource(this.imageResId);
                errorText.setText(this.noneText);
                noneContainer.setVisibility(noneContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
                return;
        }
    }

    public BusinessErrorNoneView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusinessErrorNoneView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with this view as parent, so the ids looked up below must exist in
        // layout_error_none.
        LayoutInflater.from(context).inflate(R.layout.layout_error_none, this);
        this.errorImage = (ImageView) findViewById(R.id.img_error);
        this.errorText = (TextView) findViewById(R.id.tv_error);
        this.button = findViewById(R.id.tv_button);
        this.loadingImage = (ImageView) findViewById(R.id.img_loading);
        this.loadingView = findViewById(R.id.tv_loading);
        this.noneContainer = (FrameLayout) findViewById(R.id.fl_none_view);
        this.button.setOnClickListener(this);
        // With null attrs, as from the one-argument constructor, the defaults apply:
        // img_default_order as the image and null as the text.
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.BusinessErrorNoneView);
        this.imageResId = array.getResourceId(R.styleable.BusinessErrorNoneView_successId,
                R.drawable.img_default_order);
        this.noneText = array.getString(R.styleable.BusinessErrorNoneView_noneText);
        // A TypedArray must be recycled once its values are read.
        array.recycle();
    }

    public interface ClickListener {
        void onClick(View view);
    }
}
