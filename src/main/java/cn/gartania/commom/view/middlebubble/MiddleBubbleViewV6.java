/*
 * A FrameLayout that inflates the middle bubble layout into itself and hands the display work to a
 * BubbleViewV6Helper built over that layout's root. Its public methods forward to the helper: hide
 * calls jump, setTitle calls startMoving, show passes its texts and settings on, and the setters
 * pass colours, drawables and an offset through. The helper is created during construction, so it
 * is present for every public call.
 */
package cn.gartania.commom.view.middlebubble;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import belvivo.sdk.uximage.UXImageView;

import cn.gartania.commom.R;

public class MiddleBubbleViewV6 extends FrameLayout {

    public interface BubbleClickListener {
        void onTipAction();

        void onClick();
    }

    private View contentRootView;

    private BubbleViewV6Helper bubbleHelper;

    public MiddleBubbleViewV6(Context context) {
        this(context, null);
    }

    public MiddleBubbleViewV6(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiddleBubbleViewV6(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MiddleBubbleViewV6(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Inflating with this view as parent but not attached lets the layout's root attributes be
        // read as FrameLayout params; addView then attaches it once.
        contentRootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.common_layout_middle_bubble_v6, this, false);

        addView(contentRootView);

        bubbleHelper = new BubbleViewV6Helper((ViewGroup) contentRootView);
    }

    private BubbleViewV6Helper.Style getCurrentStyle() {
        if (bubbleHelper == null) {
            return BubbleViewV6Helper.Style.STYLE_NONE;
        }

        return bubbleHelper.getCurrentStyle();
    }

    public void hide() {
        if (bubbleHelper != null) {
            bubbleHelper.jump();
        }
    }

    public void setTitle(String t) {
        if (bubbleHelper != null) {
            bubbleHelper.startMoving(t);
        }
    }

    public void show(String title, String desc, String desc1, String tipUrl, int weather, String background, boolean needAnim) {
        if (bubbleHelper != null) {
            // needAnim is the only one of the last four arguments taken from the caller; the
            // others are fixed as null, false and an empty string.
            bubbleHelper.showBubble(title, desc, desc1, tipUrl, weather, background, null, needAnim, false, "");
        }
    }

    public View getContentRootView() {
        return contentRootView;
    }

    public UXImageView getTipImage() {
        if (contentRootView != null) {
            // Looked up by id on each call rather than cached.
            return (UXImageView) contentRootView.findViewById(R.id.common_buble_vf_middle_tip_img);
        }
        return null;
    }

    public void setBackgroundDw(Drawable dw) {
        bubbleHelper.setBubbleBackground(dw);
    }


    public void setBubbleViewClickListener(BubbleClickListener l) {
        // A null listener is ignored, so the current listener cannot be cleared through this
        // method.
        if (l == null) {
            return;
        }

        if (bubbleHelper != null) {
            bubbleHelper.setListener(l);
        }
    }

    public void setDescColor(Integer color) {
        bubbleHelper.setSecondaryTextColor(color);
    }

    public void setDescIcon(Drawable d) {
        bubbleHelper.setTipIconDrawable(d);
    }

    public void setWeather(int weatherTopHeight) {
        bubbleHelper.setOffset(weatherTopHeight);
    }


}
