/*
 * Shows one order's driver card in a vertical layout, and turns taps on its child views into chat,
 * call, complaint, customer-service and expand actions. Callers build a DriverInfo from an
 * OrderDetail with getDriverInfo and pass it to setData. setData fills the views, fetches the
 * unread message count and applies the complaint state. The click handlers later read the
 * mDriverInfo and mFragment stored there. mPageType compared with PAY picks one of two tracking
 * ids, and send-flower taps go to a DriverPayView.SendFlowerListener supplied by the caller.
 */
package cn.gartania.business.module.pay;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.Tracker;
import belvivo.sdk.uximage.UXImageView;

import cn.gartania.biz.common.DTO.DriverInfo;
import cn.gartania.biz.common.DTO.response.DriverInfoPhone;
import cn.gartania.biz.common.DTO.response.OrderDetail;
import cn.gartania.biz.common.WebLinkHelper;
import cn.gartania.biz.common.api.BusinessApi;
import cn.gartania.biz.common.im.ImHelper2;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.http.BusinessSubscriber;
import cn.gartania.commom.popup.DialogUtils;
import cn.gartania.commom.util.ApiConfig;
import cn.gartania.commom.util.ImageLoader;
import cn.gartania.commom.util.ToastHelper;

import phone.call.intent.util.PhoneCallHelper;

import java.util.HashMap;

@Keep
public class PayDriverView extends LinearLayout implements View.OnClickListener {
    /**
     * Request code of the complaint page opened in onClick; its result arrives under this code.
     */
    public static final int REQUEST_COMPLAINT = 1234;
    /**
     * When mPageType equals this value, the first id of each tracking pair is sent; any other
     * value sends the second.
     */
    public static final int PAY = 1;

    private View mRootView;
    private TextView mTvCarNum;
    private TextView mTvCarName;
    private TextView mTvDriverName;
    private TextView mTvDriverStar;
    private UXImageView mIvDriverPhoto;
    private View mTvMessageCount;
    private TextView mTvFeedback;
    private View mRvOpen;
    private View mVLineOpen;
    private View mRvDriverView;
    private DriverInfo mDriverInfo;
    private TextView mTvSendFlower;
    /**
     * Defaults to 0, which differs from PAY, so the second tracking ids are used until setPageType
     * is called.
     */
    private int mPageType;
    /**
     * May be null, in which case tapping the send-flower view does nothing.
     */
    private DriverPayView.SendFlowerListener sendFlowerInterface;
    private boolean showSendFlower;

    /**
     * Receives the complaint page result; it is replaced on every setData call, even when the
     * order is unchanged.
     */
    private Fragment mFragment;

    public PayDriverView(Context context) {
        super(context);
    }

    /**
     * Inflates bs_driver_info_view_needpay with attachToRoot false and adds it by hand, so
     * mRootView is the inflated child, and findView searches inside it.
     */
    public PayDriverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRootView = LayoutInflater.from(context).inflate(R.layout.bs_driver_info_view_needpay, this, false);
        addView(mRootView);
        findView();
    }

    /**
     * Chooses what to dial. State 11 dials the customer phone string resource without tracking. If
     * the driver can't be contacted, states 4, 10, 13 and 14 or 5 to 8 show one of two toasts and
     * nothing is dialed. Otherwise the server is asked for a virtual number for the order.
     */
    private void callPhone(HashMap<String, String> params) {
        if (mDriverInfo == null) {
            return;
        }
        if (mDriverInfo.orderState == 11) {
            callDriver(getContext().getString(R.string.custom_phone_num));
            return;
        }
        Tracker.trackEvent(mPageType == PAY ? "J161191" : "J163214", null, params);
        // When canContactDriver is false, any state not listed below returns with no toast.
        if (!mDriverInfo.canContactDriver) {
            switch (mDriverInfo.orderState) {
                case 4:
                case 10:
                case 13:
                case 14:
                    ToastHelper.showMessage(getContext().getString(R.string.business_order_cancel_to_service));
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                    ToastHelper.showMessage(getContext().getString(R.string.business_order_over_to_service));
                    break;
            }
            return;
        }
        // The loading dialog shown here is hidden in the subscriber's onFinish.
        DialogUtils.showLoadingCurrent();
        BusinessApi.getInstance().bindDriverVirtualPhone(mDriverInfo.orderNo).subscribe(new BusinessSubscriber<DriverInfoPhone>() {
            @Override
            protected void onCCSuccess(DriverInfoPhone driverInfoPhone) {
                callDriver(driverInfoPhone.getDriverVirtualPhone());
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                // Falls back to the stored phone; if that is empty, callDriver shows its
                // empty-phone toast instead.
                callDriver(mDriverInfo.driverPhone);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                DialogUtils.hideLoadingCurrent();
            }
        });

    }

    /**
     * All lookups go through mRootView, the single child added in the two-argument constructor.
     */
    private View findChildView(@IdRes int id) {
        return mRootView.findViewById(id);
    }

    private void findView() {
        mTvCarNum = (TextView) findChildView(R.id.tv_car_number);
        mTvCarName = (TextView) findChildView(R.id.tv_car_name);
        mTvDriverName = (TextView) findChildView(R.id.tv_driver_name);
        mTvDriverStar = (TextView) findChildView(R.id.tv_driver_star);
        mIvDriverPhoto = mRootView.findViewById(R.id.iv_driver_photo);
        mTvMessageCount = findChildView(R.id.tv_message_count);
        mTvFeedback = (TextView) findChildView(R.id.tv_feedback);
        mRvOpen = findChildView(R.id.rv_driver_open);
        mVLineOpen = findChildView(R.id.v_line_open);
        mRvDriverView = findChildView(R.id.rv_driver_view);
        mTvSendFlower = (TextView) findChildView(R.id.tv_send_flower);
        // The varargs helper skips null views, so a missing id leaves the others bound. The
        // send-flower view gets its own listener in initView.
        setOnClickListener(mTvFeedback, mRvOpen, findChildView(R.id.rv_send_message), findChildView(R.id.tv_call_phone), findChildView(R.id.tv_content_service));
    }

    /**
     * Copies order fields into a new DriverInfo; orderDetail must be non-null. carNum becomes
     * plate + space + colour: plate "A123" with colour "White" gives "A123 White", and an empty
     * plate with a null colour gives a single space. The rating, driver number and order number
     * are turned into strings.
     */
    public static DriverInfo getDriverInfo(OrderDetail orderDetail, long orderNo) {
        DriverInfo driverInfo = new DriverInfo();
        driverInfo.carName = orderDetail.getCarType();
        driverInfo.carNum = orderDetail.getCarNumber();

        if (TextUtils.isEmpty(driverInfo.carNum)) {
            driverInfo.carNum = "";
        }
        driverInfo.carNum = driverInfo.carNum.concat(" ").concat(orderDetail.getCarColor() != null ? orderDetail.getCarColor() : "");
        driverInfo.driverName = orderDetail.getDriverName();
        driverInfo.driverPhoto = orderDetail.getDriverPhoto();
        driverInfo.driverPhone = orderDetail.getDriverPhone();
        driverInfo.ratedCount = String.valueOf(orderDetail.getDriverEvaluateRate());
        driverInfo.driverNo = String.valueOf(orderDetail.getDriverNo());
        driverInfo.orderNo = String.valueOf(orderNo);
        driverInfo.orderState = orderDetail.getOrderStatus();
        driverInfo.orderType = orderDetail.getOrderType();
        driverInfo.driverType = orderDetail.getDriverType();
        driverInfo.hasComplained = orderDetail.isHasComplained();
        driverInfo.canContactDriver = orderDetail.isCanContactDriver();
        return driverInfo;
    }

    /**
     * Binds the texts and the photo, with img_driver_avatar as the placeholder. When isExpend is
     * false, the open button is hidden and the driver panel is fixed at 95 dp. When it is true,
     * the panel keeps its layout height until the open button is tapped.
     */
    private void initView(boolean isExpend) {
        mTvCarNum.setText(mDriverInfo.carNum);
        mTvCarName.setText(mDriverInfo.carName);
        mTvDriverName.setText(mDriverInfo.driverName);
        mTvDriverStar.setText(mDriverInfo.ratedCount);

        ImageLoader.loadImageFitCenter(this.getContext(), mIvDriverPhoto, mDriverInfo.driverPhoto, R.drawable.img_driver_avatar);

        mTvSendFlower.setVisibility(showSendFlower ? VISIBLE : GONE);
        // Wrapped in ClickProxy; each initView call sets a new listener that replaces the previous
        // one.
        mTvSendFlower.setOnClickListener(new ClickProxy(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendFlowerInterface != null) {
                    sendFlowerInterface.onSendFlower();
                }
            }
        }));
        if(!isExpend){
            mRvOpen.setVisibility(GONE);
            ViewGroup.LayoutParams layoutParams = mRvDriverView.getLayoutParams();
            layoutParams.height = SizeUtil.dpToPx(95);
            mRvDriverView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns true for a null detail, or when the driver number is 0 and the name is empty; a
     * detail with either one set counts as having a driver.
     */
    public static boolean isEmptyDriverInfo(OrderDetail orderDetail) {
        if (orderDetail == null) {
            return true;
        }
        return orderDetail.getDriverNo() == 0 && TextUtils.isEmpty(orderDetail.getDriverName());
    }

    /**
     * Hides the divider and shows the panel first, so the panel is visible while its height grows
     * from zero.
     */
    private void openDriverView() {
        mVLineOpen.setVisibility(GONE);
        mRvDriverView.invalidate();
        mRvDriverView.setVisibility(View.VISIBLE);
        final int startWidth = mRvOpen.getLayoutParams().width;
        // Shrinks the open button while the driver panel grows to full height
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                // The animated value v runs from 1 to 0 over 300 ms, giving button width =
                // startWidth × v and panel height = 68 dp × (1 − v). At v = 0.25, for example, the
                // button keeps a quarter of its width and the panel is 51 dp, truncated to whole
                // pixels.
                mRvOpen.getLayoutParams().width = (int) (startWidth * fraction);
                ViewGroup.LayoutParams layoutParams = mRvDriverView.getLayoutParams();
                layoutParams.height = (int) (SizeUtil.dpToPx(68) * (1 - fraction));
                mRvDriverView.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.start();
    }

    private void setOnClickListener(View... views) {
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
    }

    /**
     * An empty number shows a toast and returns. Otherwise the call intent is started with
     * FLAG_ACTIVITY_NEW_TASK, which lets a non-activity context start it, and any throwable is
     * printed instead of propagated.
     */
    protected void callDriver(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showMessage("司机电话为空");
            return;
        }
        try {
            Intent intent = PhoneCallHelper.createCallIntent(phone);
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Does nothing until setData has stored a DriverInfo; the callback passes the count to
     * setUnRead.
     */
    public void fetchUnreadCount() {
        if (mDriverInfo == null) {
            return;
        }

        ImHelper2.fetchUnreadCount(mDriverInfo.driverNo, mDriverInfo.orderNo, new ImHelper2.UnreadCallback() {
            @Override
            public void onUnreadCount(int num) {
                setUnRead(num);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The order state goes under "param1" for the tracked events; the map stays empty when
        // mDriverInfo is null.
        HashMap<String, String> params = new HashMap<>(1);
        if (mDriverInfo != null) {
            params.put("param1", String.valueOf(this.mDriverInfo.orderState));
        }
        if (view.getId() == R.id.rv_send_message) {
            // State 11 stops the chat with a toast before the badge is cleared or the event is
            // tracked.
            if (11 == mDriverInfo.orderState) {
                ToastHelper.showMessage(getContext().getString(R.string.business_can_not_talk_driver_reassignment));
                return;
            }
            // The badge is hidden before chat opens; a later fetchUnreadCount may show it again.
            mTvMessageCount.setVisibility(INVISIBLE);
            Tracker.trackEvent(mPageType == PAY ? "J161190" : "J163213", null, params);
            // Casts the context to BaseActivity, so the view must be hosted by one.
            ImHelper2.startChat((BaseActivity) getContext(), mDriverInfo.driverNo, mDriverInfo.orderNo, mDriverInfo.orderState, null);
        } else if(view.getId() == R.id.tv_call_phone){
            callPhone(params);
        }else if (view.getId() == R.id.tv_feedback) {
            UXDetector.event("J46204845");
            Tracker.trackClick(mPageType == PAY ? "J163207" : "J163147");
            // The result for REQUEST_COMPLAINT goes to mFragment, which setData must have set.
            Router.build("/Common/BSComplaint").withString("orderNo", mDriverInfo.orderNo).withInt("bizNo", 2).withString("baseUrl", ApiConfig.getBaseUrl()).withString("uType", "1").withTransition(R.anim.page_anim_right_in, R.anim.page_anim_left_out).navigation(mFragment.getActivity(), mFragment, REQUEST_COMPLAINT);
        } else if (view.getId() == R.id.tv_content_service) {
            UXDetector.event("F200282");
            // Opens the customer-service web page by its relative path with the title option set
            // to true; no order data is passed.
            WebLinkHelper.openWebPageWithTitle("passenger-main/service/serviceIndex?clientFlag=2", true);
        }else if(view.getId() == R.id.rv_driver_open){
            openDriverView();
        }
    }

    /**
     * After a complaint, the button is selected and disabled, so no further complaint page can be
     * opened from it; passing false enables it again and restores the label.
     */
    public void setComplained(boolean isComplained) {
        if (mTvFeedback != null) {
            mTvFeedback.setSelected(isComplained);
            mTvFeedback.setEnabled(!isComplained);
            mTvFeedback.setText(this.getContext().getString(isComplained ? R.string.business_hasComplained : R.string.business_complained));
        }
    }

    /**
     * mFragment is stored before the same-order check, so it is updated even when the call returns
     * early; only a different order number rebinds the views.
     */
    public void setData(DriverInfo driverInfo, Fragment fragment, boolean showSendFlower, boolean isExpend) {
        this.mFragment = fragment;
        if (this.mDriverInfo != null && this.mDriverInfo.orderNo.equals(driverInfo.orderNo)) {
            return;
        }
        // mDriverInfo must be set before initView, fetchUnreadCount and setComplained read it.
        this.mDriverInfo = driverInfo;
        this.showSendFlower = showSendFlower;
        initView(isExpend);
        fetchUnreadCount();
        setComplained(this.mDriverInfo.hasComplained);
    }

    public void setPageType(int pageType) {
        this.mPageType = pageType;
    }

    public void setSendFlowerInterface(DriverPayView.SendFlowerListener sendFlowerInterface) {
        this.sendFlowerInterface = sendFlowerInterface;
    }

    /**
     * Any positive count shows the badge; the number itself is never displayed.
     */
    public void setUnRead(int unRead) {
        mTvMessageCount.setVisibility(unRead > 0 ? VISIBLE : INVISIBLE);
    }
}
