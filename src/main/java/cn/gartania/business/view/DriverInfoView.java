/*
 * A compound view that shows a driver's avatar, name, car, plate and rating, and offers chat, call
 * and, in the compact layout, complaint actions. The constructor reads the SIZE attribute: value 2
 * builds the compact layout with a second row of buttons, and any other value keeps the phone and
 * message icons. setData stores the driver record and host fragment, fills the fields and asks the
 * session helper for an unread count, which comes back through setUnRead. Each click logs a
 * tracking event chosen by pageType, then opens chat, opens the complaint page, or dials.
 * setPageType and setOrderStatus change state that later clicks read.
 */
package cn.gartania.business.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackSdk;

import cn.gartania.biz.common.DTO.DriverInfo;
import cn.gartania.biz.common.DTO.response.DriverInfoPhone;
import cn.gartania.biz.common.api.LoginApi;
import cn.gartania.biz.common.session.SessionHelper;
import cn.gartania.business.R;
import cn.gartania.commom.base.BaseActivity;
import cn.gartania.commom.dialog.ConfirmDialog;
import cn.gartania.commom.http.ResponseSubscriber;
import cn.gartania.commom.util.ImageUtil;
import cn.gartania.commom.util.ApiConfig;
import cn.gartania.commom.util.ToastUtil2;

import java.util.HashMap;

public class DriverInfoView extends RelativeLayout implements View.OnClickListener {
    private View              contentView;
    private ImageView         avatarView;
    private TextView          nameView;
    private TextView          carNameView;
    private TextView          plateNumberView;
    private TextView          ratedCountView;
    /**
     * Layout variant from the SIZE attribute, 1 when absent; only the value 2 changes the layout.
     */
    private int               size;
    /**
     * Bound to a different badge in each layout, so setUnRead and the message click update
     * whichever one is shown.
     */
    private TextView          unReadView;
    /**
     * Stays 0 until setPageType is called; 1 and 2 pick their own tracking ids, and any other
     * value falls to the last branch.
     */
    private int               pageType;
    /**
     * Receives the complaint page result; null until setData is called.
     */
    private Fragment          fragment;
    /**
     * Assigned only in the compact layout and null otherwise, which is why setComplained checks it
     * first.
     */
    private TextView          feedbackView;

    public DriverInfoView(Context context) {
        this(context, null);
    }

    public DriverInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DriverInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DriverInfoView);
        size = typedArray.getInt(R.styleable.DriverInfoView_SIZE, 1);
        typedArray.recycle();
        contentView = LayoutInflater.from(context).inflate(R.layout.driver_info_view, this, false);
        addView(contentView);
        avatarView = contentView.findViewById(R.id.driver_avatar);
        nameView = contentView.findViewById(R.id.driver_name);
        nameView = contentView.findViewById(R.id.driver_name);
        carNameView = contentView.findViewById(R.id.car_name);
        plateNumberView = contentView.findViewById(R.id.driver_plate_number);
        ratedCountView = contentView.findViewById(R.id.rated_count);
        // Compact layout: hides the car name, shrinks the avatar to 42dp, wraps the content
        // height, sets 16dp top padding, and swaps the icon buttons for the second row of message,
        // call and feedback buttons.
        if (size == 2) {
            carNameView.setVisibility(GONE);
            avatarView.getLayoutParams().height = SizeUtil.dpToPx(42);
            avatarView.getLayoutParams().width = SizeUtil.dpToPx(42);
            LayoutParams layoutParams = (LayoutParams) contentView.getLayoutParams();
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            contentView.setPadding(contentView.getPaddingLeft(), SizeUtil.dpToPx(16),
                    contentView.getPaddingRight(), contentView.getPaddingBottom());
            contentView.findViewById(R.id.driver_phone).setVisibility(GONE);
            contentView.findViewById(R.id.driver_message).setVisibility(GONE);
            contentView.findViewById(R.id.view_line_second).setVisibility(VISIBLE);
            contentView.findViewById(R.id.ll_content_second).setVisibility(VISIBLE);
            unReadView = contentView.findViewById(R.id.tv_messageCount_second);
            feedbackView = contentView.findViewById(R.id.tv_feedback);
            feedbackView.setOnClickListener(this);
            contentView.findViewById(R.id.tv_driver_message).setOnClickListener(this);
            contentView.findViewById(R.id.tv_driver_call).setOnClickListener(this);
        } else {
            contentView.findViewById(R.id.driver_phone).setOnClickListener(this);
            contentView.findViewById(R.id.driver_message).setOnClickListener(this);
            unReadView = contentView.findViewById(R.id.tv_messageCount);
        }
    }

    private DriverInfo driverInfo;

    /**
     * 填充司机信息
     *
     * @param driverInfo 司机信息
     */
    public void setData(DriverInfo driverInfo, Fragment fragment) {
        // Both fields are stored before bindData, which reads driverInfo; the fragment is used
        // later as the complaint page's result target.
        this.driverInfo = driverInfo;
        this.fragment = fragment;
        bindData();
    }

    /**
     * 绑定数据
     */
    private void bindData() {
        nameView.setText(driverInfo.driverName);
        carNameView.setText(driverInfo.carName);
        plateNumberView.setText(driverInfo.carNum);
        ratedCountView.setText(driverInfo.ratedCount);
        // Does nothing in the default layout, where there is no feedback button.
        setComplained(driverInfo.hasComplained);
        ImageUtil.load(getContext(), avatarView, driverInfo.driverPhoto, R.drawable.img_driver_avatar);
        fetchUnreadCount();
    }

    /**
     * true marks the feedback button selected, disables it and shows the already-complained text;
     * false enables it again with the complaint text.
     */
    public void setComplained(boolean complained) {
        if (feedbackView != null) {
            feedbackView.setSelected(complained);
            feedbackView.setEnabled(!complained);
            feedbackView.setText(getContext().getString(complained ?
                    R.string.business_hasComplained : R.string.business_complained));
        }
    }

    /**
     * 获取未读消息参数
     */
    public void fetchUnreadCount() {
        // Does nothing before setData; otherwise the helper's callback passes the count to
        // setUnRead.
        if (driverInfo != null) {
            SessionHelper.getUnReadCount(driverInfo.driverNo, new SessionHelper.UnReadCallback() {
                @Override
                public void onResult(int count) {
                    setUnRead(count);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Holds only the order state as param1, which only the pageType 1 events send.
        HashMap<String, String> map = new HashMap<String, String>(1);
        if (driverInfo != null) {
            map.put("param1", String.valueOf(driverInfo.orderState));
        }
        if (v.getId() == R.id.driver_message || v.getId() == R.id.tv_driver_message) {
            // The badge is hidden as soon as chat is tapped, before the chat screen opens.
            unReadView.setVisibility(INVISIBLE);
            if (pageType == 1) {
                TrackSdk.onClick("J161110", null, map);
            } else if (pageType == 2) {
                TrackSdk.onClick("J161190");
            } else {
                TrackSdk.onClick("J163213");
            }
            if (driverInfo != null) {
                // Requires the view's context to be a BaseActivity, or the cast throws
                // ClassCastException.
                SessionHelper.startChat((BaseActivity) getContext(), driverInfo.driverNo, driverInfo.orderNo,
                        driverInfo.orderState, null);
            }
        } else if (v.getId() == R.id.tv_feedback) {
            TrackSdk.onClick("J163147");
            // Opens the complaint page with the order number, bizNo 2, the API base URL and uType
            // "1"; the result goes to the fragment with request code 1234.
            Router.build("/Common/BSComplaint")
                    .withString("orderNo", driverInfo.orderNo)
                    .withInt("bizNo", 2).withString("baseUrl", ApiConfig.getBaseUrl())
                    .withString("uType", "1")
                    .withTransition(R.anim.page_anim_right_in, R.anim.page_anim_left_out)
                    .navigation(fragment.getActivity(), fragment, 1234);

        } else if (v.getId() == R.id.driver_phone || v.getId() == R.id.tv_driver_call) {
            if (driverInfo != null) {
                if (pageType == 1) {
                    TrackSdk.onClick("J161111", null, map);
                } else if (pageType == 2) {
                    TrackSdk.onClick("J161191");
                } else {
                    TrackSdk.onClick("J163214");
                }
                // When contact is not allowed, state 4 shows one toast, states 5 to 8 show
                // another, and any other state does nothing.
                if (!driverInfo.canContactDriver) {
                    switch (driverInfo.orderState) {
                        case 4:
                            ToastUtil2.show(getContext().getString(R
                                    .string.business_order_cancel_to_service));
                            break;
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            ToastUtil2.show(getContext().getString(R
                                    .string.business_order_over_to_service));
                            break;
                        default:
                            break;
                    }
                } else {
                    // For driverType 2 a virtual number is fetched while ConfirmDialog shows;
                    // success dials it, failure falls back to the stored driverPhone, and onFinish
                    // dismisses the dialog in both cases.
                    if (driverInfo.driverType == 2) {
                        ConfirmDialog.show();
                        LoginApi.getInstance().getDriverPhone(driverInfo.orderNo).subscribe(new ResponseSubscriber<DriverInfoPhone>() {
                            @Override
                            protected void onCCSuccess(DriverInfoPhone data) {
                                showPhone(data);
                            }

                            protected void showPhone(DriverInfoPhone data) {
                                callPhone(data.getDriverVirtualPhone());
                            }

                            @Override
                            protected void onFailed(int errorCode, String errorMessage) {
                                super.onFailed(errorCode, errorMessage);
                                callPhone(driverInfo.driverPhone);
                            }

                            @Override
                            protected void onFinish() {
                                super.onFinish();
                                ConfirmDialog.dismiss();
                            }
                        });
                    } else {
                        callPhone(driverInfo.driverPhone);
                    }

                }
            }
        }
    }

    /**
     * Empty or null numbers show a toast. Otherwise ACTION_DIAL opens the dialer with the number
     * filled in, without placing the call. The resolveActivity check skips the start when no
     * dialer app is installed, which avoids ActivityNotFoundException.
     */
    protected void callPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil2.show("司机电话为空");
        } else {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri uri = Uri.parse("tel:" + phone);
            intent.setData(uri);
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                getContext().startActivity(intent);
            }
        }
    }

    public void setUnRead(int unRead) {
        // A zero or negative count hides the badge; for example 5 shows "5" and 150 shows "99+".
        unReadView.setVisibility(unRead > 0 ? VISIBLE : INVISIBLE);
        if (unRead > 0) {
            String count = unRead > 99 ? "99+" : String.valueOf(unRead);
            unReadView.setText(String.valueOf(count));
        }
    }

    public void setOrderStatus(int orderStatus) {
        // Ignored before setData; otherwise it changes the state that the next click sends in
        // param1 and checks for the contact toasts.
        if (driverInfo != null) {
            driverInfo.orderState = orderStatus;
        }
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }
}
