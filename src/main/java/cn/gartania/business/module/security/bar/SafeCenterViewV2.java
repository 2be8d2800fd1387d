/*
 * Shows a security-tip bar whose content comes from a server request and whose background image
 * resizes and recolours to fit each tip. setBizInfo, refresh, app foregrounding, a socket message
 * with command -4301 and SecurityUpdateEvent all funnel into requestData. MessageCallback stores
 * the icon, colour type, style and tip list, then shows or hides the bar. showMessage then renders
 * the single tip directly, or, for two or more tips, starts a Timer whose task hops back to the
 * main thread through showNextTip. renderMessage fills the off-screen ViewSwitcher child and
 * animates the background once that child is laid out; attach, detach and visibility changes start
 * and stop the handler, timers and listeners.
 */
package cn.gartania.business.module.security.bar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;

import belvivo.cccx.wrapper.base.errors.BizErrorHandler;
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger;
import belvivo.sdk.netty.bean.Msg;
import belvivo.sdk.track.Tracker;
import belvivo.sdk.uximage.UXImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.gartania.business.R;
import cn.gartania.business.module.security.SecurityBizType;
import cn.gartania.business.module.security.bar.dto.SecurityMessage;
import cn.gartania.business.module.security.bar.dto.SecurityMessageDTO;
import cn.gartania.business.module.security.event.RefreshInterfaceDTO;
import cn.gartania.business.module.security.event.SecurityUpdateEvent;
import cn.gartania.commom.base.NettyManager;

import com.belvivo.rxretrofit.RxRequestHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SafeCenterViewV2 extends FrameLayout {
    /**
     * Extra width that style 2 adds to the background beyond the measured content; the switcher's
     * left margin is shifted by the same amount, so text and background stay aligned.
     */
    private static final int STYLE_TWO_WIDTH_OFFSET = SizeUtil.dpToPx(14f);
    private static final int STYLE_TWO_BG_MARGIN = SizeUtil.dpToPx(0f);
    /**
     * Packed ARGB colour ints; the light green one is also the starting value of currentBgColor,
     * so a first render with any other palette animates away from it.
     */
    private static int COLOR_LIGHT_GREEN = -655368;//淡绿
    private static int COLOR_GREEN = -14897847;//深绿
    private static int COLOR_PINK = -1283;//粉
    private static int COLOR_RED = -1358009;//红
    private static int COLOR_SOS = -5121025;//sos
    /**
     * Collapsed background width used when the tip has no title; renderMessage copies it into
     * currentWidth, and setMessageUIVisibility shrinks or grows between it and contentWidth.
     */
    private static int WIDTH_NO_TITLE = SizeUtil.dpToPx(54f);//无标题时的收起宽度
    private static int WIDTH_WITH_TITLE = SizeUtil.dpToPx(62f);//有标题时的收起宽度
    /**
     * Used twice: screen width minus this is the cap on contentWidth, and this plus 15dp is the
     * right margin of each switcher child.
     */
    private static final int HORIZONTAL_MARGIN = SizeUtil.dpToPx(40f);//两边间距

    private SecurityBarRepository requestHelper;
    private String bizParam1;
    private String bizParam2;
    private String extraParam1;
    private String extraParam2;
    private String trackParam1;
    private String trackParam2;
    private String trackParam3;
    private String startAddressName;
    private String startAddressDetail;
    private String startAddressCode;
    /**
     * Sent with every fetch until setStartAddressInfo replaces it.
     */
    private String startAddressExtra = "2";
    private SecurityBizType bizType;
    private UXImageView safeIconView;
    private View messageRootView;
    private View animView;
    private ValueAnimator marginAnimator;
    private ImageView bgImageView;
    private ValueAnimator widthAnimator;

    private ViewSwitcher messageSwitcher;
    /**
     * Stays null until the first response; showMessage treats null (placeholder text, no
     * animation) differently from an empty list (a synthesized content-only tip).
     */
    private List<SecurityMessage> messageList;
    /**
     * Used both as the delay before the first automatic switch and as the period between later
     * switches.
     */
    private long switchIntervalMs = 6000L;
    /**
     * Only ever incremented and read modulo the list size, and reset to 0 on each response; with 3
     * tips a value of 4 selects tip 4 % 3 = 1.
     */
    private int messageIndex = 0;
    /**
     * Set on the first showMessage call that has a list, so the in and out animations are attached
     * once and the null-list placeholder switches without them.
     */
    private boolean animationInited;
    private Timer timer;
    /**
     * Created on attach and nulled on detach; showNextTip returns early when it is null, so timer
     * ticks that arrive after detach touch no views.
     */
    private Handler handler;
    private TimerTask timerTask;
    /**
     * Maintained by onVisibilityChanged and checked before starting the rotation timer, so hidden
     * bars do not rotate tips.
     */
    private boolean isVisibleToUser;
    private String iconUrl;
    /**
     * Selects the palette in renderMessage: 1, 2, 4, 5, 6 and 7 have their own branches and
     * anything else falls to the default. Type 6 also enables the marquee, and types 6 and 7 swap
     * in an image once the colour animation ends.
     */
    private int bgColorType;
    private boolean messageUiEnabled = true;
    private View rightContainer;
    /**
     * Styles 1 and 2 show the outer icon and hide the per-tip icon; any other value does the
     * reverse. Style 2 also changes margins, root height and background width.
     */
    private int bgStyle;
    /**
     * Starts from a dimension resource and is overwritten with the measured, capped width of each
     * rendered tip. The marquee uses it as its end point and setMessageUIVisibility uses it as the
     * expanded width.
     */
    private int contentWidth = CommonUtil.getContext().getResources().
            getDimensionPixelSize(R.dimen.security_safe_view_default_width);
    private int currentWidth = WIDTH_NO_TITLE;
    private View heightFlagView;
    private String titleText;
    private VisibilityListener visibilityListener;
    /**
     * Last colour a background animation was created toward; it is updated when the animator is
     * built, not when it finishes, so the next render compares against the target.
     */
    private int currentBgColor = COLOR_LIGHT_GREEN;
    private String skinName;

    /**
     * For command -4301 it refetches and posts RefreshInterfaceDTO; it returns false for every
     * message, including that one.
     */
    private NettyManager.MessageListener msgListener = new NettyManager.MessageListener() {
        @Override
        public boolean onMessage(Msg msg) {
            if (msg != null && msg.getCmd() == -4301) {
                requestData();
                //刷新界面
                EventBus.getDefault().post(new RefreshInterfaceDTO());
            }
            return false;
        }
    };

    /**
     * Refetches each time the app returns to the foreground; going to the background does nothing.
     */
    private ActivityStateMonitor.ActivityStateChangeCallback activityCallback = new ActivityStateMonitor.ActivityStateChangeCallback() {
        @Override
        public void changeToForeground() {
            requestData();
        }

        @Override
        public void changeToBackground() {

        }
    };


    public SafeCenterViewV2(Context context) {
        this(context, null);
    }

    public SafeCenterViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so inflation and view binding happen exactly once per instance.
     */
    public SafeCenterViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Builds a new rectangle with 8dp corners on each call; the colour animation calls it on every
     * frame rather than mutating one drawable.
     */
    public static GradientDrawable createRoundedBg(int fillColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(fillColor);
        shape.setCornerRadius(SizeUtil.dpToPx(8f));
        return shape;
    }

    /**
     * Inflates the layout directly into this view, binds children and routes background taps to
     * onBgClick. ViewSwitcher calls the factory during setFactory to create its two children, so
     * the layout chosen there follows bgStyle as it is at that moment.
     */
    public void initView(final Context context) {
        requestHelper = new SecurityBarRepository();
        LayoutInflater.from(context).inflate(R.layout.bs_layout_safe_center_view_v2, this, true);
        safeIconView = findViewById(R.id.iv_safe_icon);
        animView = findViewById(R.id.view_anim);
        messageRootView = findViewById(R.id.security_view_message_root_view);
        bgImageView = findViewById(R.id.security_view_message_bg);
        bgImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onBgClick();
            }
        });
        messageSwitcher = findViewById(R.id.security_safe_view_switch);
        messageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {

                View messageLayout;

                if (isBgStyleTwo()) {
                    Logger.i("SafeCenter", "makeView bgStyle = 2");
                    messageLayout = LayoutInflater.from(context).inflate(R.layout.bs_common_safe_view_message_view_style, null);
                } else {
                    Logger.i("SafeCenter", "makeView bgStyle != 2");
                    messageLayout = LayoutInflater.from(context).inflate(R.layout.bs_common_safe_view_message_view, null);
                }

                // Wrap width and match height with bottom gravity; the right margin is 40dp + 15dp
                // = 55dp. renderMessage later switches the shown child to wrap/wrap before
                // measuring it.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                //右侧留白
                lp.rightMargin = HORIZONTAL_MARGIN + SizeUtil.dpToPx(15f);
                lp.gravity = Gravity.BOTTOM;
                messageLayout.setLayoutParams(lp);
                return messageLayout;
            }
        });
    }

    private boolean isBgStyleTwo() {
        return bgStyle == 2;
    }

    public void refresh() {
        requestData();
    }

    /**
     * true makes the bar GONE and false makes it VISIBLE; the listener's onHidden is invoked in
     * both cases.
     */
    private void hideInBusiness(boolean hide) {
        Logger.i("SafeCenter", "hideInBusiness");
        setVisibility(hide ? GONE : VISIBLE);
        if (visibilityListener != null) {
            visibilityListener.onHidden();
        }
    }

    /**
     * The argument is forwarded as the show-now flag of startMessageTimer. Null list shows the
     * placeholder title, an empty list renders a tip whose content is the same text, one tip is
     * rendered without a timer, and two or more tips start the timer only while visible.
     */
    private void showMessage(boolean stopTimer) {
        if (!messageUiEnabled) {
            return;
        }

        if (messageList == null) {
            // getNextView returns the child currently off screen; it is filled first and then
            // brought in with showNext.
            ViewGroup messageView = (ViewGroup) messageSwitcher.getNextView();
            rightContainer = messageView.findViewById(R.id.security_safe_view_right_container);
            UXImageView safeIconView = messageView.findViewById(R.id.security_safe_view_icon);
            TextView titleView = messageView.findViewById(R.id.security_safe_view_title);
            TextView contentView = messageView.findViewById(R.id.security_safe_view_content);
            TextView mgsLeftButton = messageView.findViewById(R.id.security_safe_view_button1);
            TextView mgsRightButton = messageView.findViewById(R.id.security_safe_view_button2);
            UXImageLoader.with(safeIconView).res(R.drawable.safe_icon_msg_green).show();
            titleView.setText("安全中心");
            contentView.setText(null);
            contentView.setVisibility(GONE);

            mgsLeftButton.setVisibility(GONE);
            mgsRightButton.setVisibility(GONE);
            messageSwitcher.showNext();
        } else {
            if (!animationInited) {
                animationInited = true;
                messageSwitcher.setInAnimation(getContext(), R.anim.anim_security_message_in);
                messageSwitcher.setOutAnimation(getContext(), R.anim.anim_security_message_out);
            }
            // The synthesized tip has no title, so renderMessage takes the no-title branch and
            // puts the content into the title view.
            if (messageList.size() == 0) {
                SecurityMessage message = new SecurityMessage();
                message.setContent("安全中心");
                renderMessage(message);
            } else if (messageList.size() == 1) {
                SecurityMessage message = messageList.get(0);
                renderMessage(message);
            } else {
                if (isVisibleToUser) {
                    startMessageTimer(stopTimer);
                }
            }
        }
    }

    /**
     * Animates bgImageView's width over 500ms. The animator is kept in widthAnimator so stopTimers
     * can cancel the most recent one, and the optional listener lets callers act when the resize
     * ends.
     */
    private void animateWidth(final int from, final int to, Animator.AnimatorListener listener) {
        widthAnimator = new ValueAnimator();
        widthAnimator.setIntValues(from, to);
        widthAnimator.setDuration(500);
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (int) animation.getAnimatedValue();

                ViewGroup.LayoutParams lp = bgImageView.getLayoutParams();
                lp.width = currentValue;
                bgImageView.setLayoutParams(lp);
            }
        });
        if (listener != null) {
            widthAnimator.addListener(listener);
        }
        widthAnimator.start();
    }

    /**
     * Does nothing until setBizInfo has supplied a type. Each call subscribes a fresh
     * MessageCallback, so overlapping requests each apply their result in the order they complete.
     */
    private void requestData() {
        Logger.i("SafeCenter", " requestData ");
        if (bizType == null) {
            Logger.i("SafeCenter", " requestData return");
            return;
        }

        RxRequestHelper.request(requestHelper.fetchSecurityMessage(bizType, bizParam1, bizParam2,skinName, startAddressName, startAddressDetail, startAddressCode, startAddressExtra))
                .subscribe(new MessageCallback());
    }

    /**
     * 渲染按钮
     */
    private void bindButton(TextView button, SecurityMessage.MessageButton messageButton, String secondTag) {
        final String contentStr = messageButton.getContent();
        String jumpUrlStr = messageButton.getJumpUrl();
        final String secondBtnTag = messageButton.getButtonToken();
        final int type = messageButton.getType();
        button.setText(contentStr);
        button.setVisibility(VISIBLE);
        ButtonClickHandler handler = new ButtonClickHandler(jumpUrlStr, secondTag, secondBtnTag, contentStr, type);
        button.setOnClickListener(handler.createClickProxy());
    }

    /**
     * Restarts the marquee with the current titleText; it is posted 3 seconds after a sweep ends,
     * giving a 1-second sweep followed by a 3-second pause in a loop.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            startMarquee(titleText);
        }
    };

    /**
     * 描述：跑马灯动画
     */
    private void startMarquee(String title) {
        if (marginAnimator != null) {
            marginAnimator.cancel();
        }
        if (bgColorType == 6 && !TextUtils.isEmpty(title)) {
            animView.setVisibility(VISIBLE);
            marginAnimator = ValueAnimator.ofInt(-SizeUtil.dpToPx(59), contentWidth - SizeUtil.dpToPx(59));
            marginAnimator.setInterpolator(new LinearInterpolator());
            marginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int currentValue = (int) animation.getAnimatedValue();
                    ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) animView.getLayoutParams();
                    layoutParams.leftMargin = currentValue;
                    animView.setLayoutParams(layoutParams);
                }
            });
            marginAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animView.setVisibility(GONE);
                    animView.removeCallbacks(hideRunnable);
                    animView.postDelayed(hideRunnable, 3000);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            marginAnimator.setDuration(1000);
            marginAnimator.start();
        } else {
            animView.setVisibility(GONE);
        }

    }

    /**
     * Callers only reach here with at least two tips, so the modulo has a non-zero divisor. With 2
     * tips and messageIndex 0 and showNow true, tip 0 is shown at once and the index becomes 1;
     * the timer then shows tip 1 after 6s and tip 0 after 12s.
     */
    private void startMessageTimer(boolean showNow) {
        if (timer != null) {
            stopTimers();
        }

        int size = messageList.size();

        if (showNow) {
            int index = messageIndex % size;
            SecurityMessage message = messageList.get(index);
            renderMessage(message);
            messageIndex++;
        }

        timer = new Timer();
        timerTask = new MessageTimerTask(this);
        timer.schedule(timerTask, switchIntervalMs, switchIntervalMs);
    }

    /**
     * Cancels the Timer, its task and any running width animation; attach, visibility changes and
     * setMessageUIVisibility all rely on this to stop rotation before restarting it.
     */
    private void stopTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (widthAnimator != null) {
            widthAnimator.removeAllUpdateListeners();
            widthAnimator.cancel();
            widthAnimator = null;
        }
    }

    /**
     * Fills the off-screen child for one tip: palette, icon placement, title and content, buttons.
     * It then shows that child and, after its next layout, animates the background's width, height
     * and colour from the previous size to the new one.
     */
    private void renderMessage(final SecurityMessage message) {
        titleText = message.getTitle();
        String contentStr = message.getContent();
        String jumpUrlStr = message.getJumpUrl();
        String secondTag = message.getTipsToken();
        List<SecurityMessage.MessageButton> mgsButtons = message.getButtons();

        ViewGroup messageView = (ViewGroup) messageSwitcher.getNextView();
        rightContainer = messageView.findViewById(R.id.security_safe_view_right_container);
        heightFlagView = messageView.findViewById(R.id.security_safe_view_height_flag);
        heightFlagView.setVisibility(GONE);
        UXImageView safeIconView = messageView.findViewById(R.id.security_safe_view_icon);
        TextView titleView = messageView.findViewById(R.id.security_safe_view_title);
        TextView contentView = messageView.findViewById(R.id.security_safe_view_content);
        TextView mgsLeftButton = messageView.findViewById(R.id.security_safe_view_button1);
        TextView mgsRightButton = messageView.findViewById(R.id.security_safe_view_button2);
        final View emptyView = messageView.findViewById(R.id.empty_view);

        // 按 bgColorType 决定图标、按钮背景、背景色和文字颜色；buttonTextColor 为 0 时按钮文字同标题颜色
        int colorTitle, bgStyleID, bgColor;
        int tipColor;
        int buttonTextColor = 0;

        if (bgColorType == 1) {//淡绿色
            tipColor = R.drawable.safe_icon_msg_green;
            bgStyleID = R.drawable.security_safe_view_button_green_bg;
            colorTitle = COLOR_GREEN;
            bgColor = COLOR_LIGHT_GREEN;
        } else if (bgColorType == 2) {//深绿色
            tipColor = R.drawable.safe_icon_msg_white;
            bgStyleID = R.drawable.security_safe_view_button_white_bg;
            colorTitle = Color.WHITE;
            bgColor = COLOR_GREEN;
        } else if (bgColorType == 4) {//粉红
            tipColor = R.drawable.safe_icon_msg_pink;
            colorTitle = -1288021;
            bgStyleID = R.drawable.security_safe_view_button_pink_bg;
            bgColor = COLOR_PINK;
        } else if (bgColorType == 5) {//淡绿
            colorTitle = Color.parseColor("#1CAD49");
            bgStyleID = R.drawable.security_safe_view_button_green_bg;
            bgColor = Color.parseColor("#F5FFF8");
            tipColor = R.drawable.bs_common_safe_icon_msg_bigimg;
            Tracker.trackCustom("F5904761", null);
        } else if (bgColorType == 6) {//滚动
            bgStyleID = R.drawable.security_safe_view_button_white_bg;
            tipColor = R.drawable.bs_common_safe_icon_msg_bigimg;
            Tracker.trackCustom("F5904761", null);
            bgColor = -16333160;
            colorTitle = Color.WHITE;
        } else if (bgColorType == 7) {//SOS
            tipColor = R.drawable.safe_icon_msg_red;
            bgStyleID = R.drawable.security_safe_view_button_white_safe_bg;
            bgColor = COLOR_SOS;
            colorTitle = Color.WHITE;
            buttonTextColor = -15510847;
        } else {//默认红色
            tipColor = R.drawable.safe_icon_msg_red;
            bgStyleID = R.drawable.security_safe_view_button_white_bg;
            bgColor = COLOR_RED;
            colorTitle = Color.WHITE;
        }

        // The local safeIconView is the per-tip icon inside the switcher child, while
        // this.safeIconView is the outer icon; styles 1 and 2 show the outer one with iconUrl or
        // the default image, and other styles show the per-tip one tinted by the palette.
        if (bgStyle == 1) {
            Logger.i("SafeCenter", "bgStyle = 1");
            this.safeIconView.setVisibility(VISIBLE);
            safeIconView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
            if (TextUtils.isEmpty(iconUrl)) {
                UXImageLoader.with(this.safeIconView).res(R.drawable.bs_common_safe_icon_msg_bigimg).show();
            } else {
                UXImageLoader.with(this.safeIconView).url(iconUrl).placeholder(R.drawable.bs_common_safe_icon_msg_bigimg).autoPlay(true).crossFade(true).show();
            }
        } else if (isBgStyleTwo()) {
            Logger.i("SafeCenter", "bgStyle = 2");
            this.safeIconView.setVisibility(VISIBLE);
            safeIconView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
            if (TextUtils.isEmpty(iconUrl)) {
                UXImageLoader.with(this.safeIconView).res(R.drawable.bs_common_safe_icon_msg_bigimg).show();
            } else {
                UXImageLoader.with(this.safeIconView).url(iconUrl).placeholder(R.drawable.bs_common_safe_icon_msg_bigimg).autoPlay(true).crossFade(true).show();
            }
        } else {
            Logger.i("SafeCenter", "bgStyle = else");
            this.safeIconView.setVisibility(GONE);
            safeIconView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
            if (TextUtils.isEmpty(iconUrl)) {
                UXImageLoader.with(safeIconView).res(tipColor).show();
            } else {
                UXImageLoader.with(safeIconView).url(iconUrl).placeholder(tipColor).autoPlay(true).crossFade(true).show();
            }
        }
        // Style 2 gets an 8.5dp icon bottom margin and an 8dp left margin, a 60dp root height
        // instead of 52dp, and the switcher shifted by the width offset. The last three parameter
        // objects are changed in place, and any Throwable is printed so a layout cast failure does
        // not stop the rest of the render.
        try {
            boolean isStyleTwo = isBgStyleTwo();
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) this.safeIconView.getLayoutParams();
            flp.bottomMargin = SizeUtil.dpToPx(isStyleTwo ? 8.5f : 8.0f);
            flp.leftMargin = isStyleTwo ? SizeUtil.dpToPx(8.0f) : 0;
            this.safeIconView.setLayoutParams(flp);

            ViewGroup.LayoutParams mrlp = this.messageRootView.getLayoutParams();
            mrlp.height = SizeUtil.dpToPx(isStyleTwo ? 60.0f : 52.0f);

            FrameLayout.LayoutParams fslp = (FrameLayout.LayoutParams) this.messageSwitcher.getLayoutParams();
            fslp.leftMargin = isStyleTwo ? STYLE_TWO_WIDTH_OFFSET : 0;

            FrameLayout.LayoutParams blp = (FrameLayout.LayoutParams) bgImageView.getLayoutParams();
            blp.leftMargin = 0;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        titleView.setTextColor(colorTitle);
        contentView.setTextColor(colorTitle);
        // A button colour of 0 means the palette has no separate button text colour, so buttons
        // reuse the title colour; only the SOS branch sets one.
        mgsLeftButton.setTextColor(buttonTextColor != 0 ? buttonTextColor : colorTitle);
        mgsRightButton.setTextColor(buttonTextColor != 0 ? buttonTextColor : colorTitle);

        mgsLeftButton.setBackgroundResource(bgStyleID);
        mgsRightButton.setBackgroundResource(bgStyleID);

        // Without a title the content is shown in the title view, the content view is hidden, the
        // collapsed width is the smaller one and the per-tip icon gets a 4dp rather than 8dp left
        // margin.
        if (TextUtils.isEmpty(titleText)) {
            currentWidth = WIDTH_NO_TITLE;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) safeIconView.getLayoutParams();
            layoutParams.leftMargin = SizeUtil.dpToPx(4f);
            safeIconView.setLayoutParams(layoutParams);
            FrameLayout.LayoutParams lp = (LayoutParams) bgImageView.getLayoutParams();
            lp.leftMargin = isBgStyleTwo() ? STYLE_TWO_BG_MARGIN : SizeUtil.dpToPx(0);
            bgImageView.setLayoutParams(lp);
            titleView.setText(contentStr);
            titleView.setVisibility(VISIBLE);
            contentView.setVisibility(GONE);
        } else {
            currentWidth = WIDTH_WITH_TITLE;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) safeIconView.getLayoutParams();
            layoutParams.leftMargin = SizeUtil.dpToPx(8f);
            safeIconView.setLayoutParams(layoutParams);
            FrameLayout.LayoutParams lp = (LayoutParams) bgImageView.getLayoutParams();
            lp.leftMargin = isBgStyleTwo() ? STYLE_TWO_BG_MARGIN : SizeUtil.dpToPx(0);
            bgImageView.setLayoutParams(lp);
            titleView.setText(titleText);
            titleView.setVisibility(VISIBLE);
            contentView.setText(contentStr);
            contentView.setVisibility(VISIBLE);
        }

        // Both buttons are hidden first because the switcher reuses its two children and a
        // previous tip may have shown them.
        mgsLeftButton.setVisibility(GONE);
        mgsRightButton.setVisibility(GONE);
        // With no server buttons, a jump URL alone produces one "查看" button; otherwise the first
        // two buttons are bound and any further ones are ignored.
        if (mgsButtons == null || mgsButtons.size() == 0) {
            if (!TextUtils.isEmpty(jumpUrlStr)) {
                String content = "查看";
                mgsLeftButton.setText(content);
                mgsLeftButton.setVisibility(VISIBLE);
                mgsLeftButton.setOnClickListener(new ButtonClickHandler(jumpUrlStr, null,null, content,
                        0).createClickProxy());
            }
        } else {
            bindButton(mgsLeftButton, mgsButtons.get(0), secondTag);
            if (mgsButtons.size() > 1) {
                bindButton(mgsRightButton, mgsButtons.get(1), secondTag);
            }
        }
        messageSwitcher.showNext();


        // Captured before the new content is laid out, so these are the start values of the size
        // animations.
        final int oldWidth = bgImageView.getWidth();
        final int oldHeight = bgImageView.getHeight();

        // Wrap content in both directions so the measured size after layout reflects the new text
        // rather than the parent.
        ViewGroup.LayoutParams layoutParams = messageView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        messageView.setLayoutParams(layoutParams);

        final int targetBgColor = bgColor;

        messageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the listener runs once per render instead of on every later
                // layout pass.
                messageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ValueAnimator bgAnim = null;
                // A colour animator is only created when the palette colour changed; its duration
                // is set later, either alone or through the AnimatorSet.
                if (currentBgColor != targetBgColor) {
                    bgAnim = ValueAnimator.ofArgb(currentBgColor, targetBgColor);
                    bgAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int color = (int) animation.getAnimatedValue();
                            GradientDrawable drawable = createRoundedBg(color);
                            bgImageView.setImageDrawable(drawable);

                        }
                    });
                    bgAnim.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Types 6 and 7 end on an image resource instead of the flat rounded
                            // colour.
                            if (bgColorType == 6) {
                                bgImageView.setImageResource(R.drawable.bs_common_bg_safe_gradient);
                            } else if (bgColorType == 7) {//SOS
                                bgImageView.setImageResource(R.drawable.bs_common_bg_sos_safe);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    currentBgColor = targetBgColor;
                }
                int newHeight = messageView.getHeight();
                contentWidth = messageView.getWidth();
                if (contentWidth < 0) {
                    newHeight = messageView.getWidth();
                }
                // Caps the width at screen width minus 40dp, e.g. 1080 - 120 = 960px at density 3.
                int maxWidth = DeviceUtil.getWidth() - HORIZONTAL_MARGIN;
                if (contentWidth > maxWidth) {
                    contentWidth = maxWidth;
                }

                // In style 2 the background is wider than the content by the offset. When that sum
                // equals the old width, the marquee and the size animation are skipped; only a
                // color change still plays.
                if (isBgStyleTwo() && (contentWidth + STYLE_TWO_WIDTH_OFFSET) == oldWidth) {
                    //宽度未变化时不跑动画
                    Logger.i("SafeCenter", "当前内容宽度一致，无需动画");
                    if (bgAnim != null) {
                        bgAnim.setDuration(300);
                        bgAnim.start();
                    }
                    return;
                }

                startMarquee(titleText);
                // The animation runs on content width: in style 2 the offset is removed from the
                // old background width at the start and added back on every frame. With oldWidth
                // 200 and offset 42 it runs from 158 to contentWidth and sets contentWidth + 42 at
                // the end.
                ValueAnimator widthAnim = ValueAnimator.ofInt(oldWidth - (isBgStyleTwo() ? STYLE_TWO_WIDTH_OFFSET : 0), contentWidth);
                widthAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int currentValue = (int) animation.getAnimatedValue();

                        ViewGroup.LayoutParams lp = bgImageView.getLayoutParams();
                        lp.width = currentValue + (isBgStyleTwo() ? STYLE_TWO_WIDTH_OFFSET : 0);
                        bgImageView.setLayoutParams(lp);
                    }
                });

                messageSwitcher.getHeight();
                final ValueAnimator heightAnim = ValueAnimator.ofInt(oldHeight, newHeight);
                heightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int currentValue = (int) animation.getAnimatedValue();
                        ViewGroup.LayoutParams lp = bgImageView.getLayoutParams();
                        lp.height = currentValue;
                        bgImageView.setLayoutParams(lp);
                    }
                });
                // All parts play together for 300ms; setDuration on the set overrides the child
                // animators' own durations.
                AnimatorSet animatorSet = new AnimatorSet();
                if (bgAnim != null) {
                    animatorSet.playTogether(heightAnim, widthAnim, bgAnim);
                } else {
                    animatorSet.playTogether(heightAnim, widthAnim);
                }

                animatorSet.setDuration(300);
                animatorSet.start();
            }
        });
    }

    /**
     * Reports the click with the three tracking params and a fixed "0", then fires this view's own
     * OnClickListener through callOnClick.
     */
    public void onBgClick() {
        HashMap<String, String> map = new HashMap<>();
        map.put("param1", trackParam1);
        map.put("param2", trackParam2);
        map.put("param3", trackParam3);
        map.put("param4", "0");
        Tracker.trackClick("E050004", null, map);
        callOnClick();
    }

    /**
     * Called from the Timer's background thread and posts the render onto the main-thread handler.
     * The list is re-checked inside the runnable because a response can replace or empty it
     * between the tick and the run.
     */
    public void showNextTip() {
        Handler currentHandler = handler;
        if (currentHandler == null) {
            return;
        }
        currentHandler.post(new Runnable() {
            @Override
            public void run() {
                if ((messageList != null) && (messageList.size() != 0)) {
                    int size = messageList.size();
                    int index = messageIndex % size;
                    SecurityMessage message = messageList.get(index);
                    renderMessage(message);
                    messageIndex++;
                }
            }
        });
    }

    /**
     * Stores the business values and requests immediately; this is the call that first gives
     * requestData a non-null type.
     */
    public void setBizInfo(SecurityBizType type, String param1, String param2, String info1,
                           String info2) {
        bizType = type;
        bizParam1 = param1;
        bizParam2 = param2;
        extraParam1 = info1;
        extraParam2 = info2;

        requestData();
    }

    /**
     * Returns the background image, which is the child that actually receives taps.
     */
    public View getClickRootView() {
        return bgImageView;
    }

    /**
     * On success it resets the rotation index. A null DTO falls back to colour type 1, style 0 and
     * an empty list, and a null tip list becomes an empty list.
     */
    private class MessageCallback extends BizErrorHandler<SecurityMessageDTO> {

        private int refreshFlag;

        public MessageCallback() {
        }

        @Override
        protected void onCCSuccess(SecurityMessageDTO dto) {
            messageIndex = 0;
            if (null == dto) {
                messageList = new ArrayList<>();
                iconUrl = null;
                bgColorType = 1;
                bgStyle = 0;
            } else {
                iconUrl = dto.getIcon();
                bgColorType = dto.getBgColorType();
                bgStyle = dto.getStyle();
                HashMap<String, String> map = new HashMap<>();
                map.put("bgColorType", "" + bgColorType);
                Tracker.trackShow("E056307", null, map);
                if (dto.getTipsList() == null) {
                    messageList = new ArrayList<>();
                } else {
                    messageList = dto.getTipsList();
                }
            }
            // Only style 2 with colour type 7 makes the bar visible and shows tips; every other
            // combination, including the null-DTO fallback, sets it to GONE.
            if (bgStyle == 2 && bgColorType == 7) {
                hideInBusiness(false);
                showMessage(true);
                if (refreshFlag == 1) {
                    //刷新界面
                    EventBus.getDefault().post(new RefreshInterfaceDTO());
                }
            } else {
                hideInBusiness(true);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The handler is created before showMessage, so a timer started here can already post
        // tips; it binds to the thread running onAttachedToWindow.
        handler = new Handler();
        showMessage(true);
        NettyManager.getInstance(getContext()).addListener(msgListener);
        ActivityStateMonitor.addActivityStateChangeCallback(activityCallback);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The handler's queue is cleared and the handler nulled before timers stop, so ticks
        // already queued or still in flight render nothing. Every registration made in
        // onAttachedToWindow is undone here.
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        stopTimers();
        NettyManager.getInstance(getContext()).removeListener(msgListener);
        ActivityStateMonitor.removeActivityStateChangeCallback(activityCallback);
        EventBus.getDefault().unregister(this);
        animView.clearAnimation();
        animView.removeCallbacks(hideRunnable);
    }

    /**
     * 安全中心刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusUpdateData(SecurityUpdateEvent event) {
        requestData();
    }

    /**
     * Becoming visible renders the current tip at once and restarts rotation; any other visibility
     * stops the timers and animations.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            isVisibleToUser = true;
            showMessage(true);
        } else {
            isVisibleToUser = false;
            stopTimers();
        }
    }

    /**
     * Static with a weak reference so the Timer thread does not keep the view alive; it runs on
     * the Timer's thread and leaves the view work to showNextTip.
     */
    static class MessageTimerTask extends TimerTask {

        WeakReference<SafeCenterViewV2> viewRef;

        public MessageTimerTask(SafeCenterViewV2 view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            SafeCenterViewV2 view = viewRef == null ? null : viewRef.get();
            if (view != null) {
                view.showNextTip();
            }
        }
    }

    public interface ClickButtonListener {
    }

    private ClickButtonListener clickListener;

    public void setClickButtonListener(ClickButtonListener listener) {
        this.clickListener = listener;
    }

    /**
     * A no-op when the state is unchanged; otherwise pending posts and timers are cleared first.
     * Enabling grows the background from the collapsed width to contentWidth, then reveals the
     * right container, shrinks the height placeholder to 1px and, if visible, resumes rotation
     * with showMessage(false). With that flag the next tip appears only after the interval.
     */
    public void setMessageUIVisibility(boolean visibility) {
        if (messageUiEnabled == visibility) {
            return;
        }

        messageUiEnabled = visibility;

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        stopTimers();

        if (messageUiEnabled) {
            animateWidth(currentWidth, contentWidth, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (rightContainer != null) {
                        rightContainer.setVisibility(VISIBLE);
                        if (heightFlagView != null) {
                            ViewGroup.LayoutParams layoutParams = heightFlagView.getLayoutParams();
                            layoutParams.height = 1;
                            heightFlagView.setLayoutParams(layoutParams);
                            heightFlagView.setVisibility(GONE);
                        }
                    }
                    if (isVisibleToUser) {
                        showMessage(false);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        } else {
            // Disabling gives the placeholder the right container's height before hiding the
            // container, so the bar keeps its height while it shrinks back to the collapsed width.
            if (heightFlagView != null) {
                ViewGroup.LayoutParams layoutParams = heightFlagView.getLayoutParams();
                layoutParams.height = rightContainer.getHeight();
                heightFlagView.setLayoutParams(layoutParams);
                heightFlagView.setVisibility(VISIBLE);
            }
            if (rightContainer != null) {
                rightContainer.setVisibility(GONE);
            }
            animateWidth(contentWidth, currentWidth, null);
        }
    }

    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }

    /**
     * Stored for the next fetch only; unlike setBizInfo it does not trigger a request.
     */
    public void setStartAddressInfo(String startAddressName, String startAddressDetail, String startAddressCode, String startAddressExtra) {
        this.startAddressName = startAddressName;
        this.startAddressDetail = startAddressDetail;
        this.startAddressCode = startAddressCode;
        this.startAddressExtra = startAddressExtra;
    }

    /**
     * Read by onBgClick as the first three tracking parameters.
     */
    public void setTrackInfo(String param1, String param2, String param3) {
        this.trackParam1 = param1;
        this.trackParam2 = param2;
        this.trackParam3 = param3;
    }

    public void setVisibilityChange(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public interface VisibilityListener {
        void onHidden();
    }

    /**
     * Holds one button's jump URL, tokens, text and type; createClickProxy wraps a listener that
     * logs the click in a ClickProxy for use with setOnClickListener.
     */
    private class ButtonClickHandler {

        private final String jumpUrl;
        private final String tipsToken;
        private final String buttonToken;
        private final String buttonContent;
        private final int buttonType;

        public ButtonClickHandler(String jumpUrl, String tipsToken, String buttonToken, String buttonContent, int buttonType) {
            this.jumpUrl = jumpUrl;
            this.tipsToken = tipsToken;
            this.buttonToken = buttonToken;
            this.buttonContent = buttonContent;
            this.buttonType = buttonType;
        }

        public ClickProxy createClickProxy() {
            return new ClickProxy(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.i("SafeCenter", "onClick=");
                }
            });
        }
    }
}
