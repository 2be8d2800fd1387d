/*
 * A compact status view that shows one of four states: loading, load error, network error or
 * empty. The constructor inflates its layout into itself and reads the empty-state icon and text
 * from XML attributes. setPageStatus sets which children are visible and what they show for each
 * state. setPageError picks between the two error states based on current connectivity. The retry
 * button forwards clicks to an optional ClickListener.
 */
package cn.gartania.company.view;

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

import cn.gartania.commom.util.GpsAndNetWorkUtils;
import cn.gartania.commom.util.ImageLoader;
import cn.gartania.company.R;

public class BusinessSmallErrorNoneView extends FrameLayout implements View.OnClickListener {

    private ImageView icon;
    private TextView messageView;
    private View button;
    /**
     * Optional, and clicks are dropped while it is null. The button is visible only in the two
     * error states, so this listener is reached only from those.
     */
    private ClickListener clickListener;
    private int emptyIconRes;
    private String emptyText;
    /**
     * Set on the first loading state, so the loading image is loaded once per view instance.
     */
    private boolean loadingShown;
    private ImageView loadingIcon;
    private View loadingView;

    public BusinessSmallErrorNoneView(@NonNull Context context) {
        this(context, null);
    }

    public BusinessSmallErrorNoneView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusinessSmallErrorNoneView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.company_layout_error_none_small, this);
        icon = findViewById(R.id.img_error);
        messageView = findViewById(R.id.tv_error);
        button = findViewById(R.id.tv_button);
        loadingIcon = findViewById(R.id.img_loading);
        loadingView = findViewById(R.id.tv_loading);
        // Only the button gets a click listener; the icon and message do not respond to taps.
        button.setOnClickListener(this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BusinessSmallErrorNoneView);
        // Falls back to img_default_order when successIdSmall is not set. emptyText stays null if
        // noneTextSmall is missing, and the empty state then shows no text.
        emptyIconRes = typedArray.getResourceId(R.styleable.BusinessSmallErrorNoneView_successIdSmall,
                R.drawable.img_default_order);
        emptyText = typedArray.getString(R.styleable.BusinessSmallErrorNoneView_noneTextSmall);

        // A TypedArray must be recycled once its values are read.
        typedArray.recycle();
    }

    /**
     * Null entries are skipped, so a child id missing from the layout does not throw here.
     */
    private void hideViews(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(GONE);
            }
        }
    }

    private void showViews(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    public interface ClickListener {
        void onClick(View v);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setPageError() {
        // When the device is connected, the request itself failed and state 2 is shown. Otherwise
        // the network error state 3 is shown.
        setPageStatus(GpsAndNetWorkUtils.isContextNetworkConnected(getContext()) ? 2 : 3);
    }

    // 2: load error, 3: network error, 4: loading, anything else: empty state
    public void setPageStatus(int pageStatus) {
        switch (pageStatus) {
            case 4:
                showViews(loadingIcon, loadingView);
                hideViews(button, messageView, icon);
                // Only the first loading state loads the image. Later ones just make it visible
                // again.
                if (!loadingShown) {
                    loadingShown = true;
                    ImageLoader.loadCircleImage(getContext(), R.drawable.img_loading, loadingIcon);
                }
                loadingIcon.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                break;
            case 3:
                hideViews(loadingIcon, loadingView);
                showViews(button, messageView, icon);
                messageView.setText(getContext().getString(R.string.business_net_error));
                icon.setBackgroundResource(R.drawable.img_default_network);
                break;
            case 2:
                hideViews(loadingIcon, loadingView);
                showViews(button, messageView, icon);
                messageView.setText(getContext().getString(R.string.business_error_load));
                icon.setBackgroundResource(R.drawable.img_default_load);
                break;
            // Any value other than 2, 3 or 4, for example 0, gives the empty state, which has no
            // retry button.
            default:
                showViews(messageView, icon);
                hideViews(loadingIcon, loadingView, button);
                icon.setBackgroundResource(emptyIconRes);
                messageView.setText(emptyText);
                break;
        }
    }
}
