/*
 * Keeps the state of a toast whose layout a subclass supplies: the root view, a duration, an
 * animation style and the message, title and icon child views. setView must come first, because it
 * fills those child views through the find methods, which pass the work to ToastViewFinder. Until
 * then, and after setView(null), the text, title and icon setters return without effect. The text
 * and title setters hide their view when given null or empty text and show it otherwise, so one
 * layout serves toasts with or without a title. Gravity is fixed at center here, and setGravity
 * does nothing.
 */
package belvivo.cccx.ui.ui.views.toast;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.UXImageLoader;

/**
 * 自定义 Toast 基类，使用此类后可以自定义 Toast 布局
 */
public abstract class CustomToast implements IToast {

    /**
     * Toast 产生的视图
     */
    private View mView;

    /**
     * 显示的时长
     */
    private int mDuration = 1000;

    /**
     * 动画效果
     */
    private int mAnimations = android.R.style.Animation_Toast;

    /**
     * 显示的消息栏
     */
    private TextView mMessageView;

    private TextView mTitleView;

    private UXImageView mIconView;

    /**
     * 获取 Toast 动画
     */
    public int getAnimationsId() {
        return mAnimations;
    }

    @Override
    public int getDuration() {
        return mDuration;
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void setDuration(int duration) {
        mDuration = duration;
    }

    @Override
    public void setGravity(int gravity, int x, int y) {
        // 这部分可以由子类去实现
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void setIcon(int id) {
        if (mIconView == null) {
            return;
        }

        UXImageLoader.with(mIconView).autoPlay(true).loop(true).imageResource(id).show();
    }

    @Override
    public void setText(int id) {
        if (mView == null) {
            return;
        }

        // Resolves the string through the root view's resources, so this needs setView first. The
        // result then goes through setText(CharSequence), which also hides the message view when
        // the string is empty.
        setText(mView.getResources().getString(id));
    }

    @Override
    public void setTitle(CharSequence title) {
        if (mTitleView == null) {
            return;
        }

        if (TextUtils.isEmpty(title)) {
            mTitleView.setVisibility(View.GONE);
            return;
        } else {
            mTitleView.setVisibility(View.VISIBLE);
        }

        mTitleView.setText(title);
    }

    @Override
    public void setView(View view) {
        mView = view;

        // Clearing all three child references stops later setters from writing into views of a
        // layout that is no longer set.
        if (view == null) {
            mMessageView = null;
            mTitleView = null;
            mIconView = null;
            return;
        }

        mMessageView = findMessageView(view);
        mTitleView = findTitleView(view);
        mIconView = findIconView(view);
    }

    @Override
    public void setText(CharSequence text) {
        if (mMessageView == null) {
            return;
        }

        if (TextUtils.isEmpty(text)) {
            mMessageView.setVisibility(View.GONE);
            return;
        } else {
            mMessageView.setVisibility(View.VISIBLE);
        }

        mMessageView.setText(text);
    }

    @Override
    public UXImageView findIconView(View view) {
        return ToastViewFinder.findIconView(this, view);
    }

    @Override
    public TextView findMessageView(View view) {
        return ToastViewFinder.findMessageView(this, view);
    }

    @Override
    public TextView findTitleView(View view) {
        return ToastViewFinder.findTitleView(this, view);
    }
}
