/*
 * Shows real-scene pictures of the pickup point for an order with status 12, in a small thumbnail
 * card and in an expandable viewer. The viewer has two modes: a paged guide of several picture
 * URLs, or a single camera frame fetched from the server and refreshed as the driver moves. Order
 * updates, EventBus events (guide URL, socket reconnect, driver location) and resume all go
 * through refreshRealImage, which picks either the station picture from the order's extension JSON
 * or a server query whose answer drives an A/B/C layout. init must run before any other call, and
 * clearCallbacks undoes its registrations and cancels pending requests.
 */
package cn.gartania.business.module.extend;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.businessview.BusinessPointsLoadingView;
import belvivo.sdk.config2.RemoteConfigManager;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.amap.search.utils.AMapUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.track.TrackUtil;
import belvivo.sdk.uximage.UXImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.gartania.biz.common.DTO.DriverLocation;
import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.business.DTO.realimage.RealPictureInfo;
import cn.gartania.business.R;
import cn.gartania.business.helper.CollectionUtil;
import cn.gartania.business.helper.NetworkErrorUtil;
import cn.gartania.business.helper.UrlParamAppender;
import cn.gartania.business.http.BusinessApi2;
import cn.gartania.business.module.event.GuideUrlEvent;
import cn.gartania.business.module.event.RealImageClick;
import cn.gartania.business.module.service.position.DriverPositionHolder;
import cn.gartania.business.b.LsgwConfigCache;
import cn.gartania.commom.DTO.SoketSuccess;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.util.WebViewRouter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Owns every view it looks up under rootView; all state is per instance and is changed from
 * main-thread callbacks.
 */
public class RealImageController extends BaseExtend implements View.OnClickListener, DriverPositionHolder.PositionListener {

    private static final String TAG = "RealPicE";

    /**
     * Replaced in init with the same view passed to the constructor; station-guide and
     * close-button lookups go through it.
     */
    private View rootView;

    /**
     * 双摄实景图，接口响应数据
     */
    private RealPictureInfo realPictureInfo;

    /**
     * 司机到达帧率图片相关信息
     */
    private String imageUrl;
    /**
     * pictureId, lat and lng describe the frame now shown: the feedback page receives them, and
     * driverLocation measures the driver's distance from lat and lng.
     */
    private String pictureId;
    private double lat;
    private double lng;

    private View jcvImageContainer;
    private ImageView jcvImage;
    private TextView jcvImageTip;
    private View cameraImageContainer;
    private TextView cameraSubTitle;
    private TextView cameraTitle;
    private View seeCameraContainer;
    private TextView seeCameraTitle;
    private TextView seeCameraButton;
    private View seeCameraTitleContainer;
    private TextView seeCameraMainTitle;
    private TextView seeCameraSubTitle;
    private ImageView cameraRealImage;
    private View cameraRetryContainer;
    private TextView cameraReloadText;
    private ImageView cameraReloadIcon;
    private LinearLayout cameraReloadContainer;
    private View cameraFeedbackView;
    private View cameraLoadContainer;
    private BusinessPointsLoadingView cameraLoadView;
    private ViewPager imagesPager;
    private ViewGroup guideDotContainer;
    private OrderDetail order;
    /**
     * Set from GuideUrlEvent; a non-empty value suppresses the thumbnail in refreshRealImage.
     */
    private String guideUrl;
    /**
     * Once true, showPreCameraRealImage never again shows the title bubble for this instance,
     * whatever the 30-day rule says.
     */
    private boolean autoShown;
    /**
     * Holds the frame-request chain so queryCameraFrame and clearCallbacks can cancel it; null
     * until init.
     */
    private CompositeSubscription subscriptions;
    private Subscription realPictureSubscription;
    /**
     * Kept so the previous page listener can be removed before a new one is added; otherwise each
     * viewer opening would stack another listener on the pager.
     */
    private ViewPager.OnPageChangeListener guidePageListener;
    /**
     * Becomes true only after a successful picture query, and stops non-forced refreshes from
     * querying again.
     */
    private boolean hasLoadedImage = false;
    /**
     * Chooses what the controller's own click handler does on the thumbnail: post RealImageClick
     * when true, toggle the viewer when false. queryNewImage sets it to false.
     */
    private boolean jcvTapOpensViewer = true;
    /**
     * The A/B value from the last picture response; onResume reloads the frame only for "B" or
     * "C".
     */
    private String abVariant = "";

    public RealImageController(View rootView) {
        this.rootView = rootView;
    }

    /**
     * Order matters: init wires views and listeners before onCreate from the base class runs.
     */
    public static RealImageController create(OrderDetail order, View rootView) {
        RealImageController extend = new RealImageController(rootView);
        extend.init(order, rootView);
        extend.onCreate();
        return extend;
    }

    /****************************************司机到达-双摄图片 start********************************************************/

    private static class GuideImageAdapter extends PagerAdapter {
        /**
         * The list owns pre-inflated pages; the pager attaches and detaches these same view
         * objects instead of inflating again.
         */
        private List<View> images;

        public GuideImageAdapter(List<View> images) {

            this.images = images;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Detaches the page at this position without discarding it, so instantiateItem can add
            // it back later.
            container.removeView(images.get(position));
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity.
            container.addView(images.get(position));
            return images.get(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * Builds one pager page per URL and a row of 8dp dots, the first one selected. Example: three
     * URLs give three pages and three dots, with 8dp left margins on dots two and three. One URL
     * gives a page with no dots. An empty array returns before touching the pager, so the previous
     * adapter stays.
     */
    private void fillGuideImages(String[] guideImages) {
        if (guideImages.length == 0) {
            return;
        }

        List<View> images = new ArrayList<>(guideImages.length);
        for (String image : guideImages) {
            // Inflated with a null parent because the adapter attaches each page itself.
            View imageView = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout
                    .bs_camera_rule_guide_img_item, null);
            UXImageLoader.with((UXImageView) imageView.findViewById(R.id.iv_guide_img))
                    .url(image)
                    .scaleType(ImageView.ScaleType.FIT_XY)
                    .show();
            images.add(imageView);
        }

        imagesPager.setAdapter(new GuideImageAdapter(images));

        int imageCount = images.size();
        // Dots are rebuilt from scratch each call so the count always matches the new page count.
        guideDotContainer.removeAllViews();
        if (imageCount > 1) {
            for (int i = 0; i < imageCount; i++) {
                View dotView = new View(CommonUtil.getContext());
                guideDotContainer.addView(dotView, SizeUtil.dpToPx(8), SizeUtil.dpToPx(8));
                // The margin is set after addView because the MarginLayoutParams only exist once
                // the dot is attached.
                if (i > 0) {
                    ((ViewGroup.MarginLayoutParams) dotView.getLayoutParams()).leftMargin = SizeUtil.dpToPx(8);
                }
                if (i == 0) {
                    dotView.setBackgroundResource(R.drawable.bs_rule_img_dot_select);
                } else {
                    dotView.setBackgroundResource(R.drawable.bs_rule_img_dot);
                }
            }
        }
    }

    /**
     * force skips the hasLoadedImage shortcut, so event and resume paths query again while order
     * updates do not. Status 12 has two sources: without a ruleId in the order's startLocationExt
     * the server is queried; with a ruleId the first URL of its realisticPic array is shown in the
     * thumbnail. Any other status hides the thumbnail.
     */
    private void refreshRealImage(boolean force) {
        if (!force && hasLoadedImage) {
            return;
        }
        Logger.i(TAG, "processIcon");

        if (order.getOrderStatus() == 12) {
            // A station guide wins over the picture; it counts as present if guideUrl is set or
            // the guide address view is visible.
            if (!TextUtils.isEmpty(guideUrl) || rootView.findViewById(R.id.tv_guide_address).getVisibility() == View
                    .VISIBLE) {
                Logger.i(TAG, "当前有场站引导，不展示实景图");
                jcvImageContainer.setVisibility(View.GONE);
                TrackUtil.trackEvent("J46104748");
                return;
            }

            Logger.i(TAG, "司机已到达，处理实景图");
            JSONObject startLocationExt = null;
            // Any parse error is swallowed, so a bad or missing bizExtInfo leaves startLocationExt
            // null and falls back to the server query.
            try {
                startLocationExt = JSON.parseObject(this.order.getBizExtInfo()).getJSONObject("startLocationExt");
            } catch (Throwable e) {
                e.printStackTrace();
            }
            String imageUrlJson = null;
            String ruleId = null;
            if (startLocationExt != null) {
                imageUrlJson = startLocationExt.getString("realisticPic");

                ruleId = startLocationExt.getString("ruleId");
            }

            if (TextUtils.isEmpty(ruleId)) {
                Logger.i(TAG, "当前为非场站实景图");
                queryNewImage();
            } else {
                Logger.i(TAG, "当前为场站实景图");
                String singleImageUrl = "";
                if (!TextUtils.isEmpty(imageUrlJson)) {
                    List<String> imageUrlList = JSON.parseArray(imageUrlJson, String.class);
                    if (!CollectionUtil.isCollectionEmpty(imageUrlList)) {
                        singleImageUrl = imageUrlList.get(0);
                    }
                }
                if (!TextUtils.isEmpty(singleImageUrl)) {
                    Logger.i(TAG, "实景图不为空，展示为原先样式");
                    // The bitmap is loaded only while the container is hidden, so repeated
                    // refreshes of a shown station picture don't reload it; a failed load hides it
                    // again.
                    if (this.jcvImageContainer.getVisibility() == View.GONE) {
                        UXImageLoader.loadBitmap(CommonUtil.getContext(), singleImageUrl, new UXImageLoader
                                .BitmapCallback() {
                            @Override
                            public void onProgress(int i) {

                            }

                            @Override
                            public void onSuccess(Bitmap bitmap) {
                                jcvImageContainer.setVisibility(View.VISIBLE);
                                showJcvBitmap(bitmap);
                            }

                            @Override
                            public void onFailure(String msg) {
                                jcvImageContainer.setVisibility(View.GONE);
                            }

                            @Override
                            public void onSuccessWithEmptyBitmap() {

                            }
                        });
                    }
                } else {
                    Logger.i(TAG, "当前为场站实景图，实景图为空");
                    jcvImageContainer.setVisibility(View.GONE);
                }
            }
        } else {

            Logger.i(TAG, "状态非司机已到达");
            jcvImageContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Queries the pictures for this order and lays out one of three results: a picture list gives
     * a thumbnail that toggles a guide viewer; with no list, variant "B" shows a recommended
     * picture with titles, and "C" shows a tip with a button, each opening frame mode. In both
     * cases shouldAutoShow can open the viewer at once. The subscription is kept so clearCallbacks
     * can cancel it.
     */
    private void queryNewImage() {
        // From here on, thumbnail taps through the controller's own handler toggle the viewer
        // instead of posting RealImageClick.
        jcvTapOpensViewer = false;
        Logger.i(TAG, "processNewImage");
        TrackUtil.trackEventWithExtra("F5894517", null);
        final Map<String, String> params = new HashMap<>();
        params.put("orderNo", this.order.getOrderNo() + "");
        realPictureSubscription = BusinessApi2.getInstance().queryRealPicture(params).subscribe(new BusinessSubscriber<RealPictureInfo>() {
            @Override
            protected void onCCSuccess(RealPictureInfo realPictureInfoParam) {
                realPictureInfo = realPictureInfoParam;
                // Set before the result is checked, so even an empty answer stops later non-forced
                // refreshes from querying again.
                hasLoadedImage = true;
                String imgListJson = "";
                if (realPictureInfo != null) {
                    imgListJson = realPictureInfo.getRealistPicList();
                }
                String[] imgList = null;
                try {
                    if (!TextUtils.isEmpty(imgListJson)) {
                        // The list arrives as a JSON string and is parsed into an array; a parse
                        // failure leaves imgList null and falls through to the A/B branch.
                        imgList = JSON.parseObject(imgListJson, String[].class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (realPictureInfo != null && imgList != null && imgList.length > 0) {
                    final String[] images = imgList;
                    // Only the first image goes on the thumbnail; the whole array is captured for
                    // the guide pager that opens on tap.
                    showJcvImage(imgList, realPictureInfo.getPicTitle(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissCameraImage(images, false);
                            Map<String, String> paramsJmp = new HashMap<>();
                            paramsJmp.put("param1", order.getStartLoc());
                            paramsJmp.put("param2", "2");
                            paramsJmp.put("param3", String.valueOf(order.getOrderStatus()));
                            TrackUtil.trackEventWithParams("F055706", null, paramsJmp);
                        }
                    });
                    seeCameraContainer.setVisibility(View.GONE);
                    // With force true, showCameraImage records the auto-show for this order, so
                    // this happens at most once per order.
                    if (shouldAutoShow()) {
                        Logger.i(TAG, "双摄实景图自动show");
                        dismissCameraImage(imgList, true);
                    }
                } else if (order.getOrderStatus() == 12 && realPictureInfo != null) {
                    // Stored for onResume, which reloads the frame only for the B and C variants.
                    abVariant = realPictureInfo.getAbResp();
                    // 当前为B策略
                    if ("B".equalsIgnoreCase(realPictureInfo.getAbResp())) {
                        showPreCameraRealImage(realPictureInfo.getDefaultPic(), realPictureInfo.getMainTitle(),
                                realPictureInfo.getSubTitle(), realPictureInfo.getPicTitle(), realPictureInfo
                                        .isCallStatus());
                    } else if ("C".equalsIgnoreCase(realPictureInfo.getAbResp())) {
                        showSeeCameraTips(realPictureInfo.getMainTitle() + realPictureInfo.getSubTitle(),
                                realPictureInfo.getPicTitle(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dismissCameraImage(null, false);

                                        TrackUtil.trackEvent("F5894516");
                                    }
                                });
                        TrackUtil.trackEventWithExtra("F5894515", null);
                    }
                    // This branch opens the viewer in frame mode through showCameraImage, which is
                    // where the auto-shown record is saved.
                    if (shouldAutoShow()) {
                        Logger.i(TAG, "showRealImageAutoShow 场景2");
                        showCameraImage(null, true);
                    }
                }
            }

            @Override
            protected void onFailed(int errorCode, String errorMessage) {
                super.onFailed(errorCode, errorMessage);
                // The detector event is raised only for errors that isRetryableErrorCode rejects;
                // nothing on screen changes on failure.
                if (!NetworkErrorUtil.isRetryableErrorCode(errorCode)) {
                    UXDetector.event("J46104818");
                }
                Logger.i(TAG, "queryDriverLastLocationTimeOut onFailed:" + errorCode + " | " + errorMessage);
            }
        });
    }

    /**
     * 展示实景图片——司机到达
     *
     * @param images   图片
     * @param ruleDesc 实景图描述推荐
     */
    private void showJcvImage(String[] images, String ruleDesc, View.OnClickListener onClickListener) {
        // Replaces the thumbnail's click handler with the caller's, so the tap action depends on
        // which path showed it.
        Logger.i(TAG, "showJcvImage");
        jcvImageContainer.setOnClickListener(onClickListener);

        // Loads asynchronously; the container is made visible below before the bitmap arrives, and
        // a failed load hides it again.
        UXImageLoader.loadBitmap(CommonUtil.getContext(), images[0], new UXImageLoader.BitmapCallback() {
            @Override
            public void onProgress(int percent) {

            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                showJcvBitmap(bitmap);
            }

            @Override
            public void onFailure(String msg) {
                jcvImageContainer.setVisibility(View.GONE);
            }

            @Override
            public void onSuccessWithEmptyBitmap() {

            }
        });

        // The exposure event fires only on the change from hidden to visible, so repeat calls
        // don't count it twice.
        if (jcvImageContainer.getVisibility() != View.VISIBLE) {
            jcvImageContainer.setVisibility(View.VISIBLE);
            Map<String, String> params = new HashMap<>();
            params.put("param1", order.getStartLoc());
            params.put("param2", "2");
            params.put("param3", String.valueOf(order.getOrderStatus()));
            TrackUtil.trackShowWithParams("F055705", null, params);
        }

        // An empty description keeps the existing tip text instead of clearing it.
        if (!TextUtils.isEmpty(ruleDesc)) {
            jcvImageTip.setText(ruleDesc);
        }
    }

    /****************************************司机到达-双摄图片 end********************************************************/

    /*****************************************双摄实景图帧率图片 start*******************************************************/

    protected void hideCameraAnimated(boolean removeContainer) {
        // Visibility goes to GONE before the animation starts, so isCameraImageShowing reports
        // false at once. The set shrinks the view to zero about its top center while moving it up
        // by 30% of its own height over 400ms.
        cameraImageContainer.setVisibility(View.GONE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0f, 1, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                .RELATIVE_TO_SELF, 0f);
        scaleAnimation.setDuration(400);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation
                .RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -0.3f);
        animation.setDuration(400);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(scaleAnimation);
        set.addAnimation(animation);
        cameraImageContainer.startAnimation(set);
    }

    /**
     * 显示实景图片
     *
     * @param imageUrl
     * @param lat
     * @param lng
     * @param pictureId
     * @param hasImage
     */
    public void loadCameraImageResult(String imageUrl, double lat, double lng, String pictureId, boolean hasImage) {
        // Saves the URL, position and id first, so the feedback page and the distance check always
        // use the latest frame even when loading fails.
        Logger.i(TAG, "loadCameraRealImageResult");
        this.imageUrl = imageUrl;
        this.lat = lat;
        this.lng = lng;
        this.pictureId = pictureId;
        Logger.i(TAG, "loadCameraImage");
        // With no image the viewer goes straight to its failure state without calling the loader.
        if (!hasImage) {
            showCameraRetry(false);
            return;
        }

        UXImageLoader.loadBitmap(CommonUtil.getContext(), imageUrl, new UXImageLoader.BitmapCallback() {
            @Override
            public void onProgress(int i) {
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                cameraRealImage.setImageBitmap(bitmap);
                showCameraRetry(true);
            }

            @Override
            public void onFailure(String msg) {
                showCameraRetry(false);
            }

            @Override
            public void onSuccessWithEmptyBitmap() {
                // An empty bitmap counts as a failure, the same as onFailure.
                showCameraRetry(false);
            }
        });
    }

    /**
     * 展示实景单图片
     *
     * @param imgArr 图片列表，为空时请求帧率图
     */
    public void showCameraImage(String[] imgArr, boolean force) {

        // Opens the viewer with a grow-and-drop animation, then fills it either with guide pages
        // (non-empty imgArr) or with a freshly requested camera frame (null or empty). force marks
        // an automatic opening: it records the event against the order so shouldAutoShow returns
        // false afterwards.
        Logger.i(TAG, "showCameraImage");
        this.cameraImageContainer.setVisibility(View.VISIBLE);

        // The viewer is 50dp narrower than the screen on each side with a 16:9 height. Example:
        // width 1080px at 3x density gives bw = 1080 - 300 = 780 and height = (int)(780 * 0.5625)
        // = 438.
        int w = DeviceUtil.getWidth();
        if (w > 0) {
            int bw = w - SizeUtil.dpToPx(50) * 2;
            ViewGroup.LayoutParams layoutParams = this.cameraImageContainer.getLayoutParams();
            layoutParams.height = (int) (bw * 0.5625f);
            layoutParams.width = bw;
            this.cameraImageContainer.setLayoutParams(layoutParams);
        }

        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1f, 0, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                .RELATIVE_TO_SELF, 0f);
        scaleAnimation.setDuration(400);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation
                .RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -0.3f,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(400);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(scaleAnimation);
        set.addAnimation(animation);
        cameraImageContainer.startAnimation(set);


        if (imgArr == null || imgArr.length <= 0) {
            // A visible loading container means a frame request is already running, so no second
            // request is made.
            if (this.cameraLoadContainer.getVisibility() == View.GONE) {
                //隐藏指引图片
                imagesPager.setVisibility(View.GONE);
                guideDotContainer.setVisibility(View.GONE);
                //提示帧率图描述
                this.cameraSubTitle.setVisibility(View.VISIBLE);
                //请求新的图片
                reloadCameraImage();
            }
        } else {
            imagesPager.setVisibility(View.VISIBLE);
            guideDotContainer.setVisibility(View.VISIBLE);

            if (order != null) {
                this.cameraTitle.setText(order.getStartLoc());
            }
            this.cameraSubTitle.setVisibility(View.GONE);

            this.cameraReloadContainer.setVisibility(View.GONE);
            this.cameraFeedbackView.setVisibility(View.GONE);

            this.seeCameraTitleContainer.setVisibility(View.GONE);

            if (realPictureInfo != null) {
                jcvImageTip.setText(realPictureInfo.getPicTitle());
            }
            fillGuideImages(imgArr);
            // The old listener is removed first so each opening leaves exactly one listener on the
            // pager.
            if (guidePageListener != null) {
                imagesPager.removeOnPageChangeListener(guidePageListener);
            }
            guidePageListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Highlights only the dot matching the page; with a single page there are no
                    // dots and the loop does nothing.
                    int childCount = guideDotContainer.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View dotView = guideDotContainer.getChildAt(i);
                        if (i == position) {
                            dotView.setBackgroundResource(R.drawable.bs_rule_img_dot_select);
                        } else {
                            dotView.setBackgroundResource(R.drawable.bs_rule_img_dot);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            imagesPager.addOnPageChangeListener(guidePageListener);
        }

        if (order != null) {
            if (force) {
                Map<String, String> param2 = new HashMap<>();
                param2.put("param1", order.getOrderNo() + "");
                TrackUtil.trackEventWithParams("J47206825", "", param2);
                LsgwConfigCache.setArriveImageAutoShow(order.getOrderNo());
            }
        }
    }

    /****************************************双摄图片 end********************************************************/


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void freshOrder(GuideUrlEvent event) {
        // Stores the guide URL and forces a refresh, which hides the thumbnail when the URL is
        // non-empty.
        if (event == null) {
            return;
        }

        Logger.i(TAG, "GuideUrlEvent");
        this.guideUrl = event.getGuideUrl();
        refreshRealImage(true);
    }

    @Override
    public void onClick(View v) {
        // The thumbnail and title container are compared directly, the rest through v.getId();
        // either way each id leads to one action.
        int i = v.getId();
        if (i == R.id.fl_jcv_image_container) {
            if (jcvTapOpensViewer) {
                EventBus.getDefault().post(new RealImageClick());
            } else {
                dismissCameraImage(null, false);
            }

        } else if (i == R.id.ll_see_camera_title_container) {
            dismissCameraImage(null, false);

        } else if (v.getId() == R.id.ll_camera_image_reload) {
            reloadCameraImage();

        } else if (v.getId() == R.id.tv_camera_image_feedback) {
            try {
                Map<String, String> params = new HashMap<>();
                // The URL is encoded twice before appendParams adds it. Example: "/" becomes "%2F"
                // and then "%252F". A null URL is sent as an empty string.
                params.put("sjtUrl", URLEncoder.encode(URLEncoder.encode(imageUrl == null ? "" : imageUrl)));
                params.put("sjtNo", order.getOrderNo() + "");
                params.put("sjtLg", lng + "");
                params.put("sjtLt", lat + "");
                params.put("sjtId", pictureId);
                WebViewRouter.openUrl(UrlParamAppender.appendParams("passenger-main/sjtReport", params), true);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        } else if (v.getId() == R.id.tv_camera_image_close) {
            // Plays the closing animation; the viewer can be opened again from the thumbnail or
            // the title container.
            hideCameraAnimated(true);

        } else if (v.getId() == R.id.ll_camera_real_img_retry) {
            reloadCameraImage();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void soketSucess(SoketSuccess event) {
        // After a socket reconnect the query is forced, because earlier results may be out of
        // date.
        Logger.i(TAG, "tcp 重连成功");

        refreshRealImage(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void driverLocation(DriverLocation event) {
        if (event == null) {
            return;
        }
        // Only matters while the frame viewer is open for a status-12 order; other events are
        // ignored.
        if (order.getOrderStatus() == 12 && isCameraImageShowing()) {
            // Zero or negative coordinates on either side skip the check; applyFrameResult stores
            // 0 after a failed frame, so a failed frame stops movement-triggered refreshes until
            // the next successful load.
            if (event.getLat() > 0 && event.getLng() > 0 && lat > 0 && lng > 0) {
                float distance = AMapUtils.calculateLineDistance(new CaocaoLatLng(event.getLat(), event.getLng()),
                        new CaocaoLatLng(lat, lng));
                // A gap of 0 from remote config means the default threshold of 50 is used.
                // Example: gap 0 and a distance of 60 trigger a new frame query; a distance of 40
                // does not.
                int gap = RemoteConfigManager.getJsonConfig("two_video_frame").getIntValue("gap");
                if (distance > (gap == 0 ? 50 : gap)) {
                    queryCameraFrame(order.getOrderNo() + "");
                }
            }
        }
    }

    /**
     * 是否自动展示双摄实景图
     */
    private boolean shouldAutoShow() {
        // Returns true only if the order exists, has status 12, has no auto-show recorded yet, and
        // the remote switch isOpen is not 0. Each failed condition returns false, checked in that
        // order.
        Logger.i(TAG, "showRealImageAutoShow");

        if (order == null) {
            return false;
        }

        if (order.getOrderStatus() != 12) {
            return false;
        }
        if(LsgwConfigCache.checkArriveImageAutoShow(order.getOrderNo())){
            Logger.i(TAG,"双摄实景图已自动展示过");
            return false;
        }

        if (cn.gartania.business.config.ConfigJsonUtils.getIntConfig("gb_real_image_auto_show", "isOpen") == 0) {
            Logger.i(TAG,"双摄实景图自动展示开关关闭");
            return false;
        }else{
            Logger.i(TAG,"双摄实景图自动展示开关开启");
        }

        return true;
    }

    /**
     * 设置加载动画是否显示
     *
     * @param show 是否显示加载动画
     */
    private void setLoadingVisible(boolean show) {
        // Starts or stops the points animation to match visibility, so a hidden loader never keeps
        // running.
        this.cameraLoadContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            this.cameraLoadView.startLoading();
        } else {
            this.cameraLoadView.stopRefresh();
        }
    }

    /**
     * 设置旋转加载动画
     *
     * @param start 是否开始旋转
     */
    private void setReloadAnimating(boolean start) {
        // Clearing first restarts the spin from 0 degrees; a repeat count of -1 spins about the
        // icon center, one turn per second, until cleared.
        if (start) {
            this.cameraReloadIcon.clearAnimation();
            RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                    .RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(1000);
            animation.setRepeatCount(-1);
            this.cameraReloadIcon.startAnimation(animation);
        } else {
            this.cameraReloadIcon.clearAnimation();
        }
    }

    /**
     * 更新加载动画状态
     *
     * @param reload 是否是重新加载
     */
    private void updateLoadingState(boolean reload) {
        // With a picture already on screen the big loader stays hidden and only the reload icon
        // spins, keeping the old frame visible. Without a picture the big loader shows while
        // reloading and the icon stays still. reload false stops both in either case.
        if (this.cameraRealImage.getDrawable() != null) {
            this.setLoadingVisible(false);
            this.setReloadAnimating(reload);
        } else {
            this.setLoadingVisible(reload);
            this.setReloadAnimating(false);
        }
    }

    /***
     * 切换实景图显示状态：已显示则隐藏，否则展示
     */
    public void dismissCameraImage(String[] imgList, boolean force) {
        // Acts as a toggle: hides the title bubble, then closes an open viewer or opens it with
        // the given images. Null images open frame mode.
        this.seeCameraTitleContainer.setVisibility(View.GONE);
        if (isCameraImageShowing()) {
            hideCameraAnimated(true);
        } else {
            showCameraImage(imgList, force);
        }
    }

    private void showJcvBitmap(Bitmap bitmap) {
        jcvImage.setImageBitmap(bitmap);
        // fillAfter keeps the view in its end state; clearAnimation first makes each new bitmap
        // restart the animation from the beginning.
        Animation animation = AnimationUtils.loadAnimation(CommonUtil.getContext(), R.anim
                .bs_icon_route_img_left_right_an);
        animation.setFillAfter(true);
        jcvImage.clearAnimation();
        jcvImage.startAnimation(animation);
    }

    /**
     * 双摄实景图帧
     */
    public void queryCameraFrame(String orderNo) {
        // Clearing cancels any earlier chain, so only the latest frame request can update the
        // viewer.
        if (subscriptions != null) {
            subscriptions.clear();
        }
        Logger.i(TAG, "dualCameraGuardAggregation");
        TrackUtil.trackEventWithExtra("F5894519", null);
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("entranceType", "4");
        params.put("bizType", "2");
        // Two steps: the aggregation call must succeed before the frame-extraction call runs. A
        // failure at either step, a 5-second timeout on the second, an empty picUrl or a malformed
        // response all end in applyFrameResult with null, which shows the retry state.
        Subscription subscription = BusinessApi2.getInstance().dualCameraGuardAggregation(params).subscribe(new BusinessSubscriber<String>() {
            @Override
            protected void onFailed(int errorCode, String errorMessage) {
                super.onFailed(errorCode, errorMessage);
                applyFrameResult(null, 0, 0, null);
            }

            @Override
            protected void onCCSuccess(String s) {
                TrackUtil.trackEventWithExtra("F5894520", null);
                TrackUtil.trackEventWithExtra("F5894521", null);
                Map<String, String> params = new HashMap<>();
                params.put("orderNo", orderNo);
                params.put("entranceType", "4");
                params.put("enterResourceShow", "0");
                Subscription frameSubscription = BusinessApi2.getInstance().initDualCameraGuardTruncation(params).timeout(5000, TimeUnit.MILLISECONDS).subscribe(new
                        BusinessSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String s) {
                        TrackUtil.trackEventWithExtra("F5894522", null);
                        try {
                            // Only the first entry of frameTruncationList is used; a missing list
                            // or entry throws and goes through the catch below.
                            JSONObject jsonObject = JSON.parseObject(s).getJSONArray("frameTruncationList")
                                    .getJSONObject(0);

                            String picUrl = jsonObject.getString("picUrl");
                            double lat = jsonObject.getDoubleValue("extractLt");
                            double lng = jsonObject.getDoubleValue("extractLg");
                            String pictureId = jsonObject.getString("extractTaskId");
                            if (TextUtils.isEmpty(picUrl)) {
                                TrackUtil.trackEvent("J46104745");
                                applyFrameResult(null, 0, 0, null);
                            } else {
                                applyFrameResult(picUrl, lat, lng, pictureId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            applyFrameResult(null, 0, 0, null);
                        }
                    }

                    @Override
                    protected void onFailed(int errorCode, String errorMessage) {
                        super.onFailed(errorCode, errorMessage);
                        if (!NetworkErrorUtil.isRetryableErrorCode(errorCode)) {
                            UXDetector.event("J46104819");
                        }
                        applyFrameResult(null, 0, 0, null);
                    }
                });
                // The inner subscription is added when the outer one succeeds, so a later clear
                // cancels both.
                if (subscriptions != null) {
                    subscriptions.add(frameSubscription);
                }
            }
        });
        if (subscriptions != null) {
            subscriptions.add(subscription);
        }
    }

    /**
     * 处理请求帧截图的结果
     *
     * @param imgUrl
     * @param lat
     * @param lng
     * @param pictureId
     */
    public void applyFrameResult(String imgUrl, double lat, double lng, String pictureId) {
        // Whether there is an image is derived from the URL alone: null or empty means failure,
        // with coordinates of 0.
        this.lat = lat;
        this.lng = lng;
        loadCameraImageResult(imgUrl, lat, lng, pictureId, !TextUtils.isEmpty(imgUrl));
    }

    /**
     * 显示推荐实景图
     *
     * @param imgUrl
     * @param mainTitle
     * @param subTitle
     * @param desc
     */
    public void showPreCameraRealImage(String imgUrl, String mainTitle, String subTitle, String desc, boolean force) {
        // Shows the recommended picture in the thumbnail, with optional main and sub titles, and a
        // tap that toggles frame mode. Nothing happens if the thumbnail and the title bubble are
        // both already visible.
        Logger.i(TAG, "showPreCameraRealImage");

        if (jcvImageContainer.getVisibility() != View.VISIBLE || seeCameraTitleContainer.getVisibility() != View
                .VISIBLE) {
            jcvImageContainer.setVisibility(View.VISIBLE);
            // Empty titles leave those views as they were instead of clearing them.
            if (!TextUtils.isEmpty(mainTitle)) {
                seeCameraMainTitle.setVisibility(View.VISIBLE);
                seeCameraMainTitle.setText(mainTitle);
            }
            if (!TextUtils.isEmpty(subTitle)) {
                seeCameraSubTitle.setVisibility(View.VISIBLE);
                seeCameraSubTitle.setText(subTitle);
            }
            showJcvImage(new String[]{imgUrl}, desc, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissCameraImage(null, false);
                }
            });
            TrackUtil.trackEventWithExtra("F5894512", null);
            if (!autoShown) {
                // The bubble shows when forced, or when 30 days (2,592,000,000 ms) have passed
                // since the stored show time. Example: shown 10 days ago and not forced, so it
                // stays hidden. Showing it stores the current time.
                if (force || System.currentTimeMillis() - LsgwConfigCache.getCameraImgShowTime() > 30 * 24 *
                        60 * 60 * 1000L) {
                    seeCameraTitleContainer.setVisibility(View.VISIBLE);
                    LsgwConfigCache.setCameraImgShowTime(System.currentTimeMillis());
                    autoShown = true;
                } else {
                    Logger.i(TAG, "实景图文案疲劳度条件不满足");
                }
            }
        }
    }

    /**
     * 展示查看双摄实景图提示
     *
     * @param title
     * @param subTitle
     * @param listener
     */
    public void showSeeCameraTips(String title, String subTitle, View.OnClickListener listener) {
        Logger.i(TAG, "showSeeCameraTips");
        // A null container returns early, and the tip views are left untouched.
        if (this.seeCameraContainer == null)
            return;

        this.seeCameraContainer.setVisibility(View.VISIBLE);
        this.seeCameraTitle.setText(title);
        this.seeCameraButton.setText(subTitle);
        this.seeCameraButton.setOnClickListener(listener);
    }

    /**
     * 重新加载当前显示的帧率图
     */
    public void reloadCameraImage() {
        // Hides the retry view, shows the right loading state, then requests a frame; the order
        // must be set before this is called.
        this.cameraRetryContainer.setVisibility(View.GONE);
        this.updateLoadingState(true);
        this.queryCameraFrame(order.getOrderNo() + "");
    }

    public boolean isCameraImageShowing() {
        // Reads visibility only; since hideCameraAnimated sets GONE at once, a closing viewer
        // already counts as not showing.
        return cameraImageContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * 根据加载结果显示重试入口
     *
     * @param show 图片是否加载成功
     */
    private void showCameraRetry(boolean show) {
        // Reload and feedback show in both cases; only the retry view differs, appearing after a
        // failed load. Loading animations then stop.
        if (show) {
            this.cameraReloadContainer.setVisibility(View.VISIBLE);
            this.cameraFeedbackView.setVisibility(View.VISIBLE);
            this.cameraRetryContainer.setVisibility(View.GONE);
        } else {
            this.cameraReloadContainer.setVisibility(View.VISIBLE);
            this.cameraFeedbackView.setVisibility(View.VISIBLE);
            this.cameraRetryContainer.setVisibility(View.VISIBLE);
        }
        updateLoadingState(false);
    }

    @Override
    void init(OrderDetail order, View rootView) {
        // EventBus and position listeners are registered here and removed only in clearCallbacks,
        // so each init needs a matching clearCallbacks.
        super.init(order, rootView);
        EventBus.getDefault().register(this);
        DriverPositionHolder.addListener(this);
        this.subscriptions = new CompositeSubscription();
        this.rootView = rootView;
        this.jcvImageContainer = rootView.findViewById(R.id.fl_jcv_image_container);
        this.jcvImage = rootView.findViewById(R.id.iv_jcv_image);
        this.jcvImageTip = rootView.findViewById(R.id.tv_jcv_image_tip);
        this.seeCameraContainer = rootView.findViewById(R.id.ll_see_camera_container);
        this.seeCameraTitle = rootView.findViewById(R.id.tv_see_camera_title);
        this.seeCameraButton = rootView.findViewById(R.id.tv_see_camera_btn);
        this.seeCameraTitleContainer = rootView.findViewById(R.id.ll_see_camera_title_container);
        this.seeCameraMainTitle = rootView.findViewById(R.id.tv_see_camera_main_title);
        this.seeCameraSubTitle = rootView.findViewById(R.id.tv_see_camera_sub_title);
        this.cameraRealImage = rootView.findViewById(R.id.iv_camera_real_img);
        this.cameraRetryContainer = rootView.findViewById(R.id.ll_camera_real_img_retry);
        this.cameraImageContainer = rootView.findViewById(R.id.fl_camera_real_img_container);
        this.cameraReloadText = rootView.findViewById(R.id.tv_camera_image_reload);
        this.cameraReloadIcon = rootView.findViewById(R.id.iv_camera_image_reload);
        this.cameraReloadContainer = rootView.findViewById(R.id.ll_camera_image_reload);
        this.cameraFeedbackView = rootView.findViewById(R.id.tv_camera_image_feedback);
        this.cameraLoadView = rootView.findViewById(R.id.pl_camera_load_view);
        this.cameraLoadContainer = rootView.findViewById(R.id.ll_camera_load_view);
        this.imagesPager = rootView.findViewById(R.id.vp_images);
        this.guideDotContainer = rootView.findViewById(R.id.ll_guide_dot_container);
        this.cameraTitle = rootView.findViewById(R.id.tv_camera_title);
        this.cameraSubTitle = rootView.findViewById(R.id.tv_camera_sub_title);
        // The thumbnail uses this controller directly while the other clickable views go through
        // ClickProxy; showJcvImage later replaces the thumbnail's listener.
        this.jcvImageContainer.setOnClickListener(this);
        this.cameraRetryContainer.setOnClickListener(new ClickProxy(this));
        this.cameraReloadContainer.setOnClickListener(new ClickProxy(this));
        this.cameraFeedbackView.setOnClickListener(new ClickProxy(this));
        this.seeCameraTitleContainer.setOnClickListener(new ClickProxy(this));
        rootView.findViewById(R.id.tv_camera_image_close).setOnClickListener(new ClickProxy(this));
    }

    @Override
    public void onDriverPositionChange(CaocaoLatLng to) {
    }

    @Override
    void notifyOrderChanged(OrderDetail order) {
        // The order is stored before the null check, so a null order clears it.
        this.order = order;
        if (order == null) {
            return;
        }

        // Not forced, so after one successful query later order updates change nothing until an
        // event or resume forces a refresh.
        refreshRealImage(false);
    }

    @Override
    void clearCallbacks() {
        // Undoes init: unregisters listeners, hides the viewer and tip views, and cancels both the
        // frame chain and the picture query so no callback touches the views afterwards.
        super.clearCallbacks();
        EventBus.getDefault().unregister(this);
        DriverPositionHolder.removeListener(this);
        // View errors are caught here so the subscriptions below are still cancelled.
        try {
            if (isCameraImageShowing()) {
                hideCameraAnimated(false);
            }
            this.jcvImageContainer.setVisibility(View.GONE);
            this.seeCameraTitleContainer.setVisibility(View.GONE);
            this.seeCameraContainer.setVisibility(View.GONE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (subscriptions != null) {
            subscriptions.clear();
        }
        if (realPictureSubscription != null) {
            realPictureSubscription.unsubscribe();
        }
    }

    @Override
    void onResume() {
        // Does nothing unless the order exists and has status 12.
        if (order == null) {
            return;
        }

        if (order.getOrderStatus() != 12) {
            return;
        }

        // Forced, so the picture query runs again even if it already succeeded.
        refreshRealImage(true);

        try {
            // Only the B and C variants open frame mode, so only they reload an open viewer to
            // show the latest frame.
            if ("B".equalsIgnoreCase(abVariant) || "C".equalsIgnoreCase(abVariant)) {
                if (isCameraImageShowing() && order.getOrderStatus() == 12) {
                    reloadCameraImage();
                }
            } else {
                Logger.i(TAG, "当前无B，C策略");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
