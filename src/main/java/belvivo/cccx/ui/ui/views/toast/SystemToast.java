/*
 * A platform Toast that also caches the message, title and icon views of a custom layout, so
 * callers can fill that layout through the same setters as the other IToast types. setView looks
 * up the three child views through ToastViewFinder, passing this toast, and a null view clears
 * them. Until a layout with those views is set, setText, setTitle and setIcon return without
 * effect. An empty text or title hides its view rather than showing a blank line.
 */
package belvivo.cccx.ui.ui.views.toast;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.UXImageLoader;

/**
 * 系统产生的 Toast
 */
public class SystemToast extends Toast implements IToast {

    /**
     * 消息视图
     */
    private TextView mMessageView;

    private TextView mTitleView;

    private UXImageView mIconView;

    public SystemToast(Application context) {
        super(context);
    }

    @Override
    public void setIcon(int id) {
        if (mIconView == null) {
            return;
        }

        UXImageLoader.with(mIconView).autoPlay(true).loop(true).imageResource(id).show();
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
        // Toast gets the view before the lookups, so the layout the platform shows is the one
        // whose children are cached here.
        super.setView(view);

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
