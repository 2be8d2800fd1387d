/*
 * Shows the emergency-help page and sends the user to one of two web pages. newInstance packs five
 * strings into the argument Bundle, onCreate reads them back into fields, and setListeners wires
 * three buttons and sizes the top image once the view exists. onClick either closes the activity,
 * or opens the police page and logs one tracking event, or opens the emergency-help page and logs
 * another. Both event payloads carry only the order number.
 */
package cn.gartania.business.module.security.middle;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.BaseFragment;
import cn.gartania.business.R;
import cn.gartania.business.module.security.sos.SosActions;

import java.util.HashMap;

/**
 * 紧急情况求助页面
 */
public class UrgentMiddleFragment extends BaseFragment<UrgentMiddlePresenter> implements View.OnClickListener {
    private String orderNo; // 订单号
    private String bizNo; //业务类型
    private String userType;//用户类型
    private String driverInfo;
    private String carInfo;

    /**
     * The bizNo parameter is stored under the key bizNo, which onCreate reads back; the activity
     * passes its bizLine value in this position.
     */
    public static UrgentMiddleFragment newInstance(String orderNo, String bizNo, String userType, String driverInfo, String carInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        bundle.putString("bizNo", bizNo);
        bundle.putString("userType", userType);
        bundle.putString("driverInfo", driverInfo);
        bundle.putString("carInfo", carInfo);
        UrgentMiddleFragment fragment = new UrgentMiddleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments(Bundle arguments) {

    }

    @Override
    protected void initView2(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    private void initView(View rootView) {
        rootView.findViewById(R.id.security_urgent_middle_page_back_icon).setOnClickListener(this);
        rootView.findViewById(R.id.security_urgent_middle_page_call_police_container).setOnClickListener(this);
        rootView.findViewById(R.id.security_urgent_middle_page_confirm_urgent_help).setOnClickListener(this);

        ImageView img = rootView.findViewById(R.id.security_urgent_middle_page_img);
        int w = DeviceUtil.getWidth();
        ViewGroup.LayoutParams lp = img.getLayoutParams();
        // Keeps the image at a width-to-height ratio of 2.15 based on the device width; for a
        // width of 1080, 1080 / 2.15 is about 502.3 and the cast truncates it to 502.
        lp.height = (int) (w / 2.15);
        img.setLayoutParams(lp);
        img.setImageResource(R.drawable.bs_security_urgent_middle_page_top_bg);
    }

    @Override
    protected UrgentMiddlePresenter createPresenter() {
        return new UrgentMiddlePresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.security_urgent_middle_page_back_icon) {
            getActivity().finish();
        } else if (v.getId() == R.id.security_urgent_middle_page_call_police_container) {
            // Passes all five strings on, then records the tracking event with the order number
            // under orderID; a null orderNo becomes a null map value.
            SosActions.callPolice(orderNo, bizNo, userType,driverInfo,carInfo);
            HashMap<String, String> params = new HashMap<>();
            params.put("orderID", orderNo);
            Tracker.track("E056202", null, params);
        } else if (v.getId() == R.id.security_urgent_middle_page_confirm_urgent_help) {
            // Only the order number, the business value and the user type are passed on this path.
            SosActions.emergencyHelp(orderNo, bizNo, userType);
            HashMap<String, String> params = new HashMap<>();
            params.put("orderID", orderNo);
            Tracker.track("E056201", null, params);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The fields stay null if the fragment was created without arguments rather than through
        // newInstance.
        if (bundle != null) {
            orderNo = bundle.getString("orderNo");
            bizNo = bundle.getString("bizNo");
            userType = bundle.getString("userType");
            driverInfo = bundle.getString("driverInfo");
            carInfo = bundle.getString("carInfo");
        }

    }

    @Override
    protected void setListeners() {
        // initView needs the inflated root view; if getView() is null or a lookup fails, the
        // Throwable is printed and swallowed, and the buttons are left without listeners.
        try {
            initView(getView());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bs_security_layout_frg_urgent_middle_page;
    }
}
