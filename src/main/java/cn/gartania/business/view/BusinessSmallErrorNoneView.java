/*
 * A small status panel that switches between loading, load failure, network failure and a default
 * empty state, chosen by an integer passed to setPageStatus. The constructor inflates the layout,
 * caches the child views and reads the default image and text from attributes. setPageError
 * chooses between the two failure states from network connectivity. Taps on the retry button go to
 * an optional listener.
 */
package cn.gartania.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gartania.business.R;
import cn.gartania.commom.util.ImageLoader;
import cn.gartania.commom.util.GpsAndNetWorkUtils;

/**
 * 空页面View
 */
public class BusinessSmallErrorNoneView extends FrameLayout implements View.OnClickListener {

    private ImageView errorImage, loadingImage;
    private TextView errorText;
    private View button, loadingView;

    /**
     * Comes from successIdSmall, with img_default_order used when that attribute is absent.
     */
    private int defaultImageRes;
    /**
     * Null when noneTextSmall is unset, in which case the default state shows no text.
     */
    private String defaultText;

    /**
     * Ensures ImageLoader.loadCircleImage runs only the first time status 4 is shown on this
     * instance.
     */
    private boolean loadingAnimationStarted = false;

    /**
     * Null until setClickListener is called, and button taps do nothing while it is null.
     */
    private ErrorClickListener clickListener;

    public BusinessSmallErrorNoneView(@NonNull Context context) {
        this(context, null);
    }

    public BusinessSmallErrorNoneView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusinessSmallErrorNoneView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_error_none_small, this);
        errorImage = (ImageView) findViewById(R.id.img_error);
        errorText = (TextView) findViewById(R.id.tv_error);
        button = findViewById(R.id.tv_button);
        loadingImage = (ImageView) findViewById(R.id.img_loading);
        loadingView = findViewById(R.id.tv_loading);
        // Only the button forwards clicks; the rest of the panel does not listen.
        button.setOnClickListener(this);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.BusinessSmallErrorNoneView);
        defaultImageRes = t.getResourceId(R.styleable.BusinessSmallErrorNoneView_successIdSmall,
                                          R.drawable.img_default_order);
        defaultText = t.getString(R.styleable.BusinessSmallErrorNoneView_noneTextSmall);
        t.recycle();
    }


    /**
     * 设置状态
     *
     * @param pageStatus 2:加载失败，3:网络失败，4:加载中，其它显示默认图片和文字
     */
    public void setPageStatus(int pageStatus) {
        // Every branch sets the visibility of all five child views, so the result never depends on
        // the previous status.
        switch (pageStatus) {
            case 2:
                hideViews(loadingImage, loadingView);
                showViews(button, errorText, errorImage);
                errorText.setText(getContext().getString(R.string.business_error_load));
                errorImage.setBackgroundResource(R.drawable.img_default_load);
                break;
            case 3:
                hideViews(loadingImage, loadingView);
                showViews(button, errorText, errorImage);
                errorText.setText(getContext().getString(R.string.business_net_error));
                errorImage.setBackgroundResource(R.drawable.img_default_network);
                break;
            case 4:
                showViews(loadingImage, loadingView);
                hideViews(button, errorText, errorImage);
                if (!loadingAnimationStarted) {
                    loadingAnimationStarted = true;
                    ImageLoader.loadCircleImage(getContext(), R.drawable.img_loading, loadingImage);
                }
                loadingImage.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                break;
            // Covers every other value, such as 0 or 1, and shows no button, so the default state
            // offers no retry.
            default:
                showViews(errorText, errorImage);
                hideViews(loadingImage, loadingView, button);
                errorImage.setBackgroundResource(defaultImageRes);
                errorText.setText(defaultText);
        }
    }

    public void setPageError() {
        // Connected gives status 2 (load failed), otherwise status 3 (network failed).
        setPageStatus(GpsAndNetWorkUtils.isContextNetworkConnected(getContext()) ? 2 : 3);
    }


    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    private void hideViews(View... views) {
        for (View view : views) {
            // Null entries are skipped, so a view missing from the layout does not stop the others
            // from being updated.
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    private void showViews(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Replaces any earlier listener, and passing null turns click forwarding off.
     */
    public void setClickListener(ErrorClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ErrorClickListener {
        void onClick(View v);
    }

}
