/*
 * Shows one order's driver card (car number, car type, driver name, rating and photo) in a
 * vertical layout, and turns taps on its child views into chat, call, complaint, customer-service
 * and expand actions. Callers build a DriverInfo from an OrderDetail with getDriverInfo and then
 * hand it to setData. setData fills the views, asks the IM helper for the unread count and applies
 * the complaint state. Every click path later reads the driverInfo and fragment stored there.
 * pageType picks one of two tracking ids for each tracked action, and send-flower taps go to a
 * caller-supplied SendFlowerListener.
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

public class DriverPayView extends LinearLayout implements View.OnClickListener {
    private View rootView;
    private TextView carNumView;
    private TextView carNameView;
    private TextView driverNameView;
    private TextView driverStarView;
    private UXImageView driverPhotoView;
    private View messageCountView;
    private TextView feedbackView;
    private View rvOpen;
    private View lineOpenView;
    private View rvDriverView;
    private DriverInfo driverInfo;
    private TextView sendFlowerView;
    /**
     * A value of 1 selects the first id of each tracking pair in callPhone and onClick; any other
     * value, including the default 0, selects the second.
     */
    private int pageType;
    /**
     * May be null, in which case tapping the send-flower view does nothing.
     */
    private SendFlowerListener sendFlowerInterface;
    /**
     * Read only in initView, so a change takes effect on the next setData with a new order.
     */
    private boolean showSendFlower;

    /**
     * Receives the complaint page result; it is replaced on every setData call, even when the
     * order is unchanged.
     */
    private Fragment fragment;

    public DriverPayView(Context context) {
        super(context);
    }

    /**
     * The layout is inflated with attachToRoot false and then added by hand, so rootView is the
     * inflated child, and findViews searches inside it.
     */
    public DriverPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        rootView = LayoutInflater.from(context).inflate(R.layout.bs_driver_info_view_pay, this, false);
        addView(rootView);
        findViews();
    }

    /**
     * Chooses what to dial. State 11 dials the customer phone string resource. If the driver can't
     * be contacted, one of two toasts is shown and nothing is dialed. Otherwise the server is
     * asked for a virtual number for the order, and the stored driver phone is used if that
     * request fails.
     */
    private void callPhone(HashMap<String, String> params) {
        if (driverInfo == null) {
            return;
        }
        if (driverInfo.orderState == 11) {
            callDriver(getContext().getString(R.string.custom_phone_num));
            return;
        }
        // This tracking runs after the state-11 branch, so that branch records no event.
        Tracker.trackEvent(pageType == 1 ? "J161191" : "J163214", null, params);
        if (!driverInfo.canContactDriver) {
            // States not listed here fall through silently, so the method returns with no toast.
            switch (driverInfo.orderState) {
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
        BusinessApi.getInstance().bindDriverVirtualPhone(driverInfo.orderNo).subscribe(new BusinessSubscriber<DriverInfoPhone>() {
            @Override
            protected void onCCSuccess(DriverInfoPhone driverInfoPhone) {
                callDriver(driverInfoPhone.getDriverVirtualPhone());
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                // The fallback number may be empty too; callDriver then shows its empty-phone
                // toast instead of dialing.
                callDriver(driverInfo.driverPhone);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                DialogUtils.hideLoadingCurrent();
            }
        });

    }

    /**
     * All lookups go through rootView, the single child added in the two-argument constructor.
     */
    private View findChildView(@IdRes int id) {
        return rootView.findViewById(id);
    }

    private void findViews() {
        carNumView = (TextView) findChildView(R.id.tv_car_number);
        carNameView = (TextView) findChildView(R.id.tv_car_name);
        driverNameView = (TextView) findChildView(R.id.tv_driver_name);
        driverStarView = (TextView) findChildView(R.id.tv_driver_star);
        driverPhotoView = rootView.findViewById(R.id.iv_driver_photo);
        messageCountView = findChildView(R.id.tv_message_count);
        feedbackView = (TextView) findChildView(R.id.tv_feedback);
        rvOpen = findChildView(R.id.rv_driver_open);
        lineOpenView = findChildView(R.id.v_line_open);
        rvDriverView = findChildView(R.id.rv_driver_view);
        sendFlowerView = (TextView) findChildView(R.id.tv_send_flower);
        // The varargs helper skips null views, so a missing id leaves the others bound. The
        // send-flower view gets its own listener in initView.
        setOnClickListener(feedbackView, rvOpen, findChildView(R.id.rv_send_message), findChildView(R.id.tv_call_phone), findChildView(R.id.tv_content_service));
    }

    /**
     * Copies order fields into a new DriverInfo; orderDetail must be non-null. carNum becomes
     * plate + space + colour: plate "A123" with colour "White" gives "A123 White", and an empty
     * plate with a null colour gives a single space. The numeric rating, driver number and order
     * number are turned into strings with String.valueOf.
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
        carNumView.setText(driverInfo.carNum);
        carNameView.setText(driverInfo.carName);
        driverNameView.setText(driverInfo.driverName);
        driverStarView.setText(driverInfo.ratedCount);

        ImageLoader.loadImageFitCenter(this.getContext(), driverPhotoView, driverInfo.driverPhoto, R.drawable.img_driver_avatar);

        sendFlowerView.setVisibility(showSendFlower ? VISIBLE : GONE);
        // Wrapped in ClickProxy; each initView call sets a new listener that replaces the previous
        // one.
        sendFlowerView.setOnClickListener(new ClickProxy(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendFlowerInterface != null) {
                    sendFlowerInterface.onSendFlower();
                }
            }
        }));
        if(!isExpend){
            rvOpen.setVisibility(GONE);
            ViewGroup.LayoutParams layoutParams = rvDriverView.getLayoutParams();
            layoutParams.height = SizeUtil.dpToPx(95);
            rvDriverView.setLayoutParams(layoutParams);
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
     * Hides the divider and shows the panel before animating, so the panel is visible while it
     * grows from zero height.
     */
    private void openDriverView() {
        lineOpenView.setVisibility(GONE);
        rvDriverView.invalidate();
        rvDriverView.setVisibility(View.VISIBLE);
        final int startWidth = rvOpen.getLayoutParams().width;
        // Shrinks the open button while the driver panel grows to full height
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                // The animated value v runs from 1 to 0 over 300 ms, giving button width =
                // startWidth × v and panel height = 95 dp × (1 − v). At v = 0.5, for example, the
                // button is at half its width and the panel is 47.5 dp, truncated to whole pixels.
                rvOpen.getLayoutParams().width = (int) (startWidth * fraction);
                ViewGroup.LayoutParams layoutParams = rvDriverView.getLayoutParams();
                layoutParams.height = (int) (SizeUtil.dpToPx(95) * (1 - fraction));
                rvDriverView.setLayoutParams(layoutParams);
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
        if (driverInfo == null) {
            return;
        }

        ImHelper2.fetchUnreadCount(driverInfo.driverNo, driverInfo.orderNo, new ImHelper2.UnreadCallback() {
            @Override
            public void onUnreadCount(int num) {
                setUnRead(num);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The order state goes under "param1" for the tracked events; the map stays empty when
        // driverInfo is null.
        HashMap<String, String> params = new HashMap<>(1);
        if (driverInfo != null) {
            params.put("param1", String.valueOf(this.driverInfo.orderState));
        }
        if (view.getId() == R.id.rv_send_message) {
            // State 11 stops the chat with a toast before the badge is cleared or anything is
            // tracked.
            if (11 == driverInfo.orderState) {
                ToastHelper.showMessage(getContext().getString(R.string.business_can_not_talk_driver_reassignment));
                return;
            }
            // The badge is hidden before chat opens; a later fetchUnreadCount may show it again.
            messageCountView.setVisibility(INVISIBLE);
            Tracker.trackEvent(pageType == 1 ? "J161190" : "J163213", null, params);
            // Casts the context to BaseActivity, so the view must be hosted by one.
            ImHelper2.startChat((BaseActivity) getContext(), driverInfo.driverNo, driverInfo.orderNo, driverInfo.orderState, null);
        } else if(view.getId() == R.id.tv_call_phone){
            callPhone(params);
        }else if (view.getId() == R.id.tv_feedback) {
            UXDetector.event("J46204845");
            Tracker.trackClick(pageType == 1 ? "J163207" : "J163147");
            // Opens the complaint page with request code 1234; the result goes to the fragment
            // stored by setData.
            Router.build("/Common/BSComplaint").withString("orderNo", driverInfo.orderNo).withInt("bizNo", 2).withString("baseUrl", ApiConfig.getBaseUrl()).withString("uType", "1").withTransition(R.anim.page_anim_right_in, R.anim.page_anim_left_out).navigation(fragment.getActivity(), fragment, 1234);
        } else if (view.getId() == R.id.tv_content_service) {
            UXDetector.event("F200282");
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
        if (feedbackView != null) {
            feedbackView.setSelected(isComplained);
            feedbackView.setEnabled(!isComplained);
            feedbackView.setText(this.getContext().getString(isComplained ? R.string.business_hasComplained : R.string.business_complained));
        }
    }

    /**
     * The fragment is stored before the same-order check, so it is updated even when the call
     * returns early; only a different order number rebinds the views.
     */
    public void setData(DriverInfo driverInfo, Fragment fragment, boolean showSendFlower, boolean isExpend) {
        this.fragment = fragment;
        if (this.driverInfo != null && this.driverInfo.orderNo.equals(driverInfo.orderNo)) {
            return;
        }
        // driverInfo must be assigned before initView, fetchUnreadCount and setComplained, which all read
        // it.
        this.driverInfo = driverInfo;
        this.showSendFlower = showSendFlower;
        initView(isExpend);
        fetchUnreadCount();
        setComplained(this.driverInfo.hasComplained);
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setSendFlowerInterface(SendFlowerListener sendFlowerInterface) {
        this.sendFlowerInterface = sendFlowerInterface;
    }

    /**
     * Any positive count shows the badge; the number itself is never displayed.
     */
    public void setUnRead(int unRead) {
        messageCountView.setVisibility(unRead > 0 ? VISIBLE : INVISIBLE);
    }

    /**
     * Implemented by the host to handle a send-flower tap; PayDriverView uses this same type.
     */
    public interface SendFlowerListener {
        void onSendFlower();
    }
}
