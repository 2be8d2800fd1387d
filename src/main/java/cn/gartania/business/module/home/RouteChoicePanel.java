/*
 * Shows a two-entry wheel for choosing between the outbound and return direction of a round-trip
 * rule, and reports the confirmed choice. show checks hasRoundTripRule, reveals the bottom layout,
 * wires the wheel and confirm button, and fills two labels from the start, end and remaining
 * counts. The wheel's endSelect stores the index that onClick later reads. On confirm, a direction
 * with no remaining uses shows a toast and keeps the panel open. Otherwise the panel hides and the
 * listener receives 1 for outbound or 2 for return.
 */
package cn.gartania.business.module.home;

import android.view.View;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.gartania.biz.common.DTO.CallBean;
import cn.gartania.biz.common.DTO.response.CallLocation;
import cn.gartania.biz.common.DTO.response.CustomerRuleBean;
import cn.gartania.biz.common.DTO.response.StartEndLocation;
import cn.gartania.business.R;
import cn.gartania.commom.util.ToastHelper;
import cn.gartania.commom.view.WheelView;

import java.text.MessageFormat;
import java.util.ArrayList;

public class RouteChoicePanel implements View.OnClickListener {

    private StartEndLocation location;
    private WheelView routeWheel;
    private View bottomLayout;
    private View confirmView;
    /**
     * Defaults to 0, so confirming before any wheel selection chooses the outbound entry.
     */
    private int selectedIndex;
    private OnRouteConfirmListener listener;
    private CustomerRuleBean customerRule;

    public RouteChoicePanel(StartEndLocation location) {
        this.location = location;
    }

    private void initRouteWheel(View rootView) {
        routeWheel = rootView.findViewById(R.id.wl_route);
        confirmView = rootView.findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(this);
        routeWheel.setOnSelectListener(new WheelView.OnWheelSelectListener() {
            @Override
            public void selecting(int index, String label) {

            }

            @Override
            public void endSelect(int index, String label) {
                selectedIndex = index;
            }
        });
    }

    private void updateRouteLabels(StartEndLocation location, CustomerRuleBean customerRuleBean) {
        String goAddress = "";
        // A missing endpoint is shown with the string address_every; with start A and end B the
        // entries read A-B then B-A, each followed by its own remaining count.
        goAddress += RouteValidator.hasStartLocation(location) ? location.getStartLocation().getLoc() : CommonUtil.getContext().getString(R.string.address_every);
        goAddress += "-";

        goAddress += RouteValidator.hasEndLocation(location) ? location.getEndLocation().getLoc() : CommonUtil.getContext().getString(R.string.address_every);

        goAddress += MessageFormat.format(CommonUtil.getContext().getString(R.string.remain_count), String.valueOf(customerRuleBean.getGoRemainUseCount()));

        String backAddress = "";
        backAddress += RouteValidator.hasEndLocation(location) ? location.getEndLocation().getLoc() : CommonUtil.getContext().getString(R.string.address_every);
        backAddress += "-";

        backAddress += RouteValidator.hasStartLocation(location) ? location.getStartLocation().getLoc() : CommonUtil.getContext().getString(R.string.address_every);

        backAddress += MessageFormat.format(CommonUtil.getContext().getString(R.string.remain_count), String.valueOf(customerRuleBean.getBackRemainUseCount()));


        ArrayList<String> directionAddress = new ArrayList<>();
        directionAddress.add(goAddress);
        directionAddress.add(backAddress);

        routeWheel.setData(directionAddress);
    }

    /**
     * 有起点或终点，且规则有使用次数并支持往返时，显示往返线路选择
     */
    public static boolean hasRoundTripRule(StartEndLocation location, CallBean callBean) {
        // The rule is read from situationsBean only after at least one endpoint is known to exist.
        if (location.getStartLocation() == null && location.getEndLocation() == null) {
            return false;
        }
        CustomerRuleBean customerRuleBean = callBean.situationsBean.getCustomerRule();
        return customerRuleBean != null && customerRuleBean.getUseCount() > 0 && customerRuleBean.isRoundTrip();
    }

    public void show(View rootView, CallBean callBean) {
        // 通过rootView去找child
        if (rootView == null) {
            return;
        }
        if (hasRoundTripRule(location, callBean)) {
            bottomLayout = rootView.findViewById(R.id.layout_bottom_choice);
            bottomLayout.setVisibility(View.VISIBLE);

            initRouteWheel(rootView);
            // Kept for the remaining-count checks in onClick.
            customerRule = callBean.situationsBean.getCustomerRule();
            updateRouteLabels(location, callBean.situationsBean.getCustomerRule());
        }
    }

    public RouteChoicePanel setListener(OnRouteConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v == confirmView) {
            if (customerRule != null) {
                if (selectedIndex == 0) {
                    //去程
                    if (customerRule.getGoRemainUseCount() == 0) {
                        ToastHelper.showMessage(CommonUtil.getContext().getString(R.string.use_count_is_0));
                        return;
                    }
                } else {
                    //返程
                    if (customerRule.getBackRemainUseCount() == 0) {
                        ToastHelper.showMessage(CommonUtil.getContext().getString(R.string.use_count_is_0));
                        return;
                    }
                }
            }
            bottomLayout.setVisibility(View.GONE);
            if (listener != null) {
                // The return choice swaps start and end on the location object given to the
                // constructor, and only when a listener is set, so the caller receives the
                // reversed endpoints in that same object.
                if (selectedIndex == 1) {
                    // 返程
                    CallLocation temp = location.getStartLocation();
                    location.setStartLocation(location.getEndLocation());
                    location.setEndLocation(temp);
                }
                listener.onRouteConfirmed(selectedIndex + 1, location);
            }
        }
    }

    public interface OnRouteConfirmListener {
        /**
         * 用户选择了线路
         */
        void onRouteConfirmed(int type, StartEndLocation location);
    }
}
