/*
 * Placeholder view for empty or failed content that inflates a layout with an image, a message, a
 * retry button, a fetch label and a loading view, then switches their visibility. showEmpty shows
 * only the image and the message. resetAsFailed and showRetry also show the retry button with a
 * listener supplied by the caller. hide makes the whole view GONE. Touch consumption can be
 * switched off with setTouchEnable.
 */
package cn.belvivo.bus.widget;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.NetUtils;

import cn.belvivo.bus.R;

import pl.droidsonroids.gif.GifImageView;

public class EmptyView extends LinearLayout {

    private GifImageView emptyImage;
    private TextView emptyText;
    private Button retryButton;
    private TextView fetchText;
    private PointsGrayLoadingView loadingView;
    private boolean touchEnabled = true;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // The bus_gravity attribute chooses the layout: 0 (the default) centres horizontally, and
        // 1 centres both ways and drops the image's top margin. Any other value leaves gravity
        // unchanged.
        int position = 0;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BusPowerEmptyView);
            position = a.getInt(R.styleable.BusPowerEmptyView_bus_gravity, 0);
            a.recycle();
        }

        setOrientation(VERTICAL);
        // Inflating with this view as root attaches the children to this LinearLayout, so the
        // lookups below search this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.bus_layout_emptyview, this);
        emptyImage = view.findViewById(R.id.iv_empty);
        emptyText = view.findViewById(R.id.tv_empty);
        retryButton = view.findViewById(R.id.btn_retry);
        fetchText = view.findViewById(R.id.tv_fetch);
        loadingView = view.findViewById(R.id.loading_view);
        //根据用户设置来调整gravity
        if (position == 0) {
            setGravity(Gravity.CENTER_HORIZONTAL);
        } else if (position == 1) {
            setGravity(Gravity.CENTER);
            LayoutParams params = (LayoutParams) emptyImage.getLayoutParams();
            params.topMargin = 0;
        }
        // White is applied only when no background was set in XML.
        if (getBackground() == null) {
            setBackgroundColor(context.getResources().getColor(R.color.bus_white));
        }
        // Starts hidden until one of the show methods is called.
        hide();
    }

    //空状态
    public void showEmpty(@StringRes int textId, @DrawableRes int picResId) {
        // The retry, fetch and loading views are hidden on every call so that no earlier state
        // lingers.
        setVisibility(VISIBLE);
        emptyText.setText(textId);
        emptyText.setVisibility(VISIBLE);
        emptyImage.setImageResource(picResId);
        emptyImage.setVisibility(VISIBLE);
        retryButton.setVisibility(GONE);
        fetchText.setVisibility(GONE);
        loadingView.setVisibility(GONE);
    }

    //请求失败或者无网络
    public void resetAsFailed(View.OnClickListener onClickListener) {
        // The message depends on connectivity: a request error when a network is available, a
        // network error otherwise.
        showRetry(NetUtils.isNetworkAvailable(getContext()) ? R.string.bus_empty_request_error : R.string.bus_empty_net_error,
            NetUtils.isNetworkAvailable(getContext()) ? R.mipmap.sdk_webview_blank_img_err : R.mipmap.sdk_webview_blank_img_err,
            onClickListener);
    }

    //重新刷新页面
    public void showRetry(@StringRes int textId, int picResId, View.OnClickListener onClickListener) {
        setVisibility(VISIBLE);
        showRetryButton();
        emptyText.setText(textId);
        emptyImage.setImageResource(picResId);
        emptyImage.setVisibility(VISIBLE);
        retryButton.setVisibility(VISIBLE);
        // Replaces any listener set earlier on the retry button.
        retryButton.setOnClickListener(onClickListener);
        fetchText.setVisibility(GONE);
        loadingView.setVisibility(GONE);
    }

    public void setRetryClickListener(View.OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }

    public void setTouchEnable(boolean enable) {
        touchEnabled = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, touches are not consumed by this view.
        if (!touchEnabled) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    public void hide() {
        // The retry button is reset to VISIBLE while the view itself becomes GONE; showEmpty hides
        // it again.
        retryButton.setVisibility(VISIBLE);
        setVisibility(GONE);
    }

    public void setRetryText(String retry) {
        // Null or empty text leaves the button and the other views unchanged.
        if (!TextUtils.isEmpty(retry)) {
            retryButton.setVisibility(VISIBLE);
            retryButton.setText(retry);

            fetchText.setVisibility(GONE);
            loadingView.setVisibility(GONE);
        }
    }

    public void showRetryButton() {
        retryButton.setVisibility(VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loading animation once the view leaves the window.
        loadingView.stopAnimation();
    }
}
