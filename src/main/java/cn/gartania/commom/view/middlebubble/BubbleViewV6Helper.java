/*
 * Drives a bubble view through a loading state, a moving state, an up-and-down jump and an
 * expanded address card, using views looked up once in the root view given to the constructor.
 * Callers use startMoving, jump and showBubble. Each call records the requested style in
 * pendingStyle, compares it with currentStyle, and builds animators whose start, end and cancel
 * callbacks switch visibility, sizes and texts; the animators are then handed to a BubbleAnimator.
 * Invisible shadow copies of the info layout get the same texts and still take layout space. Their
 * measured width and height are read to size the visible info layout. As the AnimatorProvider, it
 * supplies the jump animator.
 */
package cn.gartania.commom.view.middlebubble;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger;
import belvivo.sdk.uximage.UXImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.gartania.commom.R;
import cn.gartania.commom.util.ViewUtils2;

/**
 * 气泡V6
 */
public class BubbleViewV6Helper implements AnimatorProvider {

    //区分动画风格
    public enum Style {
        /**
         * currentStyle starts at STYLE_NONE. startMovingAnim sets STYLE_MOVING, startJumpAnim sets
         * STYLE_JUMP and startExpandAnim sets STYLE_1.
         */
        STYLE_NONE("初始状态"),
        STYLE_MOVING("拖动中样式"),
        STYLE_JUMP("上下跳动"),
        STYLE_1("完整样式");
        private String title;
        Style(String title) {
            this.title = title;
        }
    }
    /**
     * Peak upward shift of contentLayout in createAnimator. It is computed once when the class
     * loads.
     */
    private final static int offsetPx = ViewUtils2.dp2px(10.0F);
    private View contentLayout,bubbleContainer,loadLayout,
            infoLayout,tipImageView,tipImageViewShadow,footerLayout;
    /**
     * Shadow copies of the info layout and its container. showBubble keeps them INVISIBLE so they
     * are laid out but not drawn, and their sizes are read by adjustInfoWidth and startExpandAnim.
     */
    private View shadowInfoContainer,infoLayoutShadow;
    private TextView tipsText,addressLine1,addressLine2,
            addressLine1Shadow,addressLine2Shadow;
    private UXImageView tipImage,tipCoverImage,tipImageShadow;
    private View rootView;
    private ImageView weatherTopLeftImg,tipCoverImageReal;

    /**
     * When non-null, showBubble shows this drawable in place of the tipImageRes resource.
     */
    private Drawable tipIconDrawable;
    /**
     * When non-null, this color takes precedence over the secondary color string passed to
     * showBubble.
     */
    private Integer secondaryTextColor;
    private int offset;


    /**
     * May be null; both click handlers check it before forwarding.
     */
    private MiddleBubbleViewV6.BubbleClickListener listener;

    /**
     * currentStyle is the style whose animation has already been started. pendingStyle is the last
     * style a public call asked for, set even when that call returns early. startJumpAnim reads
     * pendingStyle so it can keep the guide image when STYLE_1 is waiting.
     */
    private Style currentStyle = Style.STYLE_NONE,pendingStyle = currentStyle;


    /**
     * rootView must contain every id looked up in initViews; bubbleContainer is used right away,
     * so a missing view throws a NullPointerException here.
     */
    public BubbleViewV6Helper(View rootView){
        this.rootView = rootView;
        initViews();
    }

    private void initViews(){
        // The field has no initializer, so this creates the scheduler on the first call and
        // prevents a second one being made if initViews ever runs again.
        if(scheduler == null){
            scheduler = BubbleAnimator.create();
        }
        infoLayoutShadow = rootView.findViewById(R.id.common_buble_vf_middle_info_layout_shadow_v6);
        shadowInfoContainer = rootView.findViewById(R.id.common_bubble_shadow_info_container);
        addressLine1Shadow = (TextView) rootView.findViewById(R.id.common_buble_vf_middle_address1_shadow);
        addressLine2Shadow = (TextView) rootView.findViewById(R.id.common_buble_vf_middle_address2_shadow);
        tipImageShadow = (UXImageView) rootView.findViewById(R.id.common_buble_vf_middle_tip_img_shadow);


        infoLayout = rootView.findViewById(R.id.common_buble_vf_middle_info_layout_v6);
        addressLine1 = (TextView) rootView.findViewById(R.id.common_buble_vf_middle_address1);
        addressLine2 = (TextView) rootView.findViewById(R.id.common_buble_vf_middle_address2);
        tipImage = (UXImageView) rootView.findViewById(R.id.common_buble_vf_middle_tip_img);
        tipsText = (TextView) rootView.findViewById(R.id.common_buble_vf_middle_tips);
        loadLayout = rootView.findViewById(R.id.common_buble_vf_middle_load_layout_v6);
        contentLayout = rootView.findViewById(R.id.common_buble_vf_middle_content_v6);

        bubbleContainer = rootView.findViewById(R.id.common_bubble_info_container);

        tipCoverImage = (UXImageView) rootView.findViewById(R.id.common_buble_vf_tip_image);
        tipCoverImageReal = (ImageView) rootView.findViewById(R.id.common_buble_vf_tip_image_real);
        tipImageView = rootView.findViewById(R.id.common_buble_vf_tip_image_view);
        tipImageViewShadow = rootView.findViewById(R.id.common_buble_vf_tip_image_view_shadow);
        footerLayout = rootView.findViewById(R.id.common_buble_vf_middle_footer_v6);
        // A tap on the bubble body is forwarded to listener.onClick through a ClickProxy wrapper.
        bubbleContainer.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onClick();
                }
            }
        }));

        // A tap on the guide image area is forwarded to onTipAction; unlike the bubble body, this
        // listener is not wrapped in ClickProxy.
        rootView.findViewById(R.id.common_buble_vf_tip_image_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onTipAction();
                }
            }
        });
        // The helper starts in the loading look: info hidden, loading and footer shown.
        showLoading();
        // Registers this helper so the scheduler can call createAnimator.
        scheduler.setProvider(this);

        weatherTopLeftImg = (ImageView) rootView.findViewById(R.id.common_bubble_weather_top_left_img);
        weatherTopMiddleImg = (UXImageView) rootView.findViewById(R.id.common_bubble_weather_top_middle_img);
        weatherBottomMiddleImg = (UXImageView) rootView.findViewById(R.id.common_bubble_weather_bottom_middle_img);

    }

    public Style getCurrentStyle() {
        return currentStyle;
    }

    /**
     * A null drawable restores the default green rounded background.
     */
    public void setBubbleBackground(Drawable drawable){
        if(drawable != null){
            bubbleContainer.setBackground(drawable);
        }else{
            bubbleContainer.setBackgroundResource(R.drawable.common_bubble_green_r12);
        }
    }
    public void setListener(MiddleBubbleViewV6.BubbleClickListener listener) {
        this.listener = listener;
    }

    /**
     * Passing null removes the override, so applySecondaryColor parses the color string again.
     */
    public void setSecondaryTextColor(Integer secondaryTextColor) {
        this.secondaryTextColor = secondaryTextColor;
    }

    public void setTipIconDrawable(Drawable drawable) {
        this.tipIconDrawable = drawable;
    }

    public void setOffset(int offset) {
        this.offset = offset;
        refresh();
    }

    /**
     * Matches the visible info layout to the shadow container's width, then widens the tip row to
     * the info layout. tipLayout's parent must be a LinearLayout for the casts to work.
     */
    private void adjustInfoWidth(){
        final View tipLayout = rootView.findViewById(R.id.common_buble_vf_middle_tip_layout);

        //动态调整宽度
        ViewGroup.LayoutParams infoParams = infoLayout.getLayoutParams();
        infoParams.width = shadowInfoContainer.getWidth();
        infoLayout.setLayoutParams(infoParams);


        // Widths read here come from the last layout pass, not from the params just set. For that
        // reason, the widening is posted so it runs after the next layout, when infoLayout reports
        // its new width.
        if(tipLayout.getWidth() < infoLayout.getWidth()) {
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tipLayout.getLayoutParams();
            infoLayout.post(new Runnable() {
                @Override
                public void run() {
                    params.width = infoLayout.getWidth();
                    tipLayout.setLayoutParams(params);
                }
            });
        }else{
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tipLayout.getLayoutParams();
            // -1 is MATCH_PARENT, so a tip row already as wide as the info layout simply fills its
            // parent.
            params.width = -1;
            tipLayout.setLayoutParams(params);
        }
    }

    /**
     * Hides all four address lines; showBubble calls this first and then makes visible only the
     * lines it fills.
     */
    private void hideAddressTexts() {
        addressLine1.setVisibility(View.GONE);
        addressLine2.setVisibility(View.GONE);
        addressLine1Shadow.setVisibility(View.GONE);
        addressLine2Shadow.setVisibility(View.GONE);
    }

    /**
     * Character threshold used both to split long addresses in showBubble and to choose the line
     * count in setMaxLinesByLength.
     */
    private int getMaxLineChars(){
        return 12;
    }

    /**
     * Example: a 13-character text gets two lines and a 12-character text gets one. Empty text
     * leaves the current max lines unchanged.
     */
    private void setMaxLinesByLength(TextView textView) {
        String text = textView.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (text.length() > getMaxLineChars()) {
            textView.setMaxLines(2);
        } else {
            textView.setMaxLines(1);
        }
    }

    /**
     * Empty text is skipped, leaving the max lines unchanged.
     */
    private void limitTwoLines(TextView textView){
        if (TextUtils.isEmpty(textView.getText().toString())) {
            return;
        }
        textView.setMaxLines(2);
    }

    private void refresh(){
    }

    /**
     * The initial look, and the one startJumpAnim restores: the info layout keeps its space but is
     * not drawn, and the loading and footer views are shown.
     */
    private void showLoading(){
        infoLayout.setVisibility(View.INVISIBLE);
        loadLayout.setVisibility(View.VISIBLE);
        footerLayout.setVisibility(View.VISIBLE);
    }


    private UXImageView weatherTopMiddleImg,weatherBottomMiddleImg;
    /**
     * The override color wins, then the given string, then the fallback string. An unparsable
     * string throws inside Color.parseColor; the exception is swallowed, so the text keeps its
     * previous color.
     */
    private void applySecondaryColor(String color){
        if(TextUtils.isEmpty(color)){
            color = "#CCFFFFFF";
        }
        try {
            if(secondaryTextColor != null){
                addressLine2.setTextColor(secondaryTextColor);
            }else{
                addressLine2.setTextColor(Color.parseColor(color));
            }
        }catch (Throwable throwable){}
    }
    /**
     * An empty string falls back to the default. A parse failure is swallowed, so the first line
     * keeps its previous color.
     */
    private void applyPrimaryColor(String color){
        if(TextUtils.isEmpty(color)){
            color = "#FFFFFFFF";
        }
        try {
            addressLine1.setTextColor(Color.parseColor(color));
        }catch (Throwable throwable){}
    }

    /**
     * Applies a downloaded guide bitmap to tipCoverImageReal, not to tipCoverImage, which the
     * loader targets. If stopTipAnim has hidden the guide area before the download finishes, the
     * bitmap is dropped.
     */
    private void showTipBitmap(Bitmap bitmap, boolean animate) {
        if (tipImageView.getVisibility() != View.VISIBLE) {
            return;
        }
        if(bitmap == null){
            return;
        }
        if (bitmap.isRecycled()) {
            Logger.i("bubble","bitmap 被回收");
            return;
        }
        Logger.i("bubble","bitmap 大小:"+bitmap.getWidth()+"  : "+bitmap.getHeight());
        tipCoverImageReal.setImageBitmap(bitmap);

        // clearAnimation first so that an animation already running restarts. With fillAfter, the
        // view holds the final frame once the animation ends.
        if (animate) {
            Animation animation = AnimationUtils.loadAnimation(CommonUtil.getContext(), R.anim.common_bubble_left_right_an);
            animation.setFillAfter(true);
            tipCoverImageReal.clearAnimation();
            tipCoverImageReal.startAnimation(animation);
        }
    }

    /**
     * Fades out the footer and loading views, then makes them INVISIBLE when the animation ends.
     * This only returns early when both are already INVISIBLE; if only one is hidden, both still
     * play the animation.
     */
    private void hideFooterAndLoad() {
        if(footerLayout.getVisibility() == View.INVISIBLE && loadLayout.getVisibility() == View.INVISIBLE){
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(CommonUtil.getContext(), R.anim.common_bubble_hide_jump);
        footerLayout.clearAnimation();
        // One Animation instance is shared by both views, so its end callback hides both together.
        loadLayout.clearAnimation();
        footerLayout.startAnimation(animation);
        loadLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                footerLayout.setVisibility(View.INVISIBLE);
                loadLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Hides the guide image area and its shadow and stops any animation on the loader image.
     * Errors are printed, not rethrown.
     */
    private void stopTipAnim() {
        Logger.i("bubble","stopTipImageAnim");
        try {
            tipImageView.setVisibility(View.GONE);
            tipImageViewShadow.setVisibility(View.GONE);
            tipCoverImage.clearAnimation();
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    /**
     * Called when a new guide download starts, so a previous guide bitmap is not shown while it
     * loads.
     */
    private void clearTipBitmap(){
        try {
            tipCoverImageReal.setImageBitmap(null);
        }catch (Throwable throwable){}
    }


    /**
     * Repeated calls while moving, and any call during a jump, only update pendingStyle. An empty
     * tip text plays the moving animation without the tip line.
     */
    public void startMoving(String tipText) {
        pendingStyle = Style.STYLE_MOVING;
        if(currentStyle == Style.STYLE_MOVING){
            return;
        }
        if(currentStyle == Style.STYLE_JUMP){
            return;
        }
        if(TextUtils.isEmpty(tipText)){
            startMovingAnim(false, null);
        }else{
            startMovingAnim(true, tipText);
        }
    }

    /**
     * From STYLE_NONE or STYLE_1, the moving animation is handed to the scheduler first and the
     * jump after it. From STYLE_MOVING, only the jump is added.
     */
    public void jump(){
        pendingStyle = Style.STYLE_JUMP;

        if(currentStyle == Style.STYLE_JUMP){
            return;
        }
        if(currentStyle != Style.STYLE_MOVING){
            startMovingAnim(false, null);
        }
        startJumpAnim();
    }

    /**
     * Fills the address card and guide image, then chooses by currentStyle whether to animate the
     * card open or only resize it. Text and visibility changes are made at once. Sizing and
     * animation are posted so they run after the shadow views have been laid out with the new
     * text.
     */
    public void showBubble(String address, String primaryColor, String secondaryText, String secondaryColor, int tipImageRes, String guideImageUrl, Bitmap guide, boolean hasRouteDown, boolean animation, String tipImageCoverText) {
        pendingStyle = Style.STYLE_1;
        hideAddressTexts();
        if (TextUtils.isEmpty(address)) {
            address = "--";
        }
        int length  = address.length();
        TextView textView = addressLine1;

        View layoutLine = rootView.findViewById(R.id.common_buble_vf_middle_address_layout);
        View layoutShadowLine = rootView.findViewById(R.id.common_buble_vf_middle_address_layout_shadow);

        // Example: a 15-character address becomes its first 12 characters, a newline and the last
        // 3. Both line layouts then get 46dp of height instead of 44dp.
        if (length > getMaxLineChars()) {
            address = (address.substring(0, getMaxLineChars()) + "\n" + address.substring(getMaxLineChars()));
            textView.setText(address);
            addressLine1Shadow.setText(address);
            ViewGroup.LayoutParams layoutParams = layoutShadowLine.getLayoutParams();
            layoutParams.height = SizeUtil.dpToPx(46);
            layoutShadowLine.setLayoutParams(layoutParams);

            layoutParams = layoutLine.getLayoutParams();
            layoutParams.height = SizeUtil.dpToPx(46);
            layoutLine.setLayoutParams(layoutParams);
        }else{
            ViewGroup.LayoutParams layoutParams = layoutShadowLine.getLayoutParams();
            layoutParams.height = SizeUtil.dpToPx(44);
            layoutShadowLine.setLayoutParams(layoutParams);

            layoutParams = layoutLine.getLayoutParams();
            layoutParams.height = SizeUtil.dpToPx(44);
            layoutLine.setLayoutParams(layoutParams);
        }


        applyPrimaryColor(primaryColor);   //地址文字颜色
        applySecondaryColor(secondaryColor); //备注文字颜色
        // The shadow arrow is INVISIBLE rather than VISIBLE so it reserves the same width without
        // being drawn; without a route it is GONE in both.
        rootView.findViewById(R.id.common_buble_vf_middle_right_img).setVisibility(hasRouteDown? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.common_buble_vf_middle_right_img_shadow).setVisibility(hasRouteDown? View.INVISIBLE : View.GONE);

        rootView.findViewById(R.id.common_buble_vf_middle_tip_layout).setVisibility(TextUtils.isEmpty(secondaryText) ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.common_buble_vf_middle_tip_layout_shadow).setVisibility(TextUtils.isEmpty(secondaryText) ? View.GONE : View.VISIBLE);

        addressLine1.setVisibility(View.VISIBLE);
        addressLine2.setVisibility(TextUtils.isEmpty(secondaryText) ? View.GONE : View.VISIBLE);

        addressLine2.setText(TextUtils.isEmpty(secondaryText) ? "" : secondaryText);
        addressLine2Shadow.setVisibility(TextUtils.isEmpty(secondaryText) ? View.GONE : View.INVISIBLE);
        addressLine2Shadow.setText(TextUtils.isEmpty(secondaryText) ? "" : secondaryText);

        addressLine1.setText(address);
        addressLine1Shadow.setText(address);


        // A resource id of 0 means no tip icon; otherwise tipIconDrawable, when set, replaces the
        // resource.
        if (tipImageRes == 0) {
            tipImage.setVisibility(View.GONE);
            tipImageShadow.setVisibility(View.GONE);
        } else {
            tipImage.setVisibility(View.VISIBLE);
            tipImageShadow.setVisibility(View.VISIBLE);
            try {
                if(tipIconDrawable != null){
                    tipImage.setImageDrawable(tipIconDrawable);
                }else {
                    tipImage.setImageResource(tipImageRes);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        addressLine1Shadow.setVisibility(View.INVISIBLE);
        addressLine2Shadow.setVisibility(TextUtils.isEmpty(secondaryText) ? View.GONE : View.INVISIBLE);


        addressLine1Shadow.setText(address);
        addressLine2Shadow.setText(TextUtils.isEmpty(secondaryText) ? "" : secondaryText);


        // The guide area is used when either a bitmap or a URL is supplied, and a supplied bitmap
        // is used before the URL.
        boolean noGuide = TextUtils.isEmpty(guideImageUrl) && guide == null;

        // Without a guide, the footer and loading views stay on screen; with one,
        // hideFooterAndLoad fades them out to make room.
        if (noGuide) {
            tipImageView.setVisibility(View.GONE);
            tipImageViewShadow.setVisibility(View.GONE);
            footerLayout.setVisibility(View.VISIBLE);
            loadLayout.setVisibility(View.VISIBLE);
        } else {
            tipImageView.setVisibility(View.VISIBLE);
            tipImageViewShadow.setVisibility(View.INVISIBLE);
            TextView coverText = (TextView) rootView.findViewById(R.id.common_buble_vf_tip_cover_text);
            if(!TextUtils.isEmpty(tipImageCoverText)){
                coverText.setText(tipImageCoverText);
            }else{
                coverText.setText(R.string.common_buble_vf_tip_cover_text);
            }
            hideFooterAndLoad();
            if (guide != null) {
                // A recycled bitmap is skipped, leaving whatever image the loader view already
                // had.
                if(!guide.isRecycled()){
                    tipCoverImage.setImageBitmap(guide);
                }
            } else if (!TextUtils.isEmpty(guideImageUrl)) {
                Logger.i("bubble","需要展示引导图：是否动画："+animation);
                // The loader targets tipCoverImage, but the callback also copies the bitmap into
                // tipCoverImageReal through showTipBitmap, which plays the slide animation when
                // animation is true.
                UXImageLoader.with(tipCoverImage).load(guideImageUrl).listener(new UXImageLoader.ImageLoadListener() {
                    @Override
                    public void onStart(String url) {
                        clearTipBitmap();
                        Logger.i("bubble","加载引导图: "+guideImageUrl);
                    }

                    @Override
                    public void onLoaded(String url, Bitmap bitmap, Animatable animatable) {
                        Logger.i("bubble","引导图下载成功");
                        showTipBitmap(bitmap, animation);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        Logger.i("bubble","引导图 加载失败");
                        throwable.printStackTrace();
                    }
                }).start();
            }else{
                Logger.i("bubble","其他场景");
            }
        }

        // During a jump or a move, the card opens with startExpandAnim once layout has run. From
        // STYLE_NONE or STYLE_1, the posted code only sizes the card: it changes neither
        // infoLayout's visibility nor currentStyle.
        if(currentStyle == Style.STYLE_JUMP){
            infoLayout.setVisibility(View.INVISIBLE);
            postShowAnim();
        }else if(currentStyle == Style.STYLE_MOVING){
            postShowAnim();
        }else{
            infoLayoutShadow.post(new Runnable() {
                @Override
                public void run() {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) infoLayout.getLayoutParams();
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = shadowInfoContainer.getWidth();
                    infoLayout.setLayoutParams(layoutParams);
                    adjustInfoWidth();
                }
            });
        }
    }

    /**
     * Posted so that startExpandAnim reads the shadow sizes after they have been measured with the
     * new texts.
     */
    private void postShowAnim() {
        infoLayoutShadow.post(new Runnable() {
            @Override
            public void run() {
                startExpandAnim();
            }
        });
    }

    /**
     * Slides the tip text up into place while fading it in over 300ms. It is called when the
     * moving animation ends.
     */
    private void showTips(String tips) {

        // The terms cancel to a constant 24dp − 6dp = 18dp. The text therefore always starts 18dp
        // below its resting position, whatever the layout height.
        int tipsStartY = infoLayout.getHeight() - SizeUtil.dpToPx(6) - (infoLayout.getHeight() - SizeUtil.dpToPx(24));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tipsText.getLayoutParams();
        params.setMargins(0,0,0,SizeUtil.dpToPx(75));
        tipsText.setLayoutParams(params);
        tipsText.setText(tips);


        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, tipsStartY, 0);
        translateAnimationY.setFillAfter(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1f);
        alphaAnimation.setFillAfter(true);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimationY);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(300);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tipsText.setVisibility(View.VISIBLE);
            }

            // The text stays visible only if the bubble is still moving; a jump or expand that
            // started meanwhile leaves it hidden.
            @Override
            public void onAnimationEnd(Animation animation) {
                if (currentStyle == Style.STYLE_MOVING) {
                    tipsText.setVisibility(View.VISIBLE);
                } else {
                    tipsText.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The animation set is built but not started during a jump, so the tip stays hidden.
        if(currentStyle == Style.STYLE_JUMP){
            return;
        }
        tipsText.startAnimation(animationSet);
    }

    /**
     * Opens the address card. currentStyle becomes STYLE_1 as soon as this runs, not when the
     * animation plays.
     */
    private void startExpandAnim() {
        tipsText.setVisibility(View.INVISIBLE);
        currentStyle = Style.STYLE_1;



        // The sizes are captured when this method runs, so they come from the shadow layout
        // measured before the set is handed to the scheduler.
        final float width = shadowInfoContainer.getWidth();
        final float height = infoLayoutShadow.getHeight();

        infoLayout.clearAnimation();


        // This animator has no update listener. It only provides a 300ms span whose callbacks run
        // the grow animation and the sizing on the view.
        ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator);
        animatorSet.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                limitTwoLines(addressLine1);
                refresh();
            }

            // A cancelled expand still applies the end-state line limit, but leaves the card
            // hidden.
            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationEnd(animation);
                infoLayout.clearAnimation();
                infoLayout.setVisibility(View.INVISIBLE);
            }

            // On start, the card is sized to the shadow, shown and scaled open with a view
            // animation; its width is then adjusted again.
            @Override
            public void onAnimationStart(Animator animator) {
                setMaxLinesByLength(addressLine1);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) infoLayout.getLayoutParams();
                params.width = (int) width;
                params.height = (int) height;
                infoLayout.setLayoutParams(params);
                infoLayout.setVisibility(View.VISIBLE);
                bubbleAnimation = AnimationUtils.loadAnimation(CommonUtil.getContext(), R.anim.common_bubble_2big);
                infoLayout.startAnimation(bubbleAnimation);
                adjustInfoWidth();
            }
        });
        scheduler.play(animatorSet);
    }

    private BubbleAnimator scheduler;
    private Animation bubbleAnimation;

    /**
     * Fades in the loading view over 300ms, linear, and collapses the card. currentStyle becomes
     * STYLE_MOVING, and the card is hidden as soon as this runs.
     */
    private void startMovingAnim(boolean showTip, String tip) {
        currentStyle = Style.STYLE_MOVING;

        infoLayout.clearAnimation();
        infoLayout.setVisibility(View.INVISIBLE);


        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(loadLayout, "alpha", 0, 1.0f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(300);
        AnimatorSet.Builder builder = set.play(animator);
        // The 600ms animator only lengthens the set. The callbacks below are on the 300ms alpha
        // animator, so showTips runs after 300ms.
        if (showTip) {
            ValueAnimator tipAnim = ValueAnimator.ofFloat(0, 1.0f);
            tipAnim.setDuration(600);
            builder.with(tipAnim);
        }
        // The card was hidden when this method ran, so the visibility checks in these callbacks
        // succeed only if something showed it again before the set started, as startExpandAnim's
        // start callback does.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                try {
                    if (infoLayout.getAnimation() != null) {
                        infoLayout.getAnimation().cancel();
                        infoLayout.clearAnimation();
                    }
                } catch (Throwable throwable) {

                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                limitTwoLines(addressLine1);
                // Shrinks the card's params to zero before hiding it, so a later expand starts
                // from an empty size.
                if (infoLayout.getVisibility() == View.VISIBLE) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) infoLayout.getLayoutParams();
                    params.width = 0;
                    params.height = 0;
                    infoLayout.setLayoutParams(params);
                    infoLayout.setVisibility(View.INVISIBLE);

                }
                if (showTip) {
                    showTips(tip);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                loadLayout.setVisibility(View.VISIBLE);
                footerLayout.setVisibility(View.VISIBLE);
                setMaxLinesByLength(addressLine1);
                currentStyle = Style.STYLE_MOVING;
                // Hides the guide image area, so a guide shown by showBubble disappears when
                // moving starts.
                stopTipAnim();
                if (infoLayout.getVisibility() == View.VISIBLE) {
                    Animation animation2 = AnimationUtils.loadAnimation(CommonUtil.getContext(), R.anim.common_bubble_2small);
                    animation2.setFillAfter(true);
                    infoLayout.setVisibility(View.INVISIBLE);
                    infoLayout.startAnimation(animation2);
                }

            }


        });
        scheduler.play(set);
    }

    /**
     * Bounces the content up and back once. pendingStyle decides whether the guide image survives:
     * it is kept only when showBubble has already asked for STYLE_1.
     */
    private void startJumpAnim() {
        currentStyle = Style.STYLE_JUMP;
        tipsText.clearAnimation();
        tipsText.setVisibility(View.INVISIBLE);
        ObjectAnimator animator = createAnimator();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if(pendingStyle != Style.STYLE_1){
                    stopTipAnim();
                }
                // Restores the loading look: the info card stays hidden and the loading and footer
                // views are shown.
                showLoading();
                tipsText.setVisibility(View.INVISIBLE);

                if (infoLayout.getVisibility() == View.VISIBLE) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) infoLayout.getLayoutParams();
                    params.width = 0;
                    params.height = 0;

                    infoLayout.setLayoutParams(params);

                    loadLayout.setVisibility(View.VISIBLE);
                }

            }
        });
        scheduler.play(animator);
    }

    /**
     * Each call returns a new 500ms animator that moves contentLayout from 0 to −offsetPx, which
     * is up on screen, and back to 0. It runs once, with a cubic Bézier easing. startJumpAnim uses
     * it, and the scheduler can request it through AnimatorProvider.
     */
    @Override
    public ObjectAnimator createAnimator() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentLayout, "translationY", 0, -offsetPx, 0);
        animator.setInterpolator(new CubicBezierInterpolator(0.4f, 0.85f, 0.53f, 0.15f));
        animator.setDuration(500);
        animator.setRepeatCount(0);
        return animator;
    }

}
